/*
 * Shows a list dialog with three choices, taps its second row with real touch events and checks
 * that the callback gets that row's text and index and that the dialog closes. The lambda given to
 * the constructor writes into the fields item and which, and the assertions read them once the
 * main looper has run.
 */
package com.fenvatia.aipim.d.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class LollipopDialogTest {

    private String item;
    /**
     * Starts at -1 so a callback that never fires cannot pass for index 0 or 1.
     */
    private int which = -1;

    @Test
    public void tappedItemIsReportedAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LollipopDialog dialog = new LollipopDialog(activity, (s, w) -> { item = s; which = w; },
                "Language", Arrays.asList("English", "Chinese", "Japanese"), R.style.myDialogTheme, 0, true);
        dialog.show();
        // Idling the main looper lets the shown dialog lay out its list, so getChildAt finds rows.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.findViewById(R.id.lv_lollipopdialog);
        // A finger on the second row; the rows are only laid out if the list was given a height.
        View row = list.getChildAt(1);
        // Aiming at the vertical middle of the row makes the hit land on it whatever the row
        // height.
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, y, 0));
        // ListView posts the click with a delay after the up, so the clock is advanced before the
        // callback and the dismissal can be checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Chinese", item);
        assertEquals(1, which);
        assertFalse(dialog.isShowing());
    }
}
