/*
 * Drives the push receiver as the push service would, through ACTION_PUSH broadcasts carrying
 * extras, and checks the notices it stores and shows. The StandInServerRule serves the logo image;
 * push sends a broadcast to this package and drains the main looper; stored finds a saved record
 * by title through NotificationController. The tests cover the registration log at start, storing
 * a shown notice, and a text message whose notification opens a web page and marks its record
 * read.
 */
package com.fenvatia.aipim.d.xinge;

import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.d.xinge.db.NotificationController;
import com.fenvatia.aipim.d.xinge.db.XGNotification;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import mellerel.doc.reader.standin.server.DownloadHandler;
import mellerel.doc.reader.standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {
	@Rule
	public StandInServerRule rule = new StandInServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	private void push(Intent extras) {
		// setPackage limits delivery to this app's receivers.
		app.sendBroadcast(extras.setAction(XGPushBaseReceiver.ACTION_PUSH).setPackage(app.getPackageName()));
		// Broadcast delivery is queued on the main looper, so idling it lets onReceive finish
		// before push returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Scans every stored record and returns the first whose title matches, or null when none does.
	 */
	private XGNotification stored(String title) {
		for (XGNotification n : NotificationController.getInstance(app).findAll()) {
			if (title.equals(n.getTitle())) {
				return n;
			}
		}
		return null;
	}

	@Test
	public void homeScreenRegistersForPush() {
		TestSupport.startMain();
		shadowOf(Looper.getMainLooper()).idle();
		// Registration success shows only in the log under the receiver's tag, as a message ending
		// in 注册成功.
		assertTrue(ShadowLog.getLogsForTag(MessageReceiver.LogTag).stream().anyMatch(l -> l.msg.endsWith("注册成功")));
	}

	@Test
	public void shownNoticeIsStoredAsNewest() {
		push(new Intent().putExtra("type", "showed").putExtra("msgId", 7L).putExtra("title", "Shown").putExtra("content", "c"));
		XGNotification n = stored("Shown");
		// The record must also be found again by the uuid it was given when stored.
		assertNotNull(NotificationController.getInstance(app).findByUUId(n.getUuid()));
		// Its time is taken when it is stored, so it lies within a minute of now.
		assertTrue(System.currentTimeMillis() - n.getGenerate_time() < 60_000);
	}

	@Test
	public void textMessageNotifiesAndItsTapOpensTheUrl() throws Exception {
		// keep serves the PNG and returns the address the app then finds in logoUrl.
		String logo = rule.server.downloads.keep("http://www.scan-service.example/push/logo.png", DownloadHandler.png(0x3366cc));
		push(new Intent().putExtra("type", "text").putExtra("content", "{\"logoUrl\":\"" + logo + "\","
				+ "\"default\":[{\"title\":\"New scanner\",\"content\":\"Try it\",\"httpUrl\":\"http://www.scan-service.example/news\"}],"
				+ "\"command\":\"command_open_url\"}"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted later than push returns, so await polls until the manager
		// holds one.
		await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Try it", shadowOf(shown).getContentText());
		// Until the notification is tapped, its stored record stays unread.
		assertFalse(stored("New scanner").isRead());

		// Sending the content intent plays the tap; idling lets what it starts run, which opens
		// the URL and marks the record read.
		shown.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.scan-service.example/news", opened.getDataString());
		assertTrue(stored("New scanner").isRead());
	}
}
