/*
 * Checks the Mine tab: one saved notification drives the unread badge, each row's click starts its
 * screen, and the buy row hides once pay status is 1. opened reports the next started activity's
 * class, or the intent's action when it has no component, which is how the share row's ACTION_SEND
 * is recognised.
 */
package com.fenvatia.aipim.d.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.d.activity.DHotSoftwareActivity;
import com.fenvatia.aipim.d.activity.DLoginActivity;
import com.fenvatia.aipim.d.activity.DMessageCenterActivity;
import com.fenvatia.aipim.d.activity.DSettingActivity;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.xinge.db.NotificationController;
import com.fenvatia.aipim.d.xinge.db.XGNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static String opened(MainActivity main, int row) {
        main.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void meTabRowsOpenTheirScreensAndShowTheUnreadBadge() throws InterruptedException {
        NotificationController messages = NotificationController.getInstance(RuntimeEnvironment.getApplication());
        // One notification saved before startup gives the badge a count to show.
        messages.save(new XGNotification());
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.tv_main_mine).performClick();
        TextView badge = main.findViewById(R.id.tv_unread_count);
        // The unread count is read on a thread.
        for (int i = 0; i < 100 && badge.getVisibility() != View.VISIBLE; i++) {
            // Polls at most 100 times with 10 ms sleeps, idling the main looper so the posted
            // badge update can run.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The badge text must equal the controller's own unread count, not a fixed number.
        assertEquals(String.valueOf(messages.getUnReadCount()), badge.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.shopping_layout).getVisibility());

        // Each row is checked in turn, and opened consumes the started intent, so each call sees
        // only its own row's.
        assertEquals(DLoginActivity.class.getName(), opened(main, R.id.login_or_reg_layout));
        assertEquals(DMessageCenterActivity.class.getName(), opened(main, R.id.message_layout));
        assertEquals(DSettingActivity.class.getName(), opened(main, R.id.setting_layout));
        assertEquals(DHotSoftwareActivity.class.getName(), opened(main, R.id.hotsoft_layout));
        assertEquals(Intent.ACTION_SEND, opened(main, R.id.recommend_friend_layout));

        // A pro account sees no buy row.
        DSyncConfig.setPayStatus(main, 1);
        // onResume is called directly so the fragment reads pay status again without restarting
        // the activity.
        TestSupport.fragment(main, MineFragment.class).onResume();
        assertEquals(View.GONE, main.findViewById(R.id.shopping_layout).getVisibility());
        DSyncConfig.setPayStatus(main, 0); // BizcardManager may keep this test's context
    }
}
