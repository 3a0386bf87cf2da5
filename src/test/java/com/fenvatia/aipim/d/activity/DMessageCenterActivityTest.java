package com.fenvatia.aipim.d.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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
		msg.setGenerate_time(System.currentTimeMillis());
		NotificationController.getInstance(RuntimeEnvironment.getApplication()).save(msg);

		DMessageCenterActivity center = Robolectric.buildActivity(DMessageCenterActivity.class).setup().get();
		ListView list = center.findViewById(R.id.lv_msg);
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
}
