/*
 * Shows a short toast built on the inflated LollipopToastBinding view with the given text;
 * inflation uses the passed context, the toast its application context.
 */
package com.fenvatia.aipim.d.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

import mellerel.doc.reader.databinding.LollipopToastBinding;

/**
 * Lollipop 风格的提示
 */
public class ToastUtil {

	public static void showLollipopToast(String text, Context context) {
		LollipopToastBinding binding = LollipopToastBinding.inflate(LayoutInflater.from(context));
		binding.tvLollipopToast.setText(text);
		Toast toast = new Toast(context.getApplicationContext());
		toast.setView(binding.getRoot());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
