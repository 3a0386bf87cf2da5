/*
 * Types a word into the search bar's text field, clicks its search button and checks that the
 * listener set with setOnSearchListener receives exactly that text.
 */
package com.fenvatia.aipim.d.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class SearchBarTest {

    private String key;

    @Test
    public void searchButtonPassesTheTypedText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Null attributes build the bar from code alone, with no XML attribute set.
        SearchBar searchBar = new SearchBar(activity, null);
        searchBar.setOnSearchListener(k -> key = k);
        searchBar.getEditText().setText("invoice");
        searchBar.findViewById(R.id.btn_search_bar_search).performClick();
        assertEquals("invoice", key);
    }
}
