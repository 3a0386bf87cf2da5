/*
 * Immutable size: width and height are set only in the constructor and have no setters.
 */
package com.fenvatia.aipim.d.vo;

/**
 * 拍照分辨率
 */
public class PictureSize {
	private int width;
	private int height;

	public PictureSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
