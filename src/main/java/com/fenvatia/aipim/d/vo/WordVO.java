/*
 * Read-only holder. Every field is a String, numeric ones such as fontSize included, and the class
 * has no setters or constructor arguments.
 */
package com.fenvatia.aipim.d.vo;

/**
 * 一段文字及其字体属性, written out by DNewDocEditActivity.javaToJSON.
 */
public class WordVO {
	private String type; // 类型
	private String text; // 文本内容
	private String fontSize; // 字体大小
	private String fontName; // 字体名称
	private String fontColor; // 字体颜色
	private String alignment; // 对齐方式

	public String getType() {
		return type;
	}
	public String getText() {
		return text;
	}
	public String getFontSize() {
		return fontSize;
	}
	public String getFontName() {
		return fontName;
	}
	public String getFontColor() {
		return fontColor;
	}
	public String getAlignment() {
		return alignment;
	}
}
