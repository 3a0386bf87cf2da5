/*
 * Lets the user choose a lock mode: none, gesture, or typed code. Choosing none stores type 0 with
 * an empty password in both preferences and Utils.saveLockPasswordToSD, keeping the two stores
 * consistent. The gesture and code rows start DChooseLockPatternActivity or
 * DPasswordLockSettingActivity, and each choice finishes this screen, so back from those screens
 * does not return here.
 */
package com.fenvatia.aipim.d.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.vo.UserLockPasswordInfo;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;

import mellerel.doc.reader.R;

public class DPasswordProtectActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout, blankModeLayout, gestureModeLayout,
            inputModeLayout;
    private final String mPageName = "DPasswordProtectActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_password_protection);
        initView();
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

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.d_password_protect_back_layout);
        blankModeLayout = (LinearLayout) findViewById(R.id.d_password_protect_blank_mode_layout);
        gestureModeLayout = (LinearLayout) findViewById(R.id.d_password_protect_gesture_mode_layout);
        inputModeLayout = (LinearLayout) findViewById(R.id.d_password_protect_input_mode_layout);

        backLayout.setOnClickListener(this);
        blankModeLayout.setOnClickListener(this);
        gestureModeLayout.setOnClickListener(this);
        inputModeLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.d_password_protect_back_layout:
                finish();
                break;
            case R.id.d_password_protect_blank_mode_layout:

                // Preferences take the int 0 while the saved record takes the string "0". This
                // matches how DPasswordLockSettingActivity writes type 2.
                PreferencesBCR.setLockPasswordAndType(
                        DPasswordProtectActivity.this, 0, "");
              //取消锁屏密码，清空密码内容
                UserLockPasswordInfo passwordInfo = new UserLockPasswordInfo(
                		MSyncConfig.getUserName(DPasswordProtectActivity.this),
                		"0", "");
                 Utils.saveLockPasswordToSD(DPasswordProtectActivity.this, passwordInfo);
                finish();
                break;
            case R.id.d_password_protect_gesture_mode_layout:
                startActivity(new Intent(DPasswordProtectActivity.this,
                        DChooseLockPatternActivity.class));
                finish();
                break;
            case R.id.d_password_protect_input_mode_layout:
                // No "isLock" extra is passed, so DPasswordLockSettingActivity opens in set mode
                // and asks for a new code twice.
                startActivity(new Intent(DPasswordProtectActivity.this,
                        DPasswordLockSettingActivity.class));
                finish();
                break;

        }
    }
}
