/*
 * Feeds a hand-built sync-start reply to ReturnData.parseDocStart and checks both the DocumentList
 * it builds and the static download counter on MineFragment. The reply holds one updated doc with
 * a Base64 title and one deleted doc, so the test sees how fields are mapped and how each status
 * sets validity.
 */
package com.fenvatia.aipim.d.sync;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.fenvatia.aipim.d.fragment.MineFragment;
import com.fenvatia.aipim.d.vo.DocumentList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReturnDataTest {

    @Test
    public void docStartReplyGivesDownloadsUploadIdsAndTheSharedDownloadCount() {
        // SrvDocSyncAPI 文件头所记的 doc.syncStart 回复
        String reply = "<r><totalCount>2</totalCount><final>0</final><cid>7</cid>"
                + "<doc><status>U</status><sid>31</sid><cgid>0</cgid><filetitle>"
                + Base64.encodeToString("Invoice".getBytes(), Base64.NO_WRAP) + "</filetitle>"
                + "<lastmodifytime>1700000000000</lastmodifytime></doc>"
                + "<doc><status>D</status><sid>32</sid></doc></r>";
        // The counter is static and outlives a single test, so it is reset and the value after
        // parsing comes from this reply alone.
        MineFragment.numberdown = 0;

        DocumentList list = ReturnData.parseDocStart(RuntimeEnvironment.getApplication(), reply);

        assertEquals(2, MineFragment.numberdown);
        // The reply's cid 7 becomes the only id, kept as a string.
        assertEquals(Collections.singletonList("7"), list.ids);
        assertEquals(0, list.isFinal);
        assertEquals(2, list.size());
        // The title arrives Base64 encoded and is decoded back to plain text.
        assertEquals("Invoice", list.get(0).docTitle);
        assertEquals("31", list.get(0).sid);
        // A cgid of 0 is read back as group -1.
        assertEquals(-1, list.get(0).groupId);
        assertEquals("1700000000000", list.get(0).updateDate);
        // Status U yields isValid 1; the deleted doc with status D yields 0.
        assertEquals(1, list.get(0).isValid);
        assertEquals(0, list.get(1).isValid);
    }
}
