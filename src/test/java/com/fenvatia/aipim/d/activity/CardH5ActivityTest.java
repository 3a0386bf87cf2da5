/*
 * Clicks each of the six card entries on the main screen's apps tab and checks that the
 * CardH5Activity each click starts loads, in its WebView, a URL made of one fixed base followed by
 * the matching entry of pages.
 */
package com.fenvatia.aipim.d.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fenvatia.aipim.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class CardH5ActivityTest {

	@Test
	public void eachCardOfTheAppsTabLoadsItsDownloadPage() {
		MainActivity main = TestSupport.startMain();
		int[] cards = {R.id.tv_app_idcard, R.id.tv_app_bankcard, R.id.tv_app_passport, R.id.tv_app_plate,
				R.id.tv_app_driving, R.id.tv_app_vehicle};
		String[] pages = {"LNfW", "4wt4", "GTXD", "9brP", "cISj", "0hXD"};
		for (int i = 0; i < cards.length; i++) {
			main.findViewById(cards[i]).performClick();
			// getNextStartedActivity removes the intent that this round's click queued, so each
			// round sees only its own card's launch; the activity is then built and set up from
			// that intent.
			CardH5Activity card = Robolectric.buildActivity(CardH5Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			assertEquals("https://www.pgyer.com/" + pages[i],
					shadowOf((WebView) card.findViewById(R.id.webView)).getLastLoadedUrl());
		}
	}
}
