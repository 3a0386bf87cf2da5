/*
 * Models one field of a card (owner bizId, integer type, value, pinyin, sort key, validity and
 * image path) and converts it to ContentValues. The (type, value) constructor derives sortKey from
 * getSortKeyByType. The no-argument constructor leaves it at Integer.MIN_VALUE.
 */
package com.fenvatia.aipim.d.vo;

import android.content.ContentValues;

/**
 * 名片字段模型
 */
public class DField {
	public long id;
	public long bizId;
	/**
	 * 类型
	 */
	public int type;
	/**
	 * 值
	 */
	public String value;
	/**
	 * 中文的拼音
	 */
	public String pinYin = "";
	/**
	 * 用于组内排序
	 */
	public int sortKey = Integer.MIN_VALUE;
	/**
	 * 是否有效。0：无效删除；1：有效；
	 */
	public int isValid = 1;
	/**
	 * 图片路径
	 */
	public String imagePath;

	public DField() {
	}

	public DField(int type, String value) {
		this.type = type;
		this.value = value;
		sortKey = getSortKeyByType(type);
	}
	
	/**
	 * 获取字段类型对应的图片资源ID，始终返回-1
	 */
	public static int getImageRId(int type, boolean isBig) {
		return -1;
	}

	/**
	 * 根据字段类型获取排序键<br>
	 * @param type 字段类型
	 * @return 排序键
	 */
	public static int getSortKeyByType(int type) {
		// Types without a case keep Integer.MAX_VALUE and sort after all listed ones. For example,
		// type 16 gives 2, types 4 and 5 both give 5, and type 2 gives Integer.MAX_VALUE.
		int sortKey = Integer.MAX_VALUE;
		switch (type) {
		case 1:
			sortKey = 1;
			break;
		case 4:
		case 5:
			sortKey = 5;
			break;
		case 6:
			sortKey = 4;
			break;
		case 7:
			sortKey = 3;
			break;
		case 14:
			sortKey = 6;
			break;
		case 15:
			sortKey = 7;
			break;
		case 18:
			sortKey = 9;
			break;
		case 20:
			sortKey = 8;
			break;
		case 21:
			sortKey = 10;
			break;
		case 36:
			sortKey = 13;
			break;
		case 8:
			sortKey = 11;
			break;
		case 9:
			sortKey = 12;
			break;
		case 16:
			sortKey = 2;
			break;
		}
		return sortKey;
	}

	/**
	 * getContentValues
	 */
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("BIZ_ID", bizId);
		cv.put("TYPE", type);
		cv.put("VALUE", value);
		cv.put("PINYIN", pinYin);
		cv.put("SORT_KEY", sortKey);
		cv.put("IS_VALID", isValid);
		cv.put("IMAGE_PATH", imagePath);
		return cv;
	}

	/**
	 * getContentValues2，insert时包含_id字段内容
	 */
	public ContentValues getContentValues2() {
		// Reuses the common columns and adds _ID, so a column added to getContentValues also
		// appears here.
		ContentValues cv = getContentValues();
		cv.put("_ID", id);
		return cv;
	}
}
