/*
 * Checks that the main screen's document-recognition entry opens the web-page activity once a user
 * name and a telephone record are stored. The activity must load PathConfig.web_URL with the
 * record's TELEPHONE and PASSWORD values passed as the account and keyword query parameters.
 */
package com.fenvatia.aipim.d.activity;

import com.fenvatia.aipim.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PathConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class DH5ActivityTest {

    @Test
    public void docRecognitionOpensTheBoundAccountsWebPage() {
        Context context = RuntimeEnvironment.getApplication();
        MSyncConfig.saveUserName(context, "user@example.com");
        // The stored record is JSON, and its PASSWORD holds a space so the expected URL shows it
        // encoded as %20.
        BcrPreference.saveTelephone(context, "{\"TELEPHONE\":\"13800000000\",\"PASSWORD\":\"p w\"}");
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.tv_main_doc_rec).performClick();
        // Robolectric records started activities but does not launch them, so the click's intent
        // is read back here.
        Intent intent = shadowOf(main).getNextStartedActivity();

        // The recorded intent is replayed into a real DH5Activity so that it reads the same extras
        // the main screen put in.
        DH5Activity activity = Robolectric.buildActivity(DH5Activity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(PathConfig.web_URL + "?account=13800000000&keyword=p%20w", shadowOf(webView).getLastLoadedUrl());
    }
}
