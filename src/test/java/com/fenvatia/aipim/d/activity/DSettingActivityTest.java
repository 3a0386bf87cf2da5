/*
 * Drives the settings screen under Robolectric and checks each row against the stores its readers
 * use. Each test builds the activity through its full lifecycle and taps rows. It then reads the
 * next started intent, the latest dialog or the saved preference values, and several tests build a
 * second instance to show that the saved choice comes back. The order of saves and builds matters:
 * some values, such as the user name in the h5 test, are saved before setup so the screen reads
 * them when it is created. Others are saved after setup to show that a row reads them at tap time.
 * Rows that reach the network go to the rule's server; replies that arrive later are waited for
 * with await, and toastAfter captures toasts.
 */
package com.fenvatia.aipim.d.activity;

import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static mellerel.doc.reader.standin.server.StandInServerRule.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PathConfig;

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
public class DSettingActivityTest {

	@Test
	public void aboutShowsTheVersionOnThePageOfTheLocaleAndOpensTheBarCode() {
		// setup() runs create, start, resume and visible, so the rows and their click listeners
		// exist before the first tap.
		DSettingActivity setting = Robolectric.buildActivity(DSettingActivity.class).setup().get();
		setting.findViewById(R.id.d_about_us_layout).performClick();
		// The intent captured from the settings shadow is passed to a new DAbout, so the about
		// screen gets exactly what the settings screen sent.
		DAbout about = Robolectric.buildActivity(DAbout.class, shadowOf(setting).getNextStartedActivity()).setup().get();

		assertEquals(View.GONE, about.findViewById(R.id.view_ch).getVisibility()); // en-US
		TextView version = about.findViewById(R.id.view_en).findViewById(R.id.d_about_version_en);
		// The version text is the d_about_version format string filled with "1.0", so the test
		// fails if either the format or the version changes.
		assertEquals(about.getString(R.string.d_about_version, "1.0"), version.getText().toString());
		about.findViewById(R.id.iv_about_bar_code_en).performClick();
		// The bar code image on the English page starts DBarCodeActivity; only the class name of
		// the started component is compared.
		assertEquals(DBarCodeActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void h5RowOpensTheWebPageOfTheBoundPhone() {
		Context context = RuntimeEnvironment.getApplication();
		MSyncConfig.saveUserName(context, "dave");
		// The telephone preference holds a JSON object whose TELEPHONE and PASSWORD fields become
		// the account and keyword query parameters. The '&' in "p&w" only comes back whole if the
		// URL encodes it; unencoded, getQueryParameter would read "p" and see a separate "w"
		// parameter.
		BcrPreference.saveTelephone(context, "{\"TELEPHONE\":\"13800000000\",\"PASSWORD\":\"p&w\"}");
		DSettingActivity setting = Robolectric.buildActivity(DSettingActivity.class).setup().get();
		setting.findViewById(R.id.layout_h5).performClick();
		DwebViewActivity web = Robolectric.buildActivity(DwebViewActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();

		Uri url = Uri.parse(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		// With the query cleared the URL must equal PathConfig.web_URL exactly, so any extra path
		// or fragment fails here.
		assertEquals(PathConfig.web_URL, url.buildUpon().clearQuery().build().toString());
		assertEquals("13800000000", url.getQueryParameter("account"));
		assertEquals("p&w", url.getQueryParameter("keyword"));
	}

	@Rule
	public StandInServerRule standIn = new StandInServerRule();
	/**
	 * Preferences written through this application context are the ones the activity reads,
	 * because both share the one Robolectric application.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	private static String started(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so repeated calls walk through the
		// started activities in order; if nothing was started, the null intent makes getComponent
		// throw.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the row, then the item at position in the picker it opens. */
	private static void pick(Activity activity, int row, int position) {
		// The picker is found as ShadowDialog's latest dialog, so the row must open a new dialog
		// on each tap. The position is passed as both the position and the id of the item click.
		activity.findViewById(row).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_lollipopdialog)).performItemClick(null, position, position);
	}

	@Test
	public void accountAndCloudStoreRowsFollowTheLoginAndThePayStatus() throws Exception {
		// The account detail and cloud store rows read the login state when tapped, so one
		// activity can show both the signed-out and the signed-in paths.
		DSettingActivity setting = Robolectric.buildActivity(DSettingActivity.class).setup().get();
		setting.findViewById(R.id.d_set_account_detail_layout).performClick();
		assertEquals(DLoginActivity.class.getName(), started(setting));
		// Signed out, the cloud store row shows the please-login toast and also starts the login
		// screen, which the next assertion reads.
		assertEquals(setting.getString(R.string.main_please_login),
				toastAfter(() -> setting.findViewById(R.id.d_set_cloud_store_layout).performClick()));
		assertEquals(DLoginActivity.class.getName(), started(setting));

		// Saved after setup, so this passes only if the rows check the user name at tap time
		// rather than when the screen is created.
		MSyncConfig.saveUserName(context, "dave");
		setting.findViewById(R.id.d_set_account_detail_layout).performClick();
		assertEquals(DAccountDetailActivity.class.getName(), started(setting));
		setting.findViewById(R.id.d_set_cloud_store_layout).performClick();
		// Signed in but not paid, the row first opens the sync dialog, and its confirm button
		// leads to the pay screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.d_sync_confirm_btn).performClick();
		assertEquals(DDocPayActivity.class.getName(), started(setting));
		DSyncConfig.setPayStatus(context, 1); // as a purchase stores it
		// With pay status 1 the same row skips the dialog and opens the cloud store directly.
		setting.findViewById(R.id.d_set_cloud_store_layout).performClick();
		assertEquals(DCloudStoreActivity.class.getName(), started(setting));
	}

	@Test
	public void pickersSaveWhereTheirReadersReadAndShowAgainOnReopening() {
		DSettingActivity setting = Robolectric.buildActivity(DSettingActivity.class).setup().get();
		// Positions are indexes into each picker's list, and they need not equal the stored codes:
		// OCR language position 2 stores 21 as the OCR language and 2 as the key language.
		pick(setting, R.id.d_set_orc_lang_layout, 2); // English
		pick(setting, R.id.d_set_deal_mode_layout, 3);
		// Quality position 2 is stored as compress mode 1, and deal mode position 3 as image mode
		// 3.
		pick(setting, R.id.d_set_pic_quality_layout, 2);
		// The HD type row stays hidden until the CPU picker is set to position 1; its own pick is
		// only possible after that.
		assertEquals(View.GONE, setting.findViewById(R.id.rl_reco_identification).getVisibility());
		pick(setting, R.id.rl_cpu_type, 1);
		assertEquals(View.VISIBLE, setting.findViewById(R.id.rl_reco_identification).getVisibility());
		pick(setting, R.id.rl_reco_identification, 1);
		assertEquals(21, BcrPreference.getOcrLang(context));
		assertEquals(2, BcrPreference.getKeyLang(context));
		assertEquals(3, PreferencesBCR.getImageMode(context));
		assertEquals(1, PreferencesBCR.getCompressMode(context));
		assertEquals(1, PreferencesBCR.getHDType(context));

		// A second instance reads the same preferences at setup, so its labels must show the
		// stored choices without any tap.
		DSettingActivity again = Robolectric.buildActivity(DSettingActivity.class).setup().get();
		String[] langs = again.getResources().getStringArray(R.array.ocr_lang_type);
		assertEquals(langs[2], text(again, R.id.d_set_orc_lang_tv));
		// Image mode 3 is shown as the binarization label and compress mode 1 as the low-quality
		// label.
		assertEquals(again.getString(R.string.d_binarization_mode), text(again, R.id.d_set_pic_deal_mode_tv));
		assertEquals(again.getString(R.string.d_low_mode), text(again, R.id.d_set_pic_quality_tv));
		assertEquals(again.getResources().getStringArray(R.array.hd_reco_type)[1], text(again, R.id.tv_hd_type));
		again.findViewById(R.id.d_set_orc_lang_layout).performClick();
		// Reopening the language picker marks the stored choice, position 2, as checked.
		assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_lollipopdialog)).getCheckedItemPosition());
		// Dismissed without a pick, so the stored language is unchanged before the CPU picker
		// opens the next dialog.
		ShadowDialog.getLatestDialog().dismiss();
		pick(again, R.id.rl_cpu_type, 0); // no HD type without the cloud CPU
		assertEquals(View.GONE, again.findViewById(R.id.rl_reco_identification).getVisibility());
		// Moving the CPU back to position 0 both hides the HD row and resets the stored HD type
		// from 1 to 0.
		assertEquals(0, PreferencesBCR.getHDType(context));
	}

	@Test
	public void switchesSaveWhatTheirReadersReadAndOpeningSavesNothing() {
		DSettingActivity setting = Robolectric.buildActivity(DSettingActivity.class).setup().get();
		// Opening the screen must not write anything to the BCR_SETTING preference file; the
		// assertions below depend on it being empty.
		assertTrue(context.getSharedPreferences(BcrPreference.BCR_SETTING, Context.MODE_PRIVATE).getAll().isEmpty());
		// The defaults are read before any tap, so each assertion holds whatever the defaults are:
		// a tap must flip the value.
		boolean blur = BcrPreference.getSetdim(context), hints = BcrPreference.getCharSuggest(context);
		boolean auto = BcrPreference.getSetAuto(context), hd = BcrPreference.getOpenHdReco(context);
		boolean wifi = BcrPreference.getHasWifiAutoCloud(context);
		int camera = PreferencesBCR.getCamaraMode(context);
		for (int id : new int[] {R.id.d_wifi_switch, R.id.d_blur_judge_switch, R.id.d_char_suggest_switch,
				R.id.d_sys_camera_switch, R.id.d_sys_auto_switch, R.id.d_hd_reco_switch}) {
			setting.findViewById(id).performClick();
		}
		assertEquals(!wifi, BcrPreference.getHasWifiAutoCloud(context));
		assertEquals(!blur, BcrPreference.getSetdim(context));
		assertEquals(!hints, BcrPreference.getCharSuggest(context));
		// Camera mode is an int that flips between 0 and 1, hence 1 - camera: a default of 0
		// becomes 1.
		assertEquals(1 - camera, PreferencesBCR.getCamaraMode(context));
		assertEquals(!auto, BcrPreference.getSetAuto(context));
		assertEquals(!hd, BcrPreference.getOpenHdReco(context));
		// The HD type row is enabled exactly when HD recognition is on after the flip.
		assertEquals(!hd, setting.findViewById(R.id.rl_reco_identification).isEnabled());

		DSettingActivity again = Robolectric.buildActivity(DSettingActivity.class).setup().get();
		// The camera switch shows checked when the stored mode is 0; for example, a default of 0
		// flips to 1 and the rebuilt switch is unchecked.
		assertEquals(1 - camera == 0, ((CompoundButton) again.findViewById(R.id.d_sys_camera_switch)).isChecked());
		assertEquals(!blur, ((CompoundButton) again.findViewById(R.id.d_blur_judge_switch)).isChecked());
	}

	@Test
	public void autoBackupBindsThePhoneWithTheTextedCodeConfirmsARebindAndTurnsOff() throws Exception {
		// Both accounts are activated on the server, and their passwords are stored as MD5 hashes
		// to match what the client sends.
		standIn.server.accounts.add("erin", Accounts.md5("abc123"), "erin@example.com").activated = true;
		standIn.server.accounts.add("fay", Accounts.md5("xyz789"), "fay@example.com").activated = true;
		// The credentials are saved before setup so the backup row can sign in to the server when
		// tapped.
		MSyncConfig.saveUserName(context, "erin");
		MSyncConfig.savePassword(context, "abc123");
		DSettingActivity setting = Robolectric.buildActivity(DSettingActivity.class).setup().get();
		CompoundButton backup = setting.findViewById(R.id.d_auto_backup_switch);
		setting.findViewById(R.id.layout_auto_backup).performClick();
		// The bind dialog appears only after the server replies, so the test polls until a dialog
		// with the verify button exists.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_verify) != null);
		Dialog bind = ShadowDialog.getLatestDialog();
		TextView verify = bind.findViewById(R.id.bt_verify);
		((TextView) bind.findViewById(R.id.login_activity_telephone)).setText("13800000000");
		// Verify asks the server to text a code; the success toast proves the request went
		// through.
		assertEquals(setting.getString(R.string.reg_activity_validatenum_success), toastAfter(verify::performClick));
		// The verify button stays disabled during the countdown, and its label ends with the
		// seconds suffix.
		assertFalse(verify.isEnabled()); // counting down from 60 s
		assertTrue(verify.getText().toString().endsWith(setting.getString(R.string.d_second)));
		((TextView) bind.findViewById(R.id.login_activity_code)).setText(standIn.lastSentTo("13800000000"));
		// The code entered is the last one the server sent to this number, so the bind succeeds
		// only if the client sent the right phone.
		bind.findViewById(R.id.seting_dialog_bind).performClick();
		// The switch is checked only when the bind reply arrives, hence the wait.
		await(backup::isChecked);
		assertTrue(BcrPreference.getSetAutoBackup(context));
		// After the bind, the phone is stored inside the telephone JSON under TELEPHONE.
		assertTrue(BcrPreference.getTelephone(context).contains("\"TELEPHONE\":\"13800000000\""));

		setting.findViewById(R.id.layout_auto_backup).performClick(); // off again
		// Turning backup off takes effect at once, without a server round trip, so it is asserted
		// without await.
		assertFalse(backup.isChecked());
		assertFalse(BcrPreference.getSetAutoBackup(context));

		// another account proves the same phone and confirms the rebind
		MSyncConfig.saveUserName(context, "fay");
		// Switching the saved account to fay makes the next bind a rebind of a phone already held
		// by erin.
		MSyncConfig.savePassword(context, "xyz789");
		// Clearing the recorded dialogs makes the wait below see only the dialog opened by this
		// tap.
		ShadowDialog.reset();
		setting.findViewById(R.id.layout_auto_backup).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog rebind = ShadowDialog.getLatestDialog();
		((TextView) rebind.findViewById(R.id.login_activity_telephone)).setText("13800000000");
		// The toast text is ignored here; what matters is that a code is sent for the second bind.
		toastAfter(rebind.findViewById(R.id.bt_verify)::performClick);
		((TextView) rebind.findViewById(R.id.login_activity_code)).setText(standIn.lastSentTo("13800000000"));
		// The bind dialog is kept so the wait can tell the rebind confirmation apart from it.
		Dialog previous = rebind;
		rebind.findViewById(R.id.seting_dialog_bind).performClick();
		await(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().findViewById(R.id.d_sync_confirm_btn) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.d_sync_confirm_btn).performClick();
		await(backup::isChecked);
		// The server now records the phone on fay, which shows the confirmation carried out the
		// rebind.
		assertEquals("13800000000", standIn.server.accounts.get("fay").telephone);

		// an account already bound turns backup on at once
		setting.findViewById(R.id.layout_auto_backup).performClick();
		// The first tap turns backup off; the second must turn it on without a new bind dialog,
		// because fay is already bound.
		assertFalse(backup.isChecked());
		setting.findViewById(R.id.layout_auto_backup).performClick();
		await(backup::isChecked);
		assertTrue(BcrPreference.getSetAutoBackup(context));
	}

	@Test
	public void helpOverlaysPageThroughAndHide() {
		ActivityController<DSettingActivity> controller = Robolectric.buildActivity(DSettingActivity.class).setup();
		DSettingActivity setting = controller.get();
		// The basic-operations overlay starts hidden and is paged with taps on d_prompt_image.
		View basic = setting.findViewById(R.id.d_basic_operations_lay);
		View arrow = setting.findViewById(R.id.d_jiantou_image);
		assertEquals(View.GONE, basic.getVisibility());
		setting.findViewById(R.id.d_basic_operations_layout).performClick();
		assertEquals(View.VISIBLE, basic.getVisibility());
		// The first page of the overlay hides the moving arrow.
		assertEquals(View.GONE, arrow.getVisibility());
		setting.findViewById(R.id.d_prompt_image).performClick();
		setting.findViewById(R.id.d_prompt_image).performClick(); // page 3 points with the moving arrow
		assertEquals(View.VISIBLE, arrow.getVisibility());
		// On page 3 the arrow's background is an AnimationDrawable.
		assertTrue(arrow.getBackground() instanceof AnimationDrawable);
		// Three more taps, counted as pages 4 to 6, page past the end and hide the overlay.
		for (int page = 4; page <= 6; page++) {
			setting.findViewById(R.id.d_prompt_image).performClick();
		}
		assertEquals(View.GONE, basic.getVisibility());

		setting.findViewById(R.id.d_take_photo_operations_layout).performClick();
		// The take-photo help first requests landscape; Robolectric does not rotate by itself, so
		// the change is delivered with configurationChange below.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, setting.getRequestedOrientation());
		Configuration landscape = new Configuration(setting.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The camera help layout becomes visible only after the landscape configuration reaches
		// the activity.
		controller.configurationChange(landscape);
		View help = setting.findViewById(R.id.d_camera_help_layout);
		assertEquals(View.VISIBLE, help.getVisibility());
		androidx.viewpager.widget.ViewPager pager = setting.findViewById(R.id.d_help_viewPager);
		// The help pager has four pages; jumping to the last one before skip checks that skip
		// works from the end.
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		setting.findViewById(R.id.d_skip_but).performClick();
		// Skip requests portrait again, and the help hides only once the portrait configuration is
		// delivered.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, setting.getRequestedOrientation());
		Configuration portrait = new Configuration(landscape);
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(portrait);
		assertEquals(View.GONE, help.getVisibility());

		setting.findViewById(R.id.iv_hd_help).performClick();
		// The HD help icon opens a dialog whose content text is the hd_help string.
		assertEquals(setting.getString(R.string.hd_help),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.d_cancel_sync_content)).getText().toString());
	}

	@Test
	public void updateRateAndFeedbackRows() throws Exception {
		// The rule's server has no release published, so the update check ends with the no-network
		// toast.
		DSettingActivity setting = Robolectric.buildActivity(DSettingActivity.class).setup().get();
		// no release published: the check ends with the no-network tip
		assertEquals(setting.getString(R.string.m_login_NoNet),
				toastAfter(() -> setting.findViewById(R.id.d_check_update_layout).performClick()));
		setting.findViewById(R.id.d_evaluate_layout).performClick();
		Intent market = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The rate row opens a market URI made from the app's own package name.
		assertEquals("market://details?id=" + setting.getPackageName(), market.getDataString());
		setting.findViewById(R.id.ll_feed_back).performClick();
		assertEquals(DFeedback.class.getName(), started(setting));
	}
}
