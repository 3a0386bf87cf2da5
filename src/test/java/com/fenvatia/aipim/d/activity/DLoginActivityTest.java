/*
 * Runs registration, login with activation, log-off, password reset and change, and email binding
 * through their screens, with the rule's server holding the accounts and the sent mail. Each step
 * builds the next activity from the intent the previous screen recorded, so the chain follows the
 * app's own navigation. The tests assert both the server's account record (MD5 password, email,
 * activated flag) and what the app kept in MSyncConfig and DSyncConfig. Two helpers bring an
 * activity up to its resumed state and fill in the register form.
 */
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

import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.m.activity.MHelpActivity;
import com.fenvatia.aipim.m.config.MSyncConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mellerel.doc.reader.R;
import mellerel.doc.reader.standin.server.Accounts;
import mellerel.doc.reader.standin.server.Accounts.Account;
import mellerel.doc.reader.standin.server.StandInServerRule;

/**
 * Register, log in and the password and email jobs, from their screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DLoginActivityTest {
	@Rule
	public StandInServerRule standIn = new StandInServerRule();
	/**
	 * The application context through which the tests set and read the stored preferences.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * setup() runs create, start, post-create, resume and visible, so the views can be clicked and
	 * typed into at once.
	 */
	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Fills all four fields and clicks register. The email is the account name plus a fixed
	 * domain, and only repeat varies, so a mismatching repeat can be tested with everything else
	 * valid.
	 */
	private static void register(DRegisterActivity register, String account, String repeat) {
		type(register, R.id.register_activity_account, account);
		type(register, R.id.register_activity_email, account + "@example.com");
		type(register, R.id.register_activity_password, "abc123");
		type(register, R.id.register_activity_repeat_password, repeat);
		register.findViewById(R.id.register_activity_register_btn).performClick();
	}

	@Test
	public void registerChecksTheFieldsCreatesTheAccountAndSignsIn() throws Exception {
		MHelpActivity help = start(MHelpActivity.class, null);
		help.findViewById(R.id.register_btn).performClick();
		DRegisterActivity fromGuide = start(DRegisterActivity.class, shadowOf(help).getNextStartedActivity());
		// A repeat of abc124 differs from abc123 by one character, so the click only raises the
		// mismatch toast and no account is created.
		assertEquals(fromGuide.getString(R.string.d_password_not_same), toastAfter(() -> register(fromGuide, "alice", "abc124")));
		register(fromGuide, "alice", "abc123");
		await(fromGuide::isFinishing);
		Account alice = standIn.server.accounts.get("alice");
		// The server keeps the MD5 of the typed password, not the text itself.
		assertEquals(Accounts.md5("abc123"), alice.password);
		assertEquals("alice@example.com", alice.email);
		// A new account starts inactive; the login test covers the activation step that follows.
		assertFalse(alice.activated);
		assertEquals("alice", MSyncConfig.getUserName(context));
		// Registering from the guide screen ends on the main screen.
		assertEquals(MainActivity.class.getName(), shadowOf(fromGuide).getNextStartedActivity().getComponent().getClassName());

		// from the login screen, the new account goes back to whoever asked for a login
		DLoginActivity login = start(DLoginActivity.class, new Intent().putExtra("fromWhereActivity", 2));
		login.findViewById(R.id.login_activity_register_btn).performClick();
		ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
		DRegisterActivity fromLogin = start(DRegisterActivity.class, toRegister.intent);
		register(fromLogin, "bob", "abc123");
		await(fromLogin::isFinishing);
		assertEquals("bob", MSyncConfig.getUserName(context));
		// Robolectric does not deliver activity results by itself, so the register screen's result
		// code is fed back to the login screen by hand. Login then finishes and flags the change
		// in its own result.
		shadowOf(login).receiveResult(toRegister.intent, shadowOf(fromLogin).getResultCode(), null);
		assertTrue(login.isFinishing());
		assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("isLoginChange", false));
	}

	@Test
	public void loginChecksPasswordAndActivationThenTakesTheServersPayStatus() throws Exception {
		standIn.server.accounts.add("carol", Accounts.md5("abc123"), "carol@example.com");
		// A leftover pro status of 1 lets the test see login replace it with the server's value,
		// 0.
		DSyncConfig.setPayStatus(context, 1); // a pro account was signed in before
		DLoginActivity login = start(DLoginActivity.class, new Intent().putExtra("fromWhereActivity", 2));
		type(login, R.id.login_activity_account, "carol");
		type(login, R.id.login_activity_password, "abc124");
		// The wrong password yields the request-failure toast carrying the server's code -102.
		assertEquals(login.getString(R.string.d_request_fail, "-102"),
				toastAfter(() -> login.findViewById(R.id.login_activity_login_btn).performClick()));

		type(login, R.id.login_activity_password, "abc123");
		login.findViewById(R.id.login_activity_login_btn).performClick();
		// With the right password the account is still inactive, so login shows the app's MyDialog
		// instead of finishing.
		await(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.d_user_active_confirm_btn).performClick();
		// Opening the activation screen makes the server mail a link. The test then opens that
		// link itself, as a user would from the mail, before logging in again.
		start(DAccountActiveActivity.class, shadowOf(login).getNextStartedActivity());
		await(() -> standIn.lastSentTo("carol@example.com").contains("activate"));
		// Takes the first http URL found in the activation mail body.
		Matcher link = Pattern.compile("http://\\S+").matcher(standIn.lastSentTo("carol@example.com"));
		assertTrue(link.find());
		new URL(link.group()).openStream().close();

		// The fields still hold the right password; now that the account is active, this click
		// completes the login.
		login.findViewById(R.id.login_activity_login_btn).performClick();
		await(login::isFinishing);
		assertEquals(0, DSyncConfig.getPayStatus(context));
		assertEquals("carol", MSyncConfig.getUserName(context));
		assertEquals("carol@example.com", DSyncConfig.getBundEmail(context));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

		DAccountDetailActivity detail = start(DAccountDetailActivity.class, null);
		detail.findViewById(R.id.ll_log_off).performClick();
		// Log-off needs a confirm; it clears the stored user name to an empty string and starts
		// the login screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.d_sync_confirm_btn).performClick();
		assertEquals("", MSyncConfig.getUserName(context));
		assertEquals(DLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordIsMailedThenChangedAndAnEmailBound() throws Exception {
		standIn.server.accounts.add("dave", Accounts.md5("abc123"), "dave@example.com").activated = true;
		DForgetPassword forget = start(DForgetPassword.class, new Intent().putExtra("loginId", "dave"));
		assertEquals(forget.getString(R.string.d_reset_mail_sent),
				toastAfter(() -> forget.findViewById(R.id.d_reset_password_btn).performClick()));
		// The reset mail names the new password after "is now", and the server must store its MD5.
		Matcher mailed = Pattern.compile("is now (\\w+)").matcher(standIn.lastSentTo("dave@example.com"));
		assertTrue(mailed.find());
		Account dave = standIn.server.accounts.get("dave");
		assertEquals(Accounts.md5(mailed.group(1)), dave.password);

		MSyncConfig.saveUserName(context, "dave");
		MSyncConfig.savePassword(context, mailed.group(1));
		// The saved password is the mailed one, so an old password of abc123 is refused as wrong.
		DModifyPswActivity modify = start(DModifyPswActivity.class, null);
		type(modify, R.id.et_old_psw, "abc123");
		type(modify, R.id.et_new_psw, "abc456");
		assertEquals(modify.getString(R.string.d_old_psw_error),
				toastAfter(() -> modify.findViewById(R.id.login_activity_login_btn).performClick()));
		type(modify, R.id.et_old_psw, mailed.group(1));
		type(modify, R.id.et_new_psw, mailed.group(1));
		// An old password equal to the new one is refused with its own toast.
		assertEquals(modify.getString(R.string.m_old_psw_not_equal_new_psw),
				toastAfter(() -> modify.findViewById(R.id.login_activity_login_btn).performClick()));
		type(modify, R.id.et_new_psw, "abc456");
		modify.findViewById(R.id.login_activity_login_btn).performClick();
		await(modify::isFinishing);
		assertEquals(Accounts.md5("abc456"), dave.password);
		assertEquals("abc456", MSyncConfig.getPassword(context));

		// Binding writes the new email both to the server's account and to DSyncConfig.
		DBindEmailActivity bind = start(DBindEmailActivity.class, new Intent().putExtra("loginId", "dave"));
		type(bind, R.id.d_email_input, "dave@mail.example");
		bind.findViewById(R.id.d_bund_email_btn).performClick();
		await(bind::isFinishing);
		assertEquals("dave@mail.example", dave.email);
		assertEquals("dave@mail.example", DSyncConfig.getBundEmail(context));
	}
}
