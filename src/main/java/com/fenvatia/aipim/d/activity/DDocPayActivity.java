/*
 * Payment entry screen with three collapsible sections and a buy button. loadInitData reads the
 * "data" extra; "fromLogin" collapses the purchase section and opens the renewal one. The buy
 * button refuses when DSyncConfig reports pay status 1. Otherwise gotoPaySelectActivity checks for
 * a stored user name. Without one, it either closes the screen (when opened from login) or starts
 * DLoginActivity for a result. onActivityResult then retries once a user name exists. With a user
 * name, it opens DDocPaySelectActivity.
 */
package com.fenvatia.aipim.d.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.config.MSyncConfig;

import mellerel.doc.reader.R;

/**
 * Description：支付购买页面
 */
public class DDocPayActivity extends BaseActivity implements View.OnClickListener {
	private TextView payButton;
    private static final int PAY_REQUEST_CODE = 1;
    //友盟统计页面使用
    private final String mPageName = "DDocPayActivity";
    /**
     * Expanded state of each section, read by onClick to pick the next toggle direction. Section 1
     * starts expanded and 2 and 3 collapsed, unless loadInitData changes sections 1 and 2.
     */
    private boolean isShowBuyTitle1 = true;
    private boolean isShowBuyTitle3 = false;
    //是否显示使用续期码
    private boolean isShowBuyTitle2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_pay_activity_new);
        initView();
        loadInitData();
    }

    private void loadInitData() {
        Intent intent = getIntent();
        // A missing intent or a missing "data" extra keeps the default section states.
        if (intent == null) {
            return;
        }
        String data = intent.getStringExtra("data");
        if (data == null) {
            return;
        }
        // Opened with data="fromLogin": section 1 becomes hidden with a down arrow, and section 2
        // becomes visible with an up arrow, with both flags set to match.
        if (data.equals("fromLogin")) {
            //如果是在登录的时候走过来的，购买产品默认是收起，然后显示续期页面。
            isShowBuyTitle1 = false;
            isShowBuyTitle2 = true;
            findViewById(R.id.ll_buy_title2).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_buy_title2).setBackgroundDrawable(getResources().getDrawable(R.drawable.d_up));
            findViewById(R.id.ll_buy_title1).setVisibility(View.GONE);
            findViewById(R.id.iv_buy_title1).setBackgroundDrawable(getResources().getDrawable(R.drawable.d_down));
        }
    }

	@Override
	protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
	}
	
	private void initView(){
        payButton = (TextView) findViewById(R.id.d_pay_but);
        findViewById(R.id.pay_back_imagebtn).setOnClickListener(this);
		payButton.setOnClickListener(this);

        findViewById(R.id.rl_buy_title1).setOnClickListener(this);
        findViewById(R.id.rl_buy_title2).setOnClickListener(this);
        findViewById(R.id.rl_buy_title3).setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        int mID = v.getId();
        switch (mID) {
            case R.id.pay_back_imagebtn:
                finish();
                break;
            case R.id.d_pay_but:
		    	MobclickAgent.onEvent(DDocPayActivity.this, "d_vip_to_buy");
				// Only status 1 is treated as already paid. Any other value goes on to payment,
				// including 2, which the exchange-code screen stores after a code is redeemed.
				int payStatus = DSyncConfig.getPayStatus(DDocPayActivity.this);
				if(payStatus==1){
					ToastUtil.showLollipopToast(getString(R.string.d_has_pay), DDocPayActivity.this);
				}else{
					gotoPaySelectActivity();
				}
                break;
            case R.id.rl_buy_title1:
                if (isShowBuyTitle1) {
                    findViewById(R.id.ll_buy_title1).setVisibility(View.GONE);
                    findViewById(R.id.iv_buy_title1).setBackgroundDrawable(getResources().getDrawable(R.drawable.d_down));
                    isShowBuyTitle1 = false;
                } else {
                    findViewById(R.id.iv_buy_title1).setBackgroundDrawable(getResources().getDrawable(R.drawable.d_up));
                    findViewById(R.id.ll_buy_title1).setVisibility(View.VISIBLE);
                    isShowBuyTitle1 = true;
                }
                break;
            case R.id.rl_buy_title2:
                if (isShowBuyTitle2) {
                	findViewById(R.id.ll_buy_title2).setVisibility(View.GONE);
                    findViewById(R.id.iv_buy_title2).setBackgroundDrawable(getResources().getDrawable(R.drawable.d_down));
                    isShowBuyTitle2 = false;
                } else {
                	findViewById(R.id.ll_buy_title2).setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_buy_title2).setBackgroundDrawable(getResources().getDrawable(R.drawable.d_up));
                    isShowBuyTitle2 = true;
                }
                break;
            case R.id.rl_buy_title3:
                if (isShowBuyTitle3) {
                    findViewById(R.id.ll_buy_title3).setVisibility(View.GONE);
                    findViewById(R.id.iv_buy_title3).setBackgroundDrawable(getResources().getDrawable(R.drawable.d_down));
                    isShowBuyTitle3 = false;
                } else {
                    findViewById(R.id.ll_buy_title3).setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_buy_title3).setBackgroundDrawable(getResources().getDrawable(R.drawable.d_up));
                    isShowBuyTitle3 = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the login it asked for: signed in now, go on to paying
        if (requestCode == PAY_REQUEST_CODE && !"".equals(MSyncConfig.getUserName(this))) {
            gotoPaySelectActivity();
        }
    }

    public void gotoPaySelectActivity(){
        String isLogin = MSyncConfig.getUserName(DDocPayActivity.this);
        // A null or empty stored user name is treated as not signed in.
        if(isLogin==null || "".equals(isLogin)){
            if (getIntent() != null) {
                String data = getIntent().getStringExtra("data");
                // When opened from login, the screen just finishes, so no second login screen is
                // stacked. Otherwise login starts with fromWhereActivity 3 and PAY_REQUEST_CODE,
                // so onActivityResult can resume.
                if ("fromLogin".equals(data)) {
                    //如果是在登录的时候走过来的，直接返回登录页面
                    finish();
                } else {
                    Intent intent = new Intent(DDocPayActivity.this, com.fenvatia.aipim.d.activity.DLoginActivity.class);
                    intent.putExtra("fromWhereActivity", 3);
                    startActivityForResult(intent, PAY_REQUEST_CODE);
                }
                // The sign-in toast is shown in both branches. If there is no intent at all,
                // nothing happens.
                ToastUtil.showLollipopToast(getString(R.string.main_please_login), DDocPayActivity.this);
            }
        }else{
        	// Signed in: the selection screen opens on top and this screen stays in the back
        	// stack.
        	Intent intent = new Intent(DDocPayActivity.this, DDocPaySelectActivity.class);
			startActivity(intent);
        }
    }
}
