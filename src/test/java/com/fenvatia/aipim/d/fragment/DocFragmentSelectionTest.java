/*
 * Tests the documents tab's selection mode, which a long-press on a row turns on. It checks select
 * all and done, sharing as text files or PDFs, the one-PDF quota and its reminder, moving into a
 * new folder, deleting with image files, and deleting from a row menu. `tab` looks views up only
 * inside DocFragment's view. `addPage` stores documents with a real JPEG and text, and `shareAll`
 * walks the share dialogs, then polls until a share intent is started. Sharing and moving finish
 * off the main thread, hence the sleep-and-idle loops, and the stores are rebuilt both before and
 * after each test.
 */
package com.fenvatia.aipim.d.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.other.BizcardManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import mellerel.doc.reader.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mellerel.doc.reader.R;

/** The documents tab's selection mode, started by a long-press on a document row. */
@RunWith(RobolectricTestRunner.class)
public class DocFragmentSelectionTest {

    @Before
    @After
    public void ownDatabase() throws Exception {
        TestSupport.freshStores(); // and leaves none of its documents to the tests after it
    }

    /** Opens the documents tab and long-presses its first document: the selection bar shows. */
    private static MainActivity selectFirstDocument() {
        // Starts the app and switches to the documents tab.
        MainActivity main = DocFragmentTest.openDocumentsTab();
        ListView all = tab(main, R.id.d_all_docs_list_view);
        // `getView(0, null, all)` inflates a fresh row for item 0. Long-pressing its item view
        // turns selection mode on with that document checked.
        all.getAdapter().getView(0, null, all).findViewById(R.id.d_doc_item).performLongClick();
        return main;
    }

    /** The documents tab's view with the given id (the recent documents tab has views of the same ids). */
    private static <T extends View> T tab(MainActivity main, int id) {
        // Searching from DocFragment's own view keeps a view with the same id in the recent
        // documents tab from being found first.
        return TestSupport.fragment(main, DocFragment.class).getView().findViewById(id);
    }

    private static String checkedCount(MainActivity main) {
        // Trimmed so padding in the count text does not affect the comparison.
        return ((TextView) tab(main, R.id.checked_doc_count_tv)).getText().toString().trim();
    }

    @Test
    public void selectAllChecksEveryDocumentAndDoneLeavesSelectionMode() {
        MainFragmentTest.addDoc("One", "");
        MainFragmentTest.addDoc("Two", "");
        MainActivity main = selectFirstDocument();
        assertEquals("1", checkedCount(main));

        // Select all checks both documents, so the count moves from 1 to 2.
        tab(main, R.id.d_doc_allpick_btn).performClick();
        assertEquals("2", checkedCount(main));
        // Done ends selection mode: the selection bar goes, the normal top bar returns and the
        // count resets to "0".
        tab(main, R.id.doc_check_ok_imagebtn).performClick();
        assertEquals(View.GONE, tab(main, R.id.doc_long_click_top_layout).getVisibility());
        assertEquals(View.VISIBLE, tab(main, R.id.d_main_top_layout_bar).getVisibility());
        assertEquals("0", checkedCount(main));
    }

    /** A document with a page image and the given text, made as the app stores one. */
    static Document addPage(String title, String content) throws Exception {
        // The image is named title + "_0" at the app's image path, so the app finds it where it
        // stores page images itself.
        File image = new File(App.getImagePath(title + "_0"));
        // The folder is created first, so `ImageIO.write` has somewhere to create the file.
        image.getParentFile().mkdirs();
        // A plain 400×300 RGB JPEG is enough to give the document a real page image to share or
        // delete.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", image);
        Context context = RuntimeEnvironment.getApplication();
        // `addDoc` returns the new row id. The stored document is read back so that the image
        // paths and text are written onto the saved record through `doc_updateBizcard`.
        Document doc = BizcardManager.get(context).doc_getBizcardById(String.valueOf(MainFragmentTest.addDoc(title, "")));
        doc.imagePath = image.getPath();
        doc.ocrImagePath = image.getPath();
        doc.docContent = content;
        BizcardManager.get(context).doc_updateBizcard(doc);
        return doc;
    }

    /** Checks every document, taps share and picks the given way; returns the share the app starts. */
    private static Intent shareAll(MainActivity main, int way, String pdfName) throws InterruptedException {
        // Checks every document, taps share and picks item `way` from the list dialog. A non-null
        // `pdfName` is typed into the name dialog that then appears and confirmed.
        tab(main, R.id.d_doc_allpick_btn).performClick();
        tab(main, R.id.d_doc_share_btn).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_lollipopdialog)).performItemClick(null, way, 0);
        if (pdfName != null) {
            Dialog name = ShadowDialog.getLatestDialog();
            ((TextView) name.findViewById(R.id.new_groupname)).setText(pdfName);
            name.findViewById(R.id.d_sync_confirm_btn).performClick();
        }
        // The files are made off the main thread. `peekNextStartedActivity()` does not consume the
        // intent, and the wait is capped at 1200 × 50 ms, a minute.
        for (int i = 0; i < 1200 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Leaves selection mode so the next call starts from a checked count of zero, then takes
        // the share intent.
        tab(main, R.id.doc_check_ok_imagebtn).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void sharesTheCheckedDocumentsAsTxtFilesAndAsOnePdfEach() throws Exception {
        TestSupport.clearFileProviderRoots();
        addPage("Bill", "total 42");
        addPage("Memo", "call back");
        MainActivity main = selectFirstDocument();

        // Way 1 shares one .txt file per checked document, two in all.
        ArrayList<Uri> txts = shareAll(main, 1, null).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, txts.size());
        assertEquals(true, txts.get(0).getPath().endsWith(".txt"));
        // Way 2 shares one PDF per document, as content URIs from the file provider.
        ArrayList<Uri> pdfs = shareAll(main, 2, null).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, pdfs.size());
        assertEquals("content", pdfs.get(1).getScheme());
        assertEquals(true, pdfs.get(1).getPath().endsWith(".pdf"));
    }

    @Test
    public void onePdfOfAllPostsTheQuotaReminderAndStopsAtTheFreeLimit() throws Exception {
        TestSupport.clearFileProviderRoots();
        Context context = RuntimeEnvironment.getApplication();
        addPage("Bill", "total 42");
        addPage("Memo", "call back");
        // Starting the PDF count at 15 means one all-in-one PDF raises it to 16 and posts a
        // reminder formatted with 5.
        DSyncConfig.setPDFCount(context, 15);
        MainActivity main = selectFirstDocument();

        // Way 3 asks for a name and returns a single stream, named "Both.pdf" from the text typed.
        Uri pdf = shareAll(main, 3, "Both").getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(true, pdf.getPath().endsWith("Both.pdf"));
        assertEquals(16, DSyncConfig.getPDFCount(context));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.d_pdf_notify_content, 5), shadowOf(reminder).getContentText());

        // At a count of 20, the same choice produces no file, only the more-PDF toast.
        DSyncConfig.setPDFCount(context, 20);
        tab(main, R.id.d_doc_allpick_btn).performClick();
        tab(main, R.id.d_doc_share_btn).performClick();
        ListView ways = ShadowDialog.getLatestDialog().findViewById(R.id.lv_lollipopdialog);
        // `toastAfter` runs the tap and returns the text of the toast it raised.
        assertEquals(context.getString(R.string.d_more_pdf_tip), StandInServerRule.toastAfter(() -> ways.performItemClick(null, 3, 0)));
    }

    @Test
    public void movesTheCheckedDocumentsIntoAFolderMadeFromTheMoveDialog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Document bill = addPage("Bill", "total 42");
        MainActivity main = selectFirstDocument();

        tab(main, R.id.d_doc_move_btn).performClick();
        Dialog move = ShadowDialog.getLatestDialog();
        // The folder made from the move dialog is added at the end of the dialog's list, so the
        // last row is "Receipts".
        ListView folders = DocFragmentTest.newFolderInMove(move, "Receipts");
        int last = folders.getAdapter().getCount() - 1;
        DGroup receipts = (DGroup) folders.getAdapter().getItem(last);
        assertEquals("Receipts", receipts.name);
        // Picks the new folder, then confirms the move.
        folders.performItemClick(null, last, 0);
        move.findViewById(R.id.transfer_enter).performClick();
        // The move finishes off the main thread. Selection mode ending marks it done, with a cap
        // of 200 × 50 ms, ten seconds.
        for (int i = 0; i < 200 && tab(main, R.id.doc_long_click_top_layout).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.GONE, tab(main, R.id.doc_long_click_top_layout).getVisibility());
        // Reading the document back shows its `groupId` now holds the new folder's id.
        assertEquals(receipts.id, BizcardManager.get(context).doc_getBizcardById(String.valueOf(bill.id)).groupId);
    }

    @Test
    public void deletesTheCheckedDocumentsWithTheirImageFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        addPage("Bill", "total 42");
        addPage("Memo", "call back");
        MainActivity main = selectFirstDocument();
        // Row 0 is the document the long-press checked, so it is the one deleted.
        Document bill = (Document) ((ListView) tab(main, R.id.d_all_docs_list_view)).getAdapter().getItem(0); // the checked one

        tab(main, R.id.d_doc_del_btn).performClick();
        // Deleting asks first, so the dialog's confirm button has to be tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.d_sync_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView all = tab(main, R.id.d_all_docs_list_view);
        assertEquals(1, all.getAdapter().getCount());
        // The home tab keeps its own list, and it must drop the deleted document as well.
        ListView recent = TestSupport.fragment(main, MainFragment.class).getView().findViewById(R.id.all_docs_list_view);
        assertEquals(1, recent.getAdapter().getCount()); // the home tab's list
        // The row stays in the database with `isValid` set to 0, while its image file is removed
        // from disk.
        assertEquals(0, BizcardManager.get(context).doc_getBizcardById(String.valueOf(bill.id)).isValid);
        assertEquals(false, new File(bill.imagePath).exists());
        assertEquals(View.GONE, tab(main, R.id.doc_long_click_top_layout).getVisibility());
    }

    @Test
    public void rowMenuDeleteLeavesTheListScrollableWithoutTheRow() {
        MainFragmentTest.addDoc("One", "");
        MainFragmentTest.addDoc("Two", "");
        MainActivity main = DocFragmentTest.openDocumentsTab();
        ListView all = tab(main, R.id.d_all_docs_list_view);

        View first = all.getAdapter().getView(0, null, all);
        // The drop button opens the row's own menu, whose delete button is tapped.
        first.findViewById(R.id.d_doc_drop).performClick();
        first.findViewById(R.id.d_doc_del_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.d_sync_confirm_btn).performClick();
        // A drag before the next frame lays the list out with the count it was last told of.
        all.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The move drags 190 px down, and the list must lay itself out with only the one remaining
        // row.
        all.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
        assertEquals(1, all.getAdapter().getCount());
    }
}
