/*
 * Runs the recognition engine the way DRecognize does, on page images drawn with known lines of
 * text. `page` draws an image at the path the app uses for camera pictures and points the engine's
 * static `imageName` at it. `recognise` then runs start, load, border, crop/binarise and
 * recognise, asserting each step returns 1. Results are read from `docContent` and from the static
 * `allcharacterInfos` and `rectImagePath`, and `generatePDF` output is parsed back with PDFBox.
 * Because those engine fields are static, each test sets them up again through `page` and
 * `recognise` rather than relying on a previous test.
 */
package com.fenvatia.aipim.d.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.activity.DRecognizeTest;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.config.PreferencesBCR;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;


/**
 * The recognition engine as DRecognize drives it, on page images drawn here (text recognised by
 * the Tesseract-backed stand-in library).
 */
@RunWith(RobolectricTestRunner.class)
public class DOcrEngineTest {

	/**
	 * The Robolectric application context, shared by the engine, documents and preferences in
	 * every test.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** A light page with the lines printed on it, stored where DRecognize keeps camera images. */
	private static String page(String name, String... lines) throws IOException {
		// The image is written as name + "_1", matching the path pattern the app uses for camera
		// images.
		File f = DRecognizeTest.page(new File(App.getImagePath(name + "_1")), lines);
		// `imageName` is static, so each call overwrites it for whatever the engine runs next.
		DOcrEngine.imageName = name;
		return f.getPath();
	}

	/** start, load, border, crop and binarise, recognise: DRecognize's steps. */
	private int recognise(DOcrEngine engine, String path, Document doc) {
		// Each step is asserted on its own, so a failure names the step that broke instead of
		// showing up only as missing text.
		assertEquals(1, engine.startOCR(BcrPreference.getKeyLang(ctx)));
		assertEquals(1, engine.isBlurImage(path, true));
		assertEquals(1, engine.getImageRect(PreferencesBCR.getImageMode(ctx)));
		return engine.doImageOCR(BcrPreference.getOcrLang(ctx), BcrPreference.getKeyLang(ctx), doc, 0,
				DOcrEngine.rectImagePath);
	}

	@Test
	public void printedPageIsRecognisedAndExportedAsPdf() throws Exception {
		// Saves key language 1, so both `recognise` and `startOCR` read the same language.
		BcrPreference.saveKeyLang(ctx, 1);
		DOcrEngine engine = new DOcrEngine(ctx);
		Document doc = new Document(ctx);
		assertEquals(1, recognise(engine, page("page", "Hello Scanner World", "Invoice total 2024"), doc));
		// `closeOCR()` can follow recognition because the text is already held in `doc` and in the
		// static character list.
		engine.closeOCR();
		// The two drawn lines come back joined by a newline, in page order.
		assertTrue(doc.docContent, doc.docContent.contains("Hello Scanner World\nInvoice total 2024"));

		// `generatePDF` uses these fields. The cropped image path and the static character list
		// are handed over, and the check below reads the words back out of the PDF with
		// `PDFTextStripper`.
		doc.id = 7;
		doc.docTitle = "page";
		doc.createDate = "2024-05-06 07:08:09";
		doc.ocrImagePath = DOcrEngine.rectImagePath;
		doc.allcharacterInfos = DOcrEngine.allcharacterInfos;
		String pdf = engine.generatePDF(doc);
		// Try-with-resources closes the loaded PDF even when the assertion fails.
		try (PDDocument d = Loader.loadPDF(new File(pdf))) {
			String text = new PDFTextStripper().getText(d);
			assertTrue(text, text.contains("Scanner") && text.contains("Invoice"));
		}
	}

	@Test
	public void autoScannedPageIsExportedAsPdfWithItsText() throws Exception {
		BcrPreference.saveKeyLang(ctx, 1);
		DOcrEngine engine = new DOcrEngine(ctx);
		assertEquals(1, engine.startOCR(1));
		Document doc = new Document(ctx);
		doc.docTitle = "scan";
		doc.ocrImagePath = page("scan", "Hello Scanner World");
		// Recognition here starts from the document's `ocrImagePath` instead of the separate steps
		// in `recognise`, after one explicit `startOCR`.
		engine.dodocRecognize(ctx, doc, BcrPreference.getOcrLang(ctx), BcrPreference.getKeyLang(ctx), 132);
		try (PDDocument d = Loader.loadPDF(new File(engine.generatePDF(doc)))) {
			String text = new PDFTextStripper().getText(d);
			assertTrue(text, text.contains("Scanner"));
		}
	}

	@Test
	public void pdfIsKeptWhenTheTitleCannotNameAFile() throws Exception {
		Document doc = new Document(ctx);
		doc.id = 8;
		// The slash cannot appear in a file name. The test only requires that `generatePDF` still
		// returns the path of a file that exists.
		doc.docTitle = "Q1/Q2";
		doc.createDate = "2024-05-06 07:08:09";
		doc.ocrImagePath = page("slash", "Quarter");
		assertTrue(new File(new DOcrEngine(ctx).generatePDF(doc)).exists());
	}

	@Test
	public void pageWithoutTextGivesNoFields() throws Exception {
		BcrPreference.saveKeyLang(ctx, 1);
		Document doc = new Document(ctx);
		// A page drawn with no lines still passes every step and returns 1.
		assertEquals(1, recognise(new DOcrEngine(ctx), page("blank"), doc));
		// No text gives an empty string rather than null, and an empty static character list.
		assertEquals("", doc.docContent);
		assertTrue(DOcrEngine.allcharacterInfos.isEmpty());
	}

	@Test
	public void engineStartsAgainAfterClose() throws Exception {
		BcrPreference.saveKeyLang(ctx, 1);
		DOcrEngine engine = new DOcrEngine(ctx);
		// Start followed by close must leave the engine able to start again inside `recognise`.
		assertEquals(1, engine.startOCR(1));
		engine.closeOCR();
		Document doc = new Document(ctx);
		assertEquals(1, recognise(engine, page("again", "Second start"), doc));
		assertTrue(doc.docContent, doc.docContent.contains("Second start"));
	}
}
