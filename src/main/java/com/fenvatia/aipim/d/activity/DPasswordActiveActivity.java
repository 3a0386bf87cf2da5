/*
 * Runs the account-activation screen. It fills a tip text from the "email" and "account" extras,
 * opens a mail app addressed to that email when the tip is tapped, and lets the user ask the
 * server to resend the mail at most once per 60-second countdown. The countdown runs on a plain
 * thread, TimeCut, that shares TIME, destroyed and mHandler with the main thread. Each tick posts
 * a label update through mHandler, and onDestroy sets destroyed and clears pending posts so the
 * thread stops and no update reaches the views afterwards.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.m.other.MD5;

import mellerel.doc.reader.R;

import java.util.UUID;

public class DPasswordActiveActivity extends Activity implements
		View.OnClickListener {

	private String email;
	private String account;
	private LinearLayout backBtn;
	private TextView reSendBtn;
	private TextView activeAccountTips;
	private Handler mHandler = new Handler();
	/**
	 * Seconds left in the current countdown. TimeCut decrements it and sets it back to 60 when a
	 * countdown ends normally, so the next tap starts from 60 again.
	 */
	private int TIME = 60;
	/**
	 * Volatile because onDestroy writes it on the main thread while the TimeCut loop reads it on
	 * its own thread.
	 */
	private volatile boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_password_active);
		initView();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		// Drops label updates that TimeCut has queued but that have not run yet, so none of them
		// touch views after destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initView() {

		activeAccountTips = (TextView) findViewById(R.id.d_active_account_tips_tv);
		activeAccountTips.setOnClickListener(this);
		reSendBtn = (TextView) findViewById(R.id.d_resend_btn);
		reSendBtn.setOnClickListener(this);
		backBtn = (LinearLayout) findViewById(R.id.d_password_active_back_btn);
		backBtn.setOnClickListener(this);

		if (getIntent() != null) {

			email = getIntent().getStringExtra("email");
			account = getIntent().getStringExtra("account");

			// The string resource is used as a format with email and account as arguments, and the
			// result is parsed as HTML.
			Spanned tips = Html.fromHtml(String.format(
					getResources().getString(R.string.d_active_account_tips_1),
					email, account));
			activeAccountTips.setText(tips);
		}

		// The button starts disabled and stays so until the first countdown ends and re-enables
		// it.
		reSendBtn.setEnabled(false);
		new Thread(new TimeCut()).start();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.d_active_account_tips_tv:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SENDTO);
			// ACTION_SENDTO with a mailto URI resolves only to mail apps. When none is installed,
			// startActivity throws, and the catch shows a toast instead.
			intent.setData(Uri.parse("mailto:" + email));

			try {
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showLollipopToast(
						getString(R.string.d_email_not_installed), this);

			}
			break;
		case R.id.d_password_active_back_btn:
			finish();
			break;
		case R.id.d_resend_btn:
			// Disabled first so taps during the countdown are ignored. resendEmail returns at
			// once, so the countdown starts while the request is still running.
			reSendBtn.setEnabled(false);
			resendEmail();
			new Thread(new TimeCut()).start();
			break;
		}
	}

	private void resendEmail() {

		// With no connection only a toast is shown, but onClick still starts a countdown.
		if (!Utils.isMobileConnected(DPasswordActiveActivity.this)) {
			ToastUtil.showLollipopToast(
					getString(R.string.main_No_network),
					DPasswordActiveActivity.this);
		} else {

			new AsyncTask<Void, Void, String>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

				}

				@Override
				protected void onPostExecute(String result) {

					// Any response without "OK" goes to Utils.getFailResult. This includes the
					// empty string returned when the request threw.
					if (result.indexOf("OK") == -1) {
						Utils.getFailResult(DPasswordActiveActivity.this,
								result);
					}
				}

				@Override
				protected String doInBackground(Void... params) {
					String result = "";
					String action = "user.sendEmail";
					String rand = UUID.randomUUID().toString();
					String t = String.valueOf(System.currentTimeMillis());
					// verify is the uppercased MD5 of action, rand, t and a constant suffix. rand
					// and t are also sent in the body next to verify.
					String verifyStr = action + rand + t
							+ "API_SECRET_PLACEHOLDER";
					String verify = new MD5().getMD5ofStr(verifyStr)
							.toUpperCase();
					String lan = Utils.getCurrentLanguage();

					String urlRequest = Utils.API_URL;
					StringBuffer buffer = new StringBuffer();
					// The body is a flat run of tags with no root element, and type is always "2".
					buffer.append("<action>").append(action).append("</action>")
							.append("<rand>").append(rand).append("</rand>")
							.append("<t>").append(t).append("</t>")
							.append("<verify>").append(verify)
							.append("</verify>").append("<loginid>")
							.append(account).append("</loginid>")
							.append("<email>").append(email).append("</email>")
							.append("<type>").append("2").append("</type>")
							.append("<lan>").append(lan).append("</lan>");

					try {
						HttpUtils_2.get(DPasswordActiveActivity.this);
						result = HttpUtils_2.requestServer(buffer.toString()
								.getBytes(), urlRequest);
						Log.d("result", result);

					} catch (Exception e) {
						e.printStackTrace();
					}

					return result;
				}
			}.execute();
		}
	}

	class TimeCut implements Runnable {

		@Override
		public void run() {
			// With TIME at 60, the loop posts 60 updates about a second apart. Each label reads
			// TIME when it runs, so the labels go roughly 59 down to 0.
			while (TIME > 0 && !destroyed) {

				TIME--;
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						reSendBtn.setText(getResources().getString(R.string.d_wait)
								+ " " + TIME + " " + getResources().getString(R.string.d_second));
					}
				});

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// After destruction the button is not re-enabled and TIME is not reset.
			if (destroyed) {
				return;
			}
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					reSendBtn.setEnabled(true);
					reSendBtn.setText(getResources().getString(R.string.d_resend));
				}
			});

			TIME = 60;
		}
	}

}
