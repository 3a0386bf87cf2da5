/*
 * Checks that tapping a folder in DocFragment's folder list opens DChildGroupActivity with that
 * folder's documents. It stores one valid folder, and one valid document inside it, through
 * BizcardManager. It then starts the main screen, finds the DocFragment among its fragments, finds
 * the folder's row by name in the adapter and clicks that row's item view. The intent the fragment
 * starts for a result builds the child screen, and that screen's expandable list must hold the one
 * document under its first group.
 */
package com.fenvatia.aipim.d.activity;

import com.fenvatia.aipim.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvatia.aipim.d.fragment.DocFragment;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.other.BizcardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class DChildGroupActivityTest {

    @Test
    public void folderTapInDocFragmentOpensTheFolderWithItsDocuments() {
        Context context = RuntimeEnvironment.getApplication();
        DGroup folder = new DGroup(context);
        folder.name = "Receipts";
        folder.isValid = 1;
        // doc_addGroup returns the new folder's id, which the document then takes as its groupId,
        // narrowed to int.
        folder.id = BizcardManager.get(context).doc_addGroup(folder);
        Document doc = new Document(context);
        doc.docTitle = "Invoice";
        doc.groupId = (int) folder.id;
        doc.isValid = 1;
        BizcardManager.get(context).doc_addBizcard(doc);

        // DocFragment loads its lists in an AsyncTask.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = TestSupport.startMain();
        shadowOf(Looper.getMainLooper()).idle();
        DocFragment docFragment = null;
        // The last DocFragment found is kept; if none is attached, docFragment stays null and the
        // reflective field read below fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DocFragment) {
                docFragment = (DocFragment) f;
            }
        }
        ListView folders = ReflectionHelpers.getField(docFragment, "mainGroupListView");
        ListAdapter groups = folders.getAdapter();
        int position = 0;
        // The scan has no upper bound, so a row named Receipts must be present in the adapter.
        while (!"Receipts".equals(((DGroup) groups.getItem(position)).name)) {
            position++;
        }
        // A fresh row view from the adapter is clicked in place of a tap on the row on screen.
        groups.getView(position, null, folders).findViewById(R.id.d_group_item).performClick();

        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        DChildGroupActivity child = Robolectric.buildActivity(DChildGroupActivity.class, opened).setup().get();
        ExpandableListView list = child.findViewById(R.id.child_gorup_listview);
        ExpandableListAdapter docs = list.getExpandableListAdapter();
        // Group 0 of the child list holds the folder's documents, which is exactly the one added
        // above.
        assertEquals(1, docs.getChildrenCount(0));
        TextView title = docs.getChildView(0, 0, true, null, list).findViewById(R.id.d_doc_title);
        assertEquals("Invoice", title.getText().toString());
    }
}
