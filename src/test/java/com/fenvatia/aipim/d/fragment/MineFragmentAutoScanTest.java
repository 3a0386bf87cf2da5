package com.fenvatia.aipim.d.fragment;

import static com.fenvatia.aipim.d.activity.DRecognizeTest.mountSharedStorage;
import static com.fenvatia.aipim.d.activity.DRecognizeTest.page;
import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mellerel.doc.reader.R;

/** The Mine page's gallery auto-scan: the gallery's pictures typed, and the documents among them recognised. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentAutoScanTest {

	@Test
	public void galleryPicturesAreTypedAndTheDocumentRecognised() throws Exception {
		BcrPreference.saveKeyLang(RuntimeEnvironment.getApplication(), 1);
		BcrPreference.saveOcrLang(RuntimeEnvironment.getApplication(), 1);
		mountSharedStorage();
		File dcim = new File(App.SDCARD_ROOT_PATH, "DCIM");
		TestSupport.Gallery.paths = new String[] {page(new File(dcim, "letter.jpg"), "Dear reader of letters").getPath(),
				page(new File(dcim, "wall.jpg")).getPath()};
		Robolectric.setupContentProvider(TestSupport.Gallery.class, MediaStore.AUTHORITY);

		MainActivity main = TestSupport.startMain();
		main.findViewById(R.id.tv_main_mine).performClick();
		ShadowToast.reset();
		main.findViewById(R.id.auto_scan_layout).performClick();
		await(() -> ShadowToast.getLatestToast() != null);

		assertEquals(2, BizcardManager.get(main).getScanImageList().size());
		String content = "";
		for (Document doc : BizcardManager.get(main).doc_getAllBizcards(0)) {
			content += doc.docContent;
		}
		assertTrue(content, content.contains("Dear reader of letters"));
	}
}
