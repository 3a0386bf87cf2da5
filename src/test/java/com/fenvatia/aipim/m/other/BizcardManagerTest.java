/*
 * Writes groups and documents through BizcardManager and reads them back. The first test adds a
 * group, then a document whose OCR characters come from the static DOcrEngine.allcharacterInfos
 * list, and checks title, group, content and each stored character field. The second passes the
 * same synced card to doc_UpdateUserBizcard twice and checks its OCR rows are not doubled.
 */
package com.fenvatia.aipim.m.other;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;

import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BizcardManagerTest {

    @Test
    public void addedGroupAndDocumentWithOcrDataReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        BizcardManager manager = BizcardManager.get(context);

        DGroup group = new DGroup(context);
        group.name = "Receipts";
        // doc_addGroup returns the new id, which doc_getGroup takes to read the group back.
        long groupId = manager.doc_addGroup(group);
        assertEquals("Receipts", manager.doc_getGroup(groupId).name);

        DCharacterInfo character = new DCharacterInfo();
        character.setText("A");
        character.setTextStr("A4");
        character.setRect(new Rect(1, 2, 3, 4));
        character.setTextCredibility(90);
        // The static list is shared with other tests, so it is emptied before the one character is
        // added; the document saved next takes its OCR data from it.
        DOcrEngine.allcharacterInfos.clear();
        DOcrEngine.allcharacterInfos.add(character);
        Document doc = new Document(context);
        doc.docTitle = "Invoice";
        doc.ocrImagePath = "/data/ocr.jpg";
        // Document.groupId is an int, so the long id is narrowed.
        doc.groupId = (int) groupId;
        long id = manager.doc_addBizcard(doc);

        Document read = manager.doc_getBizcardById(String.valueOf(id));
        assertEquals("Invoice", read.docTitle);
        // docContent comes from the characters' text, here the single A.
        assertEquals("A", read.docContent);
        assertEquals(groupId, read.groupId);
        // OCR rows are looked up by image path, not by document id.
        List<DCharacterInfo> characters = manager.docGetOcrData("/data/ocr.jpg");
        assertEquals(1, characters.size());
        assertEquals("A4", characters.get(0).getTextStr());
        assertEquals(new Rect(1, 2, 3, 4), characters.get(0).getRect());
        assertEquals(90, characters.get(0).getTextCredibility());
    }

    @Test
    public void syncingAKnownCardAgainKeepsOneCopyOfItsOcrData() {
        Context context = RuntimeEnvironment.getApplication();
        BizcardManager manager = BizcardManager.get(context);
        DCharacterInfo character = new DCharacterInfo();
        character.setText("B");
        character.setRect(new Rect(1, 2, 3, 4));
        // A card as ContactController.getNetUerDocList hands it over on every sync.
        Document doc = new Document(context);
        // Type 1, a user, a server id and status U describe a card as a sync delivers it.
        doc.type = 1;
        doc.pimUser = "li";
        doc.sid = "8";
        doc.status = "U";
        doc.ocrImagePath = "/data/synced.jpg";
        // Here the characters travel with the document itself rather than through the static list.
        doc.allcharacterInfos = new ArrayList<DCharacterInfo>();
        doc.allcharacterInfos.add(character);
        DocumentList docs = new DocumentList();
        docs.add(doc);

        manager.doc_UpdateUserBizcard(docs);
        // The second call carries the same sid, so it must replace the card's OCR rows rather than
        // add a second set.
        manager.doc_UpdateUserBizcard(docs);

        assertEquals(1, manager.docGetOcrData("/data/synced.jpg").size());
    }
}
