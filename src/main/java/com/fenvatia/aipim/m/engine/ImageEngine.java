/*
 * Holds one native engine handle, created on the first load and kept until finalize closes it.
 * load frees the previous image before decoding the new one, and mLoaded records whether freeImage
 * has anything to release. The getters read the current image through the handle, so they need an
 * earlier successful load. Before any load, mImage is null and they throw NullPointerException.
 */
package com.fenvatia.aipim.m.engine;

import com.fenvatia.aipim.m.other.FileUtil;
import com.fenvatia.aipim.m.other.StringUtil;

import mellerel.doc.reader.NativeImage;

import java.io.File;
import java.nio.charset.Charset;

/**
 * 图片解码引擎(NativeImage)的封装：载入一幅图片，取其尺寸、通道数和像素数据，
 * 像素数据交给 NativeOcr.loadImageMem 等使用。同一时间只保存一幅图片，载入新图片时释放旧的
 */
public class ImageEngine {

	private NativeImage mImage = null;
	private long mHandle = 0;
	private boolean mLoaded = false;

	/**
	 * 载入图片文件。path 为以 0 结尾的路径字节(调用方用 UTF-8 或 GBK 编码)。
	 * flag 为调用方的载入方式；本地引擎只接受完整的图片文件数据，文件内容原样交给 load
	 */
	public boolean loadImage(byte[] path, int flag) {
		int len = 0;
		// The path ends at its first 0 byte; if there is none, the whole array is used.
		while (len < path.length && path[len] != 0) {
			len++;
		}
		File file = new File(new String(path, 0, len, Charset.forName("UTF-8")));
		if (!file.exists()) {
			// If the UTF-8 reading names no existing file, the bytes are read as GBK instead.
			file = new File(StringUtil.convertGbkToUnicode(path));
		}
		try {
			// Any exception while reading the file or decoding it is caught and gives false.
			return load(FileUtil.getBytesFromFile(file.getPath()));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 载入内存中的图片文件数据(如相机的 JPEG)，成功返回 true
	 */
	public boolean load(byte[] data) {
		if (data == null || data.length == 0) {
			return false;
		}
		if (mImage == null) {
			mImage = new NativeImage();
			mHandle = mImage.createEngine();
		}
		// The old image is freed before the new load, so after a failed load no image is held.
		freeImage();
		// Only a return value of 1 counts as success.
		mLoaded = mImage.loadImage(mHandle, data, data.length) == 1;
		return mLoaded;
	}

	public int getWidth() {
		return mImage.getImageWidth(mHandle);
	}

	public int getHeight() {
		return mImage.getImageHeight(mHandle);
	}

	/**
	 * 每像素的通道数
	 */
	public int getComponent() {
		return mImage.getImageComponent(mHandle);
	}

	/**
	 * 像素数据的地址，在下一次载入或 finalize 之前有效
	 */
	public long getDataEx() {
		return mImage.getImageDataEx(mHandle);
	}

	/**
	 * 释放图片并关闭引擎，可重复调用
	 */
	@Override
	public void finalize() {
		if (mImage != null) {
			freeImage();
			mImage.closeEngine(mHandle);
			// Clearing mImage makes later calls no-ops; a later load creates a fresh engine.
			mImage = null;
			mHandle = 0;
		}
	}

	private void freeImage() {
		if (mLoaded) {
			mImage.freeImage(mHandle);
			mLoaded = false;
		}
	}
}
