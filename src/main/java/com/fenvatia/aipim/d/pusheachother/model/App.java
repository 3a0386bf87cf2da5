package com.fenvatia.aipim.d.pusheachother.model;

/**
 * One recommended app of the hot-software list, read by PullConfigParser from an App element.
 */
public class App {
	private String name;
	private String logoUrl;
	private String description;
	private String apkUrl;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getApkUrl() {
		return apkUrl;
	}
	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
}
