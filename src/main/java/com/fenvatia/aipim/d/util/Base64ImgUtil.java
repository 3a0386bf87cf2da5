package com.fenvatia.aipim.d.util;

import android.util.Base64;

/**
 * 图片字节的 Base64 编码，用于上传识别
 */
public class Base64ImgUtil {

	/**
	 * 将图片字节数组编码为 Base64 字符串(不换行)
	 */
	public static String GetImageStr(byte[] data) {
		if (data == null) {
			return null;
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
