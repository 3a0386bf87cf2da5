/*
 * Builds the About screen, keeping one of two localized sections visible according to the device
 * country. It fills that section with the app version, the help address, the service email, a
 * bar-code image and a privacy link. Every filled view is routed to one click handler, which opens
 * a browser, a mail composer or another screen depending on the view's id.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.m.config.PathConfig;

import mellerel.doc.reader.R;

/**
 * 关于我们：中国大陆与台湾显示 d_about_ch，其他地区显示 d_about_en
 */
public class DAbout extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.d_about_new);
		findViewById(R.id.ll_btn_setting_back).setOnClickListener(this);

		String country = getResources().getConfiguration().locale.getCountry();
		// Only the country code decides, so a Chinese language paired with any other country, or
		// with no country, gets the English section.
		boolean ch = country.equals("CN") || country.equals("TW");
		// Views below are looked up inside page; ids with _ch or _en suffixes belong to one
		// section, while d_service_email and tv_yinsi are looked up by a shared id.
		View page = findViewById(ch ? R.id.view_ch : R.id.view_en);
		findViewById(ch ? R.id.view_en : R.id.view_ch).setVisibility(View.GONE);

		// Stays empty if the package lookup fails, so the version line still shows, just without a
		// number.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) page.findViewById(ch ? R.id.d_about_version_ch : R.id.d_about_version_en))
				.setText(getString(R.string.d_about_version, version));
		TextView url = (TextView) page.findViewById(ch ? R.id.btn_about_open_url_ch : R.id.btn_about_open_url_en);
		url.setText(PathConfig.HELP_URL);
		TextView email = (TextView) page.findViewById(R.id.d_service_email);
		email.setText(getString(R.string.about_mail2));
		ImageView barCode = (ImageView) page.findViewById(ch ? R.id.iv_about_bar_code_ch : R.id.iv_about_bar_code_en);
		barCode.setImageResource(ch ? R.drawable.d_big_bar_code : R.drawable.d_about_bar_code_en);
		TextView privacy = (TextView) page.findViewById(R.id.tv_yinsi);
		privacy.setText(getString(R.string.d_privacy_terms));
		// Both language variants of each button share this one handler, which is why the switch
		// below lists both ids.
		for (View v : new View[]{url, email, barCode, privacy}) {
			v.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_btn_setting_back:
			finish();
			break;
		case R.id.btn_about_open_url_ch:
		case R.id.btn_about_open_url_en:
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PathConfig.HELP_URL)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.d_service_email:
			try {
				startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.about_mail2))));
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showLollipopToast(getString(R.string.d_email_not_installed), this);
			}
			break;
		case R.id.iv_about_bar_code_ch:
		case R.id.iv_about_bar_code_en:
			startActivity(new Intent(this, DBarCodeActivity.class));
			break;
		case R.id.tv_yinsi:
			startActivity(new Intent(this, PrivacyActivity.class));
			break;
		}
	}
}
