/*
 * Covers the home screen's camera button from its picker dialog to a recognised document. The
 * setup fixes English recognition and HD off, resets the click debounce and mounts shared storage.
 * The choose helper taps through the dialog and returns the request the home screen started, which
 * each test answers with receiveResult as the camera or gallery would. Recognition is started for
 * result with REQUEST_CODE_RECOG; when storage is full the home screen refuses the image and
 * starts no recognition.
 */
package com.fenvatia.aipim.d.activity;

import static com.fenvatia.aipim.d.activity.DRecognizeTest.answer;
import static com.fenvatia.aipim.d.activity.DRecognizeTest.mountSharedStorage;
import static com.fenvatia.aipim.d.activity.DRecognizeTest.nextStarted;
import static com.fenvatia.aipim.d.activity.DRecognizeTest.page;
import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static mellerel.doc.reader.standin.server.StandInServerRule.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.d.fragment.PictureSelectorDialog;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.EventUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import mellerel.doc.reader.R;

/** Pictures from the system camera and the gallery, from the home screen's camera button to a document. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityCaptureTest {

	@Before
	public void english() {
		// Key and OCR language 1 with HD recognition off keep recognition local, so the page text
		// can be read back.
		BcrPreference.saveKeyLang(RuntimeEnvironment.getApplication(), 1);
		BcrPreference.saveOcrLang(RuntimeEnvironment.getApplication(), 1);
		BcrPreference.saveOpenHdReco(RuntimeEnvironment.getApplication(), false);
		// Resetting the last click time keeps the click debounce from swallowing the first tap.
		EventUtil.lastClickTime = 0;
		mountSharedStorage();
	}

	/** Taps the camera button and the dialog's button, and answers what the home screen started. */
	public static ShadowActivity.IntentForResult choose(MainActivity main, int button) {
		main.findViewById(R.id.tv_main_camera).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((PictureSelectorDialog) main.getSupportFragmentManager().findFragmentByTag("pick")).getDialog()
				.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The returned request is removed from the shadow's queue, so later reads see only what
		// the answer starts.
		return shadowOf(main).getNextStartedActivityForResult();
	}

	@Test
	public void systemCameraPhotoIsRecognisedAndTheHomeScreenHearsOfIt() throws Exception {
		// Camera mode 0 makes the take-photo button start the system camera with
		// ACTION_IMAGE_CAPTURE.
		PreferencesBCR.saveCamaraMode(RuntimeEnvironment.getApplication(), 0);
		MainActivity main = TestSupport.startMain();
		ShadowActivity.IntentForResult camera = choose(main, R.id.picture_selector_take_photo_btn);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// the camera app writes the photo where it was asked to
		page(new File(App.getImagesDir(), output.getLastPathSegment()), "Photo of a letter");
		// The result carries no data; the home screen must find the photo at the EXTRA_OUTPUT it
		// asked for.
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);

		ShadowActivity.IntentForResult recog = shadowOf(main).getNextStartedActivityForResult();
		// Recognition is started for a result with REQUEST_CODE_RECOG, so the home screen hears
		// when it ends.
		assertEquals(MainActivity.REQUEST_CODE_RECOG, recog.requestCode);
		// The loop drains the other started intents so the queue is empty for later reads.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// what the home screen started is read above
		}
		DRecognize recognize = Robolectric.buildActivity(DRecognize.class, recog.intent).setup().get();
		// The processed image loads asynchronously; saving before it appears would have nothing to
		// save.
		await(() -> ((ImageView) recognize.findViewById(R.id.d_dealled_image)).getDrawable() != null);
		recognize.findViewById(R.id.d_save_image_btn_layout).performClick();
		// answer(true) answers the prompt shown on save; the editor then opens with the new
		// document's bizId.
		answer(true);
		Intent edit = nextStarted(recognize);
		Document doc = BizcardManager.get(main).doc_getBizcardById(edit.getStringExtra("bizId"));
		assertTrue(doc.docContent, doc.docContent.contains("Photo of a letter"));

		// the editor closes having saved: DRecognize passes its answer back to the home screen
		shadowOf(recognize).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("isModified", true));
		// Receiving the editor's result finishes DRecognize, which sets isModified true in its own
		// result.
		assertTrue(recognize.isFinishing());
		assertTrue(shadowOf(recognize).getResultIntent().getBooleanExtra("isModified", false));
	}

	@Test
	public void galleryImageIsCopiedAndHandedToRecognition() throws Exception {
		MainActivity main = TestSupport.startMain();
		ShadowActivity.IntentForResult pick = choose(main, R.id.picture_selector_pick_picture_btn);
		File picked = page(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "gallery.jpg"), "From the gallery");
		// The picked file is returned as a file URI, as a gallery result's data.
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		ShadowActivity.IntentForResult recog = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MainActivity.REQUEST_CODE_RECOG, recog.requestCode);
		// The first entry of imagesName names the copy in the images folder; equal lengths show
		// the whole file was copied.
		File copy = new File(App.getImagePath(recog.intent.getStringArrayListExtra("imagesName").get(0)));
		assertEquals(picked.length(), copy.length());
		// imageImport marks that the picture came from the gallery rather than the camera.
		assertTrue(recog.intent.getBooleanExtra("imageImport", false));
	}

	@Test
	public void galleryImageLargerThanTheFreeStorageIsRefusedForWantOfStorage() throws Exception {
		MainActivity main = TestSupport.startMain();
		ShadowActivity.IntentForResult pick = choose(main, R.id.picture_selector_pick_picture_btn);
		File picked = page(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "big.jpg"), "Too big");
		// The storage root is registered with 100000 blocks and none free or available, so any
		// image is too large to copy.
		ShadowStatFs.registerStats(App.SDCARD_ROOT_PATH, 100000, 0, 0); // the storage is full
		String shown = toastAfter(() -> shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked))));
		assertTrue(shown, shown.contains("storage"));
		// With the image refused, nothing is started for a result, so recognition never opens.
		assertEquals(null, shadowOf(main).getNextStartedActivityForResult()); // no recognition
	}
}
