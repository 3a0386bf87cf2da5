/*
 * Reopens a saved document's image in DReturnRecognize, edits it, and saves it again, using
 * DRecognizeTest's helpers to make the document first. The first test crops it through
 * DEditImageActivity and passes that activity's result back by hand. It then applies filter 4 and
 * saves with recognition, checking the text and the stored crop rectangle. The second test rotates
 * a document that was recognised in the cloud and saves it without recognising, checking that the
 * image path changes but the text and its character data stay.
 */
package com.fenvatia.aipim.d.activity;

import static com.fenvatia.aipim.d.activity.DRecognizeTest.answer;
import static com.fenvatia.aipim.d.activity.DRecognizeTest.nextStarted;
import static com.fenvatia.aipim.d.activity.DRecognizeTest.open;
import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.other.BizcardManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import mellerel.doc.reader.R;
import mellerel.doc.reader.standin.server.StandInServerRule;

/** A saved document's image edited again from the editor, then saved with or without recognising. */
@RunWith(RobolectricTestRunner.class)
public class DReturnRecognizeTest {

	@Rule
	public final StandInServerRule server = new StandInServerRule();

	@Before
	public void english() {
		// Only the languages are set here, so HD recognition stays at its default.
		BcrPreference.saveKeyLang(RuntimeEnvironment.getApplication(), 1);
		BcrPreference.saveOcrLang(RuntimeEnvironment.getApplication(), 1);
	}

	@Test
	public void savedImageIsCroppedFilteredAndRecognised() throws Exception {
		DRecognize recognize = open("Edit me again later");
		recognize.findViewById(R.id.d_save_image_btn_layout).performClick();
		answer(false);
		String bizId = nextStarted(recognize).getStringExtra("bizId");
		Document saved = BizcardManager.get(recognize).doc_getBizcardById(bizId);
		assertEquals(0, saved.isRecognized);

		// as DNewDocEditActivity starts it
		DReturnRecognize activity = Robolectric.buildActivity(DReturnRecognize.class,
				new Intent().putExtra("docId", bizId)).setup().get();
		// The bottom layout becoming visible is the signal that each image step has finished.
		View bottom = activity.findViewById(R.id.d_dealled_bottom_layout);
		activity.findViewById(R.id.d_finish_btn).performClick();
		await(() -> bottom.getVisibility() == View.VISIBLE);

		activity.findViewById(R.id.d_crop_but).performClick();
		Intent crop = shadowOf(activity).getNextStartedActivity();
		int[] stored = new int[8];
		// ocrRect is stored as eight comma-separated integers. The crop screen must receive the
		// same eight values in its "rect" extra.
		String[] parts = saved.ocrRect.split(",");
		for (int i = 0; i < 8; i++) {
			stored[i] = Integer.parseInt(parts[i]);
		}
		assertArrayEquals(stored, crop.getIntArrayExtra("rect"));
		DEditImageActivity edit = Robolectric.buildActivity(DEditImageActivity.class, crop).setup().get();
		// Indices 4 to 7 hold the two corners the drag moves, as x, y pairs. Moving both to y 300
		// makes the returned cropRect end with 300.
		drag(edit, stored[4], stored[5], stored[4], 300); // the bottom corners up to the top 300 px
		drag(edit, stored[6], stored[7], stored[6], 300);
		edit.findViewById(R.id.d_finish_btn).performClick();
		int[] applied = shadowOf(edit).getResultIntent().getIntArrayExtra("cropRect");
		assertEquals(300, applied[7]);
		ImageView image = activity.findViewById(R.id.d_dealled_image);
		Drawable before = image.getDrawable();
		// Hands the crop screen's result back as the answer to the crop request, then waits until
		// the image is replaced and the bottom bar is visible again.
		shadowOf(activity).receiveResult(crop, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		await(() -> image.getDrawable() != before && bottom.getVisibility() == View.VISIBLE);

		activity.findViewById(R.id.d_filter_but_layout).performClick();
		// The fourth filter preview is loaded before it is tapped. The new drawable replacing the
		// cropped one shows that the filter was applied.
		await(() -> ((ImageView) activity.findViewById(R.id.d_filter_image_4)).getDrawable() != null);
		Drawable cropped = image.getDrawable();
		activity.findViewById(R.id.d_filter_image_layout_4).performClick();
		await(() -> image.getDrawable() != cropped && bottom.getVisibility() == View.VISIBLE);

		activity.findViewById(R.id.d_save_image_btn_layout).performClick();
		answer(true);
		await(activity::isFinishing);
		assertEquals(bizId, shadowOf(activity).getResultIntent().getStringExtra("bizId"));
		Document doc = BizcardManager.get(activity).doc_getBizcardById(bizId);
		assertEquals(1, doc.isRecognized);
		assertTrue(doc.docContent, doc.docContent.contains("Edit me again later"));
		// Arrays.toString gives "[a, b, ...]"; removing the brackets and spaces gives "a,b,..." in
		// the stored format, so [10, 20] becomes "10,20".
		assertEquals(Arrays.toString(applied).replaceAll("[\\[\\] ]", ""), doc.ocrRect);
	}

	/** Drags the crop corner at (x, y) to (toX, toY), in the image's pixels, with a finger. */
	private static void drag(DEditImageActivity edit, float x, float y, float toX, float toY) {
		// Idling first lets the overlay finish laying out and set its matrix.
		shadowOf(Looper.getMainLooper()).idle();
		View overlay = edit.findViewById(R.id.CropOverlayView);
		// Both points are mapped in place from image pixels to the overlay's view coordinates,
		// then sent as a down, move and up at 0, 10 and 20 ms.
		float[] p = {x, y, toX, toY};
		((Matrix) ReflectionHelpers.getField(overlay, "mMatrix")).mapPoints(p);
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, p[2], p[3], 0));
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, p[2], p[3], 0));
	}

	@Test
	public void savingWithoutRecognisingKeepsTheTextAndItsCharacters() throws Exception {
		DRecognize recognize = open("NORTH WING", "SOUTH WING");
		recognize.findViewById(R.id.d_save_image_btn_layout).performClick();
		answer(true); // HD recognition, the default
		String bizId = nextStarted(recognize).getStringExtra("bizId");
		BizcardManager db = BizcardManager.get(recognize);
		Document before = db.doc_getBizcardById(bizId);
		// The number of OCR character entries stored for the image. It must be above zero before
		// the edit and the same after it.
		int characters = db.docGetOcrData(before.ocrImagePath).size();
		assertTrue(before.docContent, before.docContent.contains("SOUTH WING") && characters > 0);

		DReturnRecognize activity = Robolectric.buildActivity(DReturnRecognize.class,
				new Intent().putExtra("docId", bizId)).setup().get();
		View bottom = activity.findViewById(R.id.d_dealled_bottom_layout);
		activity.findViewById(R.id.d_finish_btn).performClick();
		await(() -> bottom.getVisibility() == View.VISIBLE);
		// The rotation writes a new image, so ocrImagePath changes. Saving without recognising
		// still keeps docContent and carries the character entries over to the new path.
		activity.findViewById(R.id.d_rotate_but).performClick();
		activity.findViewById(R.id.d_save_image_btn_layout).performClick();
		answer(false);
		await(activity::isFinishing);

		Document after = db.doc_getBizcardById(bizId);
		assertNotEquals(before.ocrImagePath, after.ocrImagePath);
		assertEquals(before.docContent, after.docContent);
		assertEquals(characters, db.docGetOcrData(after.ocrImagePath).size());
	}
}
