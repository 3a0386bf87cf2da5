/*
 * Pairs a recognised character with its box on the image; both fields stay null until set.
 */
package com.fenvatia.aipim.m.other;

import android.graphics.Rect;

/**
 * 识别结果中的一个字符及其在图片上的位置
 */
public class CharacterInfo {
	private String text;
	private Rect rect;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Rect getRect() {
		return rect;
	}

	public void setRect(Rect rect) {
		this.rect = rect;
	}
}
