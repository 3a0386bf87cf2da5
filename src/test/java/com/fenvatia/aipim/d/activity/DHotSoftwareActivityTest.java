/*
 * Exercises the hot-software list against apps offered by the rule's server. The first test checks
 * that a row shows the app's title, summary and a logo that arrives later. Choosing the row and
 * confirming downloads the package into the cache dir and hands it to the installer through a
 * content URI, leaving no progress notification behind. The second test plants a cut-off cached
 * config.xml and checks that the list still comes out with the one served app. openHotSoftware
 * reaches the screen from the main screen, as a user does, and returns only once the list has an
 * adapter.
 */
package com.fenvatia.aipim.d.activity;

import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.m.base.App;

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
public class DHotSoftwareActivityTest {
	@Rule
	public StandInServerRule rule = new StandInServerRule();

	@Test
	public void hotAppIsListedWithItsLogoAndItsDownloadOpensTheInstaller() throws Exception {
		// 20000 bytes, all 7, give the served package a size and content that the final byte
		// comparison can tell apart from an empty or partial copy.
		byte[] apk = new byte[20000];
		Arrays.fill(apk, (byte) 7);
		// Registers one app under the "en" listing, with the package bytes the installer check
		// compares against.
		rule.server.downloads.addHotApp("en", "Notes", "Write things down", 0x2e7d32, apk);
		TestSupport.clearFileProviderRoots();
		DHotSoftwareActivity hot = openHotSoftware();
		ListView list = hot.findViewById(R.id.lv_hot_software);
		// Passing a null convertView makes the adapter inflate and bind a fresh row, so the
		// assertions read its binding directly.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Notes", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("Write things down", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		// The logo is not set when the row is bound; await polls until the row's ImageView has a
		// drawable.
		await(() -> ((ImageView) row.findViewById(R.id.iv_msg_logo)).getDrawable() != null);

		shadowOf(list).performItemClick(0);
		// The item click opens a confirmation dialog, and only its confirm button starts the
		// download.
		ShadowDialog.getLatestDialog().findViewById(R.id.d_sync_confirm_btn).performClick();
		Application app = RuntimeEnvironment.getApplication();
		// The installer is started from the application context once the download ends, so the
		// test waits on the application's shadow rather than the activity's.
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals("content", installer.getScheme());
		// The content URI's last path segment names the file in the activity's cache dir, whose
		// bytes must equal the 20000 served.
		assertTrue(Arrays.equals(apk, Files.readAllBytes(new File(hot.getCacheDir(), installer.getData().getLastPathSegment()).toPath())));
		// the progress notice is cleared; no installer gets a file: URI
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		// Drains every further started activity so that none of them can carry a scheme other than
		// content.
		for (Intent more; (more = shadowOf(app).getNextStartedActivity()) != null; ) {
			assertEquals("content", more.getScheme());
		}
	}

	@Test
	public void aTruncatedCachedListIsReplacedByTheDownloadedOne() throws Exception {
		rule.server.downloads.addHotApp("en", "Notes", "Write things down", 0x2e7d32, new byte[100]);
		File cached = new File(App.SDCARD_BASE_PATH + "/hotsoftware/en/config.xml");
		cached.getParentFile().mkdirs();
		// The cached list stops in the middle of a tag and cannot be parsed, yet the adapter must
		// still end with the single app the server offers.
		Files.write(cached.toPath(), "<SoftwareList>\n\t<VersionCode>3</Vers".getBytes());
		DHotSoftwareActivity hot = openHotSoftware();
		ListView list = hot.findViewById(R.id.lv_hot_software);
		assertEquals(1, list.getAdapter().getCount());
	}

	private static DHotSoftwareActivity openHotSoftware() throws Exception {
		MainActivity main = TestSupport.startMain();
		main.findViewById(R.id.hotsoft_layout).performClick();
		DHotSoftwareActivity hot = Robolectric.buildActivity(DHotSoftwareActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = hot.findViewById(R.id.lv_hot_software);
		// The adapter is set only after the list has loaded, so callers get the activity only once
		// it exists.
		await(() -> list.getAdapter() != null);
		return hot;
	}
}
