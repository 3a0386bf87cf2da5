/*
 * A no-title dialog, 90% of the screen width, that shows a title, a hint line and one
 * emoji-capable text field prefilled with content, and reports the user's choice through
 * OnLollipopDialogWithEditTextClickListener. The constructors only store values; onCreate sizes
 * the window and initView binds the views, so the fields must be set before the dialog is first
 * shown. Cancel calls onCancel and always dismisses. Confirm passes the field's current text to
 * onConfrim and dismisses only when isCancelDialogInside is true, so a caller can check the text
 * and keep the dialog open.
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
import android.widget.TextView;

import mellerel.doc.reader.R;

public class LollipopDialogWithEditText extends Dialog{	
	private Context mContext;
	private String title,hint,content;
	/**
	 * Only isCancelDialogInside gets the initializer. cancelable and canceledOnTouchCancelale
	 * default to false, so the one-argument constructor gives a dialog that neither Back nor an
	 * outside touch closes.
	 */
	private boolean cancelable,canceledOnTouchCancelale,isCancelDialogInside = true;
	
	private TextView syncTitle,syncContent,syncCancel,syncConfirm;
	private EmojiEditText et;
	private OnLollipopDialogWithEditTextClickListener onMyAlertDialogClickListener;
	
	public LollipopDialogWithEditText(Context context) {
		super(context);
		mContext = context;
	}	
	
	public LollipopDialogWithEditText(Context context,String title,String hint,String content,boolean cancelable,boolean canceledOnTouchCancelale,OnLollipopDialogWithEditTextClickListener onMyAlertDialogClickListener) {
		super(context);
		mContext = context;
		this.title = title;
		this.hint = hint;
		this.content = content;
		this.cancelable = cancelable;
		this.canceledOnTouchCancelale = canceledOnTouchCancelale;
		this.onMyAlertDialogClickListener = onMyAlertDialogClickListener;
	}	
	
	/**
	 * Passing false for isCancelDialogInside keeps the dialog open after confirm, so the listener
	 * decides when to dismiss it.
	 */
	public LollipopDialogWithEditText(Context context,String title,String hint,String content,boolean cancelable,boolean canceledOnTouchCancelale,OnLollipopDialogWithEditTextClickListener onMyAlertDialogClickListener,boolean isCancelDialogInside) {
		super(context);
		mContext = context;
		this.title = title;
		this.hint = hint;
		this.content = content;
		this.cancelable = cancelable;
		this.canceledOnTouchCancelale = canceledOnTouchCancelale;
		this.onMyAlertDialogClickListener = onMyAlertDialogClickListener;
		this.isCancelDialogInside = isCancelDialogInside;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, because Android's Dialog rejects
		// feature requests once content has been added.
		setContentView(R.layout.d_dialog_with_edittext);
		//设置窗口的显示大小
		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用 
	    ViewGroup.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值 
	    p.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度自适应内容 
	    // Example: a 1080-pixel-wide display gives a 972-pixel dialog; the int cast drops any
	    // fraction.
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
		// Button labels come from string resources and are trimmed and upper-cased, so a resource
		// with surrounding spaces still shows as a clean upper-case word.
		String str1 = mContext.getString(R.string.d_cancel_but);
		String str2 = mContext.getString(R.string.d_confirm_but);
		syncCancel.setText(str1.trim().toUpperCase());
		syncConfirm.setText(str2.trim().toUpperCase());
		syncTitle.setText(title);		
		// The same hint string fills the content text view above the field and the field's own
		// hint.
		syncContent.setText(hint);
		et = (EmojiEditText)findViewById(R.id.new_groupname);
		et.setHint(hint);
		et.setText(content);
		// This puts the caret after the prefilled text; content may be null (an empty field).
		et.setSelection(et.length());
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
				// The text is read at click time, so it includes any edits the user made to the
				// prefilled content.
				onMyAlertDialogClickListener.onConfrim(et.getText().toString());
				if(isCancelDialogInside){
					dismiss();
				}
			}
		});
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOnTouchCancelale);
		//设置背景透明
    	getWindow().setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * Callbacks for the two buttons; onConfrim receives the field's text as a String, which may be
	 * empty.
	 */
	public interface OnLollipopDialogWithEditTextClickListener{
		void onCancel();
		void onConfrim(String name);
	}

}
