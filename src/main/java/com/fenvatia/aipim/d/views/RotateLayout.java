package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holder of the rotatable part of char_dialog, mode_dialog and the d_rotate_* views. No caller
 * sets an angle, so it lays out its child like a FrameLayout.
 */
public class RotateLayout extends FrameLayout {

	public RotateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
