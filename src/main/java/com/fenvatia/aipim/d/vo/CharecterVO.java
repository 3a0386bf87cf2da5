/*
 * Holds one character-recognition result as plain text values: a count, the two corner coordinates
 * of its box and the text. All six are kept as String, so no parsing or range check happens here.
 * Instances are either created empty and filled through the setters, or filled at once by the
 * six-argument constructor. DocJsonVO carries one as its charecterVO.
 */
package com.fenvatia.aipim.d.vo;

/**
 *  字符信息vo
 */
public class CharecterVO {
	
	private String pcharsNsize; //字符个数
	private String pcharsLx; // 字符左上x轴坐标
	private String pcharsLy; // 字符左上y轴坐标
	private String pcharsRx; // 字符右下x轴坐标
	private String pcharsRy; // 字符右下y轴坐标
	private String pcharsText; // 字符文本
	
	public CharecterVO() {}
	
	
	/**
	 * Arguments follow the field order: count, left-top x and y, right-bottom x and y, then text.
	 */
	public CharecterVO(String pcharsNsize, String pcharsLx, String pcharsLy, String pcharsRx, String pcharsRy,
			String pcharsText) {
		super();
		this.pcharsNsize = pcharsNsize;
		this.pcharsLx = pcharsLx;
		this.pcharsLy = pcharsLy;
		this.pcharsRx = pcharsRx;
		this.pcharsRy = pcharsRy;
		this.pcharsText = pcharsText;
	}
	public String getPcharsNsize() {
		return pcharsNsize;
	}
	public void setPcharsNsize(String pcharsNsize) {
		this.pcharsNsize = pcharsNsize;
	}
	public String getPcharsLx() {
		return pcharsLx;
	}
	public void setPcharsLx(String pcharsLx) {
		this.pcharsLx = pcharsLx;
	}
	public String getPcharsLy() {
		return pcharsLy;
	}
	public void setPcharsLy(String pcharsLy) {
		this.pcharsLy = pcharsLy;
	}
	public String getPcharsRx() {
		return pcharsRx;
	}
	public void setPcharsRx(String pcharsRx) {
		this.pcharsRx = pcharsRx;
	}
	public String getPcharsRy() {
		return pcharsRy;
	}
	public void setPcharsRy(String pcharsRy) {
		this.pcharsRy = pcharsRy;
	}
	public String getPcharsText() {
		return pcharsText;
	}
	public void setPcharsText(String pcharsText) {
		this.pcharsText = pcharsText;
	}
	
	
}
