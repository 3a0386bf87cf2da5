package com.fenvatia.aipim.d.activity;

import static com.fenvatia.aipim.d.activity.DRecognizeTest.answer;
import static com.fenvatia.aipim.d.activity.DRecognizeTest.nextStarted;
import static com.fenvatia.aipim.d.activity.DRecognizeTest.open;
import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenvatia.aipim.d.other.BcrPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mellerel.doc.reader.R;

/** Proof-reading a recognised document with the screen's own keys. */
@RunWith(RobolectricTestRunner.class)
public class DContentCorrectionActivityTest {

	@Test
	public void ownKeysCorrectTheTextAndDoneHandsItBack() throws Exception {
		BcrPreference.saveKeyLang(RuntimeEnvironment.getApplication(), 1);
		BcrPreference.saveOcrLang(RuntimeEnvironment.getApplication(), 1);
		BcrPreference.saveOpenHdReco(RuntimeEnvironment.getApplication(), false);
		DRecognize recognize = open("Proofs read well");
		recognize.findViewById(R.id.d_save_image_btn_layout).performClick();
		answer(true);
		String bizId = nextStarted(recognize).getStringExtra("bizId");

		// as DNewDocEditActivity starts it
		DContentCorrectionActivity activity = Robolectric.buildActivity(DContentCorrectionActivity.class,
				new Intent().putExtra("bizId", bizId).putExtra("editFirst", true)).setup().get();
		EditText content = activity.findViewById(R.id.correction_ocrcontent);
		await(() -> content.getText().toString().startsWith("Proofs read well"));
		content.setSelection("Proofs".length());
		activity.findViewById(R.id.d_delete_btn).performClick();
		activity.findViewById(R.id.d_space_btn).performClick();
		activity.findViewById(R.id.d_correction_back_btn).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertTrue(result.getBooleanExtra("isCorrection", false));
		assertTrue(result.getStringExtra("correctionContent"), result.getStringExtra("correctionContent").startsWith("Proof  read well"));
	}
}
