/*
 * Builds the whole waiting dialog in its constructor with a fixed theme, so callers only show and
 * dismiss it.
 */
package com.fenvatia.aipim.d.views;

import android.app.Dialog;
import android.content.Context;

import mellerel.doc.reader.R;
import mellerel.doc.reader.databinding.DMyProgressbarDialogBinding;

/**
 * Waiting dialog: a message over a spinning circle (d_my_progressbar_dialog).
 */
public class MyProgressBarDialog extends Dialog {

	public MyProgressBarDialog(Context context, String msg, boolean cancelable, boolean canceledOnTouchOutside) {
		super(context, R.style.myDialogTheme);
		DMyProgressbarDialogBinding binding = DMyProgressbarDialogBinding.inflate(getLayoutInflater());
		binding.dMessageContent.setText(msg);
		setContentView(binding.getRoot());
		// The two flags control whether the back key and taps outside the dialog close it.
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

}
