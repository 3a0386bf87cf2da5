/*
 * Lets a user pay for a membership upgrade through Google Play in-app billing or Alipay, with
 * Alipay offered only for the zh-CN, zh-TW and zh-HK locales. The Google path is a chain of
 * asynchronous callbacks: a network check, helper setup, an inventory query, then either the
 * purchase flow or completion of an item already owned, followed by consumption and a signed
 * upload of the paid status. The Alipay path fetches a Base64 order from a server on a worker
 * thread and hands it to the Alipay controller; a success callback then asks the server to verify
 * the payment. Both paths end in an AsyncTask whose reply prefix decides whether the local pay
 * status is set and the screen closes. One progress dialog field is shared by these steps, and
 * they dismiss and clear it on their exit paths.
 */
package com.fenvatia.aipim.d.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PathConfig;
import com.fenvatia.aipim.m.other.MD5;
import com.fenvatia.alipay.AlipayController;
import com.fenvatia.alipay.PayResultListener;

import mellerel.doc.reader.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements the click listener for its own buttons, and PayResultListener so that Alipay outcomes
 * come back to doPayResult.
 */
public class DDocPaySelectActivity extends BaseActivity implements View.OnClickListener, PayResultListener {
    /**
     * Page name reported to analytics; onResume and onPause send start and end events under this
     * same name so they pair up.
     */
    private final String mPageName = "DDocPaySelectActivity";
    private ImageView googlepayButton;
    private ImageView alipayButton;
    private LinearLayout backBtn;

    /**
     * Request code for the login screen started by gotoPaySelectActivity. Its results also pass
     * through onActivityResult, where the billing helper sees them first.
     */
    private static final int PAY_REQUEST_CODE = 1;

    /**
     * Progress dialog shared by the billing callbacks and both server tasks. Whoever dismisses it
     * also sets it to null, so later null checks skip a second dismiss and a later step can show a
     * fresh one.
     */
    private MyProgressBarDialog dialog;

    /**
     * Views must be bound before initData runs, because initData sets the Alipay button's
     * visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_pay_select_activity);
        initView();

        initData();
    }

    /**
     * Analytics page start and session resume, matched by the end and pause calls in onPause.
     */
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

    /**
     * Binds the three buttons and sends all their clicks to onClick on this activity.
     */
    private void initView() {
        googlepayButton = (ImageView) findViewById(R.id.d_google_pay_but);
        alipayButton = (ImageView) findViewById(R.id.d_alipay_but);
        backBtn = (LinearLayout) findViewById(R.id.d_pay_select_activity_back_btn);
        googlepayButton.setOnClickListener(this);
        alipayButton.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    private void initData() {
        //  中国、台湾、香港显示支付宝充值
        Locale locale = Locale.getDefault();

        // Builds a language-country tag. For example, a zh_TW locale gives "zh-TW" and keeps
        // Alipay visible, while en_US gives "en-US" and hides the button with GONE, so it takes no
        // layout space. Only these three exact tags show it.
        if (!"zh-CN".equals(String.format("%s-%s", new Object[]{locale.getLanguage(), locale.getCountry()})) &&
                !"zh-TW".equals(String.format("%s-%s", new Object[]{locale.getLanguage(), locale.getCountry()})) &&
                !"zh-HK".equals(String.format("%s-%s", new Object[]{locale.getLanguage(), locale.getCountry()}))) {
            alipayButton.setVisibility(View.GONE);
        } else {
            alipayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each payment button logs its own analytics event before starting its flow. An id not listed
     * here does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.d_google_pay_but:
                MobclickAgent.onEvent(this,"d_vip_google_pay");
                googlePay();
                break;
            case R.id.d_alipay_but:
                MobclickAgent.onEvent(this,"d_vip_alipay_pay");
                pay();
                break;
            case R.id.d_pay_select_activity_back_btn:
                finish();
                break;
        }
    }

    /**
     * 检测用户是否登录
     */
    public void gotoPaySelectActivity() {
        // Both branches start DLoginActivity for a result, with fromWhereActivity 3 under
        // PAY_REQUEST_CODE. A null, empty or present user name therefore leads to the same screen.
        if (MSyncConfig.getUserName(this) == null || "".equals(MSyncConfig.getUserName(this))) {

            Intent dLogin = new Intent(this, DLoginActivity.class);
            dLogin.putExtra("fromWhereActivity", 3);
            startActivityForResult(dLogin, PAY_REQUEST_CODE);
        }  else {
            Intent dLogin = new Intent(this, DLoginActivity.class);
            dLogin.putExtra("fromWhereActivity", 3);
            startActivityForResult(dLogin, PAY_REQUEST_CODE);
        }
    }


    /**
     * 向服务器上传支付状态
     */
    public void modifyPayStatus() {
        // Runs the upload off the UI thread and handles the reply in onPostExecute on the UI
        // thread. It is called after a Google purchase while the upgrade dialog from the purchase
        // listener is still showing, so every reply branch dismisses that dialog first.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                // A missing user name is sent as an empty username element; the request is not
                // skipped.
                String username = "";
                if (MSyncConfig.getUserName(DDocPaySelectActivity.this) != null && !"".equals(MSyncConfig.getUserName(DDocPaySelectActivity.this))) {
                    username = MSyncConfig.getUserName(DDocPaySelectActivity.this);
                }
                // A fresh random value and millisecond timestamp feed each request's signature, so
                // every upload carries its own verify string.
                String rand = UUID.randomUUID().toString();
                String t = String.valueOf(System.currentTimeMillis());
                MD5 m = new MD5();
                // The hash input is the action name, rand and t in that order plus a fixed suffix,
                // and the hex result is upper-cased. The server must rebuild the same string from
                // the rand and t elements sent below.
                String action = "paystatus.addPayStatus";
                // 请求校验字符串: action + rand + t + 密钥
                String verify = m
                        .getMD5ofStr("paystatus.addPayStatus" + rand + t
                                + "YOUR_API_SECRET").toUpperCase();
                // The body is a run of sibling elements with no enclosing root: action, rand, t
                // and verify, then the payload fields.
                StringBuffer XmlResult = new StringBuffer();
                // paystatus is always 1 and membertype always 0 in this request; the task only
                // reports a completed payment.
                int is_pay = 1;
                XmlResult.append("<action>").append(action).append("</action>");

                XmlResult.append("<rand>").append(rand).append("</rand>");

                XmlResult.append("<t>").append(t).append("</t>");
                XmlResult.append("<verify>").append(verify).append("</verify>");

                XmlResult.append("<username>")
                        .append(username).append("</username>");
                XmlResult.append("<paystatus>")
                        .append(is_pay).append("</paystatus>");

                XmlResult.append("<membertype>").append(0)
                        .append("</membertype>");

                // HttpUtils_2.get receives the activity before uploadData posts the body. The body
                // is encoded in the platform default charset. The upload is a blocking network
                // call, which is why it sits in doInBackground.
                HttpUtils_2.get(DDocPaySelectActivity.this);
                String responStr = HttpUtils_2.uploadData(
                        XmlResult.toString().getBytes(),
                        PathConfig.AIPIM_URL);
                return responStr;
            }

            @Override
            protected void onPostExecute(String result) {
                // A null or empty reply counts as a transport failure: the dialog goes, a generic
                // error toast shows, and the stored pay flag is left as it was.
                if (result == null || "".equals(result)) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }

                    ToastUtil.showLollipopToast(getString(R.string.d_operate_exception), DDocPaySelectActivity.this);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // Replies are matched by prefix. OK stores pay status 1 and the pay_success
                    // flag, then closes this screen. Each listed negative code stores pay_fail,
                    // most with an error toast, though -302 and -305 set the flag silently. A
                    // reply matching none of these prefixes changes nothing beyond the dismissed
                    // dialog.
                    if (result.startsWith("<root><status>OK</status>")) {
                        Log.d("paystatus", result);

                        // 设置支付结果
                        DSyncConfig.setPayStatus(DDocPaySelectActivity.this, 1);
                        DSyncConfig.setPayStatusFlag(DDocPaySelectActivity.this, "pay_success");
                        ToastUtil.showLollipopToast(getString(R.string.d_account_upgrade_success), DDocPaySelectActivity.this);

                        finish();
                    } else if (result.startsWith("<root><status>-99</status></root>")) {
                        ToastUtil.showLollipopToast(getResources().getString(R.string.d_operate_exception), DDocPaySelectActivity.this);
                        DSyncConfig.setPayStatusFlag(DDocPaySelectActivity.this, "pay_fail");
                    } else if (result.startsWith("<root><status>-98</status></root>")) {
                        DSyncConfig.setPayStatusFlag(DDocPaySelectActivity.this, "pay_fail");
                        ToastUtil.showLollipopToast(getResources().getString(R.string.d_operate_exception), DDocPaySelectActivity.this);
                    } else if (result.startsWith("<root><status>-301</status></root>")) {
                        DSyncConfig.setPayStatusFlag(DDocPaySelectActivity.this, "pay_fail");
                        ToastUtil.showLollipopToast(getResources().getString(R.string.d_operate_exception), DDocPaySelectActivity.this);
                    } else if (result.startsWith("<root><status>-302</status></root>")) {
                        DSyncConfig.setPayStatusFlag(DDocPaySelectActivity.this, "pay_fail");
                    } else if (result.startsWith("<root><status>-303</status></root>")) {
                        DSyncConfig.setPayStatusFlag(DDocPaySelectActivity.this, "pay_fail");
                        ToastUtil.showLollipopToast(getResources().getString(R.string.d_operate_exception), DDocPaySelectActivity.this);
                    } else if (result.startsWith("<root><status>-305</status></root>")) {
                        DSyncConfig.setPayStatusFlag(DDocPaySelectActivity.this, "pay_fail");
                    } else if (result.startsWith("<root><status>-306</status></root>")) {
                        DSyncConfig.setPayStatusFlag(DDocPaySelectActivity.this, "pay_fail");
                        ToastUtil.showLollipopToast(getResources().getString(R.string.d_operate_exception), DDocPaySelectActivity.this);
                    }
                }

            }
        }.execute();
    }

    /**
     * 向服务器校验支付宝支付结果
     * @param purchaseInfo 支付宝返回的支付结果
     */
    private void checkPayResult(final String purchaseInfo){
        // Sends the same signed request shape as modifyPayStatus, but with action
        // trade.checkPayResult and the Alipay result string as params. It is started from
        // doPayResult on a status 1 callback.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                String username = "";
                if (MSyncConfig.getUserName(DDocPaySelectActivity.this) != null && !"".equals(MSyncConfig.getUserName(DDocPaySelectActivity.this))) {
                    username = MSyncConfig.getUserName(DDocPaySelectActivity.this);
                }
                String rand = UUID.randomUUID().toString();
                String t = String.valueOf(System.currentTimeMillis());
                MD5 m = new MD5();
                String action = "trade.checkPayResult";
                // 请求校验字符串: action + rand + t + 密钥
                String verify = m
                        .getMD5ofStr("trade.checkPayResult" + rand + t
                                + "YOUR_API_SECRET").toUpperCase();
                StringBuffer XmlResult = new StringBuffer();
                XmlResult.append("<action>").append(action).append("</action>");
                XmlResult.append("<rand>").append(rand).append("</rand>");
                XmlResult.append("<t>").append(t).append("</t>");
                XmlResult.append("<verify>").append(verify).append("</verify>");
                // The Alipay result is URL-encoded as UTF-8, so characters such as <, & or =
                // inside it cannot break the element markup. If encoding threw, the params element
                // would be left out and the request sent without it.
                try {
                    XmlResult.append("<params>").append(URLEncoder.encode(purchaseInfo, "UTF-8")).append("</params>");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                HttpUtils_2.get(DDocPaySelectActivity.this);
                String responStr = HttpUtils_2.uploadData(
                        XmlResult.toString().getBytes(),
                        PathConfig.AIPIM_URL);
                return responStr;
            }

            @Override
            protected void onPostExecute(String result) {
                // The null checks let this reply handling run whether or not a progress dialog is
                // currently showing.
                if (result == null || "".equals(result)) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    ToastUtil.showLollipopToast(getString(R.string.d_operate_exception), DDocPaySelectActivity.this);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // Success handling mirrors modifyPayStatus. The failure prefixes here are
                    // -313, -315, -316 and -318; each stores pay_fail and shows an error toast.
                    // Any other reply leaves the flag unchanged.
                    if (result.startsWith("<root><status>OK</status>")) {
                        Log.d("paystatus", result);

                        // 设置支付结果
                        DSyncConfig.setPayStatus(DDocPaySelectActivity.this, 1);
                        DSyncConfig.setPayStatusFlag(DDocPaySelectActivity.this, "pay_success");
                        ToastUtil.showLollipopToast(getString(R.string.d_account_upgrade_success), DDocPaySelectActivity.this);

                        finish();
                    } else if (result.startsWith("<root><status>-313</status></root>")) {
                        ToastUtil.showLollipopToast(getResources().getString(R.string.d_operate_exception), DDocPaySelectActivity.this);
                        DSyncConfig.setPayStatusFlag(DDocPaySelectActivity.this, "pay_fail");
                    } else if (result.startsWith("<root><status>-315</status></root>")) {
                        ToastUtil.showLollipopToast(getResources().getString(R.string.d_operate_exception), DDocPaySelectActivity.this);
                        DSyncConfig.setPayStatusFlag(DDocPaySelectActivity.this, "pay_fail");
                    } else if (result.startsWith("<root><status>-316</status></root>")) {
                        ToastUtil.showLollipopToast(getResources().getString(R.string.d_operate_exception), DDocPaySelectActivity.this);
                        DSyncConfig.setPayStatusFlag(DDocPaySelectActivity.this, "pay_fail");
                    } else if (result.startsWith("<root><status>-318</status></root>")) {
                        ToastUtil.showLollipopToast(getResources().getString(R.string.d_operate_exception), DDocPaySelectActivity.this);
                        DSyncConfig.setPayStatusFlag(DDocPaySelectActivity.this, "pay_fail");
                    }
                }

            }
        }.execute();
    }

    //google pay
    private static final String SKU_SUB_SVIP = "ssvip";//google订阅的商品ID
    // SKU for our products
    private static final String SKU_VIP = "mellerel.doc.reader.docsmatter";//google订阅的商品ID
    // build to do purchase
    private IabHelper mHelper;
    // (arbitrary) request code for the purchase flow
    private static final int RC_REQUEST = 10001;//google支付code值

    /**
     * Connectivity is checked first so billing setup never starts offline. Each call builds a new
     * IabHelper in initIabHelper, replacing mHelper.
     */
    public void googlePay(){
        if(!isMobileConnected(DDocPaySelectActivity.this)){
            ToastUtil.showLollipopToast(getString(R.string.main_No_network), this);
            return;
        }
        initIabHelper();
    }

    /**
     * 判別手機是否有連結網路
     * @param mContext
     * @return
     */
    private boolean isMobileConnected(Context mContext) {
        // A missing connectivity service and a missing active network both count as offline. Any
        // available active network passes, not only mobile data.
        ConnectivityManager cm = (ConnectivityManager)mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo net = cm.getActiveNetworkInfo();
        return net != null && net.isAvailable();
    }

    /**
     * When true, a successful consume immediately launches a new purchase flow. The consume
     * listener resets it to false before launching, so that happens once per setting.
     */
    private boolean isPayNew = false;
    // Called when consumption is complete mConsumeFinishedListener
    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Runs after consumeAsync is started by the purchase listener. Consuming SKU_VIP lets the
        // same item be bought again later. Beyond logging, the result only matters when isPayNew
        // is set.
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d("www", "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // We know this is the "gas" sku because it's the only one we consume,
            // so we don't check which sku was consumed. If you have more than one
            // sku, you probably should check...
            if (result.isSuccess()) {
                if(isPayNew){
                    isPayNew = false;
                    onInnerShopBtnClick();
                }
            }
        }
    };

    // Called when consume(you have not purchased the item) button is clicked.
    private void onInnerShopBtnClick() {
        // Opens the Play purchase screen for SKU_VIP under RC_REQUEST with an empty developer
        // payload. The outcome reaches mPurchaseFinishedListener through onActivityResult and
        // handleActivityResult. mHelper must already be set up.
        mHelper.launchPurchaseFlow(DDocPaySelectActivity.this, SKU_VIP, RC_REQUEST,
                mPurchaseFinishedListener, "");
    }

    /**
     * Also called directly by the inventory listener for an item already owned, so fresh and
     * earlier purchases take the same path. On success the order is: show the upgrade dialog,
     * start consumption, store pay status 1 locally, then upload. The dialog stays up until the
     * upload's reply dismisses it.
     */
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d("result", "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null){
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                return;
            }

            // A failed or cancelled purchase clears the dialog and shows the pay-fail toast,
            // without touching stored status.
            if (result.isFailure()) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }

                ToastUtil.showLollipopToast(getString(R.string.d_pay_fail), DDocPaySelectActivity.this);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                return;
            }
            dialog = new MyProgressBarDialog(DDocPaySelectActivity.this, DDocPaySelectActivity.this.getResources().getString(R.string.d_account_upgrade), false, false);
            dialog.show();

            // Only SKU_VIP is acted on. setPayStatus runs before the server replies, so the local
            // status is 1 even if the upload later fails.
            if (purchase.getSku().equals(SKU_VIP)) {
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);

                DSyncConfig.setPayStatus(DDocPaySelectActivity.this,1);

                modifyPayStatus();
            }
        }
    };

    /**
     * Decides between finishing an item already owned and starting a new purchase.
     */
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result,Inventory inventory) {
            Log.d("query", "Query inventory finished.");

            // if we were disposed of in the meantime, quit.
            if (mHelper == null){
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                return;
            }

            // Is it a failure?
            if (result.isFailure()) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                ToastUtil.showLollipopToast(getString(R.string.d_nonfind_product), DDocPaySelectActivity.this);
                return ;
            }

            Log.d("query success", "Query inventory was successful.");
            // getPurchase returns null when SKU_VIP is not owned, and then the purchase flow
            // starts. A purchase that is owned but not yet consumed is finished instead, since
            // Play will not sell an owned item again.
            Purchase gasPurchase = inventory.getPurchase(SKU_VIP);
            boolean hasGas;
            if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
                hasGas = true;
            } else {
                hasGas = false;
            }

            // The setup dialog is dismissed before either branch; the purchase listener then shows
            // its own upgrade dialog.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (hasGas) {
                /*消耗之前必须要验证开发者保留字段*/
                // owned but not yet consumed: paid, so finish it as a purchase (consume, upgrade)
                mPurchaseFinishedListener.onIabPurchaseFinished(result, gasPurchase);
            } else {
                // Nothing usable is owned, so a new purchase starts with no progress dialog
                // showing.
                onInnerShopBtnClick();
            }
        }
    };

    private boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return true;
    }

    /**
     * Public key handed to IabHelper, which uses it to check the signatures on purchase data
     * returned by Play.
     */
    private String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqWrdJuKiRhs/jAdQ0RmkeHYa07e/AvEji8GOSIW7kL5Aut9b0Uq8EoDzLFXHowZZwBYIaYc6PcGPu00nUeeSQTvSTFKwYo0Qc/Me0E1/r8ZXAGEFmzC2RvJdezZabymsVKH1O3yDu+OJ1MCHiZSA7BfydJGfguFBGyYxgzGiS6ly/L+JhiLD6Dzjz2f/vwEh3kOsbwGluh7OyjpiRg9NB1qmT3Ys/quDrfHb/1BOQxw666UuGyCfFEAaiNKNPtvOD7qmXi/KgwSLOv1xz6kfz9kUBSJccw8jcnqvXzm/pu+XtqrQ8Og62pL+nwJb6tXhYp+bFNmY1EF+q+2wB5elKQIDAQAB";
    //end google pay

    private void initIabHelper() {
        // The dialog shown here stays up through setup and the inventory query. startSetup returns
        // at once and its listener runs later; a failed setup means the device cannot use Play
        // billing, and the user is told so.
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.enableDebugLogging(false);

        dialog = new MyProgressBarDialog(DDocPaySelectActivity.this, DDocPaySelectActivity.this.getResources().getString(R.string.d_paying), false, false);
        dialog.show();
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            @Override
            public void onIabSetupFinished(IabResult result) {
                Log.d("finish", "Setup finished.");
                if (!result.isSuccess()) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    ToastUtil.showLollipopToast(getString(R.string.d_nonsupport_google_play), DDocPaySelectActivity.this);
                    return;
                }
                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null){
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    return;
                }

                Log.d("success", "Setup successful. Querying inventory.");
                // The inventory query starts only after a successful setup, and its result goes to
                // mGotInventoryListener.
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }

    /**
     * Play purchase results arrive here under RC_REQUEST and must be passed to
     * handleActivityResult, which calls mPurchaseFinishedListener; without this step a purchase
     * would never complete in the app. Results for PAY_REQUEST_CODE, and any result before
     * googlePay has created mHelper, are left to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("pay finish back", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (mHelper == null) return;
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to iniapp
            // purchases)
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Callback from the Alipay controller. Status 1 means success and starts server verification
     * with the raw result string; 2 is a failure and 3 a payment awaiting confirmation. Other
     * codes are ignored.
     */
    @Override
    public void doPayResult(int resultStatus,String result){
        switch (resultStatus){
            case 1://支付成功
                ToastUtil.showLollipopToast(getString(R.string.d_pay_success), this);

                // 向服务上传支付结果
                Log.d("PayResultListener",result);
                checkPayResult(result);
                break;
            case 2://支付失败
                ToastUtil.showLollipopToast(getString(R.string.d_pay_fail), this);
                break;
            case 3:
                ToastUtil.showLollipopToast(getString(R.string.d_pay_confirm), this);
                break;
        }
    }

    /**
     * The order request and the Alipay call both block, so they run on a plain thread, and toasts
     * are posted back with runOnUiThread. The controller gets this activity both as the context
     * and as the listener whose doPayResult receives the outcome.
     */
    private void pay(){
        final AlipayController controller = new AlipayController("",this,this);
        new Thread(){
            @Override
            public void run() {
                String username = "";
                if (MSyncConfig.getUserName(DDocPaySelectActivity.this) != null && !"".equals(MSyncConfig.getUserName(DDocPaySelectActivity.this))) {
                    username = MSyncConfig.getUserName(DDocPaySelectActivity.this);
                }
                // 服务端返回Base64编码的订单信息, 11000与10009为错误码
                final String resultInfo  = controller.getOrderInfo(username);
                // Reply cases: null or empty gives a generic error, 11000 a wrong-amount message,
                // 10009 a wrong-order message. Anything else is taken as a Base64 order string.
                if(resultInfo != null && !"".equals(resultInfo)){
                    if ("11000".equals(resultInfo)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLollipopToast(getString(R.string.d_pay_wrong_money), DDocPaySelectActivity.this);
                            }
                        });
                    } else if("10009".equals(resultInfo)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLollipopToast(getString(R.string.d_pay_wrong_order), DDocPaySelectActivity.this);
                            }
                        });
                    } else {
                        try {
                            // The decoded bytes become a string in the platform default charset
                            // before orderPay. A Base64 decode error or an exception from orderPay
                            // is only printed, and the user sees no toast.
                            String orderInfo = new String(Base64.decode(resultInfo,Base64.DEFAULT));
                            Log.d("orderInfo",orderInfo);
                            controller.orderPay(orderInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLollipopToast(getString(R.string.d_operate_exception), DDocPaySelectActivity.this);
                        }
                    });
                }
            }
        }.start();
    }
}
