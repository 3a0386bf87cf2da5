/*
 * Holds the recognition settings. CONFIG_NAME is a static field set from outside, and the two
 * language getters read the values stored in BcrPreference through App.application.
 */
package com.fenvatia.aipim.m.other;

import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.m.base.App;

/**
 * 识别引擎的全局设置
 */
public class Setting {

	/**
	 * 引擎配置文件名，App.onCreate 按包名设置
	 */
	public static String CONFIG_NAME = "";

	/**
	 * 识别语言，存于 BcrPreference.getOcrLang
	 */
	public static int getOcrLanguage() {
		return BcrPreference.getOcrLang(App.application);
	}

	/**
	 * 关键字语言，存于 BcrPreference.getKeyLang
	 */
	public static int getKeyLanguage() {
		return BcrPreference.getKeyLang(App.application);
	}
}
