/*
 * A plain View that reports every first-finger touch-down to a MyRelayout.OnTouchDocInfoListen and
 * then passes the event to View's default handling.
 */
package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyView extends View{

	public MyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyView(Context context) {
		super(context);
	}
	
	private MyRelayout.OnTouchDocInfoListen onTouchDocInfoListen;

	public MyRelayout.OnTouchDocInfoListen getOnTouchDocInfoListen() {
		return onTouchDocInfoListen;
	}

	public void setOnTouchDocInfoListen(
			MyRelayout.OnTouchDocInfoListen onTouchDocInfoListen) {
		this.onTouchDocInfoListen = onTouchDocInfoListen;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking with ACTION_MASK strips the pointer-index bits, so only a first-finger
		// ACTION_DOWN matches; later fingers arrive as ACTION_POINTER_DOWN.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // A listener must be set before the first touch, since it is called without a null
            // check.
            onTouchDocInfoListen.downTouchDoc();
            break;
        }
		// The default handler's result is returned as-is, so the callback does not change whether
		// this view consumes the event.
		return super.onTouchEvent(event);
	}
	
}
