/*
 * Blurs a Bitmap by running a sliding-window box average along every row and then every column,
 * twice over, on an int pixel array read from the bitmap and written back at the end.
 */
package com.fenvatia.aipim.d.util.blur;

import android.graphics.Bitmap;

/**
 * 快速模糊：横向、纵向各做两遍盒式模糊，近似高斯模糊
 */
public class FastBlur {

	/**
	 * @param sentBitmap        原图
	 * @param radius            模糊半径，小于 1 时不模糊
	 * @param canReuseInBitmap  true 时直接在原图上模糊(原图须可修改)，否则在副本上模糊
	 * @return 模糊后的图
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// tmp holds the row-blurred pixels that the column pass reads back into pix.
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 2; pass++) {
			boxBlur(pix, tmp, w, h, 1, w, radius);  // 横向
			// Here each line is a column: h pixels long, pixels w apart, neighbouring columns one
			// index apart.
			boxBlur(tmp, pix, h, w, w, 1, radius);  // 纵向
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * 对 lines 条长为 len 的线做一维盒式模糊，边缘取最近像素
	 *
	 * @param step     线内相邻像素的下标间隔
	 * @param lineStep 相邻两条线起点的下标间隔
	 */
	private static void boxBlur(int[] src, int[] dst, int len, int lines, int step, int lineStep, int radius) {
		// Each output channel is its window sum divided by div, rounded down; radius 2 averages
		// five pixels.
		int div = radius * 2 + 1;
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			int sa = 0, sr = 0, sg = 0, sb = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = src[base + clamp(i, len) * step];
				sa += p >>> 24;
				sr += (p >> 16) & 0xff;
				sg += (p >> 8) & 0xff;
				sb += p & 0xff;
			}
			for (int i = 0; i < len; i++) {
				// Writes pixel i from the current window, then slides it: the pixel at i-radius
				// leaves and the one at i+radius+1 enters, both clamped to the line's ends.
				dst[base + i * step] = (sa / div) << 24 | (sr / div) << 16 | (sg / div) << 8 | (sb / div);
				int out = src[base + clamp(i - radius, len) * step];
				int in = src[base + clamp(i + radius + 1, len) * step];
				sa += (in >>> 24) - (out >>> 24);
				sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				sb += (in & 0xff) - (out & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
