/*
 * A no-title confirm/cancel dialog, 90% of the screen width, with a title, a message and two
 * buttons whose labels come from resources or from the caller; it reports through
 * OnMyAlertDialogClickListener. The constructors only store settings; onCreate sizes the window
 * and initView binds the views, so the settings take effect on first show. When the title equals
 * the d_dialog_del string, a radio group is revealed. onCheckedChanged tracks its checked button
 * in radioType, which is passed to onConfrim. Both buttons notify the listener and then dismiss;
 * the cancel button can be hidden with isEnableCancle.
 */
package com.fenvatia.aipim.d.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import mellerel.doc.reader.R;

public class MyAlertDialog extends Dialog implements RadioGroup.OnCheckedChangeListener{	
	private Context mContext;
	private String title,content,leftButtonText,rightButtonText;
	private boolean cancelable,canceledOnTouchCancelale;
	/**
	 * Defaults to true, so the cancel button shows unless a constructor passes false.
	 */
	private boolean isEnableCancle = true;
	/**
	 * Selects the default labels: true uses the no/yes strings, false the cancel/confirm strings.
	 */
	private boolean flag = false;
	private TextView syncTitle,syncContent,syncCancel,syncConfirm;
	private OnMyAlertDialogClickListener onMyAlertDialogClickListener;
	private RadioGroup radioGroup;
	/**
	 * Starts at 1, so confirming without touching the radio group, or while it stays hidden,
	 * reports 1.
	 */
	private int radioType = 1;
	
	public MyAlertDialog(Context context) {
		super(context);
		mContext = context;
	}	
	
	public MyAlertDialog(Context context,String title,String content,String leftButtonText,String rightButtonText,boolean cancelable,boolean canceledOnTouchCancelale,OnMyAlertDialogClickListener onMyAlertDialogClickListener) {
		super(context);
		mContext = context;
		this.title = title;
		this.content = content;
		this.leftButtonText = leftButtonText;
		this.rightButtonText = rightButtonText;
		this.cancelable = cancelable;
		this.canceledOnTouchCancelale = canceledOnTouchCancelale;
		this.onMyAlertDialogClickListener = onMyAlertDialogClickListener;
	}
	
	/**
	 * The flag variant switches the default labels to the no/yes pair; non-empty leftButtonText
	 * and rightButtonText still override them.
	 */
	public MyAlertDialog(Context context,String title,String content,String leftButtonText,String rightButtonText,boolean cancelable,boolean canceledOnTouchCancelale,boolean flag,OnMyAlertDialogClickListener onMyAlertDialogClickListener) {
		super(context);
		mContext = context;
		this.title = title;
		this.content = content;
		this.leftButtonText = leftButtonText;
		this.rightButtonText = rightButtonText;
		this.cancelable = cancelable;
		this.canceledOnTouchCancelale = canceledOnTouchCancelale;
		this.onMyAlertDialogClickListener = onMyAlertDialogClickListener;
		this.flag = flag;
	}
	
	/**
	 * Without button texts, both labels fall back to the resource defaults, because null skips the
	 * override in initView.
	 */
	public MyAlertDialog(Context context,String title,String content,boolean cancelable,boolean canceledOnTouchCancelale,OnMyAlertDialogClickListener onMyAlertDialogClickListener) {
		super(context);
		mContext = context;
		this.title = title;		
		this.content = content;
		this.cancelable = cancelable;
		this.canceledOnTouchCancelale = canceledOnTouchCancelale;
		this.onMyAlertDialogClickListener = onMyAlertDialogClickListener;
	}	
	
	
	
	public MyAlertDialog(Context context,String title,String content,boolean cancelable,boolean canceledOnTouchCancelale,OnMyAlertDialogClickListener onMyAlertDialogClickListener,boolean isEnableCancle) {
		super(context);
		mContext = context;
		this.title = title;		
		this.content = content;
		this.cancelable = cancelable;
		this.canceledOnTouchCancelale = canceledOnTouchCancelale;
		this.onMyAlertDialogClickListener = onMyAlertDialogClickListener;	
		this.isEnableCancle = isEnableCancle;
	}	
	
	public MyAlertDialog(Context context,String title,String content,boolean cancelable,boolean canceledOnTouchCancelale,boolean flag,OnMyAlertDialogClickListener onMyAlertDialogClickListener) {
		super(context);
		mContext = context;
		this.title = title;		
		this.content = content;
		this.cancelable = cancelable;
		this.canceledOnTouchCancelale = canceledOnTouchCancelale;
		this.onMyAlertDialogClickListener = onMyAlertDialogClickListener;	
		this.flag = flag;
	}
	
	public MyAlertDialog(Context context,String title,String content,boolean cancelable,boolean canceledOnTouchCancelale,boolean flag,OnMyAlertDialogClickListener onMyAlertDialogClickListener,boolean isEnableCancle) {
		super(context);
		mContext = context;
		this.title = title;		
		this.content = content;
		this.cancelable = cancelable;
		this.canceledOnTouchCancelale = canceledOnTouchCancelale;
		this.onMyAlertDialogClickListener = onMyAlertDialogClickListener;	
		this.flag = flag;
		this.isEnableCancle = isEnableCancle;
	}	
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.d_cancel_sync_dialog);
		//设置窗口的显示大小
		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用 
	    ViewGroup.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值 
	    p.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度自适应内容 
	    // Example: a 720-pixel-wide display gives a 648-pixel-wide dialog.
	    p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9 
	    getWindow().setAttributes((android.view.WindowManager.LayoutParams) p);
		initView();
	}
	
	/**
	 * 初始化组件
	 */
	private void initView(){
		syncTitle = (TextView)findViewById(R.id.d_cancel_sync_title);
		syncContent = (TextView)findViewById(R.id.d_cancel_sync_content);
		syncCancel = (TextView)findViewById(R.id.d_sync_cancel_btn);
		syncConfirm = (TextView)findViewById(R.id.d_sync_confirm_btn);
		radioGroup = (RadioGroup)findViewById(R.id.radiogroup);
		// Registering here means radioType follows every change of the checked button until
		// confirm reads it.
		radioGroup.setOnCheckedChangeListener(this);
		String str1,str2;
		if(flag){
			str1 = mContext.getResources().getString(R.string.d_no_but_text);
			str2 = mContext.getResources().getString(R.string.d_yes_but_text);
		}else{
			str1 = mContext.getResources().getString(R.string.d_cancel_but);
			str2 = mContext.getResources().getString(R.string.d_confirm_but);
		}
		// Defaults are set first and then overwritten only by non-empty caller texts, so an empty
		// string keeps the resource label. A text of only spaces is not empty and becomes a blank
		// label after trim.
		syncCancel.setText(str1.trim().toUpperCase());
		syncConfirm.setText(str2.trim().toUpperCase());
		if(leftButtonText!=null&&!"".equals(leftButtonText)){
			syncCancel.setText(leftButtonText.trim().toUpperCase());
		}
		if(rightButtonText!=null&&!"".equals(rightButtonText)){
			syncConfirm.setText(rightButtonText.trim().toUpperCase());
		}
		// The radio group is made visible only when the title exactly matches the localized
		// d_dialog_del string; any other title leaves its layout visibility unchanged.
		if(mContext.getString(R.string.d_dialog_del).equals(title)){
			radioGroup.setVisibility(View.VISIBLE);
		}
		syncTitle.setText(title);		
		syncContent.setText(content);
		syncCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onMyAlertDialogClickListener.onCancel();
				dismiss();				
			}
		});
		syncConfirm.setOnClickListener(new View.OnClickListener() {			
		
			@Override
			public void onClick(View v) {			
				// radioType is read at click time and gives 1, 2 or 3 for the checked button.
				onMyAlertDialogClickListener.onConfrim(radioType);
				dismiss();
			}
		});
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOnTouchCancelale);
		//设置背景透明
    	getWindow().setBackgroundDrawable(new BitmapDrawable());
    	// The lookup by id returns the same view as syncCancel. GONE also removes it from the
    	// layout, leaving confirm as the only button.
    	if(isEnableCancle){
    		findViewById(R.id.d_sync_cancel_btn).setVisibility(View.VISIBLE);
    	}else{
    		findViewById(R.id.d_sync_cancel_btn).setVisibility(View.GONE);
    	}    		
	}
	
	public interface OnMyAlertDialogClickListener{
		void onCancel();
		/**
		 * labletype carries radioType: 1, 2 or 3.
		 */
		void onConfrim(int labletype);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unknown ids leave radioType unchanged, so a cleared group (checkedId -1) keeps the last
		// choice.
		switch (checkedId) {
		case R.id.radioButton1:
			radioType = 1;
			break;
		case R.id.radioButton2:
			radioType = 2;
			break;
		case R.id.radioButton3:
			radioType = 3;
			break;
		default:
			break;
		}
		
	}

}
