package com.fenvatia.aipim.d.pusheachother.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot-software config: its VersionCode and the apps it lists. CacheController compares
 * versionCode with the cached copy's to know whether cached logos are stale.
 */
public class PushEachOtherConfig {
	private int versionCode;
	private List<App> pushApp = new ArrayList<App>();

	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public List<App> getPushApp() {
		return pushApp;
	}
}
