/*
 * Stores a queued record through MyDataDao, fills in its text with a string full of characters
 * that have a meaning in SQL text and LIKE patterns, and reads it back to confirm the text comes
 * out unchanged and the type was switched.
 */
package com.fenvatia.aipim.d.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvatia.aipim.d.LocalPeople;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyDataDaoTest {

    @Test
    public void recognisedTextWithSpecialCharactersIsStoredAsGiven() {
        MyDataDao dao = MyDataDao.getInstance(RuntimeEnvironment.getApplication());
        // Queued the way MyService queues an album image, then filled with its text.
        LocalPeople queued = new LocalPeople();
        queued.setImgPath("/sdcard/DCIM/a.jpg");
        queued.setContent("");
        queued.setTime("1000");
        queued.setType("5");
        dao.insert(queued);
        assertTrue(dao.queryByname("/sdcard/DCIM/a.jpg"));

        // The apostrophe, %, _, brackets and slash must all come back exactly as given.
        String text = "a/b it's [x] 50% & y_z (1)";
        // update finds the record by its image path, sets type 4 and the new text, and the 1 is
        // the single row it changed.
        assertEquals(1, dao.update("/sdcard/DCIM/a.jpg", "4", text));

        ArrayList<LocalPeople> all = dao.queryAll();
        assertEquals(1, all.size());
        assertEquals(text, all.get(0).getContent());
        assertTrue(all.get(0).getContent().contains("50% & y_z (1)"));
        // Only this record exists, so one match for type 4 shows the type column changed as well
        // as the text.
        assertEquals(1, dao.queryType("4").size());
    }
}
