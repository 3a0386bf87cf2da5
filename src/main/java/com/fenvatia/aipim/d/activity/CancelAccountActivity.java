/*
 * Lets a signed-in user cancel their account after re-entering the saved password. The field's
 * watcher enables the confirm button only while it holds text; a click runs isValid, which
 * compares the trimmed entry with the password MSyncConfig returns, and only then calls
 * cancelAccount. cancelAccount posts the login id to the cancellation endpoint through sendPost on
 * a worker thread and returns to the UI thread to close the progress dialog. A reply containing
 * the success text clears local login, sync and lock state in logOut, turns off auto backup and
 * opens the login screen; any other reply shows a failure toast.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.ClearEditText;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;

import mellerel.doc.reader.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CancelAccountActivity extends Activity implements View.OnClickListener {

    private ClearEditText cetOldPsw;
    private TextView btnAcc;
    /**
     * Whether the password is shown as plain text; flipped on each tap of the show-password
     * layout.
     */
    private boolean isShowPsw = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.d_cancel_account);
        initView();
    }

    private void initView() {
        cetOldPsw = (ClearEditText) findViewById(R.id.et_old_psw);
        cetOldPsw.addTextChangedListener(mWatcher);
        btnAcc = (TextView) findViewById(R.id.login_activity_login_btn);
        btnAcc.setOnClickListener(this);
        findViewById(R.id.ll_btn_setting_back).setOnClickListener(this);
        findViewById(R.id.register_activity_pwd_show_layout).setOnClickListener(this);
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Both checks read the same field text, so empty text disables the button; no trim is
            // applied here, so spaces alone enable it and isValid then rejects them.
            if ("".equals(s.toString()) || "".equals(cetOldPsw.getText().toString())) {
                btnAcc.setEnabled(false);
            } else {
                btnAcc.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Shows a toast and returns false when the trimmed entry is empty or differs from the saved
     * password; returns true only on an exact match.
     */
    public boolean isValid() {
        String old = cetOldPsw.getText().toString().trim();
        if (old.equals("")) {
            ToastUtil.showLollipopToast(getString(R.string.d_psw_null), this);
            return false;
        }
        String psw = MSyncConfig.getPassword(this);
        if (!psw.equals(old)) {
            ToastUtil.showLollipopToast(getString(R.string.d_psw_error), this);
            return false;
        }
        return true;
    }


    /**
     * Posts params as a form-encoded body and returns the response lines joined without line
     * breaks, or "-2" when any exception is thrown.
     */
    public static String sendPost(String url, Map<String, String> params) {
        PrintWriter writer = null;
        BufferedReader reader = null;
        String response = "-2";
        try {
            StringBuffer sbuffer = new StringBuffer();
            String body;

            // With one entry the pair is used as is; with more, each pair gets a trailing "&" and
            // the last is cut off, e.g. {a=1, b=2} gives "a=1&b=2&" then "a=1&b=2"; pair order
            // follows the map's iteration order.
            if (params.size() == 1) {
                for (String key : params.keySet()) {
                    // Only values are URL-encoded as UTF-8; keys go in unchanged.
                    sbuffer.append(key).append("=").append(URLEncoder.encode(params.get(key), "UTF-8"));
                }
                body = sbuffer.toString();
            } else {
                for (String key : params.keySet()) {
                    sbuffer.append(key).append("=").append(URLEncoder.encode(params.get(key), "UTF-8")).append("&");
                }
                String joined = sbuffer.toString();
                // With an empty map the joined text is "", so substring(0, -1) throws and the
                // method returns "-2".
                body = joined.substring(0, joined.length() - 1);
            }

            URL reqUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) reqUrl.openConnection();
            conn.setRequestProperty("Accept", "*/*");
            // Connecting and reading each give up after 30 seconds, which is caught below and
            // yields "-2".
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Connection", "false");
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1)");
            conn.setDoInput(true);
            // Enabling output makes HttpURLConnection send the request as a POST.
            conn.setDoOutput(true);
            writer = new PrintWriter(conn.getOutputStream());
            writer.write(body);
            writer.flush();
            reader = new BufferedReader(new InputStreamReader(
                    conn.getInputStream(), "UTF-8"));
            String result = "";
            String line;
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            writer.close();
            reader.close();
            response = result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Clears the saved user name and password, resets pay status, bound email, sync time, sync
     * count, remaining time and lock password to empty or zero, and sets the login-change flag.
     */
    private void logOut(){
        MSyncConfig.saveUserName(this, "");
        MSyncConfig.savePassword(this, "");

        DSyncConfig.setPayStatus(this,0);
        DSyncConfig.setBundEmail(this,"");
        DSyncConfig.setLoginChangeFlag(this,true);
        BcrPreference.saveDSynctime(this,"");
        BcrPreference.saveDSyncSuccessCount(this,0);
        DSyncConfig.setRemainTime(this,0);
        PreferencesBCR.setLockPasswordAndType(this,0, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_setting_back:
                this.finish();
                break;
            case R.id.login_activity_login_btn:
                if (isValid()) {
                    cancelAccount();
                }
                break;
            case R.id.register_activity_pwd_show_layout:
                //显示密码
                if (isShowPsw) {
                    Drawable drawable = getResources().getDrawable(R.drawable.d_not_checked);
                    findViewById(R.id.register_activity_pwd_show).setBackgroundDrawable(drawable);
                    isShowPsw = false;
                    cetOldPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    cetOldPsw.setSelection(cetOldPsw.getText().length());
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.d_checked);
                    findViewById(R.id.register_activity_pwd_show).setBackgroundDrawable(drawable);
                    isShowPsw = true;
                    cetOldPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    cetOldPsw.setSelection(cetOldPsw.getText().length());
                }
                break;
        }
    }

    /**
     * Shows a progress dialog that the user cannot cancel, then runs the request off the UI
     * thread, since Android forbids network calls on the main thread.
     */
    private void cancelAccount() {
        final MyProgressBarDialog progressDialog = new MyProgressBarDialog(this, getResources().getString(R.string.press_cancel_account), false, false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();//创建参数列表
                // The only parameter is the saved user name, sent as loginId.
                params.put("loginId", MSyncConfig.getUserName(CancelAccountActivity.this));
                final String result = sendPost(Utils.API_URL_CENCEL_ACCOUNT, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread because it touches the dialog and views and may
                        // start an activity.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A failed request returns "-2", which is neither empty nor contains the
                        // success text, so it falls to the failure toast.
                        if (result != null && !"".equals(result)) {
                            if (result.contains("成功")) {
                                ToastUtil.showLollipopToast("注销账户成功", CancelAccountActivity.this);
                                logOut();
                                BcrPreference.saveGetAutoBackup(CancelAccountActivity.this,false);
                                // After clearing the login state the user is sent to the login
                                // screen and this screen is closed.
                                Intent intent = new Intent(CancelAccountActivity.this,DLoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showLollipopToast("注销账户失败" ,CancelAccountActivity.this);
                            }
                        } else {
                            ToastUtil.showLollipopToast("注销账户失败" ,CancelAccountActivity.this);
                        }
                    }
                });
            }
        }).start();
    }
}
