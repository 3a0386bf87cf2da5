/*
 * Tests the buy screens and the free-use limits against the StandInServerRule server, using
 * billing and pay SDK classes whose answers the test sets. signedIn creates an activated free
 * account on the server and saves its login on the device. The tests cover folding the buy
 * screen's sections, signing in before paying, Google Play and Alipay outcomes, and how the PDF
 * and HD recognition limits lead to the buy screen.
 */
package com.fenvatia.aipim.d.activity;

import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static mellerel.doc.reader.standin.server.StandInServerRule.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.android.vending.billing.util.IabHelper;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.xinge.TipBuyNotificationListenerReceiver;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.BizcardManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Collections;

import mellerel.doc.reader.R;
import mellerel.doc.reader.standin.server.Accounts;
import mellerel.doc.reader.standin.server.Accounts.Account;
import mellerel.doc.reader.standin.server.StandInServerRule;

/**
 * The buy screens against the billing stand-ins and the stand-in server, which sells nothing:
 * unpaid unless the test itself sets a billing stand-in paid.
 */
@RunWith(RobolectricTestRunner.class)
public class DDocPayActivityTest {
	@Rule
	public StandInServerRule standIn = new StandInServerRule();
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void unpaid() {
		// Clearing the paid SKU and restoring status 6001 returns the payment classes to the
		// unpaid answers each test starts from.
		IabHelper.setPaidSku(null);
		PayTask.setResultStatus("6001");
	}

	/** A free, activated account on the server, signed in on the device. */
	static Account signedIn(StandInServerRule standIn, String loginId) {
		// The server keeps the MD5 of a fixed password and an address built from loginId.
		Account account = standIn.server.accounts.add(loginId, Accounts.md5("abc123"), loginId + "@example.com");
		account.activated = true;
		MSyncConfig.saveUserName(RuntimeEnvironment.getApplication(), loginId);
		return account;
	}

	@Test
	public void buyScreenFoldsItsSectionsAndSignsInBeforePaying() throws Exception {
		DDocPayActivity pay = Robolectric.buildActivity(DDocPayActivity.class).setup().get();
		// Tapping the first title folds its section, and tapping the third unfolds its own.
		pay.findViewById(R.id.rl_buy_title1).performClick();
		pay.findViewById(R.id.rl_buy_title3).performClick();
		assertEquals(View.GONE, pay.findViewById(R.id.ll_buy_title1).getVisibility());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_buy_title3).getVisibility());

		// With no user signed in, the pay button first sends the user to DLoginActivity for a
		// result.
		pay.findViewById(R.id.d_pay_but).performClick();
		ShadowActivity.IntentForResult toLogin = shadowOf(pay).getNextStartedActivityForResult();
		assertEquals(DLoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
		MSyncConfig.saveUserName(context, "dora"); // signed in there (DLoginActivityTest)
		// Once a user name is saved, returning RESULT_OK makes the screen go on to
		// DDocPaySelectActivity.
		shadowOf(pay).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
		assertEquals(DDocPaySelectActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

		// A user already at pay status 1 gets the d_has_pay toast from the same button.
		DSyncConfig.setPayStatus(context, 1);
		assertEquals(pay.getString(R.string.d_has_pay), toastAfter(() -> pay.findViewById(R.id.d_pay_but).performClick()));
	}

	@Test
	public void googlePlayUpgradesOnlyWhenTheStoreAnswersPaid() throws Exception {
		Account erin = signedIn(standIn, "erin");
		DDocPaySelectActivity select = Robolectric.buildActivity(DDocPaySelectActivity.class).setup().get();
		// With no paid SKU set, Google Play answers unpaid and the pay status stays 0.
		assertEquals(select.getString(R.string.d_pay_fail), toastAfter(() -> select.findViewById(R.id.d_google_pay_but).performClick()));
		assertEquals(0, DSyncConfig.getPayStatus(context));

		// From here the billing class reports this SKU as bought.
		IabHelper.setPaidSku("mellerel.doc.reader.docsmatter");
		select.findViewById(R.id.d_google_pay_but).performClick();
		// upgraded on the device and reported; the server, which took no payment, keeps the account free
		await(() -> "pay_fail".equals(DSyncConfig.getPayStatusFlag(context)));
		assertEquals(1, DSyncConfig.getPayStatus(context));
		// The server's payReports holds the reported status, the string 1, exactly once.
		assertEquals(Collections.singletonList("1"), erin.payReports);
		assertEquals(0, erin.payStatus);
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void alipayOrdersButNoPaymentIsConfirmed() throws Exception {
		Account fay = signedIn(standIn, "fay");
		DDocPaySelectActivity select = Robolectric.buildActivity(DDocPaySelectActivity.class).setup().get();
		View alipay = select.findViewById(R.id.d_alipay_but);
		assertEquals(View.VISIBLE, alipay.getVisibility());
		assertEquals(select.getString(R.string.d_pay_fail), toastAfter(alipay::performClick));
		// Status 8000 yields d_pay_confirm instead of d_pay_fail.
		PayTask.setResultStatus("8000");
		assertEquals(select.getString(R.string.d_pay_confirm), toastAfter(alipay::performClick));

		// 9000 from the pay SDK: the server's check finds the order unpaid, and nothing reports pro
		PayTask.setResultStatus("9000");
		alipay.performClick();
		// After the pay flag becomes pay_fail, the pay status is still 0 and nothing has been
		// reported to the server.
		await(() -> "pay_fail".equals(DSyncConfig.getPayStatusFlag(context)));
		assertEquals(0, DSyncConfig.getPayStatus(context));
		assertTrue(fay.payReports.isEmpty());
		assertEquals(0, fay.payStatus);
	}

	@Test
	public void freeLimitsLeadToTheBuyScreen() throws Exception {
		// recognisedDoc stores a recognised document and returns its id, which the editor intent
		// then opens.
		long id = DNewDocEditActivityTest.recognisedDoc("quota", "Quota page");
		DNewDocEditActivity edit = DNewDocEditActivityTest.open(DNewDocEditActivityTest.editorIntent(id)).get();
		// after 15 PDFs a tip tells how many are left (the page is gone, so no PDF is made); its tap
		// opens the buy screen
		DSyncConfig.setPDFCount(context, DNewDocEditActivity.NOTIFY_PDF_COUNT_3);
		new File(BizcardManager.get(context).doc_getSimpleBizcardById(String.valueOf(id)).ocrImagePath).delete();
		assertEquals(edit.getString(R.string.file_not_exist), toastAfter(edit::shareExportPDF));
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Sending the first notification's PendingIntent and idling the looper starts the buy
		// screen from the application, with ACTION_PDF_NOTIFICATION as its action.
		shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent tip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DDocPayActivity.class.getName(), tip.getComponent().getClassName());
		assertEquals(TipBuyNotificationListenerReceiver.ACTION_PDF_NOTIFICATION, tip.getAction());

		// At PDF_COUNT the export is refused with d_more_pdf_tip.
		DSyncConfig.setPDFCount(context, DNewDocEditActivity.PDF_COUNT);
		assertEquals(edit.getString(R.string.d_more_pdf_tip), toastAfter(edit::shareExportPDF));
		BcrPreference.saveOpenHdReco(context, true);
		// With HD recognition on and the count at 100, the recognise button leads, after two
		// confirmations, to the buy screen, and the count stays unchanged.
		DSyncConfig.setHDRecoCount(context, 100);
		edit.findViewById(R.id.d_recognize_btn_layout).performClick();
		DRecognizeTest.answer(true);
		DRecognizeTest.answer(true);
		assertEquals(DDocPayActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		assertEquals(100, DSyncConfig.getHDRecoCount(context));
	}
}
