/*
 * Drives an account screen that shows the signed-in user's plan, usage counts and bound email and
 * phone, and lets the user upgrade, redeem a code, change the password, sign out or bind a phone
 * number. onCreate picks the Chinese or English layout once, and onResume reloads every label from
 * stored preferences through loadInitdata, so changes made in other screens show up on return.
 * Binding a phone opens a dialog that asks the server for an SMS code, runs a 60-second countdown
 * on a worker thread, and then posts the number and code. A successful bind saves the server's
 * JSON reply, which loadInitdata parses on later visits.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatia.aipim.d.fragment.MineFragment;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.views.ClearEditText;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.util.StringUtil;

import mellerel.doc.reader.R;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own rows, so onClick dispatches on view id; the phone-bind
 * dialog gets its own anonymous listeners.
 */
public class DAccountDetailActivity extends Activity implements View.OnClickListener {
    private LinearLayout llUseNum, llUpgradeAccount, llInputExchangeCode;
    private TextView tvAccountType, tvAccountDescription;
    /**
     * Set only in onCreate: true when the locale country is GB or US, false for every other
     * country, including other English locales.
     */
    private boolean isCurrentLanguageEn=false;
    private LinearLayout bundEmailLayout,bundTelLayout;
    private TextView tvBundEmail;
    private TextView tvBundTel;
    /**
     * Matched in onActivityResult to recognise the result coming back from the email-binding
     * screen.
     */
    private static final int BUND_EMAIL_REQUESTCODE=1;
    /**
     * Replaced with a new dialog on each tap of the phone row, and dismissed by the bind task once
     * the server answers.
     */
    private MyDialog mDialog;
    // 获取验证码按钮
    private Button btnVerify;
    // 短信验证码
    private ClearEditText verifyCodeEditText;
    // 电话号码
    private ClearEditText telephoneEditText;
    // 绑定按钮
    private TextView bindBtn;
    /**
     * Created with the activity, so it posts to the main thread; TimeCut uses it to touch
     * btnVerify from its worker thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the resend countdown, shared by the TimeCut thread and the runnables it
     * posts; TimeCut sets it back to 60 only when the count reaches zero.
     */
    private int TIME = 60;
    /**
     * genrateValidateNum starts a new thread only when this is null or no longer alive, so only
     * one countdown runs at a time.
     */
    private Thread timeCutThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.d_account_detail);
        // Compares only the country code, not the language, to choose between the view_en and
        // view_ch blocks.
        if (getResources().getConfiguration().locale.getCountry().equals("GB") || getResources().getConfiguration().locale.getCountry().equals("US")) {
            isCurrentLanguageEn = true;
        } else {
            isCurrentLanguageEn = false;
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the plan, usage and binding labels
        // after returning from the pay, exchange-code, password or email screens.
        loadInitdata();
    }

    @Override
    protected void onDestroy() {
        // Interrupting makes TimeCut return at once from its sleep, and clearing the handler drops
        // any label updates still queued, so neither touches btnVerify after the screen is gone.
        if (timeCutThread != null) {
            timeCutThread.interrupt();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Wires every row to onClick and shows exactly one of the two language blocks. It must run
     * before loadInitdata because that method uses the fields set here.
     */
    private void initView() {
        findViewById(R.id.ll_btn_setting_back).setOnClickListener(this);
        // 修改密码
        findViewById(R.id.ll_modify_psw).setOnClickListener(this);
        // 使用情况
        llUseNum = (LinearLayout) findViewById(R.id.ll_use_num);
        // 升级账号
        llUpgradeAccount = (LinearLayout) findViewById(R.id.ll_upgrade_to_super_account);
        // 输入兑换码
        llInputExchangeCode = (LinearLayout) findViewById(R.id.ll_input_exchange_code);
        llUpgradeAccount.setOnClickListener(this);
        llUseNum.setOnClickListener(this);
        llInputExchangeCode.setOnClickListener(this);
        // 注销,退出账号。
        findViewById(R.id.ll_log_off).setOnClickListener(this);
        findViewById(R.id.ll_log_out).setOnClickListener(this);

        tvAccountType = (TextView) findViewById(R.id.tv_account_type);
        tvAccountDescription = (TextView) findViewById(R.id.tv_account_description);

        bundEmailLayout=(LinearLayout) findViewById(R.id.d_bund_email_layout);
        bundEmailLayout.setOnClickListener(this);

        bundTelLayout=(LinearLayout) findViewById(R.id.d_bund_tel_layout);
        bundTelLayout.setOnClickListener(this);


        tvBundEmail=(TextView)findViewById(R.id.tv_bund_email);
        tvBundTel=(TextView)findViewById(R.id.tv_bund_tel);
        // The usage labels filled by loadUseNum live inside these blocks, which is why it writes
        // to different view ids for each language.
        if (isCurrentLanguageEn) {
            findViewById(R.id.view_ch).setVisibility(View.GONE);
            findViewById(R.id.view_en).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_ch).setVisibility(View.VISIBLE);
            findViewById(R.id.view_en).setVisibility(View.GONE);
        }


    }

    /**
     * Builds "used / limit" strings against fixed limits of 50 edits and 20 PDFs. For example, 3
     * edits and 5 PDFs give "3 / 50 " and "5 / 20 " followed by the unit string in Chinese, or
     * "used 3 out of 50 " in English. The edit count goes into the tv_num_2 views and the PDF
     * count into tv_num_1.
     */
    private void loadUseNum() {
        int editCount = DSyncConfig.getEditCount(this);
        int pdfCount = DSyncConfig.getPDFCount(this);
        StringBuilder stringBuilder1 = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        if (!isCurrentLanguageEn) {
            stringBuilder1.append(editCount).append(" / ").append("50 ").append(getResources().getString(R.string.d_use_unit));
            stringBuilder2.append(pdfCount).append(" / ").append("20 ").append(getResources().getString(R.string.d_use_unit));
            TextView tvEditCount = (TextView) findViewById(R.id.tv_num_2);
            TextView tvPdfCount = (TextView) findViewById(R.id.tv_num_1);
            tvEditCount.setText(stringBuilder1.toString());
            tvPdfCount.setText(stringBuilder2.toString());
        } else {
            stringBuilder1.append("used ").append(editCount).append(" out of ").append(50).append(" ");
            stringBuilder2.append("used ").append(pdfCount).append(" out of ").append(20).append(" ");
            TextView tvEditCount = (TextView) findViewById(R.id.tv_num_2_en);
            TextView tvPdfCount = (TextView) findViewById(R.id.tv_num_1_en);
            tvEditCount.setText(stringBuilder1.toString());
            tvPdfCount.setText(stringBuilder2.toString());
        }
    }

    /**
     * Chooses the layout from the stored pay status: 1 hides the usage, upgrade and exchange rows
     * with their divider lines, 2 shows the remaining trial days with only the upgrade row, and
     * any other value shows all three rows. When the user is signed out, the rows are shown but
     * the account type and name labels keep whatever text they had.
     */
    private void loadInitdata() {
        if (isLogin()) {
            if (DSyncConfig.getPayStatus(this) == 1) {//pro账号
                tvAccountType.setText(getString(R.string.d_pro_account));
                llUseNum.setVisibility(View.GONE);
                llUpgradeAccount.setVisibility(View.GONE);
                llInputExchangeCode.setVisibility(View.GONE);
                findViewById(R.id.iv_line1).setVisibility(View.GONE);
                findViewById(R.id.iv_line2).setVisibility(View.GONE);
                findViewById(R.id.iv_line3).setVisibility(View.GONE);


            } else if (DSyncConfig.getPayStatus(this) == 2) {//试用Pro账号
                // The trial text is a format string with one placeholder for the day count, and it
                // is passed through Html.fromHtml, so it can hold markup.
                String tryProAccountDetail = getResources().getString(R.string.d_try_pro_account);
                long time = 0;
                // A stored system time, when present, is used once as "now" and then reset to 0,
                // so later resumes fall back to the device clock.
                if (0L != DSyncConfig.getSystemTime(this)) {
                    time = DSyncConfig.getSystemTime(this);
                    DSyncConfig.setSystemTime(this, 0);
                } else {
                    time = System.currentTimeMillis();
                }
                // Converts the milliseconds left to days and rounds half up. For example,
                // 216,000,000 ms left is 2.5 days, which rounds to 3. A slightly expired trial of
                // -0.4 days rounds to 0, and -0.6 rounds to -1.
                long remainTime = DSyncConfig.getEndTime(this) - time;
                long test1 = DSyncConfig.getEndTime(this);
                long test2 = System.currentTimeMillis();
                double test3 = remainTime * 1.0 / 1000 / 60 / 60 / 24;
                Log.d("remainTime", test1 + "<==>" + test2 + "<===>" + test3);
                // After setScale(0) the decimal string has no fraction part, so Integer.valueOf
                // can parse it.
                BigDecimal tD = new BigDecimal("" + test3);
                tD = tD.setScale(0, BigDecimal.ROUND_HALF_UP);
                int tInt = Integer.valueOf("" + tD);
                // Values outside 0 to 30 are not stored, so the text below then shows the last day
                // count that was saved.
                if (tInt >= 0 && tInt <= 30) {
                    DSyncConfig.setRemainTime(this, tInt);
                }
                // Always reads the stored count rather than tInt, so the shown number can differ
                // from the one computed above when it fell outside the range.
                String content = String.format(tryProAccountDetail, DSyncConfig.getRemainTime(this));
                Spanned spanned = Html.fromHtml(content);
                tvAccountType.setText(spanned);
                llUseNum.setVisibility(View.GONE);
                llUpgradeAccount.setVisibility(View.VISIBLE);
                llInputExchangeCode.setVisibility(View.GONE);
                findViewById(R.id.iv_line1).setVisibility(View.GONE);
                findViewById(R.id.iv_line2).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_line3).setVisibility(View.GONE);
            } else {
                tvAccountType.setText(getString(R.string.d_normal_account));
                llUseNum.setVisibility(View.VISIBLE);
                llUpgradeAccount.setVisibility(View.VISIBLE);
                llInputExchangeCode.setVisibility(View.VISIBLE);
                // Usage counts are loaded only for the plain account, since the usage row is
                // hidden for the other two statuses.
                loadUseNum();
                findViewById(R.id.iv_line1).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_line2).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_line3).setVisibility(View.VISIBLE);
            }
            tvAccountDescription.setText(MSyncConfig.getUserName(this));
        } else {
            // In the signed-out case loadUseNum is not called, so the usage labels keep the text
            // from the layout or from an earlier load.
            llUseNum.setVisibility(View.VISIBLE);
            llUpgradeAccount.setVisibility(View.VISIBLE);
            llInputExchangeCode.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_line1).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_line2).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_line3).setVisibility(View.VISIBLE);
        }
        // An empty stored email means "not bound". The same test in onClick decides whether the
        // email row opens the binding screen.
        if ("".equals(DSyncConfig.getBundEmail(this))) {
            tvBundEmail.setText(getResources().getString(R.string.d_not_bind_email));
        } else {
            tvBundEmail.setText(DSyncConfig.getBundEmail(this));
        }
        /*
           绑定电话号码 数据的加载
         */
        String srt=BcrPreference.getTelephone(this);
        // The stored telephone is the raw JSON content saved after a successful bind, and the
        // number itself sits under the TELEPHONE key.
        if(TextUtils.isEmpty(srt)){
            tvBundTel.setText(getResources().getString(R.string.d_not_bind_tel));

        }else {
            // If parsing fails or the key is missing, the stack trace is printed and the label
            // keeps its previous text.
            try {
                JSONObject telephoneJSON=new JSONObject(srt);
                String telephone=telephoneJSON.getString("TELEPHONE");
                tvBundTel.setText(telephone);
            }catch (JSONException e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Clears stored credentials, so isLogin turns false, and resets the pay status to 0, the bound
     * email, the sync time and count, the trial days and the lock password. It also raises the
     * login-change flag for other code that checks it.
     */
    private void logOut() {//退出账号
        MSyncConfig.saveUserName(this, "");
        MSyncConfig.savePassword(this, "");
        DSyncConfig.setPayStatus(this, 0);
        DSyncConfig.setBundEmail(this, "");
        DSyncConfig.setLoginChangeFlag(this, true);
        BcrPreference.saveDSynctime(this, "");
        BcrPreference.saveDSyncSuccessCount(this, 0);
        DSyncConfig.setRemainTime(this, 0);
        PreferencesBCR.setLockPasswordAndType(this, 0, "");
    }

    /**
     * Shows the stored user name in the description label.
     */
    private void refreshUserName() {
        tvAccountDescription.setText(MSyncConfig.getUserName(this));
    }

    /**
     * Signed in means both the stored user name and password are non-null and non-empty; either
     * one missing counts as signed out.
     */
    private boolean isLogin() {
        if (MSyncConfig.getUserName(this) == null || "".equals(MSyncConfig.getUserName(this))) {
            return false;
        } else if (MSyncConfig.getPassword(this) == null || "".equals(MSyncConfig.getPassword(this))) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Handles each row of the screen; the ids not listed fall through to the default branch and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_input_exchange_code:
                startActivity(new Intent(this, DDocExchangeCodeActivity.class));
                break;
            case R.id.ll_upgrade_to_super_account:
                startActivity(new Intent(this, DDocPayActivity.class));
                break;
            case R.id.ll_modify_psw:
                startActivity(new Intent(this, DModifyPswActivity.class));
                break;
            case R.id.ll_btn_setting_back:
                finish();
                break;
            case R.id.ll_log_off:
                // Both sign-out rows are refused with a toast while MineFragment.isSync is set.
                // This one clears local credentials only after the user confirms in
                // showConfirmDialog.
                if (MineFragment.isSync) {
                    ToastUtil.showLollipopToast(getString(R.string.is_syncing_not_cancel_user),this);
                } else {
                    showConfirmDialog();
                }
                break;
            case R.id.ll_log_out:
                // This row skips the confirm dialog; it opens CancelAccountActivity and closes
                // this screen.
                if (MineFragment.isSync) {
                    ToastUtil.showLollipopToast(getString(R.string.is_syncing_not_cancel_user),this);
                } else {
                    startActivity(new Intent(this,CancelAccountActivity.class));
                    finish();
                }
                break;
            case R.id.d_bund_email_layout:
                // Once an email is stored this row does nothing; otherwise the binding screen gets
                // the login id, and its reply is handled in onActivityResult.
                if(!"".equals(DSyncConfig.getBundEmail(this))){
                    return;
                }
                Intent intent=new Intent(this,DBindEmailActivity.class);
                intent.putExtra("loginId", MSyncConfig.getUserName(this));
                startActivityForResult(intent,BUND_EMAIL_REQUESTCODE);
                break;
            case R.id.d_bund_tel_layout:
            	// Opens the bind dialog only when the stored telephone equals the empty string.
            	// Any other value, including one already saved by a bind, makes the tap do
            	// nothing.
            	if (!"".equals(BcrPreference.getTelephone(this))) {
                    return;
                }
                // Each tap inflates a new dialog and points the four view fields at it, so the
                // watchers, the countdown and the bind task work on the most recent dialog's
                // views.
                mDialog = new MyDialog(this, R.style.myDialogTheme);
                LayoutInflater inflater = LayoutInflater.from(this);
                View layout = inflater.inflate(
                        R.layout.d_setting_bind, null);
                verifyCodeEditText = (ClearEditText) layout
                        .findViewById(R.id.login_activity_code);
                telephoneEditText = (ClearEditText) layout
                        .findViewById(R.id.login_activity_telephone);
                bindBtn = (TextView) layout
                        .findViewById(R.id.seting_dialog_bind);
                btnVerify = (Button) layout
                        .findViewById(R.id.bt_verify);
                // Sends the raw text of the phone field; genrateValidateNum checks its format
                // before any network call.
                btnVerify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        genrateValidateNum(telephoneEditText.getText().toString());
                    }
                });
                // This watcher and the one on the phone field each check the other field, so the
                // bind button is enabled only while both hold text; before the first edit, its
                // state comes from the layout.
                verifyCodeEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        Log.d("onTextChanged", s.toString());
                        if (!"".equals(s.toString())
                                && !"".equals(telephoneEditText.getText().toString())) {
                            bindBtn.setEnabled(true);
                        } else {
                            bindBtn.setEnabled(false);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Mirror of the code-field watcher: an edit here re-checks the code field.
                telephoneEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        if (!"".equals(s.toString())
                                && !"".equals(verifyCodeEditText.getText()
                                .toString())) {
                            bindBtn.setEnabled(true);
                        } else {
                            bindBtn.setEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // The dialog is shown before the bind listener is attached, which still works
                // because it is attached before any click can reach it.
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.setContentView(layout);
                mDialog.show();
                // Sends the phone number, stored credentials and SMS code to the server, then
                // handles three outcomes by status: 0 bound, 1 needs confirmation, anything else
                // failed.
                bindBtn.setOnClickListener(new View.OnClickListener() {//绑定的点击事件
                    @Override
                    public void onClick(View v) {
                        // The phone number is captured when the button is clicked, while the code
                        // is read later in doInBackground.
                        final String telephone=telephoneEditText.getText().toString();
                        new AsyncTask<Void,Void,String>(){
                            private MyProgressBarDialog progressDialog;

                            @Override
                            protected void onPreExecute() {
                                progressDialog = new MyProgressBarDialog(DAccountDetailActivity.this, getResources().getString(R.string.reg_activity_bind), true, false);
                                progressDialog.show();
                                super.onPreExecute();
                            }
                            @Override
                            protected void onPostExecute(String s) {
                                progressDialog.dismiss();
                                mDialog.dismiss();
                                Log.e("","result+//="+s);
                                // Both dialogs are already dismissed at this point, so a null or
                                // empty reply closes the dialog with no message at all.
                                if(s!=null&&!s.isEmpty()){
                                    try {
                                        JSONObject result=new JSONObject(s);
                                        int status=result.getInt("status");
                                        String message=result.getString("message");
                                        String content=result.getString("content");
                                        // Status 0 means the content field is itself a JSON object
                                        // holding TELEPHONE. A missing key or bad JSON anywhere
                                        // here jumps to the failure toast.
                                        if(status==0){
                                            JSONObject object=new JSONObject(content);
                                            BcrPreference.saveGetAutoBackup(DAccountDetailActivity.this,true);
                                            // Saved as the whole JSON string, not just the number,
                                            // because loadInitdata and the phone-row check both
                                            // read this preference.
                                            BcrPreference.saveTelephone(DAccountDetailActivity.this,content);
                                            tvBundTel.setText(object.getString("TELEPHONE"));
                                            Toast.makeText(DAccountDetailActivity.this,"绑定成功",Toast.LENGTH_SHORT).show();
                                        }else if(status==1){
                                            String userName=MSyncConfig.getUserName(DAccountDetailActivity.this);
                                            showBind(message,telephone,userName);
                                        }else{
                                            Toast.makeText(DAccountDetailActivity.this,""+message,Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(DAccountDetailActivity.this,"绑定失败",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            @Override
                            protected String doInBackground(Void... params) {
                                // Runs on the worker thread and builds a form with loginId,
                                // telephone, passwd and validateNum; the string that sendPost
                                // returns is passed on to onPostExecute.
                                final String validateNum = verifyCodeEditText.getText().toString();
                                HashMap<String,String> hashMap=new HashMap<>();
                                String loginId= MSyncConfig.getUserName(DAccountDetailActivity.this);
                                String passwd= MSyncConfig.getPassword(DAccountDetailActivity.this);
                                hashMap.put("loginId",loginId);
                                hashMap.put("telephone",telephone);
                                hashMap.put("passwd",passwd);
                                hashMap.put("validateNum",validateNum);
                                return DRecognize.sendPost("http://api.example:8940/addUserAndBindUser",hashMap);
                            }
                        }.execute();

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * On confirm, clears local account data, turns automatic backup off, opens the login screen
     * and closes this one. Cancel leaves everything unchanged.
     */
    private void showConfirmDialog() {
        new MyAlertDialog(DAccountDetailActivity.this,
                getString(R.string.reco_dialog_title),
                getString(R.string.d_sure_to_logout), true, true,
                new MyAlertDialog.OnMyAlertDialogClickListener() {

                    @Override
                    public void onConfrim(int position) {
                        logOut();
                        BcrPreference.saveGetAutoBackup(DAccountDetailActivity.this,false);
                        Intent i = new Intent(DAccountDetailActivity.this, DLoginActivity.class);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }
    /**
     * Sets the email label from the returned email extra whenever data is present, whatever the
     * result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android calls this before onResume, so loadInitdata then sets the label again from the
        // stored email.
        if(requestCode==BUND_EMAIL_REQUESTCODE){//绑定邮箱的返回数据
            if(data!=null){
                String email=data.getStringExtra("email");
                tvBundEmail.setText(email);
            }

        }


    }

    /*
    生成验证码
     */
    private void genrateValidateNum(final String phoneNum) {
        // An invalid number shows a toast and returns before the button is disabled, so the user
        // can retry at once.
        if (!StringUtil.isMobile(phoneNum)) {
            Toast.makeText(DAccountDetailActivity.this,
                    getResources().getString(R.string.reg_activity_account_wrong), Toast.LENGTH_SHORT).show();
            return;
        }

        // The button stays disabled until TimeCut finishes its count, even if the request below
        // fails.
        btnVerify.setEnabled(false);
        // If a countdown from an earlier dialog is still alive, it keeps running and now updates
        // this dialog's button through the shared btnVerify field.
        if (timeCutThread == null || !timeCutThread.isAlive()) {
            timeCutThread = new Thread(new TimeCut());
            timeCutThread.start();
        }
        // The network call runs on its own thread, and each outcome is sent back through
        // runOnUiThread because Toast and views need the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    final int reg = DRecognize.genrateValidateNum(phoneNum);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Maps the result code to a message: 0 is failure, 1 is sent, and -996
                            // uses the reg_activity_validatenum_more_three message. Any other code
                            // shows nothing.
                            switch (reg) {
                                case 0:
                                    Toast.makeText(
                                            DAccountDetailActivity.this,
                                            getResources()
                                                    .getString(
                                                            R.string.reg_activity_get_validatenum_fail),
                                            Toast.LENGTH_SHORT).show();
                                    break;
                                case 1:
                                    Toast.makeText(
                                            DAccountDetailActivity.this,
                                            getResources()
                                                    .getString(
                                                            R.string.reg_activity_validatenum_success),
                                            Toast.LENGTH_SHORT).show();
                                    break;
                                case -996:
                                    Toast.makeText(
                                            DAccountDetailActivity.this,
                                            getResources()
                                                    .getString(
                                                            R.string.reg_activity_validatenum_more_three),
                                            Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from the request, not only a network error, shows the same
                    // failure toast as result code 0.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(
                                    DAccountDetailActivity.this,
                                    getResources().getString(
                                            R.string.reg_activity_get_validatenum_fail),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        }).start();

    }

    // 验证倒数倒数
    class TimeCut implements Runnable {
        /**
         * Counts TIME down once per second and posts a label update for each tick; starting from
         * 60, this gives 60 ticks, about one minute.
         */
        @Override
        public void run() {
            // The posted runnable reads TIME when it runs on the main thread, not when it was
            // posted.
            while (TIME > 0) {
                TIME--;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        btnVerify.setText(TIME
                                + " "
                                + getResources().getString(
                                R.string.d_second));
                        btnVerify
                                .setBackgroundResource(R.drawable.d_register_send_again);
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Only a finished count resets TIME and re-enables the button with its resend text and
            // background.
            TIME = 60;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    btnVerify.setEnabled(true);
                    btnVerify
                            .setBackgroundResource(R.drawable.d_register_get_verify_code);
                    btnVerify.setText("重新发送");
                }
            });
        }
    }
    // 绑定手机
    public void showBind(String message, final String telephone, final String loginId) {
        // Shows the server's message in a confirm dialog. Confirming calls bindUser with the
        // number and login id; cancelling does nothing.
        new MyAlertDialog(DAccountDetailActivity.this,
                getString(R.string.reco_dialog_title), message, true, true,
                new MyAlertDialog.OnMyAlertDialogClickListener() {
                    @Override
                    public void onConfrim(int position) {
                        bindUser(telephone, loginId);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }
    // 绑定电话号
    public void bindUser(final String telephone, final String loginId) {
        // Second-step bind after the user confirms a status-1 reply: posts only loginId and
        // telephone, with no password or code.
        new AsyncTask<Void,Void,String>(){
            MyProgressBarDialog progressDialog;
            @Override
            protected void onPreExecute() {
                progressDialog = new MyProgressBarDialog(DAccountDetailActivity.this, getResources().getString(R.string.reg_activity_bind), true, false);
                progressDialog.show();
                super.onPreExecute();
            }
            @Override
            protected void onPostExecute(String s) {
                progressDialog.dismiss();
                Log.e("","result+//="+s);
                // A null or empty reply just closes the progress dialog. There is no status-1
                // branch here, so any non-zero status shows the server message.
                if(s!=null&&!s.isEmpty()){
                    try {
                        JSONObject result=new JSONObject(s);
                        int status=result.getInt("status");
                        String message=result.getString("message");
                        String content=result.getString("content");
                        // On success it saves the same state as the first-step success: automatic
                        // backup on, the raw JSON content saved, and the TELEPHONE value shown.
                        if(status==0){
                            BcrPreference.saveGetAutoBackup(DAccountDetailActivity.this,true);
                            BcrPreference.saveTelephone(DAccountDetailActivity.this,content);
                            JSONObject object=new JSONObject(content);
                            tvBundTel.setText(object.getString("TELEPHONE"));
                            Toast.makeText(DAccountDetailActivity.this,"绑定成功",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(DAccountDetailActivity.this,""+message,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(DAccountDetailActivity.this,"绑定失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            protected String doInBackground(Void... params) {
                // The map is built on the worker thread from the captured values, so no view is
                // read here.
                HashMap<String,String> hashMap=new HashMap<>();
                hashMap.put("loginId",loginId);
                hashMap.put("telephone",telephone);
                return DRecognize.sendPost("http://api.example:8940/bindUser",hashMap);
            }
        }.execute();
    }
}
