/*
 * Covers the message center fed by NotificationController's store. A saved message opens in full
 * when tapped. The main screen's badge shows the store's unread count, and the center lists rows
 * newest first, headed Today, Yesterday or Earlier. The store is shared across tests, so the
 * second test dates its records at the extremes and checks only the first, second-to-last and last
 * rows. The two text helpers read a TextView by id from an activity or from a list row.
 */
package com.fenvatia.aipim.d.activity;

import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.d.xinge.db.NotificationController;
import com.fenvatia.aipim.d.xinge.db.XGNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class DMessageCenterActivityTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void tappedMessageIsShownInFull() throws Exception {
		XGNotification msg = new XGNotification();
		msg.setTitle("Maintenance");
		msg.setContent("Sync pauses tonight from 1:00 to 2:00.");
		msg.setUpdate_time("2024-05-01 10:00:00");
		msg.setUuid("m1");
		// A generate time of now places the message in today's group, at the head of the list the
		// click targets.
		msg.setGenerate_time(System.currentTimeMillis());
		NotificationController.getInstance(RuntimeEnvironment.getApplication()).save(msg);

		DMessageCenterActivity center = Robolectric.buildActivity(DMessageCenterActivity.class).setup().get();
		ListView list = center.findViewById(R.id.lv_msg);
		// Polls up to 500 times at 10 ms intervals, draining the main looper each time, about five
		// seconds in all, until the list has an adapter. Unlike await, it ends quietly when the
		// time runs out.
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(list).performItemClick(0);
		DShowMessageActivity show = Robolectric.buildActivity(DShowMessageActivity.class,
				shadowOf(center).getNextStartedActivity()).setup().get();

		assertEquals("Maintenance", text(show, R.id.d_message_title));
		assertEquals("2024-05-01 10:00:00", text(show, R.id.d_message_time));
		assertEquals("Sync pauses tonight from 1:00 to 2:00.", text(show, R.id.d_message_content));
	}

	@Test
	public void mineRowShowsTheUnreadCountAndTheCenterListsNewestFirstByDay() throws Exception {
		NotificationController db = NotificationController.getInstance(RuntimeEnvironment.getApplication());
		// The 1000L makes the product a long; day is 86,400,000 ms.
		long now = System.currentTimeMillis(), day = 24 * 3600 * 1000L;
		// other tests' records may be there: these are the newest, the only ones of yesterday and before
		db.save(new XGNotification(0, 0L, "old", "", "", 0, "", 1, "old", now - 9 * day));
		db.save(new XGNotification(0, 0L, "yesterday", "", "", 0, "", 0, "yesterday", now - day));
		// now + 1000 keeps this record newer than any record saved earlier, so it is row 0.
		db.save(new XGNotification(0, 0L, "new", "", "", 0, "", 0, "new", now + 1000));
		MainActivity main = TestSupport.startMain();
		TextView badge = main.findViewById(R.id.tv_unread_count);
		// The badge is filled after the screen opens. The test waits for it to show, then compares
		// it with the store's own count, which other tests' records may raise.
		await(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals(String.valueOf(db.getUnReadCount()), badge.getText().toString());

		main.findViewById(R.id.message_layout).performClick();
		DMessageCenterActivity center = Robolectric.buildActivity(DMessageCenterActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = center.findViewById(R.id.lv_msg);
		await(() -> list.getAdapter() != null);
		int count = list.getAdapter().getCount();
		View first = list.getAdapter().getView(0, null, list), last = list.getAdapter().getView(count - 1, null, list);
		// count - 2 is yesterday's record, because only the record nine days back is older.
		View yesterday = list.getAdapter().getView(count - 2, null, list);
		assertEquals("new Today", text(first, R.id.tv_title) + " " + text(first, R.id.tv_top_time));
		// Row 0's logo must be visible while the old record's row keeps its logo INVISIBLE.
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_msg_logo).getVisibility());
		assertEquals("yesterday Yesterday", text(yesterday, R.id.tv_title) + " " + text(yesterday, R.id.tv_top_time));
		assertEquals("old Earlier", text(last, R.id.tv_title) + " " + text(last, R.id.tv_top_time));
		assertEquals(View.INVISIBLE, last.findViewById(R.id.iv_msg_logo).getVisibility());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
