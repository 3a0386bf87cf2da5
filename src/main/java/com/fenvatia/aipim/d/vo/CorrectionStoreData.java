/*
 * Pairs an int index with a list of DCharacterInfo. The constructor and setters store both
 * unchanged, and the list by reference, so changes made through the returned list show up in this
 * object.
 */
package com.fenvatia.aipim.d.vo;

import java.util.List;

public class CorrectionStoreData {
	private int index;
	private List<DCharacterInfo> characterInfos;
	
	public CorrectionStoreData() {
	}
	
	
	public CorrectionStoreData(int index, List<DCharacterInfo> characterInfos) {
		super();
		this.index = index;
		this.characterInfos = characterInfos;
	}


	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public List<DCharacterInfo> getCharacterInfos() {
		return characterInfos;
	}
	public void setCharacterInfos(List<DCharacterInfo> characterInfos) {
		this.characterInfos = characterInfos;
	}
	
	
}
