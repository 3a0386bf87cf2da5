/*
 * Models one document: its ids, title, content and note, four integer image adjustment values, a
 * validity flag, a filter string, a mark, an update time string and an icon byte array. The
 * twelve-argument constructor fills everything except docUpdateTime and docImageIcon, which stay
 * null until their setters are called. The class implements Serializable with a fixed
 * serialVersionUID, so every non-transient field, the icon bytes included, travels when an
 * instance is serialized.
 */
package com.fenvatia.aipim.d.vo;

import java.io.Serializable;

/**
 * 文档表
 */
public class DDocument implements Serializable{

	/**
	 * Changing this value makes data serialized under the old value fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private long docId;
	private int docGroupId;
	private String docTitle;
	private String docContent;
	private String docNote;
	private int docImageBrightness;
	private int docImageDegrees;
	private int docImageContrast;
	private int docImageDetail;
	private int docIsValid;
	private String docFilterString;
	private int docMark;
	private String docUpdateTime;   //在滚动中用于显示
	private byte[] docImageIcon;
	
	public DDocument(){}
	
	/**
	 * The image arguments come in the order brightness, degrees, contrast, detail, so positional
	 * calls must follow this list. docId is a long while docGroupId is an int.
	 */
	public DDocument(long docId, int docGroupId, String docTitle,String docContent, 
			String docNote,int docImageBrightness, int docImageDegrees, 
			int docImageContrast,int docImageDetail,int docIsValid, 
			String docFilterString, int docMark) {
		super();
		this.docId = docId;
		this.docGroupId = docGroupId;
		this.docTitle = docTitle;
		this.docContent = docContent;
		this.docNote = docNote;
		this.docImageBrightness = docImageBrightness;
		this.docImageDegrees = docImageDegrees;
		this.docImageContrast = docImageContrast;
		this.docImageDetail = docImageDetail;
		this.docIsValid = docIsValid;
		this.docFilterString = docFilterString;
		this.docMark = docMark;
	}
	
	/**
	 * Returns the stored array itself, not a copy, so changes to it alter this document's icon.
	 * setDocImageIcon likewise keeps the caller's array.
	 */
	public byte[] getDocImageIcon() {
		return docImageIcon;
	}
	
	public void setDocImageIcon(byte[] docImageIcon) {
		this.docImageIcon = docImageIcon;
	}

	public String getDocUpdateTime() {
		return docUpdateTime;
	}
	
	public void setDocUpdateTime(String docUpdateTime) {
		this.docUpdateTime = docUpdateTime;
	}
	
	
	public int getDocMark() {
		return docMark;
	}
	
	public void setDocMark(int docMark) {
		this.docMark = docMark;
	}
	
	public String getDocFilterString() {
		return docFilterString;
	}
	
	public void setDocFilterString(String docFilterString) {
		this.docFilterString = docFilterString;
	}
	
	public int getDocIsValid() {
		return docIsValid;
	}
	
	public void setDocIsValid(int docIsValid) {
		this.docIsValid = docIsValid;
	}

	public int getDocGroupId() {
		return docGroupId;
	}
	
	
	public void setDocGroupId(int docGroupId) {
		this.docGroupId = docGroupId;
	}
	
	
	public long getDocId() {
		return docId;
	}
	
	public void setDocId(long docId) {
		this.docId = docId;
	}

	public String getDocTitle() {
		return docTitle;
	}

	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}

	public String getDocContent() {
		return docContent;
	}

	public void setDocContent(String docContent) {
		this.docContent = docContent;
	}

	public String getDocNote() {
		return docNote;
	}

	public void setDocNote(String docNote) {
		this.docNote = docNote;
	}

	public int getDocImageDegrees() {
		return docImageDegrees;
	}
	
	public void setDocImageDegrees(int docImageDegrees) {
		this.docImageDegrees = docImageDegrees;
	}
	
	public int getDocImageContrast() {
		return docImageContrast;
	}
	
	public void setDocImageContrast(int docImageContrast) {
		this.docImageContrast = docImageContrast;
	}
	
	public int getDocImageBrightness() {
		return docImageBrightness;
	}
	
	public void setDocImageBrightness(int docImageBrightness) {
		this.docImageBrightness = docImageBrightness;
	}

	public int getDocImageDetail() {
		return docImageDetail;
	}
	
	public void setDocImageDetail(int docImageDetail) {
		this.docImageDetail = docImageDetail;
	}
}
