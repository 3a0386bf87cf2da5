/*
 * Binds an email address to the account whose id arrives in the "loginId" intent extra. The bind
 * button is enabled only while the field holds text. A click checks the address and the network,
 * then an AsyncTask sends a signed XML request to Utils.API_URL off the UI thread. On a reply
 * containing "OK", it stores the address through DSyncConfig, returns it to the caller with result
 * code 1 and finishes. Any other reply goes to Utils.getFailResult.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.ClearEditText;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.m.other.MD5;

import mellerel.doc.reader.R;

import java.util.UUID;

public class DBindEmailActivity extends Activity implements View.OnClickListener{
	
	private LinearLayout backBtn;
	private TextView bundEmailBtn;
	private ClearEditText emailEditText;
	//登录id
	private String loginId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_bund_email);
		initView();
	}

	private void initView() {
		emailEditText = (ClearEditText)findViewById(R.id.d_email_input);
		emailEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				Log.d("onTextChanged",s.toString());
				if(!"".equals(s.toString())){
					// This runs only on later edits, by which time initView has assigned
					// bundEmailBtn.
					bundEmailBtn.setEnabled(true);
				}
				else
				{
					bundEmailBtn.setEnabled(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		bundEmailBtn = (TextView)findViewById(R.id.d_bund_email_btn);
		bundEmailBtn.setOnClickListener(this);
		backBtn = (LinearLayout)findViewById(R.id.d_bund_email_activity_back_btn);
		backBtn.setOnClickListener(this);
		if(getIntent() != null){
			// Overwrites the empty default; getStringExtra yields null when the extra is absent.
			loginId = getIntent().getStringExtra("loginId");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.d_bund_email_activity_back_btn:
			finish();
			break;
		case R.id.d_bund_email_btn:
			// An address rejected by Utils.isUseOfEmail ends the click here, with no request sent.
			if(!Utils.isUseOfEmail(DBindEmailActivity.this,emailEditText.getText().toString())){
				return;
			}else{
				bundEmail();
			}
			break;
		default:
			break;
		}
	}
	
	private void bundEmail(){
		// 网络未连接
		if (!Utils.isMobileConnected(this)) {
			ToastUtil.showLollipopToast(this.getString(R.string.main_No_network), DBindEmailActivity.this);
			return;
		}
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			
			MyProgressBarDialog progressDialog;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog = new MyProgressBarDialog(DBindEmailActivity.this,getResources().getString(R.string.d_bind_email_dealling), true, false);
				progressDialog.show();
			}
			@Override
			protected void onPostExecute(String s) {
				progressDialog.dismiss();
				// This is a substring match, so a reply such as "<result>OK</result>" counts as
				// success. The empty string left by a failed request takes the else branch.
				if (s.indexOf("OK") != -1) {
					// The stored and returned value is the field's untrimmed text, while the
					// request carried the trimmed one.
					DSyncConfig.setBundEmail(DBindEmailActivity.this, emailEditText.getText().toString());
					Intent intent = new Intent();
					intent.putExtra("email", emailEditText.getText().toString());
					// Result code 1 with the "email" extra hands the bound address back to the
					// caller.
					setResult(1, intent);
					finish();
				} else {
					Utils.getFailResult(DBindEmailActivity.this, s);
				}
			}
			@Override
			protected String doInBackground(Void... params) {
				String s = "";
				// A random UUID and the current millisecond time give each request a different
				// signature.
				String rand = UUID.randomUUID().toString();
				String currentTime = String.valueOf(System.currentTimeMillis());
				String action = "user.bindEmail";
				String key = "YOUR_API_KEY";
				// verify is the uppercase MD5 of action, rand, t and key joined with no
				// separators; the key itself is not written into the body.
				String verify = new MD5().getMD5ofStr(action + rand + currentTime + key).toUpperCase();
				String email = emailEditText.getText().toString().trim();
				String lan = Utils.getCurrentLanguage();
				String existUrl = Utils.API_URL;
				// The body is a flat run of elements in a fixed order: action, rand, t, verify,
				// loginid, email and lan.
				StringBuffer content = new StringBuffer()
						.append("<action>" + action + "</action>")
						.append("<rand>" + rand + "</rand>")
						.append("<t>" + currentTime + "</t>")
						.append("<verify>" + verify + "</verify>")
						.append("<loginid>" + loginId + "</loginid>")
						.append("<email>" + email + "</email>")
						.append("<lan>" + lan + "</lan>");
				 try {
					 	HttpUtils_2.get(DBindEmailActivity.this);
						s = HttpUtils_2.requestServer(content.toString().getBytes(), existUrl);
						Log.d("result", s);
					} catch (Exception e) {
						// On any exception s stays "", which onPostExecute treats as a failure.
						e.printStackTrace();
					}
				return s;
			}
		};
		// doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the
		// UI thread around it.
		task.execute();
	}
}
