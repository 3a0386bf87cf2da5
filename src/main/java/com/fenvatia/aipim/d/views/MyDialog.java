package com.fenvatia.aipim.d.views;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog in the given theme; callers set its content view.
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, int theme) {
		super(context, theme);
	}

}
