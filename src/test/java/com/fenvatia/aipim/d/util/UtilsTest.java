/*
 * Tests two Utils helpers. The settings picker stores a list position under a key and must also
 * store the value that the matching preference reader expects; the test writes five positions,
 * checks each reader, then checks the picker reads its own positions back. getXMLContent cuts the
 * text between two tags out of a login reply.
 */
package com.fenvatia.aipim.d.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.m.config.PreferencesBCR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void settingsPickerStoresEachChoiceWhereItsReaderReadsIt() {
		Context context = RuntimeEnvironment.getApplication();
		String[] keys = {"ImageMode", "CompressMode", "CpuType", "HDType", "OcrLang"};
		// For CompressMode and OcrLang the readers return values other than the stored position,
		// so those two keys show a mapping rather than a straight copy.
		int[] positions = {2, 0, 1, 1, 2};
		for (int i = 0; i < keys.length; i++) {
			Utils.saveSelectedPosition(context, keys[i], positions[i]);
		}

		assertEquals(2, PreferencesBCR.getImageMode(context));
		assertEquals(3, PreferencesBCR.getCompressMode(context)); // position 0 is high quality
		assertEquals(1, PreferencesBCR.getCPUType(context));
		assertEquals(1, PreferencesBCR.getHDType(context));
		assertEquals(21, BcrPreference.getOcrLang(context)); // Chinese (Traditional)
		for (int i = 0; i < keys.length; i++) {
			// The key is the assertion message, so a failure names the setting that lost its
			// position.
			assertEquals(keys[i], positions[i], Utils.getSelectedPosition(context, keys[i]));
		}
	}

	@Test
	public void xmlContentOfLoginReply() {
		String reply = "<status>OK</status><docedit><count>5</count></docedit><pdfexcept><count>9</count></pdfexcept>";
		// Cutting out the pdfexcept block first keeps the second call from finding the docedit
		// count, which would give 5.
		String pdfexcept = Utils.getXMLContent(reply, "<pdfexcept>", "</pdfexcept>");
		assertEquals("9", Utils.getXMLContent(pdfexcept, "<count>", "</count>"));
		// A tag that is not in the reply yields an empty string, not null.
		assertEquals("", Utils.getXMLContent(reply, "<endtime>", "</endtime>"));
	}
}
