package mellerel.doc.reader.standin;

import static mellerel.doc.reader.standin.ImageStandIn.copy;
import static mellerel.doc.reader.standin.ImageStandIn.get;
import static mellerel.doc.reader.standin.ImageStandIn.put;
import static mellerel.doc.reader.standin.ImageStandIn.remove;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.state.RenderingMode;
import org.apache.pdfbox.util.Matrix;

import mellerel.doc.reader.NativeOcr;
import mellerel.doc.reader.standin.ImageStandIn.Img;

/**
 * Stand-in for the ocrenginedoc native library behind mellerel.doc.reader.NativeOcr (the real
 * engine can't be had); stubs/native/ocrenginedoc.c forwards here each native method the app
 * calls, with its arguments. Images are ImageStandIn handles worked on with the JDK; recognition
 * runs the tesseract command (hOCR with character boxes); PDFs are written with PDFBox, Word
 * documents as RTF. Paths arrive as NUL-terminated GBK bytes. The correction screen's spelling
 * check and English word suggestions run hunspell with its en_US dictionary; the Chinese word
 * association, which no served tool gives, gives the plain answer: no characters.
 */
public class OcrStandIn {

	static final Charset GBK = Charset.forName("GBK");

	/** An engine: its Tesseract languages, the charset of its text and its current colour image. */
	static final class Engine {
		String lang;
		Charset cs;
		BufferedImage rgb;
	}

	/** A recognised character: box in page pixels, confidence 0..1000, Tesseract's other choices for it. */
	static final class Ch {
		final char c;
		final int l, t, r, b, conf;
		String alts = "";

		Ch(char c, int l, int t, int r, int b, int conf) {
			this.c = c;
			this.l = l;
			this.t = t;
			this.r = r;
			this.b = b;
			this.conf = conf;
		}
	}

	/** A field: one text line, its characters ending in '\n', and the handle of the next line. */
	static final class Line {
		final int[] box;
		final Charset cs;
		final List<Ch> chars = new ArrayList<>();
		long next;

		Line(int[] box, Charset cs) {
			this.box = box;
			this.cs = cs;
		}

		String text() {
			StringBuilder sb = new StringBuilder();
			for (Ch c : chars) {
				sb.append(c.c);
			}
			return sb.toString();
		}
	}

	/** A document result: the handles of its lines. */
	static final class Doc {
		final List<Long> lines = new ArrayList<>();
	}

	/** The NUL-terminated GBK string in b. */
	static String str(byte[] b) {
		int n = 0;
		while (b != null && n < b.length && b[n] != 0) {
			n++;
		}
		return n == 0 ? "" : new String(b, 0, n, GBK);
	}

	/** Copies t into buf, NUL-terminated when there is room. */
	private static void fill(byte[] buf, byte[] t) {
		int n = Math.min(t.length, buf.length);
		System.arraycopy(t, 0, buf, 0, n);
		if (n < buf.length) {
			buf[n] = 0;
		}
	}

	// ---- engine ----

	private static Set<String> installed;

	/**
	 * The installed Tesseract languages for an engine language (1 English, 2 Chinese, 3 European,
	 * 4 Russian, 6 Japanese), English where those are missing; null without Tesseract.
	 */
	static synchronized String language(int lang) {
		if (installed == null) {
			installed = new HashSet<>();
			try {
				Process p = new ProcessBuilder("tesseract", "--list-langs").redirectErrorStream(true).start();
				installed.addAll(Arrays.asList(new String(p.getInputStream().readAllBytes()).split("\\s+")));
				p.waitFor();
			} catch (IOException | InterruptedException e) {
				// no tesseract: no languages
			}
		}
		String want = lang == 2 ? "chi_sim+chi_tra" : lang == 3 ? "eng+fra+deu+spa+ita+por+nld"
				: lang == 4 ? "rus+eng" : lang == 6 ? "jpn+eng" : "eng";
		StringBuilder sb = new StringBuilder();
		for (String l : want.split("\\+")) {
			if (installed.contains(l)) {
				sb.append(sb.length() > 0 ? "+" : "").append(l);
			}
		}
		return sb.length() > 0 ? sb.toString() : installed.contains("eng") ? "eng" : null;
	}

	public static int startOCR(long[] handle, int lang, int type) {
		lang = lang >= 20 && lang < 30 ? 2 : lang >= 30 && lang < 40 ? 3 : lang;
		Engine e = new Engine();
		e.lang = language(lang);
		if (e.lang == null) {
			return 0;
		}
		e.cs = Charset.forName(lang == 3 ? "ISO-8859-1" : lang == 4 ? "windows-1251" : lang == 6 ? "Shift_JIS" : "GBK");
		handle[0] = put(e);
		return 1;
	}

	public static int closeOCR(long[] handle) {
		remove(handle[0]);
		handle[0] = 0;
		return 1;
	}

	public static int clearEngine(long engine) {
		Engine e = get(engine, Engine.class);
		if (e != null) {
			e.rgb = null;
		}
		return 1;
	}

	/** Keeps a colour copy of the image as the engine's current image (what GetRgbImage gives). */
	private static void keep(long engine, Img i) {
		Engine e = get(engine, Engine.class);
		if (e != null) {
			e.rgb = copy(i.b);
		}
	}

	// ---- images ----

	public static long loadImageMem(long engine, long data, int width, int height, int component) {
		Img i = get(data, Img.class);
		return i == null ? 0 : put(new Img(copy(i.b)));
	}

	public static long DupImage(long image) {
		return loadImageMem(0, image, 0, 0, 0);
	}

	public static long GetRgbImage(long engine) {
		Engine e = get(engine, Engine.class);
		return e == null || e.rgb == null ? 0 : put(new Img(copy(e.rgb)));
	}

	public static int freeImage(long engine, long[] image) {
		if (image != null) {
			if (get(image[0], Img.class) != null) {
				remove(image[0]);
			}
			image[0] = 0;
		}
		return 1;
	}

	/** The image shrunk to at most max pixels a side. */
	static BufferedImage scaled(BufferedImage b, int max) {
		double s = (double) max / Math.max(b.getWidth(), b.getHeight());
		if (s >= 1) {
			return b;
		}
		BufferedImage d = new BufferedImage(Math.max(1, (int) (b.getWidth() * s)), Math.max(1, (int) (b.getHeight() * s)),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = d.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(b, 0, 0, d.getWidth(), d.getHeight(), null);
		g.dispose();
		return d;
	}

	static int[] grey(BufferedImage b) {
		int[] p = b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth());
		for (int k = 0; k < p.length; k++) {
			p[k] = (((p[k] >> 16) & 255) * 299 + ((p[k] >> 8) & 255) * 587 + (p[k] & 255) * 114) / 1000;
		}
		return p;
	}

	/** The value below which a fraction q of the histogram's counts lie. */
	private static int percentile(int[] hist, double q) {
		long total = 0, sum = 0;
		for (int n : hist) {
			total += n;
		}
		for (int v = 0; v < hist.length; v++) {
			sum += hist[v];
			if (sum > q * total) {
				return v;
			}
		}
		return hist.length - 1;
	}

	/**
	 * 0 sharp, 2..4 blurred, 5 very blurred, from the edges of a copy at most 1024 pixels a side:
	 * blur spreads an edge, so its step between neighbours falls to a fraction of its step over 8
	 * pixels. The full step is the 100th largest over 8 pixels; as many steps between neighbours
	 * are compared as edges cross (an edge gives 8 steps over 8 pixels of half the full one).
	 */
	public static int imageChecking(long engine, long image, int type) {
		Img i = get(image, Img.class);
		if (i == null) {
			return 0;
		}
		BufferedImage s = scaled(i.b, 1024);
		int w = s.getWidth(), h = s.getHeight();
		int[] g = grey(s), near = new int[256], far = new int[256];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				for (int d = 1; d <= 8; d += 7) {
					int[] hist = d == 1 ? near : far;
					if (x + d < w) {
						hist[Math.abs(g[y * w + x + d] - g[y * w + x])]++;
					}
					if (y + d < h) {
						hist[Math.abs(g[(y + d) * w + x] - g[y * w + x])]++;
					}
				}
			}
		}
		int edge = top(far, 100);
		if (edge < 20) {
			return 0; // no edges to judge
		}
		long crossings = 0;
		for (int v = (edge + 1) / 2; v < 256; v++) {
			crossings += far[v];
		}
		double sharp = (double) top(near, Math.max(1, crossings / 8)) / edge;
		return sharp >= 0.3 ? 0 : sharp >= 0.25 ? 2 : sharp >= 0.21 ? 3 : sharp >= 0.18 ? 4 : 5;
	}

	/** The largest value with at least n counts at or above it. */
	private static int top(int[] hist, long n) {
		long sum = 0;
		for (int v = hist.length - 1; v > 0; v--) {
			sum += hist[v];
			if (sum >= n) {
				return v;
			}
		}
		return 0;
	}

	/**
	 * The page: the largest bright region (above Otsu's threshold) of a small copy, its corners
	 * TL, TR, BL, BR taken as the region's extreme points along the diagonals. The whole image
	 * where no region covers a fifth of it.
	 */
	public static int GetBorderInfo(long engine, long image, int[] border, int count) {
		Img i = get(image, Img.class);
		if (i == null) {
			return 0;
		}
		int w = i.b.getWidth(), h = i.b.getHeight();
		int[] quad = {0, 0, w, 0, 0, h, w, h};
		BufferedImage s = scaled(i.b, 200);
		int sw = s.getWidth(), sh = s.getHeight();
		int[] g = grey(s), label = new int[g.length], stack = new int[g.length];
		int t = otsu(g), best = 0, bestSize = 0;
		for (int k = 0, n = 1; k < g.length; k++) {
			if (g[k] <= t || label[k] != 0) {
				continue;
			}
			int size = 0, top = 0;
			stack[top++] = k;
			label[k] = n;
			while (top > 0) {
				int p = stack[--top], x = p % sw;
				size++;
				for (int q : new int[] {x > 0 ? p - 1 : -1, x + 1 < sw ? p + 1 : -1, p - sw, p + sw}) {
					if (q >= 0 && q < g.length && g[q] > t && label[q] == 0) {
						label[q] = n;
						stack[top++] = q;
					}
				}
			}
			if (size > bestSize) {
				bestSize = size;
				best = n;
			}
			n++;
		}
		if (bestSize * 5 >= g.length && sw > 1 && sh > 1) {
			int[] ext = {Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE};
			int[] at = new int[4];
			for (int k = 0; k < g.length; k++) {
				if (label[k] == best) {
					int x = k % sw, y = k / sw;
					int[] v = {x + y, x - y, x - y, x + y};
					for (int c = 0; c < 4; c++) {
						if (c == 1 || c == 3 ? v[c] > ext[c] : v[c] < ext[c]) {
							ext[c] = v[c];
							at[c] = k;
						}
					}
				}
			}
			// TL, TR, BL, BR: min x+y, max x-y, min x-y, max x+y
			for (int c = 0; c < 4; c++) {
				quad[2 * c] = at[c] % sw * w / (sw - 1);
				quad[2 * c + 1] = at[c] / sw * h / (sh - 1);
			}
		}
		System.arraycopy(quad, 0, border, 0, Math.min(8, border.length));
		keep(engine, i);
		return 1;
	}

	private static int otsu(int[] g) {
		int[] hist = new int[256];
		long sum = 0;
		for (int v : g) {
			hist[v]++;
			sum += v;
		}
		long sumB = 0, wB = 0;
		double best = -1;
		int t = 127;
		for (int v = 0; v < 256; v++) {
			wB += hist[v];
			sumB += (long) v * hist[v];
			long wF = g.length - wB;
			if (wB == 0 || wF == 0) {
				continue;
			}
			double d = (double) sumB / wB - (double) (sum - sumB) / wF, between = (double) wB * wF * d * d;
			if (between > best) {
				best = between;
				t = v;
			}
		}
		return t;
	}

	/** Crops to the box around the points. */
	public static int GetRectImage(long engine, long image, int[] points, int count) {
		Img i = get(image, Img.class);
		if (i == null) {
			return 0;
		}
		int w = i.b.getWidth(), h = i.b.getHeight();
		int l = clamp(Math.min(points[0], points[4]), w - 1), t = clamp(Math.min(points[1], points[3]), h - 1);
		int r = clamp(Math.max(points[2], points[6]), w), b = clamp(Math.max(points[5], points[7]), h);
		if (r > l && b > t) {
			i.b = copy(i.b.getSubimage(l, t, r - l, b - t));
		}
		keep(engine, i);
		return 1;
	}

	private static int clamp(int v, int max) {
		return Math.max(0, Math.min(v, max));
	}

	/** Warps the quad TL, TR, BL, BR to an upright rectangle (inverse mapping, nearest pixel). */
	public static int GetDocPerspectiveImg(long engine, long image, int[] p, int count) {
		Img i = get(image, Img.class);
		if (i == null) {
			return 0;
		}
		// the unit square's corners (0,0) (1,0) (1,1) (0,1) go to TL, TR, BR, BL
		double x0 = p[0], y0 = p[1], x1 = p[2], y1 = p[3], x2 = p[6], y2 = p[7], x3 = p[4], y3 = p[5];
		double dx1 = x1 - x2, dx2 = x3 - x2, dx3 = x0 - x1 + x2 - x3, dy1 = y1 - y2, dy2 = y3 - y2, dy3 = y0 - y1 + y2 - y3;
		double den = dx1 * dy2 - dx2 * dy1;
		if (den == 0) {
			return 0;
		}
		double g = (dx3 * dy2 - dx2 * dy3) / den, hh = (dx1 * dy3 - dx3 * dy1) / den;
		double a = x1 - x0 + g * x1, b = x3 - x0 + hh * x3, d = y1 - y0 + g * y1, e = y3 - y0 + hh * y3;
		int w = (int) Math.max(Math.hypot(x1 - x0, y1 - y0), Math.hypot(x2 - x3, y2 - y3));
		int h = (int) Math.max(Math.hypot(x3 - x0, y3 - y0), Math.hypot(x2 - x1, y2 - y1));
		if (w < 1 || h < 1) {
			return 0;
		}
		BufferedImage s = i.b, out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				double u = (x + 0.5) / w, v = (y + 0.5) / h, z = g * u + hh * v + 1;
				int sx = clamp((int) ((a * u + b * v + x0) / z), s.getWidth() - 1);
				int sy = clamp((int) ((d * u + e * v + y0) / z), s.getHeight() - 1);
				out.setRGB(x, y, s.getRGB(sx, sy));
			}
		}
		i.b = out;
		keep(engine, i);
		return 1;
	}

	/** Crops by the cropper's rectangle: a quad of 8 values, or left, top, right, bottom. */
	public static int doImageCrop(long engine, long[] image, int[] rect) {
		if (image == null || rect == null || rect.length < 4) {
			return 0;
		}
		return rect.length >= 8 ? GetDocPerspectiveImg(engine, image[0], rect, 8) : GetRectImage(engine, image[0],
				new int[] {rect[0], rect[1], rect[2], rect[1], rect[0], rect[3], rect[2], rect[3]}, 8);
	}

	/** Black and white: black where darker by 10 than the mean around (a square of 1/16 the short side). */
	static void blackAndWhite(Img i) {
		int w = i.b.getWidth(), h = i.b.getHeight(), r = Math.max(7, Math.min(w, h) / 32);
		int[] g = grey(i.b);
		long[] sum = new long[(w + 1) * (h + 1)];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				sum[(y + 1) * (w + 1) + x + 1] = g[y * w + x] + sum[y * (w + 1) + x + 1] + sum[(y + 1) * (w + 1) + x] - sum[y * (w + 1) + x];
			}
		}
		for (int y = 0; y < h; y++) {
			int y0 = Math.max(0, y - r), y1 = Math.min(h, y + r + 1);
			for (int x = 0; x < w; x++) {
				int x0 = Math.max(0, x - r), x1 = Math.min(w, x + r + 1);
				long s = sum[y1 * (w + 1) + x1] - sum[y0 * (w + 1) + x1] - sum[y1 * (w + 1) + x0] + sum[y0 * (w + 1) + x0];
				g[y * w + x] = g[y * w + x] * (long) (x1 - x0) * (y1 - y0) < s - 10L * (x1 - x0) * (y1 - y0) ? 0 : 0xFFFFFF;
			}
		}
		i.b.setRGB(0, 0, w, h, g, 0, w);
	}

	public static int ImageG2B(long engine, long image) {
		return imageToG2B(image);
	}

	public static int imageToG2B(long image) {
		Img i = get(image, Img.class);
		if (i == null) {
			return 0;
		}
		blackAndWhite(i);
		return 1;
	}

	public static int imageRgbToGray(long image) {
		Img i = get(image, Img.class);
		if (i == null) {
			return 0;
		}
		int[] g = grey(i.b);
		for (int k = 0; k < g.length; k++) {
			g[k] = g[k] * 0x010101;
		}
		i.b.setRGB(0, 0, i.b.getWidth(), i.b.getHeight(), g, 0, i.b.getWidth());
		return 1;
	}

	/** Stretches the levels so the darkest and lightest 1% of pixels reach black and white. */
	public static int imageAutomaticContrast(long image) {
		Img i = get(image, Img.class);
		if (i == null) {
			return 0;
		}
		int w = i.b.getWidth(), h = i.b.getHeight();
		int[] hist = new int[256], p = i.b.getRGB(0, 0, w, h, null, 0, w);
		for (int v : grey(i.b)) {
			hist[v]++;
		}
		int lo = percentile(hist, 0.01), hi = Math.max(lo + 1, percentile(hist, 0.99));
		for (int k = 0; k < p.length; k++) {
			int c = 0;
			for (int shift = 0; shift <= 16; shift += 8) {
				c |= clamp((((p[k] >> shift) & 255) - lo) * 255 / (hi - lo), 255) << shift;
			}
			p[k] = c;
		}
		i.b.setRGB(0, 0, w, h, p, 0, w);
		return 1;
	}

	/** Turned clockwise by a multiple of 90 degrees. */
	static BufferedImage turn(BufferedImage s, int angle) {
		int q = (angle % 360 + 360) % 360 / 90, w = s.getWidth(), h = s.getHeight();
		BufferedImage d = new BufferedImage(q % 2 == 0 ? w : h, q % 2 == 0 ? h : w, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = s.getRGB(x, y);
				if (q == 0) {
					d.setRGB(x, y, c);
				} else if (q == 1) {
					d.setRGB(h - 1 - y, x, c);
				} else if (q == 2) {
					d.setRGB(w - 1 - x, h - 1 - y, c);
				} else {
					d.setRGB(y, w - 1 - x, c);
				}
			}
		}
		return d;
	}

	public static int ImgRotateImage(long engine, long image, int angle) {
		return ImgRotateImage(image, angle);
	}

	public static int ImgRotateImage(long image, int angle) {
		Img i = get(image, Img.class);
		if (i == null || angle % 90 != 0) {
			return 0;
		}
		i.b = turn(i.b, angle);
		return 1;
	}

	/**
	 * Turns a sideways page upright by Tesseract's orientation detection: 1 when it was turned 90
	 * degrees clockwise, -1 for 270, 0 when it was left as it was.
	 */
	public static int AutoImageFlip90(long engine, long image) {
		Img i = get(image, Img.class);
		if (i == null) {
			return 0;
		}
		String osd;
		try {
			osd = tesseract(i.b, false, "--psm", "0");
		} catch (InterruptedException e) {
			return 0;
		}
		Matcher m = Pattern.compile("Rotate: (\\d+)").matcher(osd == null ? "" : osd);
		int angle = m.find() ? Integer.parseInt(m.group(1)) : 0;
		if (angle != 90 && angle != 270) {
			return 0;
		}
		i.b = turn(i.b, angle);
		Engine e = get(engine, Engine.class);
		if (e != null && e.rgb != null) {
			e.rgb = turn(e.rgb, angle);
		}
		return angle == 90 ? 1 : -1;
	}

	/**
	 * Straightens text lines tilted by up to 5 degrees: the tilt whose row profile of dark pixels
	 * is the most peaked, then the image (and the engine's colour image) turned back by it.
	 */
	public static int CorrectSlantImage(long engine, long image) {
		Img i = get(image, Img.class);
		if (i == null) {
			return 0;
		}
		BufferedImage s = scaled(i.b, 800);
		int w = s.getWidth(), h = s.getHeight(), off = w / 10 + 1;
		int[] g = grey(s);
		double best = 0, bestScore = -1;
		for (int j = 0; j <= 40; j++) { // tilts 0, 0.25, -0.25, 0.5 ...: ties keep the smaller
			int k = (j + 1) / 2 * (j % 2 == 0 ? -1 : 1);
			double tan = Math.tan(Math.toRadians(k / 4.0)), score = 0;
			int[] rows = new int[h + 2 * off];
			for (int p = 0; p < g.length; p++) {
				if (g[p] < 128) {
					rows[(int) Math.round(p / w - p % w * tan) + off]++;
				}
			}
			for (int n : rows) {
				score += (double) n * n;
			}
			if (score > bestScore) {
				bestScore = score;
				best = k / 4.0;
			}
		}
		if (best != 0) {
			i.b = rotate(i.b, -best);
			Engine e = get(engine, Engine.class);
			if (e != null && e.rgb != null) {
				e.rgb = rotate(e.rgb, -best);
			}
		}
		return 1;
	}

	private static BufferedImage rotate(BufferedImage s, double degrees) {
		BufferedImage d = new BufferedImage(s.getWidth(), s.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = d.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, d.getWidth(), d.getHeight());
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.rotate(Math.toRadians(degrees), s.getWidth() / 2.0, s.getHeight() / 2.0);
		g.drawImage(s, 0, 0, null);
		g.dispose();
		return d;
	}

	/** Writes the image as JPEG at quality 1..100 to exactly the path. */
	private static int jpeg(long image, int quality, byte[] path) {
		Img i = get(image, Img.class);
		if (i == null) {
			return 0;
		}
		ImageWriter w = ImageIO.getImageWritersByFormatName("jpeg").next();
		try (FileImageOutputStream out = new FileImageOutputStream(new File(str(path)))) {
			ImageWriteParam p = w.getDefaultWriteParam();
			p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			p.setCompressionQuality(quality / 100f);
			w.setOutput(out);
			w.write(null, new IIOImage(i.b, null, null), p);
			return 1;
		} catch (IOException e) {
			return 0;
		} finally {
			w.dispose();
		}
	}

	/** Quality 0 is the default, 85. */
	public static int CompressionJpg(long image, int quality, byte[] path) {
		return jpeg(image, quality > 0 ? Math.min(quality, 100) : 85, path);
	}

	public static long SaveImage(long engine, long image, byte[] path, int format) {
		return jpeg(image, 95, path);
	}

	// ---- recognition ----

	/**
	 * Runs tesseract on the image with the arguments after its output base "stdout"; what it
	 * printed, or null when it failed. With progress it reports to NativeOcr.Progress and is
	 * stopped (InterruptedException) when that answers 0.
	 */
	static String tesseract(BufferedImage b, boolean progress, String... args) throws InterruptedException {
		File dir = null;
		try {
			dir = Files.createTempDirectory("ocr").toFile();
			File in = new File(dir, "in.png"), out = new File(dir, "out");
			ImageIO.write(b, "png", in);
			List<String> cmd = new ArrayList<>(Arrays.asList("tesseract", in.getPath(), "stdout"));
			cmd.addAll(Arrays.asList(args));
			ProcessBuilder pb = new ProcessBuilder(cmd).redirectOutput(out).redirectError(ProcessBuilder.Redirect.DISCARD);
			pb.environment().put("OMP_THREAD_LIMIT", "1"); // one thread a page: faster on small pages
			Process p = pb.start();
			if (progress && NativeOcr.Progress(10, 0) == 0) {
				p.destroy();
				throw new InterruptedException();
			}
			while (!p.waitFor(100, TimeUnit.MILLISECONDS)) {
				if (progress && NativeOcr.Progress(NativeOcr.getProgress() < 90 ? 1 : 0, 1) == 0) {
					p.destroy();
					throw new InterruptedException();
				}
			}
			return p.exitValue() == 0 ? new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8) : null;
		} catch (IOException e) {
			return null;
		} finally {
			if (dir != null) {
				for (File f : dir.listFiles()) {
					f.delete();
				}
				dir.delete();
			}
		}
	}

	private static final Pattern HOCR = Pattern.compile(
			"class='(ocr_line|ocr_caption|ocr_header|ocr_textfloat|ocrx_word)'[^>]*?bbox (\\d+) (\\d+) (\\d+) (\\d+)"
					+ "|x_bboxes (\\d+) (\\d+) (\\d+) (\\d+); x_conf ([\\d.]+)'>([^<]*)<"
					+ "|x_wconf (\\d+)|x_confs [\\d.]+'>([^<]*)<");

	/**
	 * The text lines of the image (lines with their character boxes from Tesseract's hOCR, a space
	 * between words except between two CJK characters, '\n' at each line's end); null when
	 * Tesseract fails. A character's confidence is its symbol's, or its word's where Tesseract is
	 * less sure of the word (at least 1); its other choices are the symbol's LSTM choices.
	 */
	static List<Line> recognise(BufferedImage b, String lang, Charset cs, boolean progress) throws InterruptedException {
		String hocr = tesseract(b, progress, "-l", lang, "-c", "hocr_char_boxes=1", "-c", "lstm_choice_mode=2", "hocr");
		if (hocr == null) {
			return null;
		}
		List<Line> lines = new ArrayList<>();
		Line line = null;
		boolean gap = false;
		int wconf = 100;
		Matcher m = HOCR.matcher(hocr);
		while (m.find()) {
			if ("ocrx_word".equals(m.group(1))) {
				gap = true;
			} else if (m.group(1) != null) {
				line = new Line(new int[] {num(m, 2), num(m, 3), num(m, 4), num(m, 5)}, cs);
				lines.add(line);
				gap = false;
			} else if (m.group(12) != null) {
				wconf = num(m, 12);
			} else if (m.group(13) != null) {
				Ch last = line == null || line.chars.isEmpty() ? null : line.chars.get(line.chars.size() - 1);
				String s = unescape(m.group(13));
				if (last != null && s.length() == 1 && s.charAt(0) != last.c && !last.alts.contains(s)) {
					last.alts += s;
				}
			} else if (line != null) {
				String s = unescape(m.group(11));
				int conf = Math.max(1, (int) (Math.min(Double.parseDouble(m.group(10)), wconf) * 10));
				for (char c : s.toCharArray()) {
					Ch prev = line.chars.isEmpty() ? null : line.chars.get(line.chars.size() - 1);
					if (gap && prev != null && (prev.c < 0x2E80 || c < 0x2E80)) {
						line.chars.add(new Ch(' ', prev.r, line.box[1], Math.max(prev.r, num(m, 6)), line.box[3], 1000));
					}
					gap = false;
					line.chars.add(new Ch(c, num(m, 6), num(m, 7), num(m, 8), num(m, 9), conf));
				}
			}
		}
		lines.removeIf(l -> l.chars.isEmpty());
		for (Line l : lines) {
			l.chars.add(new Ch('\n', l.box[2], l.box[1], l.box[2], l.box[3], 1000));
		}
		return lines;
	}

	private static String unescape(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
				.replace("&apos;", "'").replace("&amp;", "&");
	}

	private static int num(Matcher m, int group) {
		return Integer.parseInt(m.group(group));
	}

	/** 1 with the lines in field/doc; 0 failure, 2 too small, -1 cancelled. */
	public static int DoImageOCR(long engine, long image, long[] field, long[] doc) {
		Engine e = get(engine, Engine.class);
		Img i = get(image, Img.class);
		field[0] = 0;
		doc[0] = 0;
		if (e == null || i == null) {
			return 0;
		}
		if (i.b.getWidth() < 16 || i.b.getHeight() < 16) {
			return 2;
		}
		try {
			List<Line> lines = recognise(i.b, e.lang, e.cs, true);
			if (lines == null) {
				return 0;
			}
			if (NativeOcr.Progress(100, 0) == 0) {
				return -1;
			}
			Doc d = new Doc();
			for (int k = lines.size() - 1; k >= 0; k--) {
				Line l = lines.get(k);
				l.next = field[0];
				field[0] = put(l);
				d.lines.add(field[0]);
			}
			doc[0] = put(d);
			return 1;
		} catch (InterruptedException ex) {
			return -1;
		}
	}

	/** Recognises a black-and-white copy of the image. */
	public static int batchDoc(long engine, long image, long[] field, long[] doc, int page) {
		long[] bw = new long[1];
		int ret = batchDoc(engine, image, bw, field, doc);
		freeImage(engine, bw);
		return ret;
	}

	/** Recognises a black-and-white copy of the image, handed back in bw. */
	public static int batchDoc(long engine, long image, long[] bw, long[] field, long[] doc) {
		bw[0] = DupImage(image);
		if (imageToG2B(bw[0]) == 0) {
			field[0] = 0;
			doc[0] = 0;
			return 0;
		}
		return DoImageOCR(engine, bw[0], field, doc);
	}

	/** The line's text, NUL-terminated in the engine's charset; answers its character count. */
	public static int getFieldText(long field, byte[] buf, int len) {
		Line l = get(field, Line.class);
		int room = buf == null ? -1 : Math.min(len, buf.length) - 1;
		if (room < 0) {
			return 0;
		}
		byte[] t = l == null ? new byte[0] : l.text().getBytes(l.cs);
		int n = Math.min(t.length, room);
		System.arraycopy(t, 0, buf, 0, n);
		buf[n] = 0;
		return l == null ? 0 : l.chars.size();
	}

	public static int getFieldRect(long field, int[] rect) {
		Line l = get(field, Line.class);
		System.arraycopy(l == null ? new int[4] : l.box, 0, rect, 0, 4);
		return l == null ? 0 : 1;
	}

	/**
	 * One 108-byte record per character: its encoded text at 4, its other choices at 8, 12 .. 32
	 * (0,0 after the last), left/top/right/bottom relative to the line at 68/70/72/74 and
	 * confidence at 76, as little-endian int16.
	 */
	public static int GetCandidateItemInfo(long field, byte[] buf, int len) {
		Line l = get(field, Line.class);
		if (l == null || buf == null) {
			return 0;
		}
		int n = Math.min(Math.min(len, buf.length) / 108, l.chars.size());
		Arrays.fill(buf, 0, n * 108, (byte) 0);
		for (int k = 0; k < n; k++) {
			Ch c = l.chars.get(k);
			int o = k * 108;
			byte[] t = String.valueOf(c.c).getBytes(l.cs);
			System.arraycopy(t, 0, buf, o + 4, Math.min(2, t.length));
			for (int a = 0, at = o + 8; a < c.alts.length() && at <= o + 32; a++) {
				if (l.cs.newEncoder().canEncode(c.alts.charAt(a))) {
					t = c.alts.substring(a, a + 1).getBytes(l.cs);
					System.arraycopy(t, 0, buf, at, Math.min(2, t.length));
					at += 4;
				}
			}
			int[] v = {c.l - l.box[0], c.t - l.box[1], c.r - l.box[0], c.b - l.box[1], c.conf};
			for (int f = 0; f < v.length; f++) {
				buf[o + 68 + 2 * f] = (byte) v[f];
				buf[o + 69 + 2 * f] = (byte) (v[f] >> 8);
			}
		}
		return n;
	}

	public static long getNextField(long field) {
		Line l = get(field, Line.class);
		return l == null ? 0 : l.next;
	}

	public static void freeBField(long field, int init) {
		for (Line l; (l = get(field, Line.class)) != null; field = l.next) {
			remove(field);
		}
	}

	public static void freeDocBField(long doc) {
		Doc d = get(doc, Doc.class);
		if (d != null) {
			remove(doc);
			for (long h : d.lines) {
				if (get(h, Line.class) != null) {
					remove(h);
				}
			}
		}
	}

	/** The text of the line and those after it, NUL-terminated in the engine's charset. */
	public static int getDocText(long engine, long field, byte[] buf) {
		StringBuilder sb = new StringBuilder();
		Charset cs = GBK;
		for (Line l; (l = get(field, Line.class)) != null; field = l.next) {
			sb.append(l.text());
			cs = l.cs;
		}
		fill(buf, sb.toString().getBytes(cs));
		return sb.length();
	}

	/** GBK to Big5 in place (type 2), as far as Big5 holds the characters. */
	public static int codeConvert(long engine, byte[] buf, int type) {
		fill(buf, str(buf).getBytes(Charset.forName("Big5")));
		return 1;
	}

	// ---- export ----

	/** A PDF being written: the document, its path, the installed TrueType fonts and Helvetica once needed. */
	static final class Pdf {
		final PDDocument doc = new PDDocument();
		final List<PDFont> fonts = new ArrayList<>();
		PDFont latin;
		String path;
	}

	public static int StartPdfs(long[] handle, byte[] path) {
		Pdf p = new Pdf();
		p.path = str(path);
		for (String f : new String[] {"/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf",
				"/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf"}) {
			try {
				if (new File(f).exists()) {
					p.fonts.add(PDType0Font.load(p.doc, new File(f)));
				}
			} catch (IOException e) {
				// left out
			}
		}
		handle[0] = put(p);
		return 1;
	}

	/**
	 * Adds a page of the image (595 points wide) with the watermark image at its bottom right and
	 * the text {row, character, left, top, right, bottom}... as an invisible layer over it; the
	 * flag becomes the document's creator.
	 */
	public static int SavePdfs(long handle, String[] words, byte[] image, byte[] flag, byte[] watermark, int lang) {
		Pdf p = get(handle, Pdf.class);
		try {
			BufferedImage img = p == null ? null : ImageIO.read(new File(str(image)));
			if (img == null) {
				return 0;
			}
			float s = PDRectangle.A4.getWidth() / img.getWidth(), pw = img.getWidth() * s, ph = img.getHeight() * s;
			PDPage page = new PDPage(new PDRectangle(pw, ph));
			p.doc.addPage(page);
			try (PDPageContentStream cs = new PDPageContentStream(p.doc, page)) {
				cs.drawImage(JPEGFactory.createFromImage(p.doc, img), 0, 0, pw, ph);
				File wm = new File(str(watermark));
				BufferedImage mark = wm.isFile() ? ImageIO.read(wm) : null;
				if (mark != null) {
					float mw = pw / 3, mh = mw * mark.getHeight() / mark.getWidth();
					cs.drawImage(JPEGFactory.createFromImage(p.doc, mark), pw - mw - 10, 10, mw, mh);
				}
				cs.beginText();
				cs.setRenderingMode(RenderingMode.NEITHER);
				for (int k = 0; words != null && k + 5 < words.length; k += 6) {
					String t = words[k + 1];
					PDFont f = t == null || t.trim().isEmpty() ? null : font(p, t);
					int l = Integer.parseInt(words[k + 2]), top = Integer.parseInt(words[k + 3]);
					int r = Integer.parseInt(words[k + 4]), b = Integer.parseInt(words[k + 5]);
					if (f == null || b <= top) {
						continue;
					}
					float size = (b - top) * s, width = f.getStringWidth(t) / 1000 * size;
					cs.setFont(f, size);
					cs.setHorizontalScaling(width > 0 && r > l ? (r - l) * s / width * 100 : 100);
					cs.setTextMatrix(Matrix.getTranslateInstance(l * s, ph - b * s));
					cs.showText(t);
				}
				cs.endText();
			}
			p.doc.getDocumentInformation().setCreator(str(flag));
			return 1;
		} catch (IOException | RuntimeException e) {
			return 0;
		}
	}

	/** The first font of the PDF that has the text, else Helvetica if it has it, else null. */
	private static PDFont font(Pdf p, String t) {
		for (PDFont f : p.fonts) {
			if (has(f, t)) {
				return f;
			}
		}
		if (p.latin == null) {
			p.latin = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
		}
		return has(p.latin, t) ? p.latin : null;
	}

	private static boolean has(PDFont f, String t) {
		try {
			f.encode(t);
			return true;
		} catch (IOException | IllegalArgumentException e) {
			return false;
		}
	}

	public static int ClosePdfs(long handle) {
		Pdf p = get(handle, Pdf.class);
		if (p == null) {
			return 0;
		}
		remove(handle);
		try (PDDocument d = p.doc) {
			d.save(new File(p.path));
			return 1;
		} catch (IOException e) {
			return 0;
		}
	}

	/** One page into a PDF of its own. */
	public static int SavePdf(String[] words, byte[] image, byte[] pdf, byte[] flag, byte[] watermark, int lang) {
		long[] h = new long[1];
		StartPdfs(h, pdf);
		int ret = SavePdfs(h[0], words, image, flag, watermark, lang);
		return ClosePdfs(h[0]) == 1 ? ret : 0;
	}

	/** An RTF document (opened by Word) of the UTF-8 text file. */
	public static int SaveRtfNew(byte[] text, byte[] image, byte[] out) {
		try {
			String s = new String(Files.readAllBytes(new File(str(text)).toPath()), StandardCharsets.UTF_8);
			StringBuilder rtf = new StringBuilder("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Arial;}}\\f0\\fs24 ");
			for (char c : s.toCharArray()) {
				rtf.append(c == '\n' ? "\\par\n" : c == '\\' || c == '{' || c == '}' ? "\\" + c
						: c < 128 ? String.valueOf(c) : "\\u" + (short) c + "?");
			}
			Files.write(new File(str(out)).toPath(), rtf.append('}').toString().getBytes(StandardCharsets.US_ASCII));
			return 1;
		} catch (IOException e) {
			return 0;
		}
	}

	// ---- correction screen ----

	/**
	 * Runs hunspell's pipe mode with the en_US dictionary on the lines, each read as plain text;
	 * what it printed (a line for each word it checked, a blank line after each line of the
	 * text), or null when it failed.
	 */
	static String hunspell(String lines) {
		File in = null;
		try {
			in = File.createTempFile("spell", ".txt");
			Files.write(in.toPath(), ("^" + lines.replace("\n", "\n^") + "\n").getBytes(StandardCharsets.UTF_8));
			Process p = new ProcessBuilder("hunspell", "-d", "en_US", "-i", "utf-8", "-a").redirectInput(in)
					.redirectError(ProcessBuilder.Redirect.DISCARD).start();
			String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			return p.waitFor() == 0 ? out : null;
		} catch (IOException | InterruptedException e) {
			return null;
		} finally {
			if (in != null) {
				in.delete();
			}
		}
	}

	/**
	 * hunspell's line for a word it doesn't know (the word, its offset in its line after '^', its
	 * suggestions), or a blank line: the end of a line of the text.
	 */
	private static final Pattern WRONG = Pattern.compile("^[&#] (\\S+) (?:\\d+ )?(\\d+)(?:: (.*))?$|^$", Pattern.MULTILINE);

	/**
	 * The 1-based positions of the characters of the words hunspell doesn't know, ended by 0;
	 * answers their number. Only on English and Chinese pages (flag, the OCR language, 1, 2 or 21):
	 * there is no dictionary here for the European ones.
	 */
	public static int CheckWrongWord(long engine, byte[] text, int[] wrong, int flag) {
		String s = str(text), out = flag == 1 || flag == 2 || flag == 21 ? hunspell(s) : null;
		int n = 0;
		Matcher m = WRONG.matcher(out == null ? "" : out);
		for (int start = 0; m.find(); ) {
			if (m.group(1) == null) {
				start = s.indexOf('\n', start) + 1;
			} else {
				for (int k = 0; k < m.group(1).length() && n < wrong.length - 1; k++) {
					wrong[n++] = start + Integer.parseInt(m.group(2)) + k;
				}
			}
		}
		if (n < wrong.length) {
			wrong[n] = 0;
		}
		return n;
	}

	public static int wordAssociation(long engine, int type, byte[] left, byte[] right, byte[] outLeft, byte[] outRight, int lang) {
		return 0;
	}

	/** hunspell's one-word suggestions for the word, each followed by a space; answers their number. */
	public static int enWordAssociation(int type, byte[] word, byte[] out) {
		String s = hunspell(str(word));
		Matcher m = WRONG.matcher(s == null ? "" : s);
		StringBuilder sb = new StringBuilder();
		int n = 0;
		if (m.find() && m.group(3) != null) {
			for (String w : m.group(3).split(", ")) {
				if (!w.contains(" ") && (sb + w + " ").getBytes(GBK).length < out.length) {
					sb.append(w).append(' ');
					n++;
				}
			}
		}
		fill(out, sb.toString().getBytes(GBK));
		return n;
	}
}
