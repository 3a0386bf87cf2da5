/*
 * Loads the H5 page in a WebView, signed in with the phone number and password stored in
 * BcrPreference. The layout is set and webView assigned before initWebView runs, because the
 * H5Activity setup reads the view back through getWebView.
 */
package com.fenvatia.aipim.d.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.m.config.PathConfig;

import org.json.JSONException;
import org.json.JSONObject;

import mellerel.doc.reader.R;

/**
 * 设置中的 H5 入口：与 DH5Activity 相同的网页，账号为当前用户绑定的手机号
 */
public class DwebViewActivity extends H5Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_web_activity_view);
        findViewById(R.id.pay_back_imagebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        initWebView();
        try {
            // The stored value is parsed as JSON with TELEPHONE and PASSWORD fields. Uri.Builder
            // encodes them onto web_URL as the account and keyword query parameters.
            JSONObject jsonObject = new JSONObject(BcrPreference.getTelephone(this));
            webView.loadUrl(Uri.parse(PathConfig.web_URL).buildUpon()
                    .appendQueryParameter("account", jsonObject.getString("TELEPHONE"))
                    .appendQueryParameter("keyword", jsonObject.getString("PASSWORD"))
                    .build().toString());
        } catch (JSONException e) {
            // Unparsable JSON or a missing field closes the screen instead of loading a page.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected WebView getWebView() {
        return webView;
    }
}
