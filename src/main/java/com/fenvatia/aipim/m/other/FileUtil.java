/*
 * Gives images unique time-based names, copies gallery pictures into the image folder, and reads
 * and writes files for the app. It also picks document titles that do not clash with the titles
 * BizcardManager already holds. copyFile, getBytesFromFile and safeCopyFilesExGal share the
 * private copy loop, and the private close helper closes streams and ignores close errors. The
 * file-level methods report failure with false or a result code; only getBytesFromFile throws.
 */
package com.fenvatia.aipim.m.other;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.fenvatia.aipim.m.base.App;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 图片命名、复制、删除与文本文件读写
 */
public class FileUtil {

	/**
	 * 导入图片的最短边(像素)，更小的图片无法识别
	 */
	private static final int MIN_IMAGE_SIDE = 200;

	/**
	 * 上一次生成名称所用的时间，保证同一毫秒内的名称也不重复
	 */
	private static long lastNameTime = 0;

	/**
	 * 按当前时间生成不重复的图片名(不含扩展名)，如 20240501_093015_123
	 */
	public static synchronized String newImageName() {
		// The time never falls behind the last name given. If two calls land in the same
		// millisecond t, they get t and t+1, so their SSS parts differ. If the clock steps back,
		// names keep increasing.
		long time = Math.max(System.currentTimeMillis(), lastNameTime + 1);
		lastNameTime = time;
		return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date(time));
	}

	/**
	 * 相册导入及处理后图片的名称，与 newImageName 同样不重复
	 */
	public static String newPictureName() {
		return "IMG_" + newImageName();
	}

	/**
	 * 把相册图片复制到图片目录下的 destName
	 * @return 1 成功，2 图片太小，3 目标已存在，0 不是图片或复制失败
	 */
	public static int safeCopyFilesExGal(String srcPath, String destName) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// inJustDecodeBounds reads only the image header and fills outWidth and outHeight without
		// allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		// A file that cannot be decoded as an image leaves the size non-positive, so it is
		// rejected as 0 before any size check.
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return 0;
		}
		// Both sides must reach 200. For example, 150x800 returns 2.
		if (opts.outWidth < MIN_IMAGE_SIDE || opts.outHeight < MIN_IMAGE_SIDE) {
			return 2;
		}
		String destPath = App.getImagePath(destName);
		// An existing target is never overwritten.
		if (new File(destPath).exists()) {
			return 3;
		}
		return copyFile(srcPath, destPath) ? 1 : 0;
	}

	/**
	 * 复制文件，目标目录不存在时创建
	 */
	public static boolean copyFile(String srcPath, String destPath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File dest = new File(destPath);
			// Missing parent folders are created. If they already exist, mkdirs returns false, and
			// that result is ignored.
			dest.getParentFile().mkdirs();
			in = new FileInputStream(srcPath);
			out = new FileOutputStream(dest);
			copy(in, out);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Both streams are closed whether or not the copy failed. A stream that was never
			// opened is still null and is skipped.
			close(in);
			close(out);
		}
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		// Directories and missing paths return false without deleting anything.
		return file.isFile() && file.delete();
	}

	/**
	 * 以 UTF-8 写入文本文件，覆盖原有内容；text 为 null 时写入空文件
	 */
	public static boolean writeFile(String path, String text) {
		OutputStream out = null;
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			// Text is written with UTF-8 bytes. An empty file still counts as success.
			out.write((text == null ? "" : text).getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * Unlike the other methods, this one lets IOException reach the caller. It reads the whole
	 * file into memory.
	 */
	public static byte[] getBytesFromFile(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * 路径最后一个 "/" 之后的文件名
	 */
	public static String getFilenameByPath(String path) {
		// Delegates to the FileUtil in the util package.
		return com.fenvatia.aipim.m.util.FileUtil.getFileName(path);
	}

	/**
	 * 新文档的默认标题，以当前时间命名
	 */
	public static String getNewDocTitle(Context context) {
		return getNewDocTitle(context, "Doc_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
	}

	/**
	 * 以 name 为标题；与已有文档重名时依次加 "(2)"、"(3)"...
	 */
	public static String getNewDocTitle(Context context, String name) {
		// The title list is read once per call, and each candidate is then checked against it.
		ArrayList<String> titles = BizcardManager.get(context).doc_getAllDocTitle();
		String title = name;
		// If the list already holds "Doc" and "Doc(2)", the loop tries "Doc(2)" and then returns
		// "Doc(3)".
		for (int i = 2; titles.contains(title); i++) {
			title = name + "(" + i + ")";
		}
		return title;
	}

	/**
	 * Copies until read returns -1. It closes neither stream; callers close them.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}

	private static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
