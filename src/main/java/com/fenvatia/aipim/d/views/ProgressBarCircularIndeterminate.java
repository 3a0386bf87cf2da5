package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning circle shown while recognition or a long task runs; the platform's default progress
 * bar style is circular and indeterminate.
 */
public class ProgressBarCircularIndeterminate extends ProgressBar {

	public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
