/*
 * Describes one node of a document layout tree: a type, a text box, box edges, a child count, font
 * size, merge and remove values, text, an optional CharecterVO and a list of child nodes of the
 * same type. Every value is a String, so callers parse numbers themselves. numChild is stored
 * apart from childs, and nothing here keeps the two in agreement.
 */
package com.fenvatia.aipim.d.vo;

import java.util.List;

/**
 * doc的Json对象转化项目
 */

public class DocJsonVO {
	
	private String type; // 类型
	private String textBox; // 文本框
	private String left; // 左上X轴坐标
	private String right; // 右下X轴坐标
	private String top; // 左上Y轴坐标
	private String bottom; // 右下Y轴坐标
	private String numChild; // 子行数
	private String fontSize; // 字体大小
	private String mergeH; // 合并横
	private String mergeV; // 合并竖
	private String removeH;
	private String RemoveV;
	private String text; // 文本内容
	private CharecterVO charecterVO; // 字符集的VO
	private List<DocJsonVO> childs; // 子集
	
	public DocJsonVO() {}
	
	

	/**
	 * The argument order differs from the field order: right comes before top, and childs comes
	 * before charecterVO. Positional calls must follow this signature.
	 */
	public DocJsonVO(String type, String textBox, String left, String right, String top, String bottom,
			String numChild, String fontSize, String mergeH, String mergeV, String removeH, String removeV,
			String text, List<DocJsonVO> childs, CharecterVO charecterVO) {
		super();
		this.type = type;
		this.textBox = textBox;
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
		this.numChild = numChild;
		this.fontSize = fontSize;
		this.mergeH = mergeH;
		this.mergeV = mergeV;
		this.removeH = removeH;
		// The field RemoveV starts with a capital letter, so this assignment needs no this prefix.
		// getRemoveV and setRemoveV use the same field.
		RemoveV = removeV;
		this.text = text;
		this.childs = childs;
		this.charecterVO = charecterVO;
	}



	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTextBox() {
		return textBox;
	}
	public void setTextBox(String textBox) {
		this.textBox = textBox;
	}
	public String getLeft() {
		return left;
	}
	public void setLeft(String left) {
		this.left = left;
	}
	public String getRight() {
		return right;
	}
	public void setRight(String right) {
		this.right = right;
	}
	public String getTop() {
		return top;
	}
	public void setTop(String top) {
		this.top = top;
	}
	public String getBottom() {
		return bottom;
	}
	public void setBottom(String bottom) {
		this.bottom = bottom;
	}
	public String getNumChild() {
		return numChild;
	}
	public void setNumChild(String numChild) {
		this.numChild = numChild;
	}
	public String getFontSize() {
		return fontSize;
	}
	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}
	public String getMergeH() {
		return mergeH;
	}
	public void setMergeH(String mergeH) {
		this.mergeH = mergeH;
	}
	public String getMergeV() {
		return mergeV;
	}
	public void setMergeV(String mergeV) {
		this.mergeV = mergeV;
	}
	public String getRemoveH() {
		return removeH;
	}
	public void setRemoveH(String removeH) {
		this.removeH = removeH;
	}
	public String getRemoveV() {
		return RemoveV;
	}
	public void setRemoveV(String removeV) {
		RemoveV = removeV;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * Returns the stored list itself, so adding to it changes this node's children. It is null
	 * until set.
	 */
	public List<DocJsonVO> getChilds() {
		return childs;
	}
	public void setChilds(List<DocJsonVO> childs) {
		this.childs = childs;
	}



	public CharecterVO getCharecterVO() {
		return charecterVO;
	}



	public void setCharecterVO(CharecterVO charecterVO) {
		this.charecterVO = charecterVO;
	}
	
	
	
	
	
	
}
