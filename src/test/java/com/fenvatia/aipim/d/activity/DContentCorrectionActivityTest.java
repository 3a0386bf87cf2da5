/*
 * Checks the correction screen's own keys on a recognised English page. proofRead sets English as
 * the key and OCR language with HD recognition off, recognises a line through the DRecognizeTest
 * helpers and saves it. It then opens DContentCorrectionActivity on the saved document's bizId and
 * waits until the text box holds the line. marked collects the characters drawn with red
 * foreground spans. The tests cover delete, space, undo after taps, the result intent sent back on
 * Done, and the spelling marks with their suggestions.
 */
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
import android.os.Looper;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.aipim.d.other.BcrPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mellerel.doc.reader.R;

/** Proof-reading a recognised document with the screen's own keys. */
@RunWith(RobolectricTestRunner.class)
public class DContentCorrectionActivityTest {

	/** Recognises an English page and opens the correction screen on it as DNewDocEditActivity does. */
	private static DContentCorrectionActivity proofRead(String line) throws Exception {
		BcrPreference.saveKeyLang(RuntimeEnvironment.getApplication(), 1);
		BcrPreference.saveOcrLang(RuntimeEnvironment.getApplication(), 1);
		BcrPreference.saveOpenHdReco(RuntimeEnvironment.getApplication(), false);
		DRecognize recognize = open(line);
		recognize.findViewById(R.id.d_save_image_btn_layout).performClick();
		answer(true);
		// The intent started after saving carries the new document's bizId.
		String bizId = nextStarted(recognize).getStringExtra("bizId");
		DContentCorrectionActivity activity = Robolectric.buildActivity(DContentCorrectionActivity.class,
				new Intent().putExtra("bizId", bizId).putExtra("editFirst", true)).setup().get();
		EditText content = activity.findViewById(R.id.correction_ocrcontent);
		// await polls until the text starts with the recognised line; more text may follow it.
		await(() -> content.getText().toString().startsWith(line));
		return activity;
	}

	/** The characters the screen shows in red, those it asks to have checked. */
	private static String marked(EditText content) {
		// Only spans whose colour equals R.color.red count; other foreground colours are ignored.
		int red = content.getResources().getColor(R.color.red);
		Editable text = content.getText();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			// Spans are checked one character at a time, so a character covered by two red spans
			// is appended twice.
			for (ForegroundColorSpan span : text.getSpans(i, i + 1, ForegroundColorSpan.class)) {
				if (span.getForegroundColor() == red) {
					sb.append(text.charAt(i));
				}
			}
		}
		return sb.toString();
	}

	@Test
	public void ownKeysCorrectTheTextAndDoneHandsItBack() throws Exception {
		DContentCorrectionActivity activity = proofRead("Proofs read well");
		EditText content = activity.findViewById(R.id.correction_ocrcontent);
		// A correctly spelled line has no red marks.
		assertEquals("", marked(content));
		content.setSelection("Proofs".length());
		// Delete removes the character before the cursor, the s of Proofs, and space then inserts
		// one there, turning Proofs read into Proof  read.
		activity.findViewById(R.id.d_delete_btn).performClick();
		activity.findViewById(R.id.d_space_btn).performClick();
		activity.findViewById(R.id.d_correction_back_btn).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertTrue(result.getBooleanExtra("isCorrection", false));
		// The message argument shows the actual text if the check fails.
		assertTrue(result.getStringExtra("correctionContent"), result.getStringExtra("correctionContent").startsWith("Proof  read well"));
	}

	@Test
	public void undoTakesBackAnEditAfterTapsInTheText() throws Exception {
		DContentCorrectionActivity activity = proofRead("Proofs read well");
		EditText content = activity.findViewById(R.id.correction_ocrcontent);
		content.setSelection("Proofs".length());
		activity.findViewById(R.id.d_delete_btn).performClick();
		// Four taps in the text, each followed by 50 ms of main-looper time, come between the edit
		// and the undo, and the deleted s must still come back.
		for (int i = 0; i < 4; i++) {
			content.performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		activity.findViewById(R.id.d_rescind_btn).performClick();

		assertTrue(content.getText().toString(), content.getText().toString().startsWith("Proofs read well"));
	}

	@Test
	public void spaceKeyReplacesTheSelectedWord() throws Exception {
		DContentCorrectionActivity activity = proofRead("Proofs read well");
		EditText content = activity.findViewById(R.id.correction_ocrcontent);
		// Selects read (characters 7 to 11); the space key replaces it with one space, leaving
		// three spaces in a row.
		content.setSelection("Proofs ".length(), "Proofs read".length());
		activity.findViewById(R.id.d_space_btn).performClick();
		activity.findViewById(R.id.d_correction_back_btn).performClick();

		assertTrue(shadowOf(activity).getResultIntent().getStringExtra("correctionContent").startsWith("Proofs   well"));
	}

	@Test
	public void spaceKeyAtTheStartKeepsOneCharacterPerLetter() throws Exception {
		DContentCorrectionActivity activity = proofRead("Proofs read well");
		EditText content = activity.findViewById(R.id.correction_ocrcontent);
		// With the cursor at 0, the space goes in front of the first letter.
		content.setSelection(0);
		activity.findViewById(R.id.d_space_btn).performClick();
		activity.findViewById(R.id.d_correction_back_btn).performClick();

		String corrected = shadowOf(activity).getResultIntent().getStringExtra("correctionContent");
		assertTrue(corrected, corrected.startsWith(" Proofs read well"));
		// The static isCorrectionInfos must hold exactly one entry per character of the returned
		// text.
		assertEquals(corrected.length(), DContentCorrectionActivity.isCorrectionInfos.size());
	}

	@Test
	public void misspelledWordIsMarkedWithSuggestionsForIt() throws Exception {
		// raed is misspelled, so it alone must be marked red, and read must be among the
		// suggestion views.
		DContentCorrectionActivity activity = proofRead("Proofs raed well");

		assertEquals("raed", marked(activity.findViewById(R.id.correction_ocrcontent)));
		LinearLayout suggestions = activity.findViewById(R.id.correction_suggest_layout);
		List<String> words = new ArrayList<>();
		// Each child of the suggestion layout is read as a TextView.
		for (int i = 0; i < suggestions.getChildCount(); i++) {
			words.add(((TextView) suggestions.getChildAt(i)).getText().toString());
		}
		assertTrue(words.toString(), words.contains("read"));
	}
}
