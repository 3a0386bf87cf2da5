/*
 * Sets up a gesture lock from the password protection screen and then uses it to unlock the main
 * screen. The draw helper lays a LockPatternView out at 300 by 300. It then sends one down event,
 * moves and one up event through the centres of the given cells, which are numbered 0 to 8 row by
 * row. The choose screen must turn down a three-cell pattern, accept a four-cell one drawn twice,
 * store lock type 1 and finish. The main screen then shows its lock overlay and hides it once the
 * same pattern is drawn.
 */
package com.fenvatia.aipim.d.activity;

import com.fenvatia.aipim.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatia.aipim.d.lock.LockPatternView;
import com.fenvatia.aipim.m.config.PreferencesBCR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class DChooseLockPatternActivityTest {

    /** Drags the finger through the given dots of the view laid out at 300 x 300 (centres at 50, 150, 250). */
    static void draw(LockPatternView view, int... cells) {
        // Measure and layout come first so the view has a size before it maps touch points to
        // cells.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        for (int k = 0; k < cells.length; k++) {
            // Cell 5, for example, is column 5 % 3 = 2 and row 5 / 3 = 1, so the touch lands at
            // (250, 150).
            float x = 50 + 100 * (cells[k] % 3);
            float y = 50 + 100 * (cells[k] / 3);
            // The event time is the step index, which keeps the events in order; only the first
            // event is a down.
            view.dispatchTouchEvent(MotionEvent.obtain(0, k, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        int last = cells[cells.length - 1];
        // The up event is sent at the last cell's centre, one time step after the final move.
        view.dispatchTouchEvent(MotionEvent.obtain(0, cells.length, MotionEvent.ACTION_UP,
                50 + 100 * (last % 3), 50 + 100 * (last / 3), 0));
    }

    @Test
    public void patternChosenTwiceIsStoredAndThenUnlocksMainActivity() throws InterruptedException {
        DPasswordProtectActivity protect = Robolectric.buildActivity(DPasswordProtectActivity.class).setup().get();
        protect.findViewById(R.id.d_password_protect_gesture_mode_layout).performClick();
        Intent intent = shadowOf(protect).getNextStartedActivity();
        DChooseLockPatternActivity choose = Robolectric.buildActivity(DChooseLockPatternActivity.class, intent).setup().get();
        LockPatternView pattern = choose.findViewById(R.id.lockPattern);

        draw(pattern, 0, 1, 2); // too short: not taken as the first choice
        // Runs the main-thread work scheduled within the next two seconds before the pattern is
        // drawn again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        draw(pattern, 0, 1, 2, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawing the same four cells a second time confirms the choice.
        draw(pattern, 0, 1, 2, 5);
        assertTrue(choose.isFinishing());
        assertEquals(1, PreferencesBCR.getPasswordLockType(choose));

        MainActivity main = TestSupport.startMain();
        View slide = main.findViewById(R.id.d_lock_slide);
        // The lock overlay is shown from a thread 100 ms after start.
        for (int i = 0; i < 100 && slide.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, slide.getVisibility());
        draw((LockPatternView) main.findViewById(R.id.lockPattern), 0, 1, 2, 5);
        assertEquals(View.GONE, slide.getVisibility());
    }
}
