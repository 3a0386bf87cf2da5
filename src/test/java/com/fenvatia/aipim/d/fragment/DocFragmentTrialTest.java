/*
 * Drives the home screen through an ended paid period. Preferences are seeded before MainActivity
 * starts. The app's own check then shows a MyAlertDialog, and confirming it must reset pay status
 * and lock type to 0 and start DDocPayActivity. StandInServerRule's server holds the account that
 * the saved name and password sign in to.
 */
package com.fenvatia.aipim.d.fragment;

import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.d.activity.DDocPayActivity;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mellerel.doc.reader.R;
import mellerel.doc.reader.standin.server.Accounts;
import mellerel.doc.reader.standin.server.StandInServerRule;

/** The trial's end, as the home screen finds it from the stand-in server's clock. */
@RunWith(RobolectricTestRunner.class)
public class DocFragmentTrialTest {
	@Rule
	public StandInServerRule standIn = new StandInServerRule();

	@Test
	public void anEndedTrialIsToldClearsTheLockAndReturnsToFree() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The account is registered with the md5 form of the password and marked activated, so the
		// stored credentials match a live account.
		standIn.server.accounts.add("gus", Accounts.md5("abc123"), "gus@example.com").activated = true;
		MSyncConfig.saveUserName(context, "gus");
		MSyncConfig.savePassword(context, "abc123");
		// Pay status 2 with an end time 60000 ms before now gives the ended state that the dialog
		// reacts to.
		DSyncConfig.setPayStatus(context, 2);
		DSyncConfig.setEndTime(context, System.currentTimeMillis() - 60000);
		// A type 2 lock with a code is set so the test can see it cleared to 0 after confirming.
		PreferencesBCR.setLockPasswordAndType(context, 2, "1234");
		MainActivity main = TestSupport.startMain();
		// The dialog appears asynchronously, so await polls for it instead of asserting at once.
		await(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.d_sync_confirm_btn).performClick();
		// One confirm click must reset pay status and lock type and make the pay screen the next
		// started activity.
		assertEquals(0, DSyncConfig.getPayStatus(context));
		assertEquals(0, PreferencesBCR.getPasswordLockType(context));
		assertEquals(DDocPayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
