/*
 * Tests DocFragment on the documents tab, reached through `openDocumentsTab`. It covers the
 * collected page, folder creation and the folder row menu (rename, delete, move), options-menu
 * search and sort, and image sharing from selection mode. Private fields of the fragment are read
 * through `ReflectionHelpers`, and rows are inflated from adapters with `getView` instead of being
 * found on screen. `addFolder`, `move` and `newFolderInMove` are public helpers that
 * DocFragmentSelectionTest also uses. `move` re-reads the dialog's list after each tap, and
 * returns the dialog so a refused move can be recognised by the dialog still showing.
 */
package com.fenvatia.aipim.d.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.d.activity.DChildGroupActivity;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.other.BizcardManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class DocFragmentTest {

    @Before
    public void ownDatabase() throws Exception {
        // Each test starts from empty stores, so row positions and counts below depend only on
        // what that test adds.
        TestSupport.freshStores();
    }

    /**
     * Starts the main screen, taps the documents tab and idles the looper so the tab's posted
     * loading has run before any list is read.
     */
    static MainActivity openDocumentsTab() {
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.tv_main_doc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void tapOnTheCollectedPageOpensTheCollectedDocument() {
        Context context = RuntimeEnvironment.getApplication();
        // Only this document is marked, so the collected page shows it alone at row 0. "Plain"
        // appears only on the other pages.
        Document kept = new Document(context);
        kept.docTitle = "Kept";
        kept.mark = 1;
        kept.isValid = 1;
        long keptId = BizcardManager.get(context).doc_addBizcard(kept);
        MainFragmentTest.addDoc("Plain", "");
        MainActivity main = openDocumentsTab();

        main.findViewById(R.id.d_collect_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView collected = main.findViewById(R.id.collected_docs_list_view);
        collected.getAdapter().getView(0, null, collected).findViewById(R.id.d_doc_item).performClick();
        // The document page is started for result, with the document id passed as a string in
        // "bizId".
        assertEquals(String.valueOf(keptId),
                shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("bizId"));
    }

    @Test
    public void newFolderFromTheMenuRefusesQuotesAndNamesInUse() {
        MainActivity main = openDocumentsTab();
        // "Bills" is accepted. "Bi'lls" is refused for its quote, and the second "Bills" is
        // refused as a name in use, so the list below must hold exactly one "Bills" and no name
        // with a quote.
        for (String name : new String[] {"Bills", "Bi'lls", "Bills"}) {
            main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_add_folder));
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.new_groupname)).setText(name);
            dialog.findViewById(R.id.d_sync_confirm_btn).performClick();
        }
        // `mainGroupListView` is a private field, read through reflection.
        ListView folders = ReflectionHelpers.getField(TestSupport.fragment(main, DocFragment.class), "mainGroupListView");
        ListAdapter groups = folders.getAdapter();
        int bills = 0;
        for (int i = 0; i < groups.getCount() - 1; i++) { // the last row is the footer
            String name = ((DGroup) groups.getItem(i)).name;
            assertEquals(false, name.contains("'"));
            bills += "Bills".equals(name) ? 1 : 0;
        }
        assertEquals(1, bills);
    }

    @Test
    public void folderRowMenuRenamesAndDeletes() {
        Context context = RuntimeEnvironment.getApplication();
        addFolder("Travel", 0);
        addFolder("Drafts", 0);
        MainActivity main = openDocumentsTab();
        ListView folders = ReflectionHelpers.getField(TestSupport.fragment(main, DocFragment.class), "mainGroupListView");

        // Renaming "Travel" to "Drafts" is refused while "Drafts" exists. The dialog stays open,
        // so the second attempt with "Trips" goes through the same dialog.
        folderRow(folders, "Travel").findViewById(R.id.d_renamebtn).performClick();
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.new_groupname)).setText("Drafts");
        rename.findViewById(R.id.d_sync_confirm_btn).performClick();
        assertEquals(true, rename.isShowing()); // a name in use is refused
        ((TextView) rename.findViewById(R.id.new_groupname)).setText("Trips");
        rename.findViewById(R.id.d_sync_confirm_btn).performClick();
        // "Drafts" is then deleted from its row menu after confirming.
        folderRow(folders, "Drafts").findViewById(R.id.d_delgroupbtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.d_sync_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(true, BizcardManager.get(context).doc_groupExists("Trips"));
        assertEquals(false, BizcardManager.get(context).doc_groupExists("Travel"));
        assertEquals(false, BizcardManager.get(context).doc_groupExists("Drafts"));
        // The same list view, without reopening the tab, no longer has a "Drafts" row and shows
        // "Trips" in place of "Travel".
        assertEquals(null, folderRow(folders, "Drafts"));
        assertEquals("Trips", ((TextView) folderRow(folders, "Trips").findViewById(R.id.d_main_title)).getText().toString());
    }

    @Test
    public void folderRowMenuArrowShowsOnEveryFolderButTheSystemOnes() {
        for (String name : new String[] {"Taxes", "Health", "School", "Garden"}) {
            addFolder(name, 0);
        }
        MainActivity main = openDocumentsTab();
        ListView folders = ReflectionHelpers.getField(TestSupport.fragment(main, DocFragment.class), "mainGroupListView");
        ListAdapter groups = folders.getAdapter();
        for (int i = 0; i < groups.getCount() - 1; i++) { // the last row is the footer
            DGroup group = (DGroup) groups.getItem(i);
            View drop = groups.getView(i, null, folders).findViewById(R.id.d_main_drop);
            // The rule checked for every folder row: the menu arrow is gone for id 1 and for
            // negative ids, and visible for all others.
            assertEquals(group.name, group.id == 1 || group.id < 0 ? View.GONE : View.VISIBLE, drop.getVisibility());
        }
        // Tapping the arrow shows that row's menu layout.
        folderRow(folders, "Garden").findViewById(R.id.d_main_drop).performClick();
        assertEquals(View.VISIBLE, folderRow(folders, "Garden").findViewById(R.id.d_dropgroupLayout).getVisibility());
    }

    @Test
    public void optionsMenuSearchFindsAndOpensTheMatchingDocument() {
        MainFragmentTest.addDoc("Invoice March", "paid");
        long letter = MainFragmentTest.addDoc("Letter", "to the bank");
        MainActivity main = openDocumentsTab();
        // The search view is the action view of the options menu's search item. Its search button
        // expands it before a query can be submitted.
        SearchView search = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.menu_search_view).getActionView();
        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        // "BANK" matches the text "to the bank" regardless of case. "Invoice March" does not
        // match, so one result remains.
        search.setQuery("BANK", true);

        ListView results = ReflectionHelpers.getField(TestSupport.fragment(main, DocFragment.class), "allDocsListView");
        assertEquals(1, results.getAdapter().getCount());
        results.getAdapter().getView(0, null, results).findViewById(R.id.d_all_docs_item).performClick();
        assertEquals(String.valueOf(letter),
                shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("bizId"));
        // The first tap on the close button clears the query and the second collapses the search,
        // after which the tab's pager must be visible again.
        View close = search.findViewById(androidx.appcompat.R.id.search_close_btn);
        close.performClick(); // clears the query
        close.performClick(); // closes the search
        View pager = ReflectionHelpers.getField(TestSupport.fragment(main, DocFragment.class), "viewPager");
        assertEquals(View.VISIBLE, pager.getVisibility());
    }

    @Test
    public void searchHighlightsTheMatchInATitleThatGrowsWhenUpperCased() {
        // Upper-casing "Straße plan" gives "STRASSE PLAN", one character longer. "plan" starts at
        // index 7 in the title but at 8 in the upper-cased form, so a span placed with the
        // upper-cased offsets would cover "lan " instead.
        MainFragmentTest.addDoc("Straße plan", "");
        MainActivity main = openDocumentsTab();
        SearchView search = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.menu_search_view).getActionView();
        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        search.setQuery("plan", true);

        ListView results = ReflectionHelpers.getField(TestSupport.fragment(main, DocFragment.class), "allDocsListView");
        Spanned title = (Spanned) ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.d_doc_title)).getText();
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("plan", title.subSequence(title.getSpanStart(spans[0]), title.getSpanEnd(spans[0])).toString());
    }

    /** The titles the documents tab's "all" page shows, in order. */
    private static String titles(MainActivity main) {
        // Rows that are not documents are skipped, and titles are joined by single spaces.
        ListAdapter all = ((ListView) main.findViewById(R.id.d_all_docs_list_view)).getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < all.getCount(); i++) {
            Object item = all.getItem(i);
            titles.append(item instanceof Document ? ((Document) item).docTitle + " " : "");
        }
        return titles.toString().trim();
    }

    @Test
    public void optionsMenuSortIsSavedAndUsedWhenTheListsLoadAgain() throws InterruptedException {
        // Documents are added out of order, so only a sort can produce "Alpha Beta Gamma".
        for (String title : new String[] {"Beta", "Alpha", "Gamma"}) {
            MainFragmentTest.addDoc(title, "");
        }
        MainActivity main = openDocumentsTab();
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_sort));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_lollipopdialog)).performItemClick(null, 0, 0);
        // Waits up to 100 × 50 ms for the sort to appear.
        for (int i = 0; i < 100 && !"Alpha Beta Gamma".equals(titles(main)); i++) { // applied after 200 ms
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Alpha Beta Gamma", titles(main));
        // Starting the main screen again reloads the lists, which must use the saved sort.
        assertEquals("Alpha Beta Gamma", titles(openDocumentsTab()));
    }

    /**
     * `pid` 0 makes a top-level folder, and any other value nests the folder under the folder with
     * that id. The id returned by `doc_addGroup` is what other folders and assertions use.
     */
    public static long addFolder(String name, long pid) {
        DGroup folder = new DGroup(RuntimeEnvironment.getApplication());
        folder.name = name;
        folder.pid = pid;
        folder.isValid = 1;
        return BizcardManager.get(RuntimeEnvironment.getApplication()).doc_addGroup(folder);
    }

    /** Taps a row's move button, then down the move dialog's list by name, and confirms. */
    public static android.app.Dialog move(View moveButton, String... path) {
        // Each name in `path` is looked up in the dialog's current list and tapped. The list is
        // found again for every name, because a tap can change what it shows. A name not found is
        // skipped without a tap.
        moveButton.performClick();
        android.app.Dialog move = ShadowDialog.getLatestDialog();
        for (String name : path) {
            ListView targets = move.findViewById(R.id.trans_group_list);
            for (int i = 0; i < targets.getAdapter().getCount(); i++) {
                if (name.equals(((DGroup) targets.getAdapter().getItem(i)).name)) {
                    targets.performItemClick(null, i, 0);
                    break;
                }
            }
        }
        // Confirms the move, then idles the looper. A refused move leaves the returned dialog
        // showing.
        move.findViewById(R.id.transfer_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return move;
    }

    /** Makes a folder with the move dialog's new-folder button; returns the dialog's folder list. */
    public static ListView newFolderInMove(android.app.Dialog move, String name) {
        // The new-folder button opens a naming dialog, which becomes the latest one. Confirming it
        // returns control to the move dialog, whose list is then returned.
        move.findViewById(R.id.trans_add_group).performClick();
        android.app.Dialog named = ShadowDialog.getLatestDialog();
        ((TextView) named.findViewById(R.id.new_groupname)).setText(name);
        named.findViewById(R.id.d_sync_confirm_btn).performClick();
        return move.findViewById(R.id.trans_group_list);
    }

    @Test
    public void folderRowMenuMovesFoldersThreeLevelsDeepAndNoDeeper() {
        // All four folders start at the top level.
        long work = addFolder("Work", 0), projects = addFolder("Projects", 0);
        long old = addFolder("Old", 0), extra = addFolder("Extra", 0);
        MainActivity main = openDocumentsTab();
        ListView folders = ReflectionHelpers.getField(TestSupport.fragment(main, DocFragment.class), "mainGroupListView");

        // "Old" goes into "Projects", then "Projects" goes into "Work", making Work/Projects/Old.
        // "Projects" then leaves the top-level list.
        move(folderRow(folders, "Old").findViewById(R.id.d_movegroupbtn), "Projects");
        move(folderRow(folders, "Projects").findViewById(R.id.d_movegroupbtn), "Work");
        assertEquals(null, folderRow(folders, "Projects"));
        // Putting "Extra" inside "Old" would make a fourth level, so the dialog stays open and
        // `Extra.pid` stays 0.
        android.app.Dialog refused = move(folderRow(folders, "Extra").findViewById(R.id.d_movegroupbtn), "Work", "Projects", "Old");
        assertEquals(true, refused.isShowing()); // a fourth level

        BizcardManager db = BizcardManager.get(main);
        assertEquals(work, db.doc_getGroup(projects).pid);
        assertEquals(projects, db.doc_getGroup(old).pid);
        assertEquals(0, db.doc_getGroup(extra).pid);
    }

    @Test
    public void childFolderRowMenuMovesFoldersThreeLevelsDeepAndNoDeeper() {
        // "Kids", "Pets" and "Toys" start inside "Home".
        long home = addFolder("Home", 0), archive = addFolder("Archive", 0);
        long kids = addFolder("Kids", home), pets = addFolder("Pets", home), toys = addFolder("Toys", home);
        MainActivity main = openDocumentsTab();
        ListView folders = ReflectionHelpers.getField(TestSupport.fragment(main, DocFragment.class), "mainGroupListView");
        // Tapping "Home" starts its child page for result, and that intent builds
        // `DChildGroupActivity`.
        folderRow(folders, "Home").findViewById(R.id.d_group_item).performClick();
        DChildGroupActivity page = Robolectric.buildActivity(DChildGroupActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ExpandableListView list = page.findViewById(R.id.child_gorup_listview);

        // "Kids" goes into "Archive", then "Pets" into Archive/Kids. "Toys" into Archive/Kids/Pets
        // would be a fourth level, so it stays under "Home".
        move(childFolderRow(list, "Kids").findViewById(R.id.d_movegroupbtn), "Archive");
        move(childFolderRow(list, "Pets").findViewById(R.id.d_movegroupbtn), "Archive", "Kids");
        assertEquals(null, childFolderRow(list, "Pets"));
        android.app.Dialog refused = move(childFolderRow(list, "Toys").findViewById(R.id.d_movegroupbtn), "Archive", "Kids", "Pets");
        assertEquals(true, refused.isShowing()); // a fourth level

        BizcardManager db = BizcardManager.get(main);
        assertEquals(archive, db.doc_getGroup(kids).pid);
        assertEquals(kids, db.doc_getGroup(pets).pid);
        assertEquals(home, db.doc_getGroup(toys).pid);
    }

    /** The row of the sub-folder named name in a folder's page (null if none). */
    private static View childFolderRow(ExpandableListView list, String name) {
        // Only the children of group 0 are searched, where the folder page lists its sub-folders.
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        for (int i = 0; i < rows.getChildrenCount(0); i++) {
            Object row = rows.getChild(0, i);
            if (row instanceof DGroup && name.equals(((DGroup) row).name)) {
                return rows.getChildView(0, i, false, null, list);
            }
        }
        return null;
    }

    /** The row of the folder named name in the documents tab's folder list (null if none). */
    private static View folderRow(ListView folders, String name) {
        // Returns a freshly inflated row for the first folder with that name. Callers tap buttons
        // on it, which act on that folder.
        ListAdapter groups = folders.getAdapter();
        for (int i = 0; i < groups.getCount() - 1; i++) { // the last row is the footer
            if (name.equals(((DGroup) groups.getItem(i)).name)) {
                return groups.getView(i, null, folders);
            }
        }
        return null;
    }

    @Test
    public void selectionModeSharesTheCheckedImagesThroughTheFileProvider() throws Exception {
        TestSupport.clearFileProviderRoots();
        DocFragmentSelectionTest.addPage("Photo", "");
        MainActivity main = openDocumentsTab();

        ListView all = main.findViewById(R.id.d_all_docs_list_view);
        // The long-press turns selection mode on with the one document checked.
        all.getAdapter().getView(0, null, all).findViewById(R.id.d_doc_item).performLongClick();
        // The selection bar is the private field `longClickTopLayout`, and share is tapped inside
        // it.
        View bar = ReflectionHelpers.getField(TestSupport.fragment(main, DocFragment.class), "longClickTopLayout");
        bar.findViewById(R.id.d_doc_share_btn).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_lollipopdialog)).performItemClick(null, 0, 0);
        // List item 0 shares the page images, prepared off the main thread. The wait is at most
        // 200 × 50 ms.
        for (int i = 0; i < 200 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent shared = shadowOf(main).getNextStartedActivity();
        // Images go out as one `ACTION_SEND_MULTIPLE` with a single content URI from the file
        // provider.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shared.getAction());
        ArrayList<Uri> images = shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, images.size());
        assertEquals("content", images.get(0).getScheme());
    }
}
