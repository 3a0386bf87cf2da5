/*
 * Sends DownloadReceiver the broadcasts a hot-software download produces and checks the
 * notification and installer they lead to. With max 0 a half-way update must still show one
 * notification; a later broadcast where progress reaches max must remove it and start an installer
 * through a content URI. A broadcast marked exit before any byte must start nothing.
 */
package com.fenvatia.aipim.m.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenvatia.aipim.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest {

	@Test
	public void hotDownloadWithoutContentLengthShowsItsProgressThenClearsItAndInstalls() throws Exception {
		// Reset before the receiver builds a content URI for the APK file.
		TestSupport.clearFileProviderRoots();
		Application app = RuntimeEnvironment.getApplication();
		File apk = new File(app.getCacheDir(), "notes.apk");
		// Only a real file at apkPath is needed; its 512 bytes match the final progress value.
		Files.write(apk.toPath(), new byte[512]);
		// as DHotSoftwareActivity sends them when the server gives no Content-Length
		Intent progress = new Intent(DownloadReceiver.ACTION_HOT_SOFTWARE_DOWNLOAD).setPackage(app.getPackageName())
				.putExtra("apkPath", apk.getPath()).putExtra("appName", "Notes").putExtra("packageName", app.getPackageName())
				.putExtra("id", 42).putExtra("max", 0).putExtra("progress", 256);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		app.sendBroadcast(progress);
		shadowOf(Looper.getMainLooper()).idle();
		// 256 bytes against a max of 0 must still show exactly one notification.
		assertEquals(1, shadowOf(nm).size());

		// A copy of the first intent with max and progress both at 512 marks the download
		// complete.
		app.sendBroadcast(new Intent(progress).putExtra("max", 512).putExtra("progress", 512));
		shadowOf(Looper.getMainLooper()).idle();
		// Completion removes the notification and starts the installer with a content URI.
		assertEquals(0, shadowOf(nm).size());
		assertEquals("content", shadowOf(app).getNextStartedActivity().getScheme());
	}

	@Test
	public void hotDownloadWithoutContentLengthThatFailsBeforeAnyByteOpensNoInstaller() {
		Application app = RuntimeEnvironment.getApplication();
		// as DHotSoftwareActivity sends it when the read fails before the first byte
		app.sendBroadcast(new Intent(DownloadReceiver.ACTION_HOT_SOFTWARE_DOWNLOAD).setPackage(app.getPackageName())
				.putExtra("apkPath", new File(app.getCacheDir(), "notes.apk").getPath()).putExtra("appName", "Notes")
				.putExtra("packageName", app.getPackageName()).putExtra("id", 42).putExtra("max", 0).putExtra("exit", true));
		// Idling delivers the broadcast; with exit set and no file written, no installer may be
		// started.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
