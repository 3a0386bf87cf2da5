/*
 * Sends a password-reset request for a login id. The id must be non-empty and the device
 * connected. An AsyncTask then builds the request body and posts it to the API URL behind a
 * progress dialog, which is dismissed when the reply arrives. A reply containing "OK" shows a
 * confirmation toast and closes the screen; any other reply, including null, goes to
 * Utils.getFailResult.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.ClearEditText;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.m.other.MD5;

import mellerel.doc.reader.R;

import java.util.UUID;

/**
 * 忘记密码：请服务器向账号绑定的邮箱发送重置密码邮件。
 * 请求：user.findPassword，字段 loginid、lan；成功时返回中含 OK
 */
public class DForgetPassword extends Activity implements View.OnClickListener {

	private ClearEditText loginIdEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_forget_psw);
		loginIdEditText = (ClearEditText) findViewById(R.id.d_login_id_input);
		findViewById(R.id.d_reset_password_btn).setOnClickListener(this);
		findViewById(R.id.d_forget_password_activity_back_btn).setOnClickListener(this);
		// Pre-fills the field when the caller passes a "loginId" extra.
		String loginId = getIntent().getStringExtra("loginId");
		if (loginId != null) {
			loginIdEditText.setText(loginId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.d_forget_password_activity_back_btn:
			finish();
			break;
		case R.id.d_reset_password_btn:
			String loginId = loginIdEditText.getText().toString().trim();
			// Only the trimmed text is tested, so an id made only of spaces counts as empty.
			if ("".equals(loginId)) {
				ToastUtil.showLollipopToast(getString(R.string.d_account_null), this);
			} else {
				resetPassword(loginId);
			}
			break;
		}
	}

	private void resetPassword(final String loginId) {
		// Connectivity is checked before the dialog is shown, so when offline only a toast appears
		// and no request is built.
		if (!Utils.isMobileConnected(this)) {
			ToastUtil.showLollipopToast(getString(R.string.main_No_network), this);
			return;
		}
		new AsyncTask<Void, Void, String>() {
			MyProgressBarDialog progressDialog;

			@Override
			protected void onPreExecute() {
				progressDialog = new MyProgressBarDialog(DForgetPassword.this, getString(R.string.main_waitmonment), true, false);
				progressDialog.show();
			}

			@Override
			protected String doInBackground(Void... params) {
				String action = "user.findPassword";
				String rand = UUID.randomUUID().toString();
				// The verify value is the uppercase MD5 of action, a random UUID, the current time
				// in milliseconds and a fixed suffix; rand and t are also sent in their own
				// elements.
				String t = String.valueOf(System.currentTimeMillis());
				String verify = new MD5().getMD5ofStr(action + rand + t + "API_SECRET_PLACEHOLDER").toUpperCase();
				StringBuffer buffer = new StringBuffer();
				// Only the login id is HTML-encoded, so characters such as < or & typed by the
				// user cannot break the element structure.
				buffer.append("<action>").append(action).append("</action>")
						.append("<rand>").append(rand).append("</rand>")
						.append("<t>").append(t).append("</t>")
						.append("<verify>").append(verify).append("</verify>")
						.append("<loginid>").append(TextUtils.htmlEncode(loginId)).append("</loginid>")
						.append("<lan>").append(Utils.getCurrentLanguage()).append("</lan>");
				HttpUtils_2.get(DForgetPassword.this);
				return HttpUtils_2.requestServer(buffer.toString().getBytes(), Utils.API_URL);
			}

			@Override
			protected void onPostExecute(String result) {
				progressDialog.dismiss();
				Log.d("findPassword", String.valueOf(result));
				// Success is a substring test: a reply with "OK" anywhere in it counts as success.
				if (result != null && result.indexOf("OK") != -1) {
					ToastUtil.showLollipopToast(getString(R.string.d_reset_mail_sent), DForgetPassword.this);
					finish();
				} else {
					Utils.getFailResult(DForgetPassword.this, result);
				}
			}
		}.execute();
	}
}
