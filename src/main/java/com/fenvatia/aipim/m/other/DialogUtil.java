/*
 * Builds dialogs from binding layouts and returns them without showing them; the caller calls
 * show().
 */
package com.fenvatia.aipim.m.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenvatia.aipim.d.views.MyDialog;

import mellerel.doc.reader.R;
import mellerel.doc.reader.databinding.DCancelSyncDialogBinding;

/**
 * 常用对话框
 */
public class DialogUtil {

	/**
	 * 退出识别的确认框：标题、提示、放弃按钮与取消按钮，点击由调用方处理(包括关闭对话框)
	 */
	public static MyDialog BackOutRecognizeDialog(Context context, String title, String message,
			String giveUpText, String cancelText, OnClickListener giveUpListener, OnClickListener cancelListener) {
		MyDialog dialog = new MyDialog(context, R.style.myDialogTheme);
		DCancelSyncDialogBinding binding = DCancelSyncDialogBinding.inflate(LayoutInflater.from(context));
		binding.dCancelSyncTitle.setText(title);
		binding.dCancelSyncContent.setText(message);
		binding.dSyncConfirmBtn.setText(giveUpText);
		binding.dSyncCancelBtn.setText(cancelText);
		// Reuses the sync-cancel layout: the give-up action goes on its confirm button and the
		// cancel action on its cancel button.
		binding.dSyncConfirmBtn.setOnClickListener(giveUpListener);
		binding.dSyncCancelBtn.setOnClickListener(cancelListener);
		// The shared layout also has a radio group, which this confirmation hides, leaving only
		// the title, the message and the two buttons.
		binding.radiogroup.setVisibility(View.GONE);
		dialog.setContentView(binding.getRoot());
		return dialog;
	}
}
