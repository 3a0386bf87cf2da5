/*
 * Drives the user agreement screen under Robolectric. `tapLink` finds the clickable span covering
 * a chosen character of the agreement text, taps it and returns the intent it started. Each link
 * test builds the target activity from that same intent and reads the URL its web view loaded. The
 * last test grants every permission the agreement asks for, taps agree, and checks both the next
 * screen and the stored consent flag.
 */
package com.fenvatia.aipim.d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvatia.aipim.m.activity.MAguide;
import com.fenvatia.aipim.m.config.PathConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class UserAgreementActivityTest {

	/** Taps the link of textView2 that covers the given index and returns the screen it opens. */
	private static Intent tapLink(UserAgreementActivity agreement, int index) {
		// `getSpans(index, index + 1)` returns the spans that touch that one character, and the
		// first of them is tapped. An index outside every link leaves the array empty and throws.
		TextView tv = agreement.findViewById(R.id.textView2);
		((Spanned) tv.getText()).getSpans(index, index + 1, ClickableSpan.class)[0].onClick(tv);
		return shadowOf(agreement).getNextStartedActivity();
	}

	private static String loadedUrl(android.app.Activity page) {
		// Reads the last URL loaded into the page's `webView`, as recorded by Robolectric's
		// WebView shadow.
		return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void privacyLinkShowsThePageShippedWithTheApp() throws Exception {
		UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
		// Character 60 lies inside the privacy link. The started intent is passed on, so the
		// privacy page gets the same extras a real tap would give it.
		PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, tapLink(agreement, 60)).setup().get();
		assertEquals("file:///android_asset/privacy.html", loadedUrl(privacy));
		// Opening the asset throws if `privacy.html` is not packaged, so a URL pointing at a
		// missing file fails here.
		privacy.getAssets().open("privacy.html").close();
	}

	@Test
	public void agreementLinkShowsTheServersUserAgreement() {
		UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
		// Character 75 lies inside the user agreement link. That page loads
		// `PathConfig.USER_AGREEMENT_URL` rather than a bundled asset.
		ContractActivity contract = Robolectric.buildActivity(ContractActivity.class, tapLink(agreement, 75)).setup().get();
		assertEquals(PathConfig.USER_AGREEMENT_URL, loadedUrl(contract));
	}

	@Test
	public void agreeWithEveryPermissionGrantedGoesOn() {
		// All seven permissions are granted up front, so tapping agree has nothing left to request
		// and moves straight on.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS,
				Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_PHONE_STATE);
		UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
		agreement.findViewById(R.id.tv_agree).performClick();
		assertEquals(MAguide.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
		// Consent is kept in the preferences file "hasAgree" under a key of the same name, and the
		// default false only appears if nothing was written.
		assertTrue(agreement.getSharedPreferences("hasAgree", Context.MODE_PRIVATE).getBoolean("hasAgree", false));
	}
}
