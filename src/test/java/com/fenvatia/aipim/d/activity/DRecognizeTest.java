/*
 * Tests DRecognize from a generated page image to a stored Document, pressing the activity's own
 * buttons and answering its dialogs. Pages are drawn with Java AWT, written as JPEG, and shared in
 * through an ACTION_SEND intent. Each test waits for the cropped image before it clicks, then
 * reads the result back through BizcardManager. The static helpers page, answer, nextStarted and
 * open are also used by DReturnRecognizeTest. The cases cover on-device recognition, cloud HD
 * recognition and its free quota, a page turned upside down, saving now and recognising later in a
 * batch, a blurred photo, and dropping a rotated shot.
 */
package com.fenvatia.aipim.d.activity;

import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.NoRecognizeDocs;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.other.BizcardManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;

import mellerel.doc.reader.R;
import mellerel.doc.reader.standin.server.StandInServerRule;

/** Recognition from a page image to a stored document, through DRecognize's own buttons. */
@RunWith(RobolectricTestRunner.class)
public class DRecognizeTest {

	/** A light page with the lines printed on it, written to path. */
	public static File page(File path, String... lines) throws IOException {
		// The page is 1400 by 1000 pixels, off-white, with 36-point black serif text. Line i sits
		// at x 60 and baseline 120 + 80 * i, so two lines land at 120 and 200. The parent folders
		// are created before the JPEG is written.
		BufferedImage b = new BufferedImage(1400, 1000, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = b.createGraphics();
		g.setColor(new Color(238, 236, 228));
		g.fillRect(0, 0, 1400, 1000);
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.SERIF, Font.PLAIN, 36));
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], 60, 120 + 80 * i);
		}
		path.getParentFile().mkdirs();
		ImageIO.write(b, "jpg", path);
		return path;
	}

	/** Mounts the device's shared storage where the app's folders are, with room to spare. */
	public static void mountSharedStorage() {
		// Marks external storage as mounted at App.SDCARD_ROOT_PATH and registers 100000 total,
		// free and available blocks there, so free-space checks on that path pass.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(App.SDCARD_ROOT_PATH));
		ShadowStatFs.registerStats(App.SDCARD_ROOT_PATH, 100000, 100000, 100000);
	}

	/** Clicks the confirm (true) or cancel button of the MyAlertDialog on show. */
	static void answer(boolean confirm) {
		// Answers whichever dialog was shown last, so two calls in a row answer two dialogs that
		// follow one another.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(confirm ? R.id.d_sync_confirm_btn : R.id.d_sync_cancel_btn).performClick();
	}

	/** Waits for activity to start the next screen, and answers its intent. */
	static Intent nextStarted(Activity activity) throws InterruptedException {
		// The one-element array lets the lambda keep the intent it popped. Each call consumes the
		// intent, so a later call waits for the next start.
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private static File shared(String... lines) throws IOException {
		// Every call rewrites the same shared.jpg in the external cache dir.
		return page(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "shared.jpg"), lines);
	}

	/** Starts DRecognize on an image shared to the app, as the system's share sheet does. */
	private static DRecognize share(File image) {
		// The image goes in as a file Uri in EXTRA_STREAM, the way a share arrives.
		Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		return Robolectric.buildActivity(DRecognize.class, intent).setup().get();
	}

	/** Opens DRecognize on a shared page and waits for its border-cropped image. */
	static DRecognize open(String... lines) throws Exception {
		DRecognize activity = share(shared(lines));
		// The border-cropped image appearing in d_dealled_image marks the end of the first
		// processing pass.
		await(() -> ((ImageView) activity.findViewById(R.id.d_dealled_image)).getDrawable() != null);
		return activity;
	}

	@Rule
	public final StandInServerRule server = new StandInServerRule();

	@Before
	public void english() {
		// Both language preferences are set to 1 and HD recognition is off, so recognition stays
		// on the device unless a test turns HD on.
		BcrPreference.saveKeyLang(RuntimeEnvironment.getApplication(), 1);
		BcrPreference.saveOcrLang(RuntimeEnvironment.getApplication(), 1);
		BcrPreference.saveOpenHdReco(RuntimeEnvironment.getApplication(), false);
	}

	@Test
	public void sharedImageIsRecognisedIntoANewDocument() throws Exception {
		DRecognize activity = open("Shared receipt page", "Total amount 42");
		// Confirming the dialog recognises before saving, then opens DNewDocEditActivity with the
		// new document's id in "bizId".
		activity.findViewById(R.id.d_save_image_btn_layout).performClick();
		answer(true);
		Intent edit = nextStarted(activity);
		assertEquals(DNewDocEditActivity.class.getName(), edit.getComponent().getClassName());
		Document doc = BizcardManager.get(activity).doc_getBizcardById(edit.getStringExtra("bizId"));
		assertTrue(doc.docContent, doc.docContent.contains("Shared receipt page"));
		assertEquals(1, doc.isRecognized);
	}

	@Test
	public void hdRecognitionGoesToTheCloudAndCountsAgainstTheFreeQuota() throws Exception {
		// With HD on, the first save is recognised in the cloud. It stores an OCR image and raises
		// the HD count from 0 to 1.
		BcrPreference.saveOpenHdReco(RuntimeEnvironment.getApplication(), true);
		DRecognize activity = open("Cloud recognised page");
		activity.findViewById(R.id.d_save_image_btn_layout).performClick();
		answer(true);
		Intent edit = nextStarted(activity);
		Document doc = BizcardManager.get(activity).doc_getBizcardById(edit.getStringExtra("bizId"));
		assertTrue(doc.docContent, doc.docContent.contains("Cloud recognised page"));
		assertTrue(new File(doc.ocrImagePath).length() > 0);
		assertEquals(1, DSyncConfig.getHDRecoCount(activity));

		// With the count already at HD_RECO_COUNT, a second dialog follows the first one.
		// Confirming it opens the pay screen instead of recognising.
		DSyncConfig.setHDRecoCount(activity, DRecognize.HD_RECO_COUNT);
		activity = open("Over the quota");
		activity.findViewById(R.id.d_save_image_btn_layout).performClick();
		answer(true);
		answer(true);
		assertEquals(DDocPayActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void upsideDownPageTurnedRoundGoesToHdRecognitionTurned() throws Exception {
		BcrPreference.saveOpenHdReco(RuntimeEnvironment.getApplication(), true);
		File image = shared("Turned the right way up");
		BufferedImage page = ImageIO.read(image);
		// The page is rotated by pi about its centre, so it reaches the activity upside down.
		AffineTransform half = AffineTransform.getRotateInstance(Math.PI, page.getWidth() / 2.0, page.getHeight() / 2.0);
		ImageIO.write(new AffineTransformOp(half, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(page, null), "jpg", image);
		DRecognize activity = share(image);
		await(() -> ((ImageView) activity.findViewById(R.id.d_dealled_image)).getDrawable() != null);
		// One press turns the image a quarter turn, as the width-height swap in the last test
		// shows, so two presses undo the half turn before HD recognition.
		activity.findViewById(R.id.d_rotate_but).performClick();
		activity.findViewById(R.id.d_rotate_but).performClick();
		activity.findViewById(R.id.d_save_image_btn_layout).performClick();
		answer(true);
		Document doc = BizcardManager.get(activity).doc_getBizcardById(nextStarted(activity).getStringExtra("bizId"));
		assertTrue(doc.docContent, doc.docContent.contains("Turned the right way up"));
	}

	@Test
	public void documentSavedWithoutRecognisingIsBatchRecognised() throws Exception {
		DRecognize activity = open("Batch me later");
		activity.findViewById(R.id.d_save_image_btn_layout).performClick();
		// Declining saves the image unrecognised, which leaves it in the not-recognised list under
		// the same id.
		answer(false);
		String bizId = nextStarted(activity).getStringExtra("bizId");
		List<NoRecognizeDocs> pending = BizcardManager.get(activity).getNotRecognizeDocs();
		assertEquals(1, pending.size());
		assertEquals(bizId, String.valueOf(pending.get(0).getDid()));

		// as the batch recognition (MineFragment, DAMain) runs each one
		DOcrEngine engine = App.getEngine();
		// Runs the engine as a batch would: start it, recognise the pending document, close it.
		// Afterwards the pending list is empty and the text is stored.
		assertEquals(1, engine.startOCR(1));
		engine.batchDocRecognize(activity, pending.get(0), 1, 1);
		engine.closeOCR();
		assertTrue(BizcardManager.get(activity).getNotRecognizeDocs().isEmpty());
		String content = BizcardManager.get(activity).doc_getBizcardById(bizId).docContent;
		assertTrue(content, content.contains("Batch me later"));
	}

	@Test
	public void blurredPhotoIsQuestionedAndCanBeDropped() throws Exception {
		File image = shared("Out of focus words");
		BufferedImage sharp = ImageIO.read(image);
		// A 15 by 15 box kernel with every weight 1/225 sums to 1, so it blurs without darkening.
		// EDGE_NO_OP leaves the outer 7-pixel border as it was.
		float[] box = new float[15 * 15];
		java.util.Arrays.fill(box, 1f / box.length);
		ImageIO.write(new ConvolveOp(new Kernel(15, 15, box), ConvolveOp.EDGE_NO_OP, null).filter(sharp, null), "jpg", image);
		DRecognize activity = share(image);
		// The blur question comes up without any click. Declining it finishes the activity with
		// result code 104.
		await(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(activity.getString(R.string.d_blur_image_tip),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.d_cancel_sync_content)).getText().toString());
		answer(false);
		await(activity::isFinishing);
		assertEquals(104, shadowOf(activity).getResultCode());
	}

	@Test
	public void rotatedShotIsDroppedOnConfirmedBack() throws Exception {
		// The document count before the test, compared at the end to show that nothing was saved.
		int documents = BizcardManager.get(RuntimeEnvironment.getApplication()).doc_getAllBizcards(0).size();
		DRecognize activity = open("Turn me round");
		ImageView image = activity.findViewById(R.id.d_dealled_image);
		Bitmap before = ((BitmapDrawable) image.getDrawable()).getBitmap();
		activity.findViewById(R.id.d_rotate_but).performClick();
		Bitmap turned = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// A quarter turn swaps the bitmap's width and height.
		assertEquals(before.getWidth(), turned.getHeight());
		assertEquals(before.getHeight(), turned.getWidth());

		// Confirming back finishes with result code 105, and the document count stays the same.
		activity.findViewById(R.id.d_recognize_back_btn_layout).performClick();
		answer(true);
		assertTrue(activity.isFinishing());
		assertEquals(105, shadowOf(activity).getResultCode());
		assertEquals(documents, BizcardManager.get(activity).doc_getAllBizcards(0).size());
	}
}
