/*
 * Splash screen that shows a guide layout for one second, then opens either the help walkthrough
 * or the main screen and finishes itself. The target is chosen once in onCreate from a stored
 * first-boot flag and kept in the intent field until the delayed task runs.
 */
package com.fenvatia.aipim.m.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.config.PreferencesBCR;

import mellerel.doc.reader.R;

public class MAguide extends BaseActivity {
	private Intent intent;
	private final String mPageName = "MAguide";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.b_guide);

		// A false flag means the walkthrough has not been shown yet. The flag is set to true
		// first, so later launches go straight to MainActivity.
		if (!PreferencesBCR.isFirstBoot(getBaseContext())) {
			PreferencesBCR.setFirstBoot(getBaseContext(), true);
			intent = new Intent(this, MHelpActivity.class);
		} else {
			intent = new Intent(this, MainActivity.class);
		}

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				// Finishing removes the splash from the back stack, so pressing back never returns
				// to it.
				finish();
			}

		}, 1 * 1000);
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
}
