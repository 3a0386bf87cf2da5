/*
 * Common activity base that defines shared result and request codes and records when the activity
 * last resumed. It keeps an isFirstAction flag across instance-state saves and forwards user
 * actions to StatisticsManage.
 */
package com.fenvatia.aipim.m.base;

import android.app.Activity;
import android.os.Bundle;

import com.fenvatia.aipim.m.statistics.StatisticsManage;

public class BaseActivity extends Activity {

	/**
	 * RESULT_ values are result codes and REQUEST_CODE_ values are request codes. Android passes
	 * them to onActivityResult in separate parameters, so a number used in both groups, such as
	 * 101, does not clash.
	 */
	public static final int RESULT_DELETE = 101;
	public static final int RESULT_MODIFYED = 102;

	public static final int RESULT_RECOG_SUCCESS = 103;
	public static final int RESULT_RECOG_FAILED = 104;
	public static final int RESULT_GIVE_UP_RECOG = 105;

	public static final int REQUEST_CODE_BIZ_IMAGE = 101;
	public static final int REQUEST_CODE_BIZ_EDIT = 102;
	public static final int REQUEST_CODE_SETTING = 104;
	public static final int REQUEST_CODE_CAMERA = 105;
	public static final int REQUEST_CODE_GROUP = 106;
	public static final int REQUEST_CODE_FILEBROWSER_CSV = 107;
	public static final int REQUEST_CODE_FILEBROWSER_BAK = 108;
	public static final int REQUEST_CODE_MYCARD = 109;
	public static final int REQUEST_CODE_GALLERY = 110;
	public static final int REQUEST_CODE_RECOG = 113;
	public static final int REQUEST_CODE_SHARE_MYCARD = 114;
	public static final int REQUEST_CODE_BUY = 115;

	private long entryTime = 0;
	private boolean isFirstAction = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// Reset on every resume, so getElapsedTime measures only the current foreground period.
		entryTime = System.currentTimeMillis();
		super.onResume();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The current value is the default, so a bundle without the key leaves the flag unchanged.
		this.isFirstAction = savedInstanceState.getBoolean("isFirstAction", this.isFirstAction);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("isFirstAction", this.isFirstAction);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Milliseconds since the last onResume. Before the first resume entryTime is 0, so the result
	 * equals the current epoch time in milliseconds.
	 */
	public long getElapsedTime() {
		return System.currentTimeMillis() - entryTime;
	}

	/**
	 * 统计用户行为，见 StatisticsManage
	 */
	public void addAction(int state, String detailedness) {
		StatisticsManage.addAction(this, state, detailedness);
	}
}
