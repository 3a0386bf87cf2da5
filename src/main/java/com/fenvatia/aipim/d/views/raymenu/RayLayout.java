package com.fenvatia.aipim.d.views.raymenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Column that holds the items of a RayMenu.
 */
public class RayLayout extends LinearLayout {

	public RayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

}
