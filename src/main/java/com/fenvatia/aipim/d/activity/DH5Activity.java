/*
 * Shows a web page in a WebView, loading PathConfig.web_URL with the caller's "account" and
 * "keyword" extras added as query parameters. getWebView hands the view to the H5Activity base
 * class, and initWebView runs on it before the page is loaded.
 */
package com.fenvatia.aipim.d.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.fenvatia.aipim.m.config.PathConfig;

import mellerel.doc.reader.R;

/**
 * 绑定手机号的账户在网页端的文档识别页面
 */
public class DH5Activity extends H5Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        initWebView();
        // Uri.Builder encodes each parameter value, so spaces or & in the keyword stay inside its
        // value.
        webView.loadUrl(Uri.parse(PathConfig.web_URL).buildUpon()
                .appendQueryParameter("account", getIntent().getStringExtra("account"))
                .appendQueryParameter("keyword", getIntent().getStringExtra("keyword"))
                .build().toString());
    }

    @Override
    protected WebView getWebView() {
        return webView;
    }
}
