/*
 * Runs a four-digit PIN keypad in one of four modes, chosen by the "PWDTYPE" extra. The grid click
 * listener collects digits into checkedList and redraws the indicator dots. On the fourth digit it
 * either stores the entry in firstPwd, when firstPwd is empty, or compares the entry with
 * firstPwd. The result goes to mHandler, which clears the entry and then updates the title, saves
 * or clears the PIN through PreferencesBCR, or opens MainActivity. In CLEARPWD, RESETPWD and
 * LOGINPWD modes firstPwd starts as the stored PIN; in SETPWD mode it holds the first entry, which
 * the second entry must match.
 */
package com.fenvatia.aipim.d.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.views.DMyGridView;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.config.PreferencesBCR;

import mellerel.doc.reader.R;

import java.util.ArrayList;

/**
 * 设置锁屏密码且解锁界面
 */
public class DLockSetting extends BaseActivity {

	/** 密码输入错误 */
	private final int PWD_RESET_INPUT = 1;
	/** 第二次输入密码 */
	private final int RE_ENTER_PWD = 2;
	/** 密码设置成功 */
	private final int PWD_SET_SUCCESS = 3;

	private DMyGridView keyboardgv;
	private TextView lockTitle;

	/**
	 * Keypad labels; their count sets the number of grid cells.
	 */
	private String[] titles;

	/**
	 * Sets both the number of digits per entry and the number of indicator dots.
	 */
	private static int CHECK_COUNT = 4;

	private LinearLayout checkLayout;

	/** 页面名称 */
	private final String mPageName = "DLockSetting";

	/** 返回 */
	private ImageView lock_back_imagebtn;

	/** 存放已选的密码的List */
	private ArrayList<String> checkedList = new ArrayList<String>();

	/** 第一次输入的密码 或者 原来密码 */
	private String firstPwd = "";

	/** 页面类型:清除 CLEARPWD , 重置 RESETPWD , 密码登录 LOGINPWD , 首次设置 SETPWD */
	private String pwdType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_locksetting);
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

	/**
	 * 初始化界面
	 */
	private void initView() {
		titles = getResources().getStringArray(R.array.lock_keybord_txt);
		lockTitle = (TextView) findViewById(R.id.lockTitle);

		Bundle bundle = getIntent().getExtras();
		// Precondition: the starting Intent must carry extras with a PWDTYPE string, because the
		// value is compared with equals right below.
		pwdType = bundle.getString("PWDTYPE");

		// Preloading the stored PIN means the first four digits are compared right away; SETPWD
		// leaves firstPwd empty, so its first four digits are stored instead.
		if (pwdType.equals("CLEARPWD") || pwdType.equals("RESETPWD")
				|| pwdType.equals("LOGINPWD")) {
			firstPwd = PreferencesBCR.getPIN(this);
			lockTitle.setText(getResources().getString(
					R.string.lock_enter_unlock_code));
		}

		lock_back_imagebtn = (ImageView) findViewById(R.id.lock_back_imagebtn);
		lock_back_imagebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		checkLayout = (LinearLayout) findViewById(R.id.checkLayout);

		// Draws the initial row of empty dots.
		for (int i = 0; i < CHECK_COUNT; i++) {
			ImageView iv = new ImageView(this);
			iv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.d_lockcheck));

			LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			viewParams.setMargins(10, 10, 10, 10);
			iv.setLayoutParams(viewParams);
			checkLayout.addView(iv);
		}

		keyboardgv = (DMyGridView) findViewById(R.id.keyboardgv);
		keyboardgv.setAdapter(new GridAdapter());
		keyboardgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Positions 9 and 11 are not digits: 11 deletes the last digit and 9 does nothing.
				// Other cells add position + 1 as a string, so position 0 adds "1".
				if (position != 9 && position != 11) {
					// Taps after the fourth digit are ignored until mHandler clears the list.
					if (checkedList.size() < CHECK_COUNT) {
						checkedList.add(position + 1 + "");
						checkViewShow();

						if (checkedList.size() == CHECK_COUNT) {
							String res = "";

							if (firstPwd.equals("")) {

								for (int i = 0; i < checkedList.size(); i++) {
									firstPwd += checkedList.get(i);
								}
								// The 200 ms delay lets the fourth dot appear filled before the
								// handler clears the entry.
								mHandler.sendEmptyMessageDelayed(RE_ENTER_PWD, 200);
							} else {

								// For example, taps at positions 0, 1, 2 and 3 build "1234".
								for (int i = 0; i < checkedList.size(); i++) {
									res += checkedList.get(i);
								}
								if (firstPwd.equals(res)) {
									// A match is handled at once, without the delay used for the
									// other outcomes.
									mHandler.sendEmptyMessage(PWD_SET_SUCCESS);
								} else {
									mHandler.sendEmptyMessageDelayed(
											PWD_RESET_INPUT, 200);
								}
							}

						}
					}
				}

				if (position == 11) {
					if (checkedList.size() > 0) {
						checkedList.remove(checkedList.size() - 1);
						checkViewShow();
					}
				}
			}
		});
	}

	/**
	 * 显示并遍历本地已选的checkedList中的密码
	 */
	private void checkViewShow() {
		// Rebuilds every dot: one filled dot per entered digit, then empty dots for the rest, so
		// the row always shows CHECK_COUNT dots.
		checkLayout.removeAllViews();
		for (int i = 0; i < checkedList.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.d_lockchecked));

			LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			viewParams.setMargins(10, 10, 10, 10);
			iv.setLayoutParams(viewParams);
			checkLayout.addView(iv);
		}
		for (int i = 0; i < CHECK_COUNT - checkedList.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.d_lockcheck));

			LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			viewParams.setMargins(10, 10, 10, 10);
			iv.setLayoutParams(viewParams);
			checkLayout.addView(iv);
		}
	}

	/**
	 * GridView的Adapter类
	 */
	class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; the click listener works from positions, not items.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = LayoutInflater.from(DLockSetting.this).inflate(
					R.layout.d_lock_grid_column, null);
			TextView title = (TextView) view.findViewById(R.id.d_lock_textView);
			// Each cell shows the label at the same index in titles.
			title.setText(titles[position]);

			return view;
		}

	}

	/**
	 * 通过消息队列来设置lockTitle文本的值
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Every message clears the entry first, so the user starts fresh after a re-entry
			// prompt, a mismatch or a success.
			checkedList.clear();
			checkViewShow();

			switch (msg.what) {
			case PWD_SET_SUCCESS:
				if (pwdType.equals("CLEARPWD")) {
					// Clearing the PIN stores an empty string.
					PreferencesBCR.setPIN(DLockSetting.this, "");
					ToastUtil.showLollipopToast(
							getString(R.string.lock_cleared_password),
							DLockSetting.this);
					finish();
				} else if (pwdType.equals("RESETPWD")) {
					// Once the old PIN is verified, the mode switches to SETPWD with an empty
					// firstPwd, so the next four digits become the new PIN and the four after that
					// confirm it.
					firstPwd = "";
					pwdType = "SETPWD";
					lockTitle.setText(getString(R.string.lock_enter_a_password));
				} else if (pwdType.equals("SETPWD")) {
					// firstPwd holds the first entry, which the confirming entry just matched.
					PreferencesBCR.setPIN(DLockSetting.this, firstPwd);
					ToastUtil
							.showLollipopToast(
									getString(R.string.lock_password_set_successfully),
									DLockSetting.this);
					finish();
				} else if (pwdType.equals("LOGINPWD")) {
					lockTitle.setText(getString(R.string.lock_loading));
					Intent intent = new Intent(DLockSetting.this, MainActivity.class);
					startActivity(intent); // 登陆成功
					finish();
				}

				break;

			case RE_ENTER_PWD:
				lockTitle.setText(getString(R.string.lock_enter_password_again));
				break;

			case PWD_RESET_INPUT:
				// firstPwd is kept, so in SETPWD mode the next entry is checked against the same
				// first entry again.
				lockTitle.setText(getString(R.string.lock_password_input_errors));
				break;

			}

			super.handleMessage(msg);
		}
	};

}
