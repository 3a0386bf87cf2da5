package com.fenvatia.aipim.d.vo;

import android.graphics.Rect;

/**
 * 识别出的单个字符: text is the chosen character, textStr its candidates in rank order, rect its
 * box on the image, rowcount the row count of its block and textCredibility the engine's score.
 * wordState is 0 normal, 1 suspect, 2 corrected.
 */
public class DCharacterInfo {
	private String text;
	private String textStr;
	private Rect rect;
	private int rowcount;
	private int textCredibility;
	private int wordState;

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getTextStr() {
		return textStr;
	}
	public void setTextStr(String textStr) {
		this.textStr = textStr;
	}
	public Rect getRect() {
		return rect;
	}
	public void setRect(Rect rect) {
		this.rect = rect;
	}
	public int getRowcount() {
		return rowcount;
	}
	public void setRowcount(int rowcount) {
		this.rowcount = rowcount;
	}
	public int getTextCredibility() {
		return textCredibility;
	}
	public void setTextCredibility(int textCredibility) {
		this.textCredibility = textCredibility;
	}
	public int getWordState() {
		return wordState;
	}
	public void setWordState(int wordState) {
		this.wordState = wordState;
	}
}
