/*
 * Bundles the data for one child document listing into a single object: a DGroupList, two
 * DocumentList values, a plain list of DGroup and the current DGroup. The constructor and setters
 * store the given references as they are, so callers share those lists with this holder. Nothing
 * is derived or checked, and after the no-argument constructor every field is null until set.
 */
package com.fenvatia.aipim.d.vo;

import java.util.ArrayList;

public class ChildDocsListData {

	private DGroupList dgroupList;
	private DocumentList docList;
	private DocumentList allDocList;

	private ArrayList<DGroup> groupList;
	private DGroup curDGroup;

	public ChildDocsListData() {

	}

	public ChildDocsListData(DGroupList dgroupList, DocumentList docList,DocumentList allDocList,
			ArrayList<DGroup> groupList, DGroup curDGroup) {
		this.dgroupList = dgroupList;
		this.docList = docList;
		this.allDocList = allDocList;
		this.groupList = groupList;
		this.curDGroup = curDGroup;
	}

	public DGroupList getDgroupList() {
		return dgroupList;
	}

	public void setDgroupList(DGroupList dgroupList) {
		this.dgroupList = dgroupList;
	}

	public DocumentList getDocList() {
		return docList;
	}

	public void setDocList(DocumentList docList) {
		this.docList = docList;
	}

	public DocumentList getAllDocList() {
		return allDocList;
	}

	public void setAllDocList(DocumentList allDocList) {
		this.allDocList = allDocList;
	}

	public ArrayList<DGroup> getGroupList() {
		return groupList;
	}

	public void setGroupList(ArrayList<DGroup> groupList) {
		this.groupList = groupList;
	}

	public DGroup getCurDGroup() {
		return curDGroup;
	}

	public void setCurDGroup(DGroup curDGroup) {
		this.curDGroup = curDGroup;
	}
	
	
	

}
