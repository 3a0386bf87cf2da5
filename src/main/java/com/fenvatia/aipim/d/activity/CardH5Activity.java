/*
 * Shows an app download page in a WebView, choosing the address from the "type" intent extra.
 * onCreate maps type "0" through "5" to six fixed addresses and keeps the default url for any
 * other value, then calls initView, the inherited initWebView and loadUrl; getWebView hands the
 * view to the parent class. The back button finishes the activity, and page start and end are
 * reported to the analytics agent in onResume and onPause.
 */
package com.fenvatia.aipim.d.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import mellerel.doc.reader.R;

import java.io.File;

public class CardH5Activity extends H5Activity {
    WebView webView;
    LinearLayout btBack;
    private final String mPageName = "DAbout";
    private int mThreadId = THREAD_ID_NONE;
    private static final int THREAD_ID_NONE = 0;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int FILE_CHOOSER_RESULT_CODE = 22;
    private static final int CAMERA_RESULT_CODE = 23;
    private File mAvatarUri;
    private File tempPhotoFile;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Default address, kept when the type extra matches none of the six cases.
     */
    String url = "http://www.app-site.example/docs";
    String urlIdcard = "https://www.pgyer.com/LNfW";
    String urlDriving = "https://www.pgyer.com/cISj";
    String urlPassport = "https://www.pgyer.com/GTXD";
    String urlVehicle = "https://www.pgyer.com/0hXD";
    String urlBank = "https://www.pgyer.com/4wt4";
    String urlPlate = "https://www.pgyer.com/9brP";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);

        String type = getIntent().getStringExtra("type");
        Log.i("h5debug","type =" + type);

        // The match is exact string equality, so "00" or " 0" keeps the default url.
        if (type.equals("0")){
            //身份证
            url = urlIdcard;
        }else if(type.equals("1")){
            //银行卡
            url = urlBank;
        }else if(type.equals("2")){
            //护照
            url = urlPassport;
        }else if(type.equals("3")){
            //车牌
            url = urlPlate;
        }else if(type.equals("4")){
            //驾驶证
            url = urlDriving;
        }else if(type.equals("5")){
            //行驶证
            url = urlVehicle;
        }

        Log.i("h5debug","url =" + url);

        // initView must run first because it assigns webView, which initWebView, getWebView and
        // loadUrl then use.
        initView();
        initWebView();
        webView.loadUrl(url);

    }

    @Override
    protected WebView getWebView() {
        return webView;
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在onPause
        MobclickAgent.onPause(this);

    }

    /**
     * Handles only the back button and ignores clicks from other views.
     */
    private View.OnClickListener mLsnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.back_btn) {
                finish();
            }

        }
    };

    private void initView() {
        findViewById(R.id.back_btn).setOnClickListener(mLsnOnClick);
        ((TextView) findViewById(R.id.textView6)).setText("应用下载");
        webView = (WebView) findViewById(R.id.webView);
    }
}
