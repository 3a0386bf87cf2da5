/*
 * Collects feedback text, checks it and posts it, with the user's name and bound e-mail, as a form
 * to a mail-sending HTTP service. sendFeedBack runs the checks on the main thread, then an
 * AsyncTask runs commitFeedback in the background while a progress dialog shows. The result is
 * reported by toast, and on success the screen closes.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.MD5;

import mellerel.doc.reader.R;

import java.io.IOException;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class DFeedback extends Activity {

	private final String mPageName = "DFeedback";

	private Button m_feedback_back; // 按钮返回
	private Button m_feedbacksend; // 提交反馈
	private MyProgressBarDialog myProgressBarDialog;
	/**
	 * Text of the last send attempt, refreshed from the input each time.
	 */
	private String content = ""; // 反馈内容

	private final static int DIALOG_ID_FEEDBACK = 1;
	private EditText m_feedback_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_feedback);
		m_feedback_back = (Button) findViewById(R.id.m_feedback_back);
		m_feedback_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		m_feedback_content = (EditText) findViewById(R.id.m_feedback_content);

		m_feedbacksend = (Button) findViewById(R.id.m_feedbacksend);
		// The surrounding layout and the button both call sendFeedBack, so a tap on either
		// submits.
		findViewById(R.id.rl_send_feed_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendFeedBack();
			}
		});
		m_feedbacksend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendFeedBack();
			}
		});

		initView();
	}

	public void sendFeedBack() {
		content = m_feedback_content.getText().toString();
		// Empty text and text under 10 characters are refused with a toast before any request: 9
		// characters are rejected, 10 are sent.
		if (content == null || "".equals(content)) {
			ToastUtil.showLollipopToast(getString(R.string.feedback_content_null), DFeedback.this);
		} else if (content.length() < 10) {
			ToastUtil.showLollipopToast(getString(R.string.feedback_content_less_then), DFeedback.this);
		} else {
			// onPreExecute and onPostExecute run on the main thread, so the dialog and toasts are
			// touched there while the network call runs in doInBackground.
			new AsyncTask<String, String, Boolean>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					showCommitDialog();
				}

				@Override
				protected Boolean doInBackground(String... params) {
					return commitFeedback(params[0], params[1], params[2]);
				}

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					dismissCommitDialog();
					if (result) {
						ToastUtil.showLollipopToast(getString(R.string.feedback_commit_success), DFeedback.this);
						finish();
					} else {
						ToastUtil.showLollipopToast(getString(R.string.feedback_commit_failed), DFeedback.this);
					}
				}
			}.execute("", "", content);
		}
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		findViewById(R.id.ll_btn_setting_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_ID_FEEDBACK:
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.feedback_commit_ing));
			dialog.setCancelable(false);
			return dialog;
		default:
			return super.onCreateDialog(id);
		}
	}

	private void showCommitDialog() {
		myProgressBarDialog = new MyProgressBarDialog(DFeedback.this, getString(R.string.feedback_commit_ing), true, true);
		myProgressBarDialog.show();
	}

	private void dismissCommitDialog() {
		if (myProgressBarDialog != null && myProgressBarDialog.isShowing()) {
			myProgressBarDialog.dismiss();
			myProgressBarDialog = null;
		}
	}

	private boolean commitFeedback(String img1, String img2, String content4) {
		// Header line "Username: ... E-mail: ...", joined to the text with two <br /> tags so they
		// appear on separate lines of the mail.
		String content2 = "Username: " + MSyncConfig.getUserName(this) + " E-mail: " + DSyncConfig.getBundEmail(this);
		// Current time in milliseconds, sent as "t" and also hashed into "v", so the signature
		// belongs to this request's timestamp.
		String t = String.valueOf(new Date().getTime());
		MD5 md5Util = new MD5();
		// The signature is the MD5 of a fixed address, t and a fixed key, uppercased before
		// sending.
		String pwdMd5 = md5Util.getMD5ofStr("support@feedback.example" + t + "SECRET_KEY_PLACEHOLDER");
		String url2 = "http://feedback-mail.example:6068/SrvEmail?action=sendEmail";
		HttpPost httpPost = new HttpPost(url2);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("emails", "support@feedback.example"));
		nameValuePairs.add(new BasicNameValuePair("title", "feedback"));
		nameValuePairs.add(new BasicNameValuePair("content", content2 + "<br /><br />" + "Content: " + content4));
		nameValuePairs.add(new BasicNameValuePair("t", t));
		nameValuePairs.add(new BasicNameValuePair("v", pwdMd5.toUpperCase()));
		nameValuePairs.add(new BasicNameValuePair("n", "Example Doc Scanner"));

		HttpClient httpClient = null;
		try {
			// Fields are UTF-8 encoded so non-ASCII feedback is kept intact.
			HttpEntity httpEntity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
			httpPost.setEntity(httpEntity);
			// The client is given a route planner backed by the default ProxySelector, so the
			// request follows the system proxy settings.
			httpClient = new DefaultHttpClient();
			((DefaultHttpClient) httpClient).setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));

			HttpResponse httpResponse = httpClient.execute(httpPost);
			String responseValue = EntityUtils.toString(httpResponse.getEntity());

			// Only a body wrapped in <count>...</count> counts as success; any other body, or an
			// IOException, returns false.
			if (responseValue.startsWith("<count>") && responseValue.endsWith("</count>")) {
				return true;
			}

		} catch (IOException e) {
		} finally {
			// Shutting down the connection manager releases the client's connections whether the
			// call succeeded or threw.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return false;
	}

}
