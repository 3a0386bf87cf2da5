package com.fenvatia.aipim.d.activity;

import static com.fenvatia.aipim.d.activity.DRecognizeTest.answer;
import static com.fenvatia.aipim.d.activity.DRecognizeTest.nextStarted;
import static com.fenvatia.aipim.d.activity.DRecognizeTest.open;
import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.other.BizcardManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mellerel.doc.reader.R;

/** A saved, unrecognised document's image edited again from the editor, then recognised. */
@RunWith(RobolectricTestRunner.class)
public class DReturnRecognizeTest {

	@Before
	public void english() {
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
		View bottom = activity.findViewById(R.id.d_dealled_bottom_layout);
		activity.findViewById(R.id.d_finish_btn).performClick();
		await(() -> bottom.getVisibility() == View.VISIBLE);

		activity.findViewById(R.id.d_crop_but).performClick();
		Intent crop = shadowOf(activity).getNextStartedActivity();
		int[] stored = new int[8];
		String[] parts = saved.ocrRect.split(",");
		for (int i = 0; i < 8; i++) {
			stored[i] = Integer.parseInt(parts[i]);
		}
		assertArrayEquals(stored, crop.getIntArrayExtra("rect"));
		DEditImageActivity edit = Robolectric.buildActivity(DEditImageActivity.class, crop).setup().get();
		edit.findViewById(R.id.d_change_rect_image_btn).performClick();
		edit.findViewById(R.id.d_finish_btn).performClick();
		ImageView image = activity.findViewById(R.id.d_dealled_image);
		Drawable before = image.getDrawable();
		shadowOf(activity).receiveResult(crop, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		await(() -> image.getDrawable() != before && bottom.getVisibility() == View.VISIBLE);

		activity.findViewById(R.id.d_filter_but_layout).performClick();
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
	}
}
