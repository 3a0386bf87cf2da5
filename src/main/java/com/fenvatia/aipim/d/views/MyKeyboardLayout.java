/*
 * A RelativeLayout that infers soft-keyboard visibility from changes in its own measured height
 * and reports them through OnSoftKeyboardListener. Each onMeasure compares the new height
 * constraint with the height from the previous measure before measuring again, so the callbacks
 * fire during layout passes.
 */
package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class MyKeyboardLayout extends RelativeLayout {
	
	private static final String TAG = "MyKeyboardLayout";
	public static final byte KEYBOARD_STATE_INIT = -1;
	public static final byte KEYBOARD_STATE_HIDE = -2;
	public static final byte KEYBOARD_STATE_SHOW = -3;
	private boolean mHasInit = false;
	private boolean mHasKeybord = false;
	private int mHeight;
	private OnSoftKeyboardListener onSoftKeyboardListener;

	public MyKeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyKeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyKeyboardLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(onSoftKeyboardListener != null){
			//新的MeasureSpec大小
			int newSpec = MeasureSpec.getSize(heightMeasureSpec);
			//原本的MeasureSpec大小
			int oldSpec = getMeasuredHeight();
			
			Log.d("newSpec<>oldSpec", newSpec+"<>"+oldSpec);
			
			//高度未变或尚未测量时不回调
			if(oldSpec != newSpec && oldSpec != 0){
				// A shrink is taken as the keyboard showing and growth as hiding. For example,
				// 1800 to 1100 calls onShown and 1100 to 1800 calls onHidden. Any other height
				// change, such as rotation, is read the same way.
				if(oldSpec > newSpec){
					onSoftKeyboardListener.onShown();
				}
				else{
					onSoftKeyboardListener.onHidden();
				}
			}
		}
		// The comparison must run before super.onMeasure, because afterwards getMeasuredHeight
		// would return the new height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}		
	
	public final void setOnSoftKeyboardListener(OnSoftKeyboardListener onSoftKeyboardListener) {
		this.onSoftKeyboardListener = onSoftKeyboardListener;
	}

	/**
	 * 键盘隐藏/显示回调
	 */
	public interface OnSoftKeyboardListener {

		/**
		 * 键盘显示
		 */
		void onShown();

		/**
		 * 键盤隐藏
		 */
		void onHidden();
	}
}
