/*
 * Checks the screen that lists a department's members and, when a member is tapped, that member's
 * documents. The first test fills the contact controller and the local document store directly,
 * then builds the screen, expands the department and taps Li. It then waits until the list's
 * adapter has been replaced by the document adapter. The second test calls the controller's
 * document-list fetch directly against a server reply that reports failure.
 */
package com.fenvatia.aipim.d.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fenvatia.aipim.d.adapter.DGroupAdapter1;
import com.fenvatia.aipim.d.control.ContactController;
import com.fenvatia.aipim.d.http.HttpApi;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.Department;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.BizcardManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mellerel.doc.reader.R;
import mellerel.doc.reader.standin.server.StandInServer;
import mellerel.doc.reader.standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class DSubEmployeeActivityTest {
    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void memberTapListsThatMembersDocuments() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // As ContactController.getSubEmployeeList leaves them before DocFragment or DAMain opens the screen.
        Department sales = new Department();
        sales.name = "Sales";
        Department.MoaContact li = new Department.MoaContact();
        li.setName("Li");
        li.setUsername("li");
        sales.contacts.add(li);
        List<Department> departments = new ArrayList<Department>();
        departments.add(sales);
        // The controller singleton holds the departments the screen lists, so they must be set
        // before the activity is built.
        ContactController.getInstance(context).setDepartments(departments);
        // A document of Li's as getNetUerDocList stores it.
        Document doc = new Document(context);
        doc.type = 1;
        doc.pimUser = "li";
        doc.docTitle = "Contract";
        doc.status = "N";
        doc.sid = "7";
        doc.allcharacterInfos = new ArrayList<DCharacterInfo>();
        DocumentList docs = new DocumentList();
        docs.add(doc);
        // Li's document is saved locally through BizcardManager, so the tap finds it without a
        // server reply.
        BizcardManager.get(context).doc_UpdateUserBizcard(docs);

        DSubEmployeeActivity activity = Robolectric.buildActivity(DSubEmployeeActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.my_employee_lv);
        list.expandGroup(0);
        // After group 0 is expanded, flat position 1 is its first child, Li; position 0 is the
        // Sales header.
        list.performItemClick(null, 1, 0);
        // The member's documents load off the main thread, so the loop sleeps 10 ms and runs the
        // main looper's posted work up to 100 times, about one second, until DGroupAdapter1 is in
        // place.
        for (int i = 0; i < 100 && !(list.getExpandableListAdapter() instanceof DGroupAdapter1); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ExpandableListAdapter liDocs = list.getExpandableListAdapter();
        // The document adapter lists the one stored document, whose title row must read
        // "Contract".
        assertEquals(1, liDocs.getChildrenCount(0));
        TextView title = liDocs.getChildView(0, 0, true, null, list).findViewById(R.id.d_doc_title);
        assertEquals("Contract", title.getText().toString());
    }

    @Test
    public void anErrorReplyToTheMembersDocumentListFailsWithoutCrashing() {
        Context context = RuntimeEnvironment.getApplication();
        MSyncConfig.saveUserName(context, "erin");
        MSyncConfig.savePassword(context, "abc123");
        // Every request to the document-list path gets a status of -1, so the client sees an error
        // reply.
        standIn.server.route(null, "/modules/ScanDocFile_list2client.action",
                exchange -> StandInServer.reply(exchange, 200, "application/json", "{\"status\":-1}"));
        // The fetch for user "li" at 0 must return OP_FAIL rather than throw.
        assertEquals(HttpApi.OP_FAIL, ContactController.getInstance(context).getNetUerDocList("li", 0));
    }
}
