/*
 * Asks the server to send an activation mail for the email and login passed in the intent, once
 * when the screen opens and again on each resend tap. Each send disables the resend button and
 * starts a thread that counts TIME down once a second. The thread posts the remaining seconds to
 * the button through mHandler, then re-enables the button and resets TIME to 60. Tapping the tip
 * text opens a mail app addressed to the same email.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.m.other.MD5;

import mellerel.doc.reader.R;

import java.util.UUID;

/**
 * 账号未激活(登录返回 -126)：发送激活邮件，60 秒后可重发
 */
public class DAccountActiveActivity extends Activity implements View.OnClickListener {

	private String email;
	private String account;
	private TextView reSendBtn;
	private Handler mHandler = new Handler();
	private int TIME = 60;
	private Thread timeThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_account_active);
		email = getIntent().getStringExtra("email");
		account = getIntent().getStringExtra("account");
		TextView activeAccountTips = (TextView) findViewById(R.id.d_active_account_tips_tv);
		// The tip string takes the email and then the account as format arguments, and the result
		// is rendered as HTML.
		activeAccountTips.setText(Html.fromHtml(String.format(
				getString(R.string.d_active_account_tips_1), email, account)));
		activeAccountTips.setOnClickListener(this);
		reSendBtn = (TextView) findViewById(R.id.d_resend_btn);
		reSendBtn.setOnClickListener(this);
		findViewById(R.id.d_account_active_activity_back_btn).setOnClickListener(this);
		sendEmail();
	}

	@Override
	protected void onDestroy() {
		// The interrupt makes the countdown thread return from its sleep, and clearing the handler
		// drops label updates already posted, so no view is touched after destruction.
		if (timeThread != null) {
			timeThread.interrupt();
		}
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.d_active_account_tips_tv:
			try {
				startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showLollipopToast(getString(R.string.d_email_not_installed), this);
			}
			break;
		case R.id.d_account_active_activity_back_btn:
			finish();
			break;
		case R.id.d_resend_btn:
			sendEmail();
			break;
		}
	}

	private void sendEmail() {
		// The countdown starts even when offline, so resend stays locked for the full wait in
		// either case.
		reSendBtn.setEnabled(false);
		timeThread = new Thread(new TimeCut());
		timeThread.start();
		if (!Utils.isMobileConnected(this)) {
			ToastUtil.showLollipopToast(getString(R.string.main_No_network), this);
			return;
		}
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String action = "user.sendEmail";
				String rand = UUID.randomUUID().toString();
				String t = String.valueOf(System.currentTimeMillis());
				// verify is the uppercase MD5 hex of action, rand, t and a fixed string joined in
				// that order; rand and t make it differ for each request.
				String verify = new MD5().getMD5ofStr(action + rand + t + "API_SECRET_PLACEHOLDER").toUpperCase();
				StringBuffer buffer = new StringBuffer();
				// The body is a run of XML elements with no root element; it sends the account and
				// email along with type 2 and the current language.
				buffer.append("<action>").append(action).append("</action>")
						.append("<rand>").append(rand).append("</rand>")
						.append("<t>").append(t).append("</t>")
						.append("<verify>").append(verify).append("</verify>")
						.append("<loginid>").append(account).append("</loginid>")
						.append("<email>").append(email).append("</email>")
						.append("<type>").append("2").append("</type>")
						.append("<lan>").append(Utils.getCurrentLanguage()).append("</lan>");
				HttpUtils_2.get(DAccountActiveActivity.this);
				String result = HttpUtils_2.requestServer(buffer.toString().getBytes(), Utils.API_URL);
				Log.d("result", result);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				// Any reply that does not contain OK is handed to Utils.getFailResult.
				if (result.indexOf("OK") == -1) {
					Utils.getFailResult(DAccountActiveActivity.this, result);
				}
			}
		}.execute();
	}

	class TimeCut implements Runnable {

		@Override
		public void run() {
			while (TIME > 0) {
				// TIME is decremented before posting, so the label shows 59 first and 0 last.
				TIME--;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						reSendBtn.setText(getString(R.string.d_wait) + " " + TIME + " " + getString(R.string.d_second));
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt ends the thread at once, without re-enabling the button or
					// resetting TIME.
					e.printStackTrace();
					return;
				}
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					reSendBtn.setEnabled(true);
					reSendBtn.setText(getString(R.string.d_resend));
				}
			});
			// Reset after the final update is queued, so the next send counts down from 60 again.
			TIME = 60;
		}
	}
}
