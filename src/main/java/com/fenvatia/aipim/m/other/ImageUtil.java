package com.fenvatia.aipim.m.other;

import android.graphics.BitmapFactory;

/**
 * 图片解码辅助
 */
public class ImageUtil {

	/**
	 * 按 options 中的原图尺寸(outWidth/outHeight)计算 inSampleSize：
	 * 尽量缩小，但短边不小于 minSideLength；同时解码后的像素数不超过 maxNumOfPixels(二者冲突时以像素数为准)。
	 * 如 4000x3000 配 (80, 4800) 得 50。尺寸未知时返回 1
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int byPixels = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int bySide = (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		return Math.max(1, Math.max(byPixels, bySide));
	}
}
