/*
 * Checks that a lock-pattern view, driven by synthetic touch events, reports each stage of a drag
 * to its listener, and that the cell list it hands over becomes a pattern string that depends only
 * on the cells. The draw helper turns cell indices into pixel points and sends one down, one move
 * for each further cell and one up. The listener copies each detected pattern into the field
 * detected, which the test passes to saveLockPattern. Callbacks pile up in events across all three
 * drawings, so later checks look only at its last entry.
 */
package com.fenvatia.aipim.d.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {

    /**
     * Listener callbacks in arrival order; the list is never cleared, so after the first drawing
     * only its tail is checked.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * A copy of the pattern from the latest onPatternDetected call, read after each drawing.
     */
    private List<LockPatternView.Cell> detected;

    /** Drags the finger through the given dots of a 300 x 300 view (centres at 50, 150, 250). */
    private void draw(LockPatternView view, int... cells) {
        for (int k = 0; k < cells.length; k++) {
            // Index k maps to column k % 3 and row k / 3; for cell 5 that is column 2, row 1, so
            // the touch lands at (250, 150).
            float x = 50 + 100 * (cells[k] % 3);
            float y = 50 + 100 * (cells[k] / 3);
            // Only the first cell opens with a down and the rest are moves, so all the dots join a
            // single drag.
            int action = k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, k, action, x, y, 0));
            // The up is sent at the last point and ends the drag, which is why "detected" is
            // expected right after the adds.
            if (k == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, k, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void drawnPatternReachesListenerAndGivesItsOwnString() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockPatternView view = new LockPatternView(activity);
        // Measuring and laying out at exactly 300 x 300 puts the cell centres where draw aims its
        // touches.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            public void onPatternStart() { events.add("start"); }
            public void onPatternCleared() { events.add("cleared"); }
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) { events.add("add"); }
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                events.add("detected");
                detected = new ArrayList<>(pattern);
            }
        });
        ChooseLockSettingsHelper.LockPatternUtils utils = new ChooseLockSettingsHelper(activity).utils();

        draw(view, 0, 1, 2, 5);
        // Four cells give four adds, framed by one start and one detected.
        assertEquals(List.of("start", "add", "add", "add", "add", "detected"), events);
        String first = utils.saveLockPattern(detected);

        view.clearPattern();
        assertEquals("cleared", events.get(events.size() - 1));
        draw(view, 0, 1, 2, 5);
        // The same four cells drawn after a clear must give the same string again.
        assertEquals(first, utils.saveLockPattern(detected));

        draw(view, 0, 3, 6, 7);
        // A path down the left column and then right shares only cell 0 with the first, so its
        // string must differ.
        assertNotEquals(first, utils.saveLockPattern(detected));
    }
}
