/*
 * Holds the OneDrive sign-in scopes as constants; the private constructor blocks instantiation.
 */
package com.fenvatia.aipim.d.other;

/**
 * OneDrive(Live Connect) 配置
 */
public final class Config {

	/**
	 * 登录授权范围：登录、离线访问、读写网盘(建文件夹、上传文档)
	 */
	public static final String[] SCOPES = {
			"wl.signin",
			"wl.basic",
			"wl.offline_access",
			"wl.skydrive_update"
	};

	private Config() {
	}
}
