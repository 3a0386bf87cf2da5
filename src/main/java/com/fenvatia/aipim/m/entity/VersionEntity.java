/*
 * Plain holder of four update-file fields, all strings with getters and setters. versionCode has
 * to be parsed as a number before it is compared with the installed version. Nothing is checked
 * here, so any field can be null until it is set.
 */
package com.fenvatia.aipim.m.entity;

/**
 * 升级文件(PathConfig.UPDATA_URL)中的版本信息
 */
public class VersionEntity {

	/**
	 * 版本号，数字字符串，与本地 versionCode 比较
	 */
	private String versionCode;
	/**
	 * 版本名称，显示在升级对话框标题
	 */
	private String versionName;
	/**
	 * 升级内容，显示在升级对话框
	 */
	private String content;
	/**
	 * 新版本安装包的下载地址
	 */
	private String url;

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
