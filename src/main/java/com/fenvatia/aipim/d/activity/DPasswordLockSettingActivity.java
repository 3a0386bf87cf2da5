/*
 * Handles a four-digit lock code in two modes, chosen by the "isLock" extra: confirming the stored
 * code, or setting a new one by typing it twice. A TextWatcher checks the field each time it
 * reaches CHECK_COUNT characters and sends a message code to mHandler. mHandler then clears the
 * field and retitles it, saves the code, or navigates away. When confirmation succeeds, the user
 * goes on to DPasswordProtectActivity. When a second entry matches the first, the code is stored
 * with type 2 in preferences and through Utils.saveLockPasswordToSD, and the screen closes.
 */
package com.fenvatia.aipim.d.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.vo.UserLockPasswordInfo;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;

import mellerel.doc.reader.R;

public class DPasswordLockSettingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Message codes sent from the TextWatcher to mHandler.
	 */
	private final int PWD_RESET_INPUT = 1;
	private final int RE_ENTER_PWD = 2;
	private final int PWD_SET_SUCCESS = 3;
	private final int PWD_FREE_SUCCESS = 4;
	private final String mPageName = "DPasswordLockSettingActivity";
	private LinearLayout backBtn;
	private TextView lockPasswordTitle;
	private TextView setLockPasswordTitle;
	private EditText inputPassword;
	/**
	 * In set mode, holds the first entry. Empty means no first entry yet. A mismatch does not
	 * clear it: after 1234 and then 1243, the field resets, and a later 1234 still succeeds.
	 */
	private String firstPwd = "";
	private boolean isLock = false;
	/**
	 * Required code length. Only an exact length of 4 triggers a check.
	 */
	private static int CHECK_COUNT = 4;
	private TextView mFooterLeftButton;
	private TextView mFooterRightButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_password_locksetting);
		initView();
		initData();
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PWD_RESET_INPUT:
				// Clearing the field fires afterTextChanged with length 0, which does nothing.
				inputPassword.setText("");
				setLockPasswordTitle
						.setText(getString(R.string.lock_password_input_errors));
				break;
			case RE_ENTER_PWD:
				inputPassword.setText("");
				setLockPasswordTitle
						.setText(getString(R.string.lock_enter_password_again));
				break;
			case PWD_SET_SUCCESS:
				// The type value 2 goes into preferences as an int and into UserLockPasswordInfo
				// as the string "2". DPasswordProtectActivity writes 0 and "0" the same way.
				PreferencesBCR.setLockPasswordAndType(
						DPasswordLockSettingActivity.this,
						2, firstPwd);
				// 保存锁屏密码的用户和密码及密码类型
				UserLockPasswordInfo passwordInfo = new UserLockPasswordInfo(
						MSyncConfig.getUserName(DPasswordLockSettingActivity.this),
						"2", firstPwd);
				Utils.saveLockPasswordToSD(DPasswordLockSettingActivity.this, passwordInfo);
				ToastUtil.showLollipopToast(
						getString(R.string.lock_password_set_successfully),
						DPasswordLockSettingActivity.this);
				DPasswordLockSettingActivity.this.finish();
				break;
			case PWD_FREE_SUCCESS:
				// Reached only in confirm mode after the stored code matches. This screen closes,
				// so going back from the chooser skips it.
				Intent intent = new Intent(DPasswordLockSettingActivity.this,
						DPasswordProtectActivity.class);
				startActivity(intent);
				DPasswordLockSettingActivity.this.finish();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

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
		backBtn = (LinearLayout) findViewById(R.id.d_set_lock_password_back_btn);
		backBtn.setOnClickListener(this);
		lockPasswordTitle = (TextView) findViewById(R.id.d_password_protect_title);
		setLockPasswordTitle = (TextView) findViewById(R.id.d_set_lock_password_title);
		inputPassword = (EditText) findViewById(R.id.d_input_password_et);
		mFooterLeftButton = (TextView) findViewById(R.id.footerLeftButton);
		mFooterRightButton = (TextView) findViewById(R.id.footerRightButton);
		mFooterLeftButton.setOnClickListener(this);
		mFooterRightButton.setOnClickListener(this);
		mFooterRightButton.setEnabled(false);
		
		mFooterRightButton.setTextColor(getResources().getColor(R.color.d_light_gray_color));
		inputPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isLock) {
					// Longer pasted text never equals 4 characters in length, so it is never
					// checked.
					if (s.toString().length() == CHECK_COUNT) {
						if (PreferencesBCR.getLockPassword(
								DPasswordLockSettingActivity.this).equals(
								s.toString())) {
							mHandler.sendEmptyMessage(PWD_FREE_SUCCESS);
						} else {
							// Posted 200 ms later so the fourth character shows briefly before the
							// field is cleared.
							mHandler.sendEmptyMessageDelayed(PWD_RESET_INPUT,
									200);
						}
					}
				} else {
					if (s.toString().length() == CHECK_COUNT) {
						if (!firstPwd.equals("")) {
							String secondPwd = s.toString();
							if (firstPwd.equals(secondPwd))
								mHandler.sendEmptyMessage(PWD_SET_SUCCESS);
							else {
								mHandler.sendEmptyMessageDelayed(
										PWD_RESET_INPUT, 200);
							}
						} else {
							// The first complete entry is kept, and the field is cleared for the
							// repeat.
							firstPwd = s.toString();
							mHandler.sendEmptyMessageDelayed(RE_ENTER_PWD, 200);
						}
					}
				}
			}
		});
	}

	private void initData() {
		InputMethodManager imm = (InputMethodManager) inputPassword
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the soft keyboard as the screen is created.
		imm.showSoftInput(inputPassword, InputMethodManager.SHOW_FORCED);
		if (getIntent() != null) {
			// If the extra is missing, isLock stays false and the screen opens in set mode.
			isLock = getIntent().getBooleanExtra("isLock", false);
		}
		if (isLock) {
			lockPasswordTitle
					.setText(getString(R.string.d_confirm_password_protect_title));
		} else {
			lockPasswordTitle
					.setText(getString(R.string.d_set_password_protect_title));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.d_set_lock_password_back_btn:

			finish();
			break;
			
		// The left footer button acts as cancel, the same as back.
		case R.id.footerLeftButton:
			finish();
			break;
		}
	}
}
