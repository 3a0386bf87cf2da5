package com.fenvatia.aipim.d.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PathConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class DSettingActivityTest {

	@Test
	public void aboutShowsTheVersionOnThePageOfTheLocaleAndOpensTheBarCode() {
		DSettingActivity setting = Robolectric.buildActivity(DSettingActivity.class).setup().get();
		setting.findViewById(R.id.d_about_us_layout).performClick();
		DAbout about = Robolectric.buildActivity(DAbout.class, shadowOf(setting).getNextStartedActivity()).setup().get();

		assertEquals(View.GONE, about.findViewById(R.id.view_ch).getVisibility()); // en-US
		TextView version = about.findViewById(R.id.view_en).findViewById(R.id.d_about_version_en);
		assertEquals(about.getString(R.string.d_about_version, "1.0"), version.getText().toString());
		about.findViewById(R.id.iv_about_bar_code_en).performClick();
		assertEquals(DBarCodeActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void h5RowOpensTheWebPageOfTheBoundPhone() {
		Context context = RuntimeEnvironment.getApplication();
		MSyncConfig.saveUserName(context, "dave");
		BcrPreference.saveTelephone(context, "{\"TELEPHONE\":\"13800000000\",\"PASSWORD\":\"p&w\"}");
		DSettingActivity setting = Robolectric.buildActivity(DSettingActivity.class).setup().get();
		setting.findViewById(R.id.layout_h5).performClick();
		DwebViewActivity web = Robolectric.buildActivity(DwebViewActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();

		Uri url = Uri.parse(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals(PathConfig.web_URL, url.buildUpon().clearQuery().build().toString());
		assertEquals("13800000000", url.getQueryParameter("account"));
		assertEquals("p&w", url.getQueryParameter("keyword"));
	}
}
