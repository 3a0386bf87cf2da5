/*
 * Follows the app's start through agreement, splash, help and home screens, checking at each step
 * which activity is started next. It then clicks the four home tabs and prints the visible texts
 * of the fragment each one shows. Finally it starts the agreement and splash again to check that a
 * later start skips the help pages. print walks a view tree recursively, and show applies it to an
 * activity's window.
 */
package com.fenvatia.aipim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.activity.UserAgreementActivity;
import com.fenvatia.aipim.m.activity.MAguide;
import com.fenvatia.aipim.m.activity.MHelpActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mellerel.doc.reader.R;

/**
 * The app's start as its launcher runs it: agreement, splash, help pages on first boot, then the
 * home screen and its four tabs. Prints what each screen shows (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Every permission in the list is granted before the first screen starts.
     */
    private static final String[] PERMISSIONS = {"android.permission.INTERNET",
            "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_SETTINGS",
            "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.READ_PHONE_STATE"};

    @Test
    public void launcherLeadsToTheHomeScreenAndItsTabsSwitch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        show(agreement);
        // Agreeing must start the splash screen, MAguide.
        agreement.findViewById(R.id.tv_agree).performClick();
        Intent next = shadowOf(agreement).getNextStartedActivity();
        assertEquals(MAguide.class.getName(), next.getComponent().getClassName());

        Activity guide = Robolectric.buildActivity(MAguide.class, next).setup().get();
        show(guide);
        // Advancing the main looper by one second lets the splash screen's delayed step run. On
        // first boot that step opens the help pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MHelpActivity.class.getName(), next.getComponent().getClassName());

        Activity help = Robolectric.buildActivity(MHelpActivity.class, next).setup().get();
        show(help);
        // Skipping the help pages leads to the home screen.
        help.findViewById(R.id.skip_btn).performClick();
        next = shadowOf(help).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The home screen is started through TestSupport rather than from the captured intent.
        MainActivity main = TestSupport.startMain();
        int[] tabs = {R.id.tv_main_doc, R.id.tv_main_app, R.id.tv_main_mine, R.id.tv_main_index};
        // The tab order is doc, app, mine, index.
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            // Idling runs the fragment transaction that the click posted.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = null;
            // The last fragment that is not hidden is taken as the one shown.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!f.isHidden()) {
                    shown = f;
                }
            }
            System.out.println("== tab " + main.getResources().getResourceEntryName(tab) + ": "
                    + shown.getClass().getSimpleName());
            print(shown.getView(), "  ");
        }

        // Later starts go straight from the agreement to the splash and on to the home screen.
        agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        // After the first agreement, the agreement screen finishes at once.
        assertTrue(agreement.isFinishing());
        // The splash screen now leads straight to MainActivity, without the help pages.
        guide = Robolectric.buildActivity(MAguide.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    /** Prints the visible texts of a view tree, one a line. */
    private static void print(View view, String indent) {
        // An invisible view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. Each TextView inside the tree is still printed with the same
        // indent.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
