/*
 * Saves two notices through NotificationController, checks they are listed and counted unread,
 * then marks one read with update and checks that the unread count falls by one and that lookup by
 * uuid returns the stored fields, or null for an unknown uuid.
 */
package com.fenvatia.aipim.d.xinge.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationControllerTest {

    @Test
    public void savedNoticesAreListedAndReadOnesLeaveTheUnreadCount() {
        NotificationController controller = NotificationController.getInstance(RuntimeEnvironment.getApplication());
        // The controller is a process-wide singleton: records of earlier tests may be there.
        int all = controller.findAll().size(), unread = controller.getUnReadCount();
        XGNotification a = new XGNotification();
        a.setTitle("a");
        a.setUuid("uuid-a");
        a.setGenerate_time(1000L);
        controller.save(a);
        XGNotification b = new XGNotification();
        b.setTitle("b");
        // b has only a title, no uuid or time, and still counts as unread once saved.
        controller.save(b);
        assertEquals(all + 2, controller.findAll().size());
        assertEquals(unread + 2, controller.getUnReadCount());

        // A click marks the record read, as NotificationListenerReceiver does.
        XGNotification clicked = controller.findByUUId("uuid-a");
        assertEquals("a", clicked.getTitle());
        assertEquals(1000L, clicked.getGenerate_time());
        clicked.setRead(true);
        controller.update(clicked);
        // Only a changed, so the unread count falls from unread + 2 to unread + 1.
        assertEquals(unread + 1, controller.getUnReadCount());
        assertTrue(controller.findByUUId("uuid-a").isRead());
        // An unknown uuid gives null rather than an exception.
        assertNull(controller.findByUUId("missing"));
    }
}
