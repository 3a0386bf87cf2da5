/*
 * Tests two FileUtil helpers against real files and the document database. The gallery copy is
 * tried with a fresh name, with the same name again and with a very wide image, each returning its
 * own code; the title helper is checked against a saved document already called Scan.
 */
package com.fenvatia.aipim.m.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

	@Test
	public void galleryCopyReportsEachResult() throws Exception {
		File photo = image(400, 300);
		String name = FileUtil.newPictureName() + "_1";
		// Two names taken back to back differ, so each call yields a fresh name.
		assertNotEquals(name, FileUtil.newPictureName() + "_1");

		// 1 means copied, and the bytes at the app's image path match the source.
		assertEquals(1, FileUtil.safeCopyFilesExGal(photo.getPath(), name));
		assertArrayEquals(FileUtil.getBytesFromFile(photo.getPath()),
				FileUtil.getBytesFromFile(App.getImagePath(name)));
		// Copying again to a name that already exists returns 3.
		assertEquals(3, FileUtil.safeCopyFilesExGal(photo.getPath(), name));
		// A 400 x 50 image returns 2 even under a fresh name, so this result depends on the
		// image's shape.
		assertEquals(2, FileUtil.safeCopyFilesExGal(image(400, 50).getPath(), FileUtil.newPictureName()));
	}

	@Test
	public void newDocTitleSkipsTitlesInUse() {
		Context context = RuntimeEnvironment.getApplication();
		// doc_addBizcard takes characters from this shared static list, so it is emptied first.
		DOcrEngine.allcharacterInfos.clear();
		Document doc = new Document(context);
		doc.docTitle = "Scan";
		doc.isValid = 1;
		BizcardManager.get(context).doc_addBizcard(doc);

		// With Scan taken, the helper appends (2).
		assertEquals("Scan(2)", FileUtil.getNewDocTitle(context, "Scan"));
	}

	private static File image(int width, int height) throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		// A new BufferedImage is all black; only its size matters to these tests.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}
}
