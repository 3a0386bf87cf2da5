package mellerel.doc.reader.standin;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Stand-in for the imageengine native library behind mellerel.doc.reader.NativeImage (the real
 * engine can't be had); stubs/native/imageengine.c forwards each native method here. Files are
 * decoded with ImageIO. The handle table here is shared by all the stand-ins: the "pixel data
 * address" that getImageDataEx answers is the handle of the decoded image, which
 * NativeOcr.loadImageMem copies.
 */
public class ImageStandIn {

	/** A decoded image (TYPE_INT_RGB); processing replaces b in place. */
	static final class Img {
		BufferedImage b;

		Img(BufferedImage b) {
			this.b = b;
		}
	}

	/** An image engine: its current image and that image's data handle. */
	private static final class Decoder {
		Img img;
		long data;
	}

	private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
	private static final AtomicLong NEXT = new AtomicLong(1);

	static long put(Object o) {
		long h = NEXT.getAndIncrement();
		HANDLES.put(h, o);
		return h;
	}

	/** The object behind handle h if it is a T, else null (0 and freed handles give null). */
	static <T> T get(long h, Class<T> type) {
		Object o = HANDLES.get(h);
		return type.isInstance(o) ? type.cast(o) : null;
	}

	static Object remove(long h) {
		return HANDLES.remove(h);
	}

	static BufferedImage copy(BufferedImage s) {
		BufferedImage d = new BufferedImage(s.getWidth(), s.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = d.createGraphics();
		g.drawImage(s, 0, 0, null);
		g.dispose();
		return d;
	}

	public static long createEngine() {
		return put(new Decoder());
	}

	public static int loadImage(long engine, byte[] data, int len) {
		Decoder d = get(engine, Decoder.class);
		if (d == null || data == null) {
			return 0;
		}
		freeImage(engine);
		try {
			BufferedImage b = ImageIO.read(new ByteArrayInputStream(data, 0, Math.min(len, data.length)));
			if (b == null) {
				return 0;
			}
			d.img = new Img(copy(b));
			d.data = put(d.img);
			return 1;
		} catch (IOException e) {
			return 0;
		}
	}

	private static BufferedImage current(long engine) {
		Decoder d = get(engine, Decoder.class);
		return d == null || d.img == null ? null : d.img.b;
	}

	public static int getImageWidth(long engine) {
		BufferedImage b = current(engine);
		return b == null ? 0 : b.getWidth();
	}

	public static int getImageHeight(long engine) {
		BufferedImage b = current(engine);
		return b == null ? 0 : b.getHeight();
	}

	/** Channels per pixel: every image is decoded to RGB. */
	public static int getImageComponent(long engine) {
		return current(engine) == null ? 0 : 3;
	}

	public static long getImageDataEx(long engine) {
		Decoder d = get(engine, Decoder.class);
		return d == null ? 0 : d.data;
	}

	public static int freeImage(long engine) {
		Decoder d = get(engine, Decoder.class);
		if (d != null) {
			remove(d.data);
			d.data = 0;
			d.img = null;
		}
		return 1;
	}

	public static int closeEngine(long engine) {
		freeImage(engine);
		remove(engine);
		return 1;
	}
}
