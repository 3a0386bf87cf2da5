/*
 * Plain holder for two strings, an image reference and its title, set through the two-argument
 * constructor or the setters; the no-argument constructor leaves both null.
 */
package com.fenvatia.aipim.d.vo;

public class FilterImage {

	private String filterImage;
	private String filterImageTitle;

	public FilterImage() {

	}

	public FilterImage(String filterImage, String filterImageTitle) {
		this.filterImage = filterImage;
		this.filterImageTitle = filterImageTitle;
	}

	public String getFilterImage() {
		return filterImage;
	}

	public void setFilterImage(String filterImage) {
		this.filterImage = filterImage;
	}

	public String getFilterImageTitle() {
		return filterImageTitle;
	}

	public void setFilterImageTitle(String filterImageTitle) {
		this.filterImageTitle = filterImageTitle;
	}

}
