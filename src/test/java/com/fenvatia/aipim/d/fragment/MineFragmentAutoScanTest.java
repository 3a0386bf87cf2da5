/*
 * Runs the Mine page's auto-scan over pictures reported from DCIM on mounted shared storage by a
 * Gallery provider registered under the MediaStore authority. The first test seeds one picture
 * carrying text and one without and waits for the closing toast. It then checks that both pictures
 * were recorded, that the text reached a stored document, that the progress dialog closed and that
 * the documents tab matches the store. The second test narrows the OCR's installed languages
 * through a private static field and expects the start-failure toast with the progress closed;
 * finally resets the field for later tests.
 */
package com.fenvatia.aipim.d.fragment;

import static com.fenvatia.aipim.d.activity.DRecognizeTest.mountSharedStorage;
import static com.fenvatia.aipim.d.activity.DRecognizeTest.page;
import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static mellerel.doc.reader.standin.server.StandInServerRule.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;
import android.widget.ListView;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.other.BizcardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

import mellerel.doc.reader.R;
import mellerel.doc.reader.standin.OcrStandIn;

/** The Mine page's gallery auto-scan: the gallery's pictures typed, and the documents among them recognised. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentAutoScanTest {

	@Test
	public void galleryPicturesAreTypedAndTheDocumentRecognised() throws Exception {
		// Both language preferences are set before the scan reads them.
		BcrPreference.saveKeyLang(RuntimeEnvironment.getApplication(), 1);
		BcrPreference.saveOcrLang(RuntimeEnvironment.getApplication(), 1);
		mountSharedStorage();
		File dcim = new File(App.SDCARD_ROOT_PATH, "DCIM");
		// page writes each image, the letter with the given text and the wall with none, and the
		// provider reports exactly these two paths.
		TestSupport.Gallery.paths = new String[] {page(new File(dcim, "letter.jpg"), "Dear reader of letters").getPath(),
				page(new File(dcim, "wall.jpg")).getPath()};
		Robolectric.setupContentProvider(TestSupport.Gallery.class, MediaStore.AUTHORITY);

		MainActivity main = TestSupport.startMain();
		main.findViewById(R.id.tv_main_mine).performClick();
		// Toasts shown while the page opened are cleared, so the await below waits for the scan's
		// own toast.
		ShadowToast.reset();
		main.findViewById(R.id.auto_scan_layout).performClick();
		await(() -> ShadowToast.getLatestToast() != null);

		// Both pictures are recorded as scanned, whatever type each was given.
		assertEquals(2, BizcardManager.get(main).getScanImageList().size());
		String content = "";
		// The contents of all documents are joined, so the check holds whichever document took the
		// letter's text.
		for (Document doc : BizcardManager.get(main).doc_getAllBizcards(0)) {
			content += doc.docContent;
		}
		assertTrue(content, content.contains("Dear reader of letters"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ListView docs = ReflectionHelpers.getField(TestSupport.fragment(main, DocFragment.class), "allDocumentsListView");
		// The documents tab must be refreshed after the scan so that its count equals the store's.
		assertEquals(BizcardManager.get(main).doc_getAllBizcards(0).size(), docs.getAdapter().getCount());
	}

	@Test
	public void ocrStartFailureClosesTheProgressAndSaysSo() throws Exception {
		mountSharedStorage();
		// Setting the private static installed set by reflection limits which OCR languages count
		// as present.
		Field installed = OcrStandIn.class.getDeclaredField("installed");
		installed.setAccessible(true);
		installed.set(null, new HashSet<>(Arrays.asList("chi_sim")));// the type check starts, English OCR doesn't
		BcrPreference.saveKeyLang(RuntimeEnvironment.getApplication(), 1);
		try {
			MainActivity main = TestSupport.startMain();
			main.findViewById(R.id.tv_main_mine).performClick();
			// toastAfter runs the click and returns the toast's text, which must be the
			// reco_dialog_blur_5 message.
			assertEquals(main.getString(R.string.reco_dialog_blur_5), toastAfter(main.findViewById(R.id.auto_scan_layout)::performClick));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// Setting null restores the field's default, and finally makes this run even when an
			// assertion fails.
			installed.set(null, null);
		}
	}
}
