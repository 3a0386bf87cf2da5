/*
 * A no-title progress-style dialog, 90% of the screen width, showing a message and one cancel
 * button. The constructor stores the message, the two cancel flags and the listener; onCreate
 * sizes the window and initView applies them. Pressing the button only calls onCancel. The dialog
 * stays on screen until the listener or other code dismisses it.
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

public class MyAlertProcessDialog extends Dialog{	
	private Context mContext;
	private String content;
	/**
	 * Both default to false with the one-argument constructor, so neither Back nor an outside
	 * touch closes the dialog.
	 */
	private boolean cancelable,canceledOnTouchCancelale;
	private TextView contentMsg,cancelBtn;
	private OnMyAlertProcessDialogClickListener onMyAlertProcessDialogClickListener;
	
	public MyAlertProcessDialog(Context context) {
		super(context);
		mContext = context;
	}	
	
	public MyAlertProcessDialog(Context context,String content,boolean cancelable,boolean canceledOnTouchCancelale,OnMyAlertProcessDialogClickListener onMyAlertProcessDialogClickListener) {
		super(context);
		mContext = context;
		this.content = content;
		this.cancelable = cancelable;
		this.canceledOnTouchCancelale = canceledOnTouchCancelale;
		this.onMyAlertProcessDialogClickListener = onMyAlertProcessDialogClickListener;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.d_process_dialog);
		//设置窗口的显示大小
		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用 
	    ViewGroup.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值 
	    p.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度自适应内容 
	    p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9 
	    getWindow().setAttributes((android.view.WindowManager.LayoutParams) p);
		initView();
	}
	
	/**
	 * 初始化组件
	 */
	private void initView(){
		contentMsg = (TextView)findViewById(R.id.d_content);
		cancelBtn = (TextView)findViewById(R.id.d_cancel_btn);
		String str = mContext.getResources().getString(R.string.d_cancel_but);
		// The label is trimmed and upper-cased the same way as the other dialogs' buttons.
		cancelBtn.setText(str.trim().toUpperCase());
		contentMsg.setText(content);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {		
				// No dismiss() follows here, unlike the other dialogs in this package, so the
				// caller controls when the dialog closes.
				onMyAlertProcessDialogClickListener.onCancel();			
			}
		});
		
		// setCancelable(false) blocks Back, but in Android's Dialog,
		// setCanceledOnTouchOutside(true) turns cancelable back on.
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOnTouchCancelale);
		//设置背景透明
    	getWindow().setBackgroundDrawable(new BitmapDrawable());
	}
	
	public interface OnMyAlertProcessDialogClickListener{
		void onCancel();		
	}

}
