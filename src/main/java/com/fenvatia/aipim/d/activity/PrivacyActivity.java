/*
 * Shows a local HTML page in a WebView, with a back button that closes the screen. getLayoutId and
 * getUrl are hooks a subclass can override to swap the layout and page; any layout used must
 * contain d_back_btn and webView.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mellerel.doc.reader.R;

/**
 * 隐私条款：随应用发布的 assets/privacy.html
 */
public class PrivacyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		findViewById(R.id.d_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getUrl());
	}

	protected int getLayoutId() {
		return R.layout.privacy_layout;
	}

	protected String getUrl() {
		return "file:///android_asset/privacy.html";
	}
}
