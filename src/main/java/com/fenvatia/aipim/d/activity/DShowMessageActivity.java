/*
 * Shows one message's title, time and content, taken from the Serializable XGNotification intent
 * extra, and closes at once when that extra is absent.
 */
package com.fenvatia.aipim.d.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenvatia.aipim.d.xinge.db.XGNotification;
import com.fenvatia.aipim.m.base.BaseActivity;

import mellerel.doc.reader.R;

/**
 * 消息详情：显示消息中心传来的 "XGNotification"
 */
public class DShowMessageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.d_show_message_detail);
		findViewById(R.id.ll_btn_setting_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		XGNotification msg = (XGNotification) getIntent().getSerializableExtra("XGNotification");
		if (msg == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.d_message_title)).setText(msg.getTitle());
		((TextView) findViewById(R.id.d_message_time)).setText(msg.getUpdate_time());
		((TextView) findViewById(R.id.d_message_content)).setText(msg.getContent());
	}
}
