/*
 * Lets a signed-in user type an activation code and redeem it with the server, and shows three
 * collapsible info sections. onCreate inflates the layout, wires listeners in initView, then
 * expands all sections in loadInitData. verifyExchangeCode runs an AsyncTask that builds a signed
 * XML request off the UI thread and posts it through HttpUtils_2. It then handles the reply on the
 * UI thread: a timeout, a missing reply or a success or failure response. On success it stores the
 * end time and pay status 2 in DSyncConfig and closes the screen.
 */
package com.fenvatia.aipim.d.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.ClearEditText;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.MD5;

import mellerel.doc.reader.R;

import java.util.UUID;

/**
 * Description：激活码页面
 */
public class DDocExchangeCodeActivity extends BaseActivity implements View.OnClickListener {
	private TextView payButton;
    private TextView useExchangeCodeBtn;
    private static final int PAY_REQUEST_CODE = 1;

    private ClearEditText exchangeCodeInput;
    //友盟统计页面使用
    private final String mPageName = "DDocExchangeCodeActivity";
    /**
     * Each flag records whether section N (ll_buy_titleN) is currently expanded; onClick reads it
     * to choose between collapsing and expanding, so it must stay in step with that view's
     * visibility.
     */
    private boolean isShowBuyTitle1 = true;
    private boolean isShowBuyTitle3 = false;
    //是否显示使用续期码
    private boolean isShowBuyTitle2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first because initView and loadInitData both look up views in it.
        setContentView(R.layout.d_exchange_code_activity);
        initView();
        loadInitData();
    }

    private void loadInitData() {
        // All three flags become true, overriding the field initializers, to match the expanded
        // state set below; otherwise the first tap on header 2 or 3 would try to expand an already
        // open section.
        isShowBuyTitle1 = true;
        isShowBuyTitle2 = true;
        isShowBuyTitle3 = true;
        //默认显示使用续期码
        findViewById(R.id.ll_buy_title2).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_buy_title2).setBackgroundDrawable(getResources().getDrawable(R.drawable.d_up));
        //默认显示购买产品
        findViewById(R.id.ll_buy_title1).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_buy_title1).setBackgroundDrawable(getResources().getDrawable(R.drawable.d_up));
        findViewById(R.id.ll_buy_title3).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_buy_title3).setBackgroundDrawable(getResources().getDrawable(R.drawable.d_up));
    }

	@Override
	protected void onResume() {
        super.onResume();
        // Page start/end and resume/pause are paired across onResume and onPause so each visit to
        // this screen is counted as one page session.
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
        exchangeCodeInput = (ClearEditText) findViewById(R.id.d_exchange_code_input);
        // The watcher only fires on later edits, so useExchangeCodeBtn, assigned further down, is
        // set before it is first used. The button is enabled for any non-empty text, including
        // spaces only, which are trimmed to an empty code when sent.
        exchangeCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChanged", s.toString());
                if (!"".equals(s.toString())) {
                    useExchangeCodeBtn.setEnabled(true);
                } else {
                    useExchangeCodeBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        useExchangeCodeBtn = (TextView) findViewById(R.id.d_use_exchange_code_btn);
        useExchangeCodeBtn.setOnClickListener(this);
        findViewById(R.id.exchange_code_back_imagebtn).setOnClickListener(this);

        findViewById(R.id.rl_buy_title1).setOnClickListener(this);
        findViewById(R.id.rl_buy_title2).setOnClickListener(this);
        findViewById(R.id.rl_buy_title3).setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        // The back button closes the screen, the submit button starts verification, and each
        // header toggles its own section.
        int mID = v.getId();
        switch (mID) {
            case R.id.exchange_code_back_imagebtn:
                finish();
                break;
            case R.id.d_use_exchange_code_btn:
                verifyExchangeCode();
                break;
            case R.id.rl_buy_title1:
                // Expanded case: hide the list, show the down arrow and clear the flag; a second
                // tap reverses all three steps.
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

    /**
     * 验证并使用激活码
     */
    public void verifyExchangeCode() {
        // With no connection reported, only a toast is shown and no request is made.
        if (!Utils.isMobileConnected(this)) {
            ToastUtil.showLollipopToast(getString(R.string.main_No_network), this);
        } else {
            // onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker
            // thread, so the network call never blocks the UI.
            new AsyncTask<Void, Void, String>() {
                private MyProgressBarDialog progressDialog;

                // The dialog is kept in a field of the task so onPostExecute can dismiss the same
                // instance.
                protected void onPreExecute() {
                    //请求网络之前显示progressDialog
                    progressDialog = new MyProgressBarDialog(DDocExchangeCodeActivity.this,
                            getResources().getString(R.string.d_exchange_code_verify), true, false);
                    progressDialog.show();
                    super.onPreExecute();
                };

                @Override
                protected void onPostExecute(String str) {
                    // Dismissing first means every return path below leaves no dialog on screen.
                    progressDialog.dismiss();
                    Log.d("login", String.valueOf(str));
                    // httpError is a static string shared through HttpUtils_2. When it contains a
                    // socket timeout, it is cleared so the next request does not report the same
                    // timeout again, and the reply is not examined. Other error texts are left as
                    // they are.
                    if (!"".equals(HttpUtils_2.httpError)&& HttpUtils_2.httpError.indexOf("java.net.SocketTimeoutException")!=-1){
                        HttpUtils_2.httpError = "";
                        ToastUtil.showLollipopToast(getString(R.string.d_login_net_timeout), DDocExchangeCodeActivity.this);
                        return;
                    }
                    // A null reply means no usable response, shown as a generic error.
                    if (str == null) {
                        ToastUtil.showLollipopToast(getString(R.string.d_operate_exception), DDocExchangeCodeActivity.this);
                        return;
                    }
                    // Success is any reply containing "OK" anywhere. The tag contents are pulled
                    // out as plain substrings, not parsed as XML.
                    if (str.indexOf("OK") != -1) {
                        String activationTime = Utils.getXMLContent(str, "<activationtime>", "</activationtime>");
                        String endTime = Utils.getXMLContent(str, "<endtime>", "</endtime>");

                        Log.d("activationTime", activationTime + "<===>" + endTime);
                        // An empty endtime leaves the stored end time unchanged, but the pay
                        // status is still set to 2 below.
                        if (!"".equals(endTime)) {
                            DSyncConfig.setEndTime(DDocExchangeCodeActivity.this, Utils.getTimeStringToLong(endTime));
                        }
                        DSyncConfig.setPayStatus(DDocExchangeCodeActivity.this, 2);
                        ToastUtil.showLollipopToast(getString(R.string.d_exchange_code_success), DDocExchangeCodeActivity.this);
                        finish();
                    } else {
                        // Any reply without "OK" is passed whole to Utils.getFailResult to report.
                        Utils.getFailResult(DDocExchangeCodeActivity.this, str);
                    }
                }
                @Override
                protected String doInBackground(Void... params) {
                    String sm_url = Utils.API_URL;

                    // A fresh random UUID and the current time in milliseconds go into the
                    // signature. The same two values are sent in the body, so each request carries
                    // its own signature.
                    String rand = UUID.randomUUID().toString();
                    String t = String.valueOf(System.currentTimeMillis());
                    // The signature is the uppercase MD5 hex of action + rand + t + the fixed
                    // suffix, concatenated in exactly that order.
                    String verify = new MD5().getMD5ofStr("user.activationCode" + rand + t + "API_SECRET_PLACEHOLDER")
                            .toUpperCase();

                    // The body is a sequence of bare elements with no enclosing root element, sent
                    // as the platform's default-charset bytes.
                    StringBuffer xml = new StringBuffer();

                    xml.append("<action>").append("user.activationCode")
                            .append("</action>").append("<rand>").append(rand)
                            .append("</rand>").append("<t>").append(t).append(
                            "</t>");
                    xml.append("<verify>").append(verify).append("</verify>");
                    //登录
                    xml.append("<loginid>").append(MSyncConfig.getUserName(DDocExchangeCodeActivity.this)).append("</loginid>");
                    // The stored password is sent as its uppercase MD5 hex, the same hashing used
                    // for verify.
                    xml.append("<password>").append(new MD5().getMD5ofStr(MSyncConfig.getPassword(DDocExchangeCodeActivity.this)).toUpperCase()).append("</password>");

                    // The code is read from the input when the task runs and trimmed of
                    // surrounding whitespace.
                    xml.append("<code>").append(exchangeCodeInput.getText().toString().trim()).append("</code>");

                    HttpUtils_2.get(DDocExchangeCodeActivity.this);
                    // Returns the raw server reply, or null, which onPostExecute treats as an
                    // error.
                    return HttpUtils_2.requestServer(xml.toString().getBytes(), sm_url);
                }
            }.execute();
        }
    }
}
