package com.fenvatia.aipim.d.vo;

import android.content.ContentValues;

/**
 * 自动扫描过的图片 (a row of BizcardManager.DOC_TB_AUTO_SCAN_DATA). imageName holds the full path.
 */
public class ScanImage {
	private int sid;
	private String userName;
	private String imageName;
	private int imageIndex;
	private String imageMark;

	public void setSid(int sid) {
		this.sid = sid;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public void setImageIndex(int imageIndex) {
		this.imageIndex = imageIndex;
	}
	public void setImageMark(String imageMark) {
		this.imageMark = imageMark;
	}

	/**
	 * _ID is left out, so an insert lets the database assign it.
	 */
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("PIM_USER", userName);
		cv.put("IMAGE_NAME", imageName);
		cv.put("IMAGE_INDEX", imageIndex);
		cv.put("IMAGE_MARK", imageMark);
		return cv;
	}
}
