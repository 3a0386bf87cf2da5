package com.fenvatia.aipim.d.activity;

import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static mellerel.doc.reader.standin.server.StandInServerRule.toastAfter;
import static mellerel.doc.reader.standin.server.StandInServerRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.d.lock.LockPatternView;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import mellerel.doc.reader.R;
import mellerel.doc.reader.standin.server.Accounts;
import mellerel.doc.reader.standin.server.StandInServerRule;

/** The password lock: chosen from the settings for pro accounts, asked at start, restored at login. */
@RunWith(RobolectricTestRunner.class)
public class DPasswordLockSettingActivityTest {
	@Rule
	public StandInServerRule standIn = new StandInServerRule();
	/**
	 * The application context the activities write their preferences through, so reading through
	 * it sees what they stored.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Pops the intent Robolectric recorded as started by from, checks that it targets screen, then
	 * creates, starts and resumes screen with that same intent so its extras arrive.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Idling the main looper for 300 ms runs whatever the PIN screen schedules within that time
	 * after the last digit, before the title is read.
	 */
	private static void enter(DPasswordLockSettingActivity pin, String digits) {
		type(pin, R.id.d_input_password_et, digits);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.d_set_lock_password_title)).getText().toString();
	}

	@Test
	public void pinIsSetTwiceAskedBeforeAChangeClearedByNoneAndAskedAtStart() throws Exception {
		// A saved user name counts as signed in, but the pay status is still 0, so the lock row
		// only offers the pay prompt, whose confirm opens DDocPayActivity.
		MSyncConfig.saveUserName(context, "gil");
		ActivityController<DSettingActivity> controller = Robolectric.buildActivity(DSettingActivity.class).setup();
		DSettingActivity setting = controller.get();
		setting.findViewById(R.id.d_password_lock_layout).performClick(); // free: the pay prompt
		ShadowDialog.getLatestDialog().findViewById(R.id.d_sync_confirm_btn).performClick();
		assertEquals(DDocPayActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

		// With pay status 1 the same row opens the protect screen, and its input-mode row opens
		// the PIN screen.
		DSyncConfig.setPayStatus(context, 1); // as a purchase stores it
		setting.findViewById(R.id.d_password_lock_layout).performClick();
		DPasswordProtectActivity protect = next(setting, DPasswordProtectActivity.class);
		protect.findViewById(R.id.d_password_protect_input_mode_layout).performClick();
		DPasswordLockSettingActivity pin = next(protect, DPasswordLockSettingActivity.class);
		EditText field = pin.findViewById(R.id.d_input_password_et);
		assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, field.getInputType());
		// Only the first four digits count, so 1234 becomes the PIN to confirm. The second entry
		// 1235 mismatches, shows the error title and leaves the lock type at 0. The third entry
		// 1234 matches and stores type 2 with password "1234".
		enter(pin, "12345"); // four digits at most
		assertEquals(pin.getString(R.string.lock_enter_password_again), title(pin));
		enter(pin, "1235");
		assertEquals(pin.getString(R.string.lock_password_input_errors), title(pin));
		assertEquals(0, PreferencesBCR.getPasswordLockType(context));
		assertEquals(pin.getString(R.string.lock_password_set_successfully), toastAfter(() -> enter(pin, "1234")));
		assertTrue(pin.isFinishing());
		assertEquals(2, PreferencesBCR.getPasswordLockType(context));
		assertEquals("1234", PreferencesBCR.getLockPassword(context));

		// at the next start the keypad asks for it: positions 0-8 are 1-9
		MainActivity main = TestSupport.startMain();
		// A fresh MainActivity shows the lock overlay once a lock type is stored; await polls
		// until it is visible.
		View lock = main.findViewById(R.id.d_lock_password);
		await(() -> lock.getVisibility() == View.VISIBLE);
		GridView keypad = main.findViewById(R.id.d_keyboardgv);
		// Positions 0 to 3 are keys 1 to 4, so these taps enter 1234 and the overlay goes away
		// after the looper runs.
		for (int position : new int[] {0, 1, 2, 3}) {
			keypad.performItemClick(null, position, position);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, lock.getVisibility());

		// changing it first asks for the current one
		controller.pause().resume();
		assertEquals(setting.getString(R.string.d_password_protect_input_mode),
				((TextView) setting.findViewById(R.id.d_password_lock_tv)).getText().toString());
		// With a PIN set, the row first opens the PIN screen to confirm the current one: 4321 is
		// rejected, and 1234 moves on to the protect screen.
		setting.findViewById(R.id.d_password_lock_layout).performClick();
		DPasswordLockSettingActivity confirm = next(setting, DPasswordLockSettingActivity.class);
		enter(confirm, "4321");
		assertEquals(confirm.getString(R.string.lock_password_input_errors), title(confirm));
		enter(confirm, "1234");
		DPasswordProtectActivity change = next(confirm, DPasswordProtectActivity.class);
		// Choosing blank mode there stores type 0 with an empty password, the same state as before
		// any lock was set.
		change.findViewById(R.id.d_password_protect_blank_mode_layout).performClick();
		assertEquals(0, PreferencesBCR.getPasswordLockType(context));
		assertEquals("", PreferencesBCR.getLockPassword(context));
	}

	@Test
	public void patternChangeAsksTheCurrentOneAndLoginRestoresTheLockOfAProAccount() throws Exception {
		// The server-side account is activated with a pay status, so the later login comes back as
		// a pro account.
		standIn.server.accounts.add("hal", Accounts.md5("abc123"), "hal@example.com").activated = true;
		standIn.server.accounts.get("hal").setPayStatus(1, 0); // as the server keeps it after a purchase
		MSyncConfig.saveUserName(context, "hal");
		DSyncConfig.setPayStatus(context, 1);
		DPasswordProtectActivity protect = Robolectric.buildActivity(DPasswordProtectActivity.class).setup().get();
		protect.findViewById(R.id.d_password_protect_gesture_mode_layout).performClick();
		DChooseLockPatternActivity choose = next(protect, DChooseLockPatternActivity.class);
		// The same four cells are drawn twice with a second of idling between, so the screen
		// finishes handling the first draw before the confirming one. The stored type becomes 1,
		// and the stored password string is kept to compare later.
		DChooseLockPatternActivityTest.draw(choose.findViewById(R.id.lockPattern), 0, 3, 6, 7);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		DChooseLockPatternActivityTest.draw(choose.findViewById(R.id.lockPattern), 0, 3, 6, 7);
		String pattern = PreferencesBCR.getLockPassword(context);
		assertEquals(1, PreferencesBCR.getPasswordLockType(context));

		DSettingActivity setting = Robolectric.buildActivity(DSettingActivity.class).setup().get();
		setting.findViewById(R.id.d_password_lock_layout).performClick();
		DChooseLockPatternActivity current = next(setting, DChooseLockPatternActivity.class);
		LockPatternView view = current.findViewById(R.id.lockPattern);
		// A different pattern, even after two seconds, leaves the confirm screen open. Only the
		// stored one leads on to the protect screen.
		DChooseLockPatternActivityTest.draw(view, 2, 5, 8, 7);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(current.isFinishing());
		DChooseLockPatternActivityTest.draw(view, 0, 3, 6, 7);
		next(current, DPasswordProtectActivity.class);

		// a new install: no lock until the pro account signs in again
		PreferencesBCR.setLockPasswordAndType(context, 0, "");
		MSyncConfig.saveUserName(context, "");
		DSyncConfig.setPayStatus(context, 0);
		DLoginActivity login = Robolectric.buildActivity(DLoginActivity.class).setup().get();
		type(login, R.id.login_activity_account, "hal");
		type(login, R.id.login_activity_password, "abc123");
		login.findViewById(R.id.login_activity_login_btn).performClick();
		await(() -> PreferencesBCR.getPasswordLockType(context) == 1);
		assertEquals(pattern, PreferencesBCR.getLockPassword(context));
	}
}
