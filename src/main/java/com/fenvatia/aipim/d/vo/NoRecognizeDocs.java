/*
 * Pairs an int did with an image name; the no-argument constructor leaves did at 0 and imageName
 * null until the setters run.
 */
package com.fenvatia.aipim.d.vo;

public class NoRecognizeDocs {

	private int did;
	private String imageName;

	public NoRecognizeDocs() {
	}

	public NoRecognizeDocs(int did, String imageName) {
		this.did = did;
		this.imageName = imageName;
	}

	public int getDid() {
		return did;
	}

	public void setDid(int did) {
		this.did = did;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

}
