/*
 * Holds static product settings: a fixed registration mark, the package name stored by init, and a
 * configuration file name built from a package name.
 */
package com.fenvatia.aipim.m.util;

/**
 * 产品信息，由 App 启动时按包名初始化
 */
public class Product {

	/**
	 * 产品注册标识，参与数据库版本号的计算(BizcardManager)，改动会使已有数据库升级
	 */
	public static final int REG_MARK = 0;

	/**
	 * 当前产品的包名
	 */
	public static String PACKAGE_NAME = "";

	/**
	 * Stores the name as given, overwriting any earlier value.
	 */
	public static void init(String pkgName) {
		PACKAGE_NAME = pkgName;
	}

	/**
	 * 配置文件名，按包名区分
	 */
	public static String getCfgName(String pkgName) {
		// For example, "a.b" gives "a.b.cfg".
		return pkgName + ".cfg";
	}
}
