/*
 * Starts the main screen and taps the passport entry on the app tab. It checks that this opens
 * `CardH5Activity` with the string extra "type" set to "2".
 */
package com.fenvatia.aipim.d.fragment;

import com.fenvatia.aipim.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvatia.aipim.d.activity.CardH5Activity;
import com.fenvatia.aipim.d.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class AppFragmentTest {

    @Test
    public void passportOpensCardPageOfTypeTwo() {
        MainActivity activity = TestSupport.startMain();
        activity.findViewById(R.id.tv_app_passport).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardH5Activity.class.getName(), started.getComponent().getClassName());
        // The type is passed as the string "2", so a numeric extra would read back as null here.
        assertEquals("2", started.getStringExtra("type"));
    }
}
