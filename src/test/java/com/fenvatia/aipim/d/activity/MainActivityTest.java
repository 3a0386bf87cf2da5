/*
 * Runs the main screen under Robolectric. One test rebuilds the activity with `recreate()` and
 * counts the fragments it ends up with, and how many of those are visible. The other test stores a
 * PIN lock and waits for the keypad overlay, which a background thread shows. It then taps keypad
 * cells by grid position and checks the entry field, the error tip and the overlay's visibility.
 * Both tests start from `TestSupport.startMain()`, and the PIN test sets the lock preference
 * before that call so the lock applies when the app starts.
 */
package com.fenvatia.aipim.d.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.m.config.PreferencesBCR;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void recreatedHomeShowsOneSetOfTabs() {
        TestSupport.startMain();
        // `recreate()` destroys the activity and builds it again from its saved state. Fragments
        // restored from that state and fragments added again by the new instance would together
        // push the count past four.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        int shown = 0;
        // Counts the fragments that are not hidden. Exactly one tab should be showing after the
        // rebuild.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            shown += fragment.isHidden() ? 0 : 1;
        }
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        assertEquals(1, shown);
    }

    @Test
    public void pinLockAtStartTakesFourDigitsWithDeleteAndHidesOnTheRightOnes() throws InterruptedException {
        // The password must be stored before `startMain()`, because the lock is checked when the
        // app starts.
        PreferencesBCR.setLockPasswordAndType(RuntimeEnvironment.getApplication(), 2, "1590");
        MainActivity main = TestSupport.startMain();
        View lock = main.findViewById(R.id.d_lock_password);
        // The keypad overlay is shown from a thread 100 ms after start.
        for (int i = 0; i < 100 && lock.getVisibility() != View.VISIBLE; i++) {
            // The sleep gives the background thread time to post its work, and `idle()` then runs
            // that work on the main looper. At most 100 rounds of 10 ms gives about one second.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, lock.getVisibility());
        GridView keys = main.findViewById(R.id.d_keyboardgv);
        TextView shown = main.findViewById(R.id.d_input_password_et);
        // Grid positions map to digits one higher: 0 gives 1, 4 gives 5 and 8 gives 9. So this
        // enters 1599, and the fourth digit triggers the check.
        for (int position : new int[] {0, 4, 8, 8}) {
            keys.performItemClick(null, position, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", shown.getText().toString()); // 1599 is wrong: cleared, tip shown
        assertEquals(main.getString(R.string.lock_password_input_errors),
                ((TextView) main.findViewById(R.id.d_lock_password_tips)).getText().toString());
        // This types 1, 5, 8. Delete then drops the last digit, leaving "15".
        for (int position : new int[] {0, 4, 7}) {
            keys.performItemClick(null, position, 0);
        }
        main.findViewById(R.id.d_lock_delete_tv).performClick();
        assertEquals("15", shown.getText().toString());
        // Position 8 adds 9, and position 10 adds 0, the key under the middle column. That
        // completes 1590, the stored code.
        keys.performItemClick(null, 8, 0);
        keys.performItemClick(null, 10, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, lock.getVisibility());
    }
}
