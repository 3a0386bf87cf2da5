/*
 * Shows a first-run tip sequence over a full-screen image and then opens MainActivity. Each tap on
 * the image advances index and swaps the tip picture, and the arrow is visible and animated only
 * on the third tip. The sixth tap, or the skip button at any time, opens MainActivity and finishes
 * this screen.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.m.config.MSyncConfig;

import mellerel.doc.reader.R;

public class DFirstPromptActivity extends Activity {

	private final String mPageName = "DFirstPromptActivity";

	/**
	 * Tip currently shown, starting at 1; the tap handler increments it before choosing what to
	 * show, and taps past 6 match no branch.
	 */
	int index = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_first_prompt_activity);
		final ImageView d_prompt_image = (ImageView) findViewById(R.id.d_prompt_image);

		final ImageView jiantouImage = (ImageView) findViewById(R.id.d_jiantou_image);
		TextView skipBtn = (TextView) findViewById(R.id.d_skip_btn);
		skipBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DFirstPromptActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});

		// Stores the first-login flag as true as soon as this screen is created, before any tip is
		// viewed.
		MSyncConfig.setIsFirstLogin(this, true);

		d_prompt_image.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				index++;
				if (2 == index) {
					jiantouImage.setVisibility(View.GONE);
					d_prompt_image.setBackgroundResource(R.drawable.d_tip_2);
				} else if (3 == index) {
					jiantouImage.setVisibility(View.VISIBLE);
					jiantouImage.setBackgroundResource(R.drawable.d_jiantou_animation);
					// The background is an AnimationDrawable only after the animation resource is
					// set, so this cast relies on the line above running first.
					final AnimationDrawable frameAnimation = (AnimationDrawable) jiantouImage.getBackground();
					// Starting is posted to the view's queue instead of called directly, so it
					// runs after the current click handling.
					jiantouImage.post(new Runnable() {

						@Override
						public void run() {
							frameAnimation.start();
						}
					});
					d_prompt_image.setBackgroundResource(R.drawable.d_tip_3);
				} else if (4 == index) {
					jiantouImage.setVisibility(View.GONE);
					d_prompt_image.setBackgroundResource(R.drawable.d_tip_4);
				} else if (5 == index) {
					jiantouImage.setVisibility(View.GONE);
					d_prompt_image.setBackgroundResource(R.drawable.d_tip_5);
				} else if (6 == index) {
					jiantouImage.setVisibility(View.GONE);
					Intent intent = new Intent(DFirstPromptActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
					// Replaces the default transition with a fade when moving to MainActivity.
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
		});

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
