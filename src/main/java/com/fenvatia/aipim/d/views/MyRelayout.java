/*
 * A RelativeLayout that holds an OnTouchDocInfoListen reference through a getter and setter. The
 * interface it declares is also used by MyView, which calls downTouchDoc on each touch-down.
 */
package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyRelayout extends RelativeLayout{

	public MyRelayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyRelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRelayout(Context context) {
		super(context);
	}
	
	// View及Fragment、Activity 支持的监听事件，外部访问调用

	private OnTouchDocInfoListen onTouchDocInfoListen;

	public OnTouchDocInfoListen getOnTouchDocInfoListen() {
		return onTouchDocInfoListen;
	}

	public void setOnTouchDocInfoListen(
			OnTouchDocInfoListen onTouchDocInfoListen) {
		this.onTouchDocInfoListen = onTouchDocInfoListen;
	}
	
	/**
	 * Single callback raised on a touch-down.
	 */
	public interface OnTouchDocInfoListen{
		void downTouchDoc();
	}
	
}
