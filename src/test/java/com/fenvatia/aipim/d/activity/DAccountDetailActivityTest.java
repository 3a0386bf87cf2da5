/*
 * Runs the account detail screen against the StandInServerRule server through one signed-in
 * account. It checks the account type and usage lines, then the trial and pro labels after the
 * stored pay status changes. It then binds a phone with the code the server recorded, has an
 * exchange code refused, and cancels the account. Preferences written through MSyncConfig and
 * DSyncConfig are the state the screens read, and controller.pause().resume() makes the detail
 * screen read them again. Screens started from the detail page are built from the intents it
 * queues, in the order they were started.
 */
package com.fenvatia.aipim.d.activity;

import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static mellerel.doc.reader.standin.server.StandInServerRule.toastAfter;
import static mellerel.doc.reader.standin.server.StandInServerRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.m.config.MSyncConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import mellerel.doc.reader.R;
import mellerel.doc.reader.standin.server.Accounts;
import mellerel.doc.reader.standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class DAccountDetailActivityTest {
	@Rule
	public StandInServerRule standIn = new StandInServerRule();
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Returns a TextView's current text as a String; the cast fails if id names a view of another
	 * type.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheAccountBindsAPhoneRefusesCodesAndCancels() throws Exception {
		// The server stores the MD5 of the same password that is saved on the device below and
		// typed later on the cancel screen.
		standIn.server.accounts.add("erin", Accounts.md5("abc123"), "erin@example.com").activated = true;
		MSyncConfig.saveUserName(context, "erin");
		MSyncConfig.savePassword(context, "abc123");
		DSyncConfig.setBundEmail(context, "erin@example.com");
		DSyncConfig.setEditCount(context, 3);
		DSyncConfig.setPDFCount(context, 2);
		ActivityController<DAccountDetailActivity> controller = Robolectric.buildActivity(DAccountDetailActivity.class).setup();
		DAccountDetailActivity detail = controller.get();
		assertEquals(detail.getString(R.string.d_normal_account), text(detail, R.id.tv_account_type));
		// The usage lines show the saved counts against limits of 50 edits and 20 PDFs, and each
		// line ends in a space.
		assertEquals("used 3 out of 50 ", text(detail, R.id.tv_num_2_en));
		assertEquals("used 2 out of 20 ", text(detail, R.id.tv_num_1_en));
		assertEquals("erin@example.com", text(detail, R.id.tv_bund_email));
		DSyncConfig.setPayStatus(context, 2);
		// Pay status 2 with an end time five days ahead gives the trial label formatted with 5,
		// and hides the usage block.
		DSyncConfig.setEndTime(context, System.currentTimeMillis() + 5 * 86400000L);
		// Pausing and resuming makes the screen redraw from the changed preferences without
		// rebuilding the activity.
		controller.pause().resume();
		assertEquals(String.format(detail.getString(R.string.d_try_pro_account), 5), text(detail, R.id.tv_account_type));
		assertEquals(View.GONE, detail.findViewById(R.id.ll_use_num).getVisibility());
		DSyncConfig.setPayStatus(context, 1);
		controller.pause().resume();
		assertEquals(detail.getString(R.string.d_pro_account), text(detail, R.id.tv_account_type));
		// The account is made free again before the bind, redeem and cancel steps.
		DSyncConfig.setPayStatus(context, 0);

		// bind a phone with the code the server texts to it
		detail.findViewById(R.id.d_bund_tel_layout).performClick();
		Dialog bind = ShadowDialog.getLatestDialog();
		((TextView) bind.findViewById(R.id.login_activity_telephone)).setText("13800000000");
		// Asking for a code must report success first; only then can lastSentTo read back the code
		// the server recorded for the number.
		assertEquals(detail.getString(R.string.reg_activity_validatenum_success),
				toastAfter(() -> bind.findViewById(R.id.bt_verify).performClick()));
		((TextView) bind.findViewById(R.id.login_activity_code)).setText(standIn.lastSentTo("13800000000"));
		assertEquals("绑定成功", toastAfter(() -> bind.findViewById(R.id.seting_dialog_bind).performClick()));
		assertEquals("13800000000", text(detail, R.id.tv_bund_tel));
		// The bind is checked on both sides: the screen's phone line and the server's account
		// record.
		assertEquals("13800000000", standIn.server.accounts.get("erin").telephone);

		// a redeem code is refused
		detail.findViewById(R.id.ll_input_exchange_code).performClick();
		DDocExchangeCodeActivity exchange = Robolectric.buildActivity(DDocExchangeCodeActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		type(exchange, R.id.d_exchange_code_input, "ABCD-1234");
		// The server refuses the code, so the screen shows the request-failed string filled with
		// -401, and the pay status stays 0.
		assertEquals(exchange.getString(R.string.d_request_fail, "-401"),
				toastAfter(() -> exchange.findViewById(R.id.d_use_exchange_code_btn).performClick()));
		assertEquals(0, DSyncConfig.getPayStatus(context));

		// cancel the account: the password must match, then the server removes it and the app signs out
		detail.findViewById(R.id.ll_log_out).performClick();
		CancelAccountActivity cancel = Robolectric.buildActivity(CancelAccountActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		// A password one character off must be rejected with d_psw_error before the right one is
		// tried.
		type(cancel, R.id.et_old_psw, "abc124");
		assertEquals(cancel.getString(R.string.d_psw_error),
				toastAfter(() -> cancel.findViewById(R.id.login_activity_login_btn).performClick()));
		type(cancel, R.id.et_old_psw, "abc123");
		cancel.findViewById(R.id.login_activity_login_btn).performClick();
		// Waits until the cancel screen is finishing, then checks that the server dropped the
		// account and that the stored user name is now empty.
		await(cancel::isFinishing);
		assertNull(standIn.server.accounts.get("erin"));
		assertEquals("", MSyncConfig.getUserName(context));
	}
}
