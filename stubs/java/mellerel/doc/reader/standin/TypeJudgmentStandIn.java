package mellerel.doc.reader.standin;

import static mellerel.doc.reader.standin.ImageStandIn.get;
import static mellerel.doc.reader.standin.ImageStandIn.put;
import static mellerel.doc.reader.standin.ImageStandIn.remove;

import java.util.List;

import mellerel.doc.reader.standin.ImageStandIn.Img;
import mellerel.doc.reader.standin.OcrStandIn.Ch;
import mellerel.doc.reader.standin.OcrStandIn.Line;

/**
 * Stand-in for the typejudgmentengine native library behind
 * mellerel.doc.reader.NativeTypeJudgmentEngine (the gallery auto-scan; the real engine can't be
 * had); stubs/native/typejudgmentengine.c forwards here. Tesseract reads each picture: three
 * letters or digits read with confidence make it a document (132), else it is other (144); it
 * tells no cards (131) or screenshots (137). An engine holds one image: loading the next frees it.
 */
public class TypeJudgmentStandIn {

	private static final class Judge {
		String lang;
		long image;
	}

	public static int startBCR(long[] handle, byte[] config, byte[] path, int lang) {
		Judge j = new Judge();
		j.lang = OcrStandIn.language(lang);
		if (j.lang == null) {
			return 0;
		}
		handle[0] = put(j);
		return 1;
	}

	public static int closeBCR(long[] handle) {
		Judge j = get(handle[0], Judge.class);
		if (j != null) {
			remove(j.image);
			remove(handle[0]);
		}
		handle[0] = 0;
		return 1;
	}

	public static long loadImageMem(long engine, long data, int width, int height, int type) {
		Judge j = get(engine, Judge.class);
		if (j == null) {
			return 0;
		}
		remove(j.image);
		j.image = OcrStandIn.loadImageMem(0, data, width, height, type);
		return j.image;
	}

	/** Answers 1 with the type's handle in result[0] for getCardType. */
	public static int doImageBCR(long engine, long image, long[] result) {
		Judge j = get(engine, Judge.class);
		Img i = get(image, Img.class);
		List<Line> lines;
		try {
			lines = j == null || i == null ? null : OcrStandIn.recognise(i.b, j.lang, OcrStandIn.GBK, false);
		} catch (InterruptedException e) {
			lines = null;
		}
		if (lines == null) {
			return 0;
		}
		int letters = 0;
		for (Line l : lines) {
			for (Ch c : l.chars) {
				letters += Character.isLetterOrDigit(c.c) && c.conf >= 600 ? 1 : 0;
			}
		}
		result[0] = put(letters >= 3 ? 132 : 144);
		return 1;
	}

	public static int getCardType(long result) {
		Object type = remove(result);
		return type instanceof Integer ? (Integer) type : 0;
	}
}
