/*
 * Exercises the home screen's recent-documents list end to end. Documents are inserted straight
 * into BizcardManager's store, MainActivity is started, and the list is driven through its search
 * bar, row click, row menu and tab buttons. Results are read both from the list adapter and back
 * from the store, with the main looper idled after actions whose effects are posted. The helpers
 * addDoc, row, openMenu, share and opened are shared within the file, addDoc also by other tests,
 * and DocFragmentTest supplies addFolder and move.
 */
package com.fenvatia.aipim.d.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.d.activity.DH5Activity;
import com.fenvatia.aipim.d.activity.DLoginActivity;
import com.fenvatia.aipim.d.activity.DNewDocEditActivity;
import com.fenvatia.aipim.d.activity.ImageSearchActivity;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.vo.DDocument;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.BizcardManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Before
    public void ownDatabase() throws Exception {
        // Each test starts from empty stores, so counts such as the two rows below depend only on
        // what that test adds.
        TestSupport.freshStores();
    }

    /**
     * Saves a document with isValid 1 and the given title and note, and returns the id that
     * doc_addBizcard gives it; other tests call it to seed documents the same way.
     */
    static long addDoc(String title, String note) {
        Context context = RuntimeEnvironment.getApplication();
        Document doc = new Document(context);
        doc.docTitle = title;
        doc.note = note;
        doc.isValid = 1;
        return BizcardManager.get(context).doc_addBizcard(doc);
    }

    /**
     * Builds the row from the adapter with no recycled view, so it reflects the adapter's current
     * data even when the list has not been laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void recentListSearchesOpensTakesTheEditResultAndDeletesFromTheRowMenu() {
        long invoice = addDoc("Invoice March", "paid");
        addDoc("Letter", "to the bank");
        MainActivity main = TestSupport.startMain();
        // Lets the list load on the main looper before its count is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.all_docs_list_view);
        assertEquals(2, list.getAdapter().getCount());

        // The note matches too, case-insensitively, and the title's match is highlighted.
        TextView key = main.findViewById(R.id.et_search_bar);
        // Upper-case BANK matches only the Letter's note, so exactly one row remains.
        key.setText("BANK");
        main.findViewById(R.id.btn_search_bar_search).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // inv matches the start of Invoice March, so a colour span is expected over the first
        // three characters of the title.
        key.setText("inv");
        main.findViewById(R.id.btn_search_bar_search).performClick();
        assertEquals(1, list.getAdapter().getCount());
        Spanned title = (Spanned) ((TextView) row(list, 0).findViewById(R.id.d_doc_title)).getText();
        assertEquals(1, title.getSpans(0, 3, ForegroundColorSpan.class).length);

        row(list, 0).findViewById(R.id.d_doc_item).performClick();
        // The row click opens the editor for a result and passes the document id as the string
        // extra bizId.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DNewDocEditActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(String.valueOf(invoice), open.intent.getStringExtra("bizId"));
        // The edited document comes back under the doc extra with the same id and a new title, and
        // the first adapter item must then carry that title.
        DDocument edited = new DDocument(invoice, 0, "Invoice April", "", "paid", 0, 0, 0, 0, 1, "", 0);
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, new Intent().putExtra("doc", edited));
        assertEquals("Invoice April", ((Document) list.getAdapter().getItem(0)).docTitle);

        // Deleting goes through the row's drop-down, its delete button and then the confirm
        // dialog.
        View first = row(list, 0);
        first.findViewById(R.id.d_doc_drop).performClick();
        first.findViewById(R.id.d_doc_del_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.d_sync_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is measured and laid out at 400 by 800 pixels, as a shown view would be, before
        // its adapter count is checked.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        // Deletion keeps the record in the store with isValid set to 0, while the recent list
        // drops it.
        assertEquals(0, BizcardManager.get(main).doc_getBizcardById(String.valueOf(invoice)).isValid);
        assertEquals(0, list.getAdapter().getCount());
    }

    /** The row of the recent list showing the document titled title, with its menu open. */
    private static View openMenu(ListView list, String title) {
        // Scans adapter positions until the title matches; nothing bounds the loop, so the title
        // must be in the list.
        int at = 0;
        while (!title.equals(((Document) list.getAdapter().getItem(at)).docTitle)) {
            at++;
        }
        row(list, at).findViewById(R.id.d_doc_drop).performClick();
        // A fresh view is returned after the click, so the open menu it shows must come from the
        // adapter's state rather than from the clicked view.
        return row(list, at);
    }

    @Test
    public void rowMenuRenamesAndMovesTheRecentDocument() {
        Context context = RuntimeEnvironment.getApplication();
        // The target folder is created first so its id can be compared with the moved document's
        // groupId.
        long bills = DocFragmentTest.addFolder("Bills", 0);
        long invoice = addDoc("Invoice", "");
        addDoc("Letter", "");
        MainActivity main = TestSupport.startMain();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.all_docs_list_view);

        openMenu(list, "Invoice").findViewById(R.id.d_doc_rename_btn).performClick();
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.new_groupname)).setText("Letter");
        rename.findViewById(R.id.d_sync_confirm_btn).performClick();
        assertTrue(rename.isShowing()); // another document's title is refused
        ((TextView) rename.findViewById(R.id.new_groupname)).setText("Bill");
        rename.findViewById(R.id.d_sync_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is reopened under the new title, which also shows the list already holds the
        // rename; the folder name Bills is handed to DocFragmentTest.move.
        DocFragmentTest.move(openMenu(list, "Bill").findViewById(R.id.d_doc_move_btn), "Bills");
        shadowOf(Looper.getMainLooper()).idle();

        Document moved = BizcardManager.get(context).doc_getBizcardById(String.valueOf(invoice));
        assertEquals("Bill", moved.docTitle);
        assertEquals(bills, moved.groupId);
        // The search bar and the documents tab find it under its new title.
        ((TextView) main.findViewById(R.id.et_search_bar)).setText("bill");
        main.findViewById(R.id.btn_search_bar_search).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // The documents tab's list is a private field of DocFragment, read by reflection; its
        // order is not checked, so either of its first two rows may hold the renamed document.
        ListView all = ReflectionHelpers.getField(TestSupport.fragment(main, DocFragment.class), "allDocumentsListView");
        assertTrue("Bill".equals(((Document) all.getAdapter().getItem(0)).docTitle)
                || "Bill".equals(((Document) all.getAdapter().getItem(1)).docTitle));
    }

    /** Opens the share list of the first row's menu and picks the given way. */
    private static Intent share(MainActivity main, ListView list, int way) throws InterruptedException {
        View first = row(list, 0);
        first.findViewById(R.id.d_doc_drop).performClick();
        first.findViewById(R.id.d_doc_share_btn).performClick();
        // The share list is driven by position; this test passes 2 for the PDF and 1 for the text,
        // as the file suffixes asserted below show.
        ListView ways = ShadowDialog.getLatestDialog().findViewById(R.id.lv_lollipopdialog);
        ways.performItemClick(null, way, 0);
        // The file is written on a worker thread.
        for (int i = 0; i < 1200 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            // Polls up to 1200 times with 50 ms sleeps, about a minute, idling the main looper
            // each time so the posted start can run; peek leaves the intent for the get below.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing started in time this is null, and the caller fails when it reads the extra.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void rowMenuSharesTheDocumentAsPdfAndAsText() throws Exception {
        TestSupport.clearFileProviderRoots();
        // A blank 400 by 300 JPEG gives the PDF export a real image file to read.
        BufferedImage page = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        File image = new File(App.getImagePath("share_1"));
        image.getParentFile().mkdirs();
        ImageIO.write(page, "jpg", image);
        Context context = RuntimeEnvironment.getApplication();
        // The document is read back after adding so the update writes the stored record with its
        // image path and content.
        Document doc = BizcardManager.get(context).doc_getBizcardById(String.valueOf(addDoc("Receipt", "")));
        doc.ocrImagePath = image.getPath();
        doc.docContent = "total 42";
        BizcardManager.get(context).doc_updateBizcard(doc);
        MainActivity main = TestSupport.startMain();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.all_docs_list_view);

        // Both shares use the first row, which is the only document.
        Intent pdf = share(main, list, 2);
        Uri pdfUri = pdf.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme shows the file is shared through a provider URI rather than a plain
        // file path.
        assertEquals("content", pdfUri.getScheme());
        assertTrue(pdfUri.getPath().endsWith(".pdf"));
        Intent txt = share(main, list, 1);
        Uri txtUri = txt.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(txtUri.getPath().endsWith(".txt"));
        // The text export records its path in txtPath, and that file holds the document's content;
        // trim removes trailing whitespace.
        File written = new File(BizcardManager.get(context).doc_getBizcardById(String.valueOf(doc.id)).txtPath);
        assertEquals("total 42", new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8).trim());
    }

    /**
     * Returns the class of the next started activity, or null when the click started none, which
     * is how a toast-only path is told apart.
     */
    private static String opened(MainActivity main, int button) {
        main.findViewById(button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void photosAndBackupButtonsFollowTheAccountState() {
        MainActivity main = TestSupport.startMain();
        // Signed out, the scan-record button asks first, and its positive button leads to login.
        main.findViewById(R.id.tv_main_doc_rec).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MSyncConfig.saveUserName(main, "ann");
        assertNull(opened(main, R.id.tv_main_photos)); // not a super account: a toast only
        // A saved telephone record lets the same button open DH5Activity with the record's
        // TELEPHONE value as the account extra.
        BcrPreference.saveTelephone(main, "{\"TELEPHONE\":\"13800000000\",\"PASSWORD\":\"pw\"}");
        main.findViewById(R.id.tv_main_doc_rec).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(DH5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("13800000000", web.getStringExtra("account"));
        // Pay status 1 lets the photos button open ImageSearchActivity.
        DSyncConfig.setPayStatus(main, 1);
        assertEquals(ImageSearchActivity.class.getName(), opened(main, R.id.tv_main_photos));
        // BizcardManager keeps the first test's context: sign out again for the tests after this.
        MSyncConfig.saveUserName(main, "");
        // Pay status goes back to 0 for the same reason.
        DSyncConfig.setPayStatus(main, 0);
    }
}
