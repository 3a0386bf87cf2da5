/*
 * Drives the document editor over documents made by recognisedDoc, which draws lines onto a page
 * image, runs DOcrEngine on it and stores the result through BizcardManager. Each test opens the
 * editor by the bizId extra, works its buttons and dialogs, then reads back the stored Document,
 * the result intent, the DSyncConfig counters and posted notifications. Stores are reset before
 * and after every test, and high-definition recognition stays off unless a test turns it on.
 * Before save clicks, EventUtil.lastClickTime is reset to 0, so the save is not measured against
 * the click just before it.
 */
package com.fenvatia.aipim.d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static mellerel.doc.reader.standin.server.StandInServerRule.toastAfter;
import static mellerel.doc.reader.standin.server.StandInServerRule.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.fragment.DocFragmentTest;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.vo.DDocument;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.EventUtil;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;


import org.junit.Before;
import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;


import mellerel.doc.reader.R;
import mellerel.doc.reader.standin.server.StandInServerRule;

/** The document editor as the home lists, folders, search and DRecognize open it. */
@RunWith(RobolectricTestRunner.class)
public class DNewDocEditActivityTest {
	@Rule
	public StandInServerRule standIn = new StandInServerRule();

	/**
	 * The application context for the stores and preferences the assertions read.
	 */
	final Context ctx = RuntimeEnvironment.getApplication();

	/** A page with the lines printed on it, recognised and stored as DRecognize does; its id. */
	static long recognisedDoc(String name, String... lines) throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// DRecognizeTest.page draws the lines onto an image at the path App gives for name + "_1".
		File f = DRecognizeTest.page(new File(App.getImagePath(name + "_1")), lines);
		// The engine reads the image name from this static field, which every engine shares, so it
		// is set before the engine is built.
		DOcrEngine.imageName = name;
		// Key language 1 is saved, then read back by each engine call below, so all of them agree.
		BcrPreference.saveKeyLang(ctx, 1);
		DOcrEngine engine = new DOcrEngine(ctx);
		Document doc = new Document(ctx);
		// The engine calls run in this order: start, blur check, crop rect, OCR of page 0 into
		// doc, close. The assertion demands 1 from doImageOCR.
		engine.startOCR(BcrPreference.getKeyLang(ctx));
		engine.isBlurImage(f.getPath(), true);
		engine.getImageRect(PreferencesBCR.getImageMode(ctx));
		assertEquals(1, engine.doImageOCR(BcrPreference.getOcrLang(ctx), BcrPreference.getKeyLang(ctx), doc, 0,
				DOcrEngine.rectImagePath));
		engine.closeOCR();
		// Fixed dates let a test compare the shown create time and check that merely viewing
		// leaves updateDate at 1715000000000.
		doc.createDate = "2024-05-06 07:08:09";
		doc.updateDate = "1715000000000";
		doc.docTitle = name;
		doc.ocrImagePath = DOcrEngine.rectImagePath;
		doc.imagePath = doc.ocrImagePath;
		doc.srcImagePath = DOcrEngine.srcImagePath;
		doc.icon = Utils.getIconBytes(doc.imagePath);
		// groupId -1 is shown by the editor as group_type_none, as the first test checks.
		doc.groupId = -1;
		doc.isValid = 1;
		doc.isRecognized = 1;
		// Returns the row id from doc_addBizcard; editorIntent and stored pass it as a string.
		return BizcardManager.get(ctx).doc_addBizcard(doc);
	}

	@Before
	public void localEngine() throws Exception {
		TestSupport.freshStores();
		BcrPreference.saveOpenHdReco(ctx, false);
	}

	@After
	public void leaveNoSignedInStores() throws Exception {
		TestSupport.freshStores(); // later tests open their own
	}

	/**
	 * Returns the controller rather than the activity, though every call in this class takes get()
	 * at once.
	 */
	static ActivityController<DNewDocEditActivity> open(Intent intent) {
		return Robolectric.buildActivity(DNewDocEditActivity.class, intent).setup();
	}

	static Intent editorIntent(long id) {
		// The editor takes bizId as a string, so an id of 7 is passed as "7".
		return new Intent(RuntimeEnvironment.getApplication(), DNewDocEditActivity.class).putExtra("bizId", String.valueOf(id));
	}

	Document stored(long id) {
		// Reads the document back from the store, so assertions see what was saved rather than
		// what the screen shows.
		return BizcardManager.get(ctx).doc_getSimpleBizcardById(String.valueOf(id));
	}

	@Test
	public void openShowsPageAndTextAndViewingLeavesTheDocumentAlone() throws Exception {
		long id = recognisedDoc("open", "Hello Scanner World");
		DNewDocEditActivity a = open(editorIntent(id).putExtra("isSearch", true).putExtra("searchword", "scanner")).get();

		assertNotNull(((ImageView) a.findViewById(R.id.d_doc_edit_image)).getDrawable());
		TextView content = a.findViewById(R.id.doc_edit_content);
		assertTrue(content.getText().toString(), content.getText().toString().contains("Hello Scanner World"));
		// The search word is "scanner" while the text says "Scanner", yet exactly one
		// ForegroundColorSpan must mark the match.
		assertEquals(1, ((Spanned) content.getText()).getSpans(0, content.length(), ForegroundColorSpan.class).length);
		assertEquals("open", ((TextView) a.findViewById(R.id.doc_edit_title)).getText().toString());
		assertEquals("2024-05-06 07:08:09", ((TextView) a.findViewById(R.id.d_create_time_tv)).getText().toString());
		assertEquals(a.getString(R.string.group_type_none), ((TextView) a.findViewById(R.id.doc_tv_group)).getText().toString());
		assertFalse(((TextView) a.findViewById(R.id.d_storage_location_tv)).getText().toString().isEmpty());

		// Back without changes finishes with the id in the result and leaves updateDate as
		// recognisedDoc set it.
		a.findViewById(R.id.d_back_btn).performClick();
		assertTrue(a.isFinishing());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(String.valueOf(id), result.getStringExtra("bizId"));
		assertEquals("1715000000000", stored(id).updateDate);
	}

	@Test
	public void collectIsStoredOnBack() throws Exception {
		long id = recognisedDoc("collect", "Collect me");
		DNewDocEditActivity a = open(editorIntent(id)).get();
		// The collect flag is written only when the screen is left; back then stores mark 1 and
		// returns RESULT_FIRST_USER.
		a.findViewById(R.id.d_collect_btn_layout).performClick();
		a.findViewById(R.id.d_back_btn).performClick();
		assertEquals(1, stored(id).mark);
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(a).getResultCode());
	}

	@Test
	public void recogniseAgainReplacesTheContent() throws Exception {
		long id = recognisedDoc("again", "Fresh words here");
		Document d = stored(id);
		// Stale stored content gives the new recognition something visible to replace.
		d.docContent = "stale";
		BizcardManager.get(ctx).doc_updateBizcard(d);
		DNewDocEditActivity a = open(editorIntent(id)).get();
		TextView content = a.findViewById(R.id.doc_edit_content);
		assertEquals("stale", content.getText().toString());

		Thread.sleep(500); // the engine starts on its own thread as the screen opens
		a.findViewById(R.id.d_recognize_btn_layout).performClick();
		// answer(true) confirms the prompt the recognise button raises.
		DRecognizeTest.answer(true);
		await(() -> content.getText().toString().contains("Fresh words here"));
		a.findViewById(R.id.d_back_btn).performClick();
		DRecognizeTest.answer(true); // the save prompt
		// Back after the new recognition asks to save, and confirming it stores the fresh words
		// and sets isModified.
		assertTrue(stored(id).docContent.contains("Fresh words here"));
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isModified", false));
	}

	@Test
	public void firstHdRecognitionUsesTheServersPageAndCountsOnce() throws Exception {
		long id = recognisedDoc("hd", "Cloud words here");
		Document d = stored(id);
		d.docContent = "";
		// Empty content and isRecognized 0 make this the document's first recognition.
		d.isRecognized = 0; // saved without recognising
		BizcardManager.get(ctx).doc_updateBizcard(d);
		// With HD on, the page goes to the rule's server, whose text replaces the content and
		// raises the HD count from 0 to 1.
		BcrPreference.saveOpenHdReco(ctx, true);
		DNewDocEditActivity a = open(editorIntent(id)).get();
		TextView content = a.findViewById(R.id.doc_edit_content);
		Thread.sleep(500);

		a.findViewById(R.id.d_recognize_btn_layout).performClick();
		await(() -> content.getText().toString().contains("Cloud words here"));
		assertEquals(1, DSyncConfig.getHDRecoCount(ctx));
		a.findViewById(R.id.d_back_btn).performClick();
		DRecognizeTest.answer(true);
		Document hd = stored(id);
		// The HD result brings its own page image, saved under the images dir with OCR data stored
		// for its path.
		assertTrue(hd.ocrImagePath, hd.ocrImagePath.startsWith(App.getImagesDir()) && new File(hd.ocrImagePath).exists());
		assertFalse(BizcardManager.get(ctx).docGetOcrData(hd.ocrImagePath).isEmpty());

		DSyncConfig.setHDRecoCount(ctx, 100); // the free quota holds: the buy prompt, no request
		DNewDocEditActivity again = open(editorIntent(id)).get();
		again.findViewById(R.id.d_recognize_btn_layout).performClick();
		DRecognizeTest.answer(true);
		// At a count of 100 the dialog shows the buy text and the count stays at 100, so no HD
		// request was made.
		assertEquals(again.getString(R.string.d_more_hd_reco_tip),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.d_cancel_sync_content)).getText().toString());
		assertEquals(100, DSyncConfig.getHDRecoCount(ctx));
	}

	@Test
	public void editChecksTheTitleCountsTheQuotaAndSaves() throws Exception {
		MSyncConfig.saveUserName(ctx, "erin");
		// Starting at NOTIFY_EDIT_COUNT_1 makes the one accepted save raise the count by one and
		// post exactly one notification.
		DSyncConfig.setEditCount(ctx, DNewDocEditActivity.NOTIFY_EDIT_COUNT_1);
		// A second document titled "taken" gives the duplicate-title check a name to collide with.
		recognisedDoc("taken", "Other page");
		long id = recognisedDoc("mine", "My page");
		DNewDocEditActivity a = open(editorIntent(id)).get();
		((ViewPager) a.findViewById(R.id.d_edit_viewpager)).setCurrentItem(1);
		// On pager page 1, edit unlocks the fields in place, and the title becomes enabled.
		a.findViewById(R.id.d_edit_btn_layout).performClick();
		assertTrue(a.findViewById(R.id.doc_edit_title).isEnabled());

		// Three refusals follow: a blank title, one with an apostrophe, and a duplicate. Each
		// returns its own toast and counts no edit.
		assertEquals(a.getString(R.string.d_edit_no_title), saveWithTitle(a, " "));
		assertEquals(a.getString(R.string.d_doc_name_invalid), saveWithTitle(a, "it's"));
		assertEquals(a.getString(R.string.d_edit_repeat_title), saveWithTitle(a, "taken"));
		EventUtil.lastClickTime = 0;
		type(a, R.id.doc_edit_title, "Renamed");
		a.findViewById(R.id.d_save_btn_layout).performClick();
		assertEquals("Renamed", stored(id).docTitle);
		assertEquals(DNewDocEditActivity.NOTIFY_EDIT_COUNT_1 + 1, DSyncConfig.getEditCount(ctx)); // refused saves count none
		assertEquals(1, shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).size());

		// the content opens the proof-reading screen, whose corrections come back
		a.findViewById(R.id.d_edit_btn_layout).performClick();
		// With editing on, tapping the content starts the correction screen, whose result the test
		// hands back by hand.
		a.findViewById(R.id.doc_edit_content).performClick();
		Intent toCorrect = shadowOf(a).getNextStartedActivity();
		assertEquals(DContentCorrectionActivity.class.getName(), toCorrect.getComponent().getClassName());
		shadowOf(a).receiveResult(toCorrect, Activity.RESULT_OK,
				new Intent().putExtra("correctionContent", "Corrected page").putExtra("isCorrection", true));
		assertEquals("Corrected page", ((TextView) a.findViewById(R.id.doc_edit_content)).getText().toString());
		EventUtil.lastClickTime = 0;
		a.findViewById(R.id.d_save_btn_layout).performClick();
		assertEquals("Corrected page", stored(id).docContent);
		a.findViewById(R.id.d_back_btn).performClick();
		// getDocFilterString joins the title and the content with a space: "Renamed" + " " +
		// "Corrected page".
		assertEquals("Renamed Corrected page", ((DDocument) shadowOf(a).getResultIntent().getSerializableExtra("doc")).getDocFilterString());
	}

	@Test
	public void editOnTheImagePageOpensTheImageEditorAndLimitsHold() throws Exception {
		long id = recognisedDoc("image", "Image page");
		DNewDocEditActivity a = open(editorIntent(id)).get();
		a.findViewById(R.id.d_edit_btn_layout).performClick();
		// Signed out, edit on the image page starts nothing and raises a login prompt; confirming
		// it opens DLoginActivity.
		assertEquals(null, shadowOf(a).getNextStartedActivity()); // not signed in: the login prompt
		DRecognizeTest.answer(true);
		assertEquals(DLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		MSyncConfig.saveUserName(ctx, "erin");
		// At EDIT_COUNT the quota is used up and edit only toasts; reset to 0, edit opens
		// DReturnRecognize with the id as docId.
		DSyncConfig.setEditCount(ctx, DNewDocEditActivity.EDIT_COUNT);
		assertEquals(a.getString(R.string.d_more_edit_tip), toastAfter(() -> a.findViewById(R.id.d_edit_btn_layout).performClick()));
		DSyncConfig.setEditCount(ctx, 0);
		a.findViewById(R.id.d_edit_btn_layout).performClick();
		Intent toImage = shadowOf(a).getNextStartedActivity();
		assertEquals(DReturnRecognize.class.getName(), toImage.getComponent().getClassName());
		assertEquals(String.valueOf(id), toImage.getStringExtra("docId"));
	}

	@Test
	public void moveToANewFolderThenShowPropertiesThenDelete() throws Exception {
		MSyncConfig.saveUserName(ctx, "erin");
		long id = recognisedDoc("move", "Move me");
		DNewDocEditActivity a = open(editorIntent(id)).get();
		((ViewPager) a.findViewById(R.id.d_edit_viewpager)).setCurrentItem(1);
		a.findViewById(R.id.d_edit_btn_layout).performClick();
		a.findViewById(R.id.doc_tv_group).performClick();
		Dialog transfer = ShadowDialog.getLatestDialog();
		// newFolderInMove creates Invoices inside the transfer dialog; as the last row of the
		// folder list, it is selected by its position.
		ListView groups = DocFragmentTest.newFolderInMove(transfer, "Invoices");
		int last = groups.getAdapter().getCount() - 1;
		groups.performItemClick(null, last, last);
		transfer.findViewById(R.id.transfer_enter).performClick();
		assertEquals("Invoices", ((TextView) a.findViewById(R.id.doc_tv_group)).getText().toString());
		EventUtil.lastClickTime = 0;
		a.findViewById(R.id.d_save_btn_layout).performClick();
		// The folder is stored as a groupId, which is looked up back to its name.
		assertEquals("Invoices", BizcardManager.get(ctx).doc_getGroup(stored(id).groupId).name);

		DNewDocEditActivity again = open(editorIntent(id)).get();
		again.findViewById(R.id.d_more_btn_layout).performClick();
		// The properties entry lives in the more button's popup window, reached through the
		// application shadow.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.d_edit_property_layout).performClick();
		assertEquals(View.VISIBLE, again.findViewById(R.id.d_property_layout).getVisibility());
		assertEquals("Invoices", ((TextView) again.findViewById(R.id.d_storage_location_tv)).getText().toString());

		// The image path is captured before the delete, which removes the file and keeps the row
		// with isValid 0.
		String image = stored(id).imagePath;
		again.findViewById(R.id.d_more_btn_layout).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.d_edit_delete_layout).performClick();
		DRecognizeTest.answer(true);
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertEquals(String.valueOf(id), shadowOf(again).getResultIntent().getStringExtra("bizId"));
		assertEquals(0, stored(id).isValid);
		assertFalse(new File(image).exists());
	}

	@Test
	public void moveOpensAFolderToPickItsSubfolderAndPropertiesShowIt() throws Exception {
		MSyncConfig.saveUserName(ctx, "erin");
		// Work is created under parent 0 and Tax under Work, so the move must open Work to reach
		// Tax.
		DocFragmentTest.addFolder("Tax", DocFragmentTest.addFolder("Work", 0));
		long id = recognisedDoc("tax", "Tax page");
		DNewDocEditActivity a = open(editorIntent(id)).get();
		((ViewPager) a.findViewById(R.id.d_edit_viewpager)).setCurrentItem(1);
		a.findViewById(R.id.d_edit_btn_layout).performClick();
		DocFragmentTest.move(a.findViewById(R.id.doc_tv_group), "Work", "Tax");
		assertEquals("Tax", ((TextView) a.findViewById(R.id.doc_tv_group)).getText().toString());
		a.findViewById(R.id.d_more_btn_layout).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.d_edit_property_layout).performClick();
		assertEquals("Tax", ((TextView) a.findViewById(R.id.d_storage_location_tv)).getText().toString());
	}

	@Test
	public void shareAndExportImageTxtAndPdf() throws Exception {
		MSyncConfig.saveUserName(ctx, "erin");
		// Starting one below the PDF notify threshold makes the single PDF share raise the count
		// by one and post one notification.
		DSyncConfig.setPDFCount(ctx, DNewDocEditActivity.NOTIFY_PDF_COUNT_1);
		long id = recognisedDoc("share", "Shared words");
		DNewDocEditActivity a = open(editorIntent(id)).get();
		Thread.sleep(500); // the engine, which writes the PDF, starts on its own thread

		pick(a, R.id.d_share_btn_layout, 0);
		Intent image = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, image.getAction());
		assertEquals("content", ((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
		// Sharing the image must start exactly one activity.
		assertNull(shadowOf(a).getNextStartedActivity());
		pick(a, R.id.d_share_btn_layout, 2);
		Intent pdf = DRecognizeTest.nextStarted(a);
		assertEquals("content", ((Uri) pdf.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
		assertEquals(DNewDocEditActivity.NOTIFY_PDF_COUNT_1 + 1, DSyncConfig.getPDFCount(ctx));
		assertEquals(1, shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).size());

		File txt = exportTxt(a);
		assertTrue(Files.readString(txt.toPath()).contains("Shared words"));
		// after an edit the stale TXT is written again
		((ViewPager) a.findViewById(R.id.d_edit_viewpager)).setCurrentItem(1);
		a.findViewById(R.id.d_edit_btn_layout).performClick();
		a.findViewById(R.id.doc_edit_content).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("correctionContent", "Edited words").putExtra("isCorrection", true));
		EventUtil.lastClickTime = 0;
		a.findViewById(R.id.d_save_btn_layout).performClick();
		// The re-export must hold the edited text, not the earlier "Shared words".
		assertEquals("Edited words", Files.readString(exportTxt(a).toPath()).trim());
		// Confirming the dialog after the export opens the TXT through a content URI.
		DRecognizeTest.answer(true); // view it
		assertEquals("content", shadowOf(a).getNextStartedActivity().getData().getScheme());

		DSyncConfig.setPDFCount(ctx, DNewDocEditActivity.PDF_COUNT);
		// At PDF_COUNT the PDF share is refused with the buy toast.
		assertEquals(a.getString(R.string.d_more_pdf_tip), toastAfter(() -> pick(a, R.id.d_share_btn_layout, 2)));
	}

	@Test
	public void exportOfAPageWhoseImageIsGoneSaysItFailed() throws Exception {
		long id = recognisedDoc("gone", "Gone page");
		DNewDocEditActivity a = open(editorIntent(id)).get();
		Thread.sleep(500); // the engine, which writes the PDF, starts on its own thread
		// With the stored page image deleted, export entry 0 must fail.
		assertTrue(new File(stored(id).imagePath).delete());
		assertEquals(a.getString(R.string.d_export_fail), toastAfter(() -> pick(a, R.id.d_edit_export_layout, 0)));
	}

	@Test
	public void backAfterAFurtherEditAsksToSaveAndReportsTheDocument() throws Exception {
		MSyncConfig.saveUserName(ctx, "erin");
		long id = recognisedDoc("back", "Back page");
		DNewDocEditActivity a = open(editorIntent(id)).get();
		((ViewPager) a.findViewById(R.id.d_edit_viewpager)).setCurrentItem(1);
		a.findViewById(R.id.d_edit_btn_layout).performClick();
		// The title is saved at once; the later note is left unsaved, so back must ask to save it.
		type(a, R.id.doc_edit_title, "First");
		EventUtil.lastClickTime = 0;
		a.findViewById(R.id.d_save_btn_layout).performClick();
		a.findViewById(R.id.d_edit_btn_layout).performClick();
		type(a, R.id.doc_edit_note, "Later note");
		a.findViewById(R.id.d_back_btn).performClick();
		DRecognizeTest.answer(true);
		assertTrue(a.isFinishing());
		assertEquals("Later note", stored(id).note);
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(String.valueOf(id), result.getStringExtra("bizId"));
		assertTrue(result.getBooleanExtra("isModified", false));
		// The default of true makes these checks pass only when the editor puts an explicit false
		// in the result.
		assertFalse(result.getBooleanExtra("isCreateFile", true));
		assertFalse(result.getBooleanExtra("isLocalChildFile", true));
		assertEquals("Later note", ((DDocument) result.getSerializableExtra("doc")).getDocNote());
	}

	/** Opens the share or export list from button and picks the entry at position. */
	private static void pick(DNewDocEditActivity a, int button, int position) {
		// Export is reached through the more button's popup; any other button opens its list
		// dialog directly.
		if (button == R.id.d_edit_export_layout) {
			a.findViewById(R.id.d_more_btn_layout).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
		} else {
			a.findViewById(button).performClick();
		}
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_lollipopdialog)).performItemClick(null, position, position);
	}

	/** Exports the TXT and answers the exported file, named in the dialog that follows. */
	private static File exportTxt(DNewDocEditActivity a) throws InterruptedException {
		// The dialog shown before the export, and the list dialog itself, are excluded, so the
		// wait ends only on a new dialog that has d_cancel_sync_content.
		Dialog before = ShadowDialog.getLatestDialog();
		pick(a, R.id.d_edit_export_layout, 1);
		Dialog list = ShadowDialog.getLatestDialog();
		await(() -> ShadowDialog.getLatestDialog() != list && ShadowDialog.getLatestDialog().findViewById(R.id.d_cancel_sync_content) != null
				&& ShadowDialog.getLatestDialog() != before);
		String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.d_cancel_sync_content)).getText().toString();
		// The dialog text is cut after its last ".txt" (lastIndexOf + 4), and the file is looked
		// for in EXPORT_PATH's parent directory.
		File exported = new File(new File(App.EXPORT_PATH).getParent(), shown.substring(0, shown.lastIndexOf(".txt") + 4));
		assertTrue(exported.getPath(), exported.exists());
		return exported;
	}

	private static String saveWithTitle(DNewDocEditActivity a, String title) throws InterruptedException {
		// Clears the click timer, types the title and returns the toast the save click raises, so
		// the three refusal checks share one path.
		EventUtil.lastClickTime = 0;
		type(a, R.id.doc_edit_title, title);
		return toastAfter(() -> a.findViewById(R.id.d_save_btn_layout).performClick());
	}
}
