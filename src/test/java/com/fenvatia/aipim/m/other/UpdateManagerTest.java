package com.fenvatia.aipim.m.other;

import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static mellerel.doc.reader.standin.server.StandInServerRule.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.d.activity.DSettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import mellerel.doc.reader.R;
import mellerel.doc.reader.standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
	@Rule
	public StandInServerRule rule = new StandInServerRule();

	@Test
	public void newerReleaseAtStartIsOfferedDownloadedAndInstalled() throws Exception {
		// 30000 bytes of the value 3, so the saved file can be compared byte for byte.
		byte[] apk = new byte[30000];
		Arrays.fill(apk, (byte) 3);
		rule.server.downloads.release(2, "1.1", "Faster OCR", apk);
		// Reset before the install step builds a content URI for the downloaded APK.
		TestSupport.clearFileProviderRoots();
		TestSupport.startMain();
		// The dialog appears after startMain returns, so wait until the latest dialog is the one
		// with the update button.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.updata_btn) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("1.1", ((TextView) dialog.findViewById(R.id.content_title)).getText().toString());
		assertEquals("Faster OCR", ((TextView) dialog.findViewById(R.id.updata_content)).getText().toString());

		dialog.findViewById(R.id.updata_btn).performClick();
		Application app = RuntimeEnvironment.getApplication();
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent installer = shadowOf(app).getNextStartedActivity();
		// The installer intent carries the APK MIME type and a content URI rather than a file
		// path.
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals("content", installer.getScheme());
		// The download is saved as upgrade_ plus the build number, here upgrade_2.apk.
		assertTrue(Arrays.equals(apk, Files.readAllBytes(new File(App.getBaseDir(), "upgrade_2.apk").toPath())));
	}

	@Test
	public void settingsCheckOfTheInstalledVersionSaysItIsTheLatest() throws Exception {
		// Only build 1 is published, which the check must not treat as newer.
		rule.server.downloads.release(1, "1.0", "", new byte[10]);
		DSettingActivity setting = Robolectric.buildActivity(DSettingActivity.class).setup().get();
		// toastAfter performs the click and returns the text of the toast it causes.
		assertEquals(setting.getString(R.string.about_upgrade_latest_version),
				toastAfter(() -> setting.findViewById(R.id.d_check_update_layout).performClick()));
	}
}
