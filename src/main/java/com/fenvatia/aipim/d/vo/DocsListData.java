/*
 * Carries one DGroupList and five DocumentList references so they can be passed around as a single
 * object. The six-argument constructor takes them in field order. The constructor and setters keep
 * the references unchanged, so edits made elsewhere to those lists are visible here. After the
 * no-argument constructor every field is null until set, and nothing links the lists to each other
 * or checks them.
 */
package com.fenvatia.aipim.d.vo;

public class DocsListData {
	
	private DGroupList dgroupList;
	private DocumentList docList;
	private DocumentList allDocsList;
	private DocumentList docListCache;
	private DocumentList collectedDocsList;
	private DocumentList recentlyDocsList;
	
	public DocsListData() {

	}
	
	public DocsListData(DGroupList dgroupList, DocumentList docList,DocumentList allDocsList,
			DocumentList docListCache,DocumentList collectedDocsList,DocumentList recentlyDocsList) {
		this.dgroupList = dgroupList;
		this.docList = docList;
		this.allDocsList = allDocsList;
		this.docListCache = docListCache;
		this.collectedDocsList = collectedDocsList;
		this.recentlyDocsList = recentlyDocsList;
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

	public DocumentList getAllDocsList() {
		return allDocsList;
	}

	public void setAllDocsList(DocumentList allDocsList) {
		this.allDocsList = allDocsList;
	}

	public DocumentList getDocListCache() {
		return docListCache;
	}

	public void setDocListCache(DocumentList docListCache) {
		this.docListCache = docListCache;
	}

	public DocumentList getCollectedDocsList() {
		return collectedDocsList;
	}

	public void setCollectedDocsList(DocumentList collectedDocsList) {
		this.collectedDocsList = collectedDocsList;
	}

	public DocumentList getRecentlyDocsList() {
		return recentlyDocsList;
	}

	public void setRecentlyDocsList(DocumentList recentlyDocsList) {
		this.recentlyDocsList = recentlyDocsList;
	}

}
