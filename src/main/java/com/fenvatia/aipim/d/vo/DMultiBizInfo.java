package com.fenvatia.aipim.d.vo;

import java.util.ArrayList;

/**
 * 多选的名片: the ids picked together, each with a flag telling whether it is kept (saved) rather
 * than deleted by BizcardManager.doc_batchDelBizcard.
 */
public class DMultiBizInfo {
	private ArrayList<String> bizIdList = new ArrayList<String>();
	private ArrayList<Boolean> savedList = new ArrayList<Boolean>();

	public int size() {
		return bizIdList.size();
	}

	public boolean isSaved(int i) {
		return i < savedList.size() && savedList.get(i);
	}

	public String getId(int i) {
		return bizIdList.get(i);
	}

	public ArrayList<String> getBizIdList() {
		return bizIdList;
	}
}
