/*
 * Holds one document record as public fields with matching getters and setters, and turns it into
 * an Android ContentValues row whose keys are upper-case column names. Which constructor is used
 * decides what is pre-filled. The no-argument one stamps updateDate. The Context one also stamps
 * createDate, a random UUID and the user name from MSyncConfig. The long one sets only id.
 * getContentValues derives the sort key, pinyin and filter string from docTitle and docContent at
 * call time, so those fields must be set before calling it; getContentValues2 adds the id on top.
 */
package com.fenvatia.aipim.d.vo;

import android.content.ContentValues;
import android.content.Context;

import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.PinyinUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Document implements Serializable{

	/**
	 * Pinned value, so Documents serialized by this class can be read back as long as the
	 * serialized fields stay compatible; serializing a Document also writes icon and
	 * allcharacterInfos.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * updateDate holds epoch milliseconds as a decimal digit string, unlike createDate, which the
	 * Context constructor formats as date-and-time text; the two fields therefore use different
	 * formats.
	 */
	public Document() {
		updateDate = String.valueOf(System.currentTimeMillis());
	}

	/**
	 * The Context is only used to look up the user name and is not kept, so the Serializable
	 * object holds no reference to it. SimpleDateFormat formats createDate in the device's default
	 * time zone and locale.
	 */
	public Document(Context mContext){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		createDate = format.format(new Date());
		updateDate = String.valueOf(System.currentTimeMillis());
		uuid = UUID.randomUUID().toString();
		pimUser = MSyncConfig.getUserName(mContext);
	}

	/**
	 * Sets only id: createDate, updateDate, uuid and pimUser stay null, so getContentValues would
	 * write nulls for those columns.
	 */
	public Document(long id) {
		this.id = id;
	}

	/**
	 * Selection flag read and written by DocumentList; getContentValues never puts it in the row.
	 */
	public boolean isChecked = false;
	public long id;
	public int type = 0;
	public int display = 0;
	public String createDate;
	public String updateDate;
	public String imagePath;
	public int imageDegrees = 0;
	/**
	 * Written as the ICON blob as-is; getIcon returns this same array, so changes made through it
	 * show up here.
	 */
	public byte[] icon;

	/**
	 * Not written by getContentValues. Because Java serialization of a Document also serializes
	 * this list, both the list implementation and its elements must be Serializable or writeObject
	 * fails.
	 */
	public List<DCharacterInfo> allcharacterInfos;
	/**
	 * Defaults to -1 and is written under the EXPORTED column, so that column holds -1 unless
	 * contactId was set.
	 */
	public long contactId = -1;
	public String contactsAccountName;
	public boolean syncVCardStatus = false;
	public boolean syncThumbStatus = false;
	public int syncVersion = 0;
	public int visibleLevel = 0;
	public String pimUser;
	public int isValid = 0;
	/**
	 * Starts empty, and getContentValues also turns a null note into an empty string, so the NOTE
	 * column never receives null.
	 */
	public String note = "";
	/**
	 * filterString, searchInfo1 and searchInfo2 are not written by getContentValues; the
	 * FILTER_STRING column is rebuilt from docTitle and docContent instead.
	 */
	public String filterString;
	public String searchInfo1;
	public String searchInfo2;
	public int needSync = 1;
	/**
	 * Defaults to "N" but is left out of the ContentValues row.
	 */
	public String status = "N";
	public String sid;
	public String docTitle;
	public String docContent;
	public int groupId = -1;
	public String uuid;
	public int mark;
	public String ocrImagePath;
	public String filepath;
	public String filename;
	public String enginefilepath;
	public String pdfPath;
	public int isNewCreatePDF;
	public String wordPath;
	public int isNewCreateWord;
	public String txtPath;
	public int isNewCreateTXT;
	/**
	 * contrast, brightness and detail all start at 50 and are written unchanged; nothing here
	 * limits their range.
	 */
	public int contrast = 50;
	public int brightness = 50;
	public int detail = 50;

	public String pinYin;

	/**
	 * Neither isNullImage nor the character info list reaches the database row.
	 */
	public boolean isNullImage;
	public String webSrcImagePath;
	public String srcImagePath;
	public String ocrRect;
	public int isRecognized = 1;
	public int ocrLanguage;

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Changes only this object's flag and leaves DocumentList.checkedNum alone; to keep that count
	 * in step, go through DocumentList.setChecked instead.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDisplay() {
		return display;
	}

	public void setDisplay(int display) {
		this.display = display;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public int getImageDegrees() {
		return imageDegrees;
	}

	public void setImageDegrees(int imageDegrees) {
		this.imageDegrees = imageDegrees;
	}

	public byte[] getIcon() {
		return icon;
	}

	public void setIcon(byte[] icon) {
		this.icon = icon;
	}

	public String getOcrImagePath() {
		return ocrImagePath;
	}

	public void setOcrImagePath(String ocrImagePath) {
		this.ocrImagePath = ocrImagePath;
	}

	public List<DCharacterInfo> getAllcharacterInfos() {
		return allcharacterInfos;
	}

	public void setAllcharacterInfos(List<DCharacterInfo> allcharacterInfos) {
		this.allcharacterInfos = allcharacterInfos;
	}

	public long getContactId() {
		return contactId;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	public String getContactsAccountName() {
		return contactsAccountName;
	}

	public void setContactsAccountName(String contactsAccountName) {
		this.contactsAccountName = contactsAccountName;
	}

	public boolean isSyncVCardStatus() {
		return syncVCardStatus;
	}

	public void setSyncVCardStatus(boolean syncVCardStatus) {
		this.syncVCardStatus = syncVCardStatus;
	}

	public boolean isSyncThumbStatus() {
		return syncThumbStatus;
	}

	public void setSyncThumbStatus(boolean syncThumbStatus) {
		this.syncThumbStatus = syncThumbStatus;
	}

	public int getSyncVersion() {
		return syncVersion;
	}

	public void setSyncVersion(int syncVersion) {
		this.syncVersion = syncVersion;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public int getVisibleLevel() {
		return visibleLevel;
	}

	public void setVisibleLevel(int visibleLevel) {
		this.visibleLevel = visibleLevel;
	}

	public String getPimUser() {
		return pimUser;
	}

	public void setPimUser(String pimUser) {
		this.pimUser = pimUser;
	}

	public int getIsValid() {
		return isValid;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getFilterString() {
		return filterString;
	}

	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	public String getSearchInfo1() {
		return searchInfo1;
	}

	public void setSearchInfo1(String searchInfo1) {
		this.searchInfo1 = searchInfo1;
	}

	public String getSearchInfo2() {
		return searchInfo2;
	}

	public void setSearchInfo2(String searchInfo2) {
		this.searchInfo2 = searchInfo2;
	}

	public String getDocTitle() {
		return docTitle;
	}

	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public int getNeedSync() {
		return needSync;
	}

	public void setNeedSync(int needSync) {
		this.needSync = needSync;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getEnginefilepath() {
		return enginefilepath;
	}

	public void setEnginefilepath(String enginefilepath) {
		this.enginefilepath = enginefilepath;
	}

	public String getPdfPath() {
		return pdfPath;
	}

	public void setPdfPath(String pdfPath) {
		this.pdfPath = pdfPath;
	}

	public int getIsNewCreatePDF() {
		return isNewCreatePDF;
	}

	public void setIsNewCreatePDF(int isNewCreatePDF) {
		this.isNewCreatePDF = isNewCreatePDF;
	}

	public String getWordPath() {
		return wordPath;
	}

	public void setWordPath(String wordPath) {
		this.wordPath = wordPath;
	}

	public int getIsNewCreateWord() {
		return isNewCreateWord;
	}

	public void setIsNewCreateWord(int isNewCreateWord) {
		this.isNewCreateWord = isNewCreateWord;
	}

	public String getTxtPath() {
		return txtPath;
	}

	public void setTxtPath(String txtPath) {
		this.txtPath = txtPath;
	}

	public int getIsNewCreateTXT() {
		return isNewCreateTXT;
	}

	public void setIsNewCreateTXT(int isNewCreateTXT) {
		this.isNewCreateTXT = isNewCreateTXT;
	}

	public int getContrast() {
		return contrast;
	}

	public void setContrast(int contrast) {
		this.contrast = contrast;
	}

	public int getBrightness() {
		return brightness;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public int getDetail() {
		return detail;
	}

	public void setDetail(int detail) {
		this.detail = detail;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public boolean isNullImage() {
		return isNullImage;
	}

	public void setNullImage(boolean isNullImage) {
		this.isNullImage = isNullImage;
	}

	public String getWebSrcImagePath() {
		return webSrcImagePath;
	}

	public void setWebSrcImagePath(String webSrcImagePath) {
		this.webSrcImagePath = webSrcImagePath;
	}

	public String getSrcImagePath() {
		return srcImagePath;
	}

	public void setSrcImagePath(String srcImagePath) {
		this.srcImagePath = srcImagePath;
	}

	public String getOcrRect() {
		return ocrRect;
	}

	public void setOcrRect(String ocrRect) {
		this.ocrRect = ocrRect;
	}

	public int getIsRecognized() {
		return isRecognized;
	}

	public void setIsRecognized(int isRecognized) {
		this.isRecognized = isRecognized;
	}

	public int getOcrLanguage() {
		return ocrLanguage;
	}

	public void setOcrLanguage(int ocrLanguage) {
		this.ocrLanguage = ocrLanguage;
	}

	public String getDocContent() {
		return docContent;
	}

	public void setDocContent(String docContent) {
		this.docContent = docContent;
	}

	/**
	 * Builds a new map on every call with one key per persisted field. It leaves out _ID and the
	 * fields noted above. Booleans go in as Boolean values and the icon array goes in as a blob.
	 */
	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put("TYPE", type);
		values.put("DISPLAY", display);
		values.put("CREATE_DATE", createDate);
		values.put("UPDATE_DATE", updateDate);
		values.put("IMAGE_PATH", imagePath);
		values.put("ICON", icon);
		values.put("EXPORTED", contactId);
		values.put("CONTACTS_ACCOUNT_NAME", contactsAccountName);
		values.put("SYNC_VCARD_STATUS", syncVCardStatus);
		values.put("SYNC_THUMB_STATUS", syncThumbStatus);
		values.put("SYNC_VERSION", syncVersion);
		values.put("VISIBLE_LEVEL", visibleLevel);
		values.put("IS_VALID", isValid);
		values.put("PIM_USER", pimUser);
		// Replaces a null note with an empty string so the stored value is never null.
		values.put("NOTE", (note == null ? "" : note));
		// First UTF-16 char of the title, e.g. "Report" gives "R"; a null or empty title gives "".
		values.put("SORT_KEY_NAME", getDocTitleSortKey());
		// Computed from docTitle by PinyinUtil each time, so a renamed title only reaches this
		// column once the map is rebuilt and written.
		values.put("SORT_KEY_NAME_PINYIN",
				PinyinUtil.hanziToPinyin(docTitle));
		// Joins title and content with one space, e.g. "Memo" and "Buy milk" give "Memo Buy milk",
		// so one column can be filtered for text from either part.
		try {
			values.put("FILTER_STRING", docTitle + " "
					+ docContent);
		} catch (Exception e) {
		}
		values.put("DOC_TITLE", docTitle);
		values.put("DOC_CONTENT", docContent);
		values.put("UUID", uuid);
		values.put("MARK", mark);
		values.put("SID", sid);
		values.put("NEED_SYNC", needSync);
		values.put("GROUP_ID", groupId);
		values.put("OCRIMAGE_PATH", ocrImagePath);
		values.put("IMAGE_DEGREES", imageDegrees);
		values.put("CONTRAST", contrast);
		values.put("BRIGHTNESS", brightness);
		values.put("DETAIL", detail);
		values.put("FILEPATH", filepath);
		values.put("FILENAME", filename);
		values.put("ENGINEFILEPATH", enginefilepath);
		values.put("PDF_PATH", pdfPath);
		values.put("IS_NEW_CREATE_PDF", isNewCreatePDF);
		values.put("WORD_PATH", wordPath);
		values.put("IS_NEW_CREATE_WORD", isNewCreateWord);
		values.put("TXT_PATH", txtPath);
		values.put("IS_NEW_CREATE_TXT", isNewCreateTXT);
		values.put("WEB_SRC_IMAGE_PATH", webSrcImagePath);
		values.put("SRC_IMAGE_PATH", srcImagePath);
		values.put("OCR_RECT", ocrRect);
		values.put("IS_RECOGNIZED", isRecognized);
		values.put("OCR_LANGUAGE", ocrLanguage);
		return values;
	}

	/**
	 * Same row as getContentValues plus _ID, for writes that must carry the record's id
	 * explicitly.
	 */
	public ContentValues getContentValues2() {
		ContentValues values = getContentValues();
		values.put("_ID", id);
		return values;
	}

	// 获取联系人姓氏
	public String getLastName(String docTitle2) {
		// Works on the argument, not on docTitle, and returns its first char, e.g. "Zhang" gives
		// "Z"; null or empty gives "".
		if (docTitle2 != null && docTitle2.length() > 0) {
			String firstName = docTitle2.substring(0, 1);
			return firstName;
		}

		return "";
	}

	// 获取联系人名
	public String getFirstName(String docTitle2) {
		// Needs at least two chars and returns everything after the first, e.g. "Zhang" gives
		// "hang"; a one-char name gives "". Combined with getLastName, the name is split without
		// losing any chars.
		if (docTitle2 != null && docTitle2.length() > 1) {
			String name = docTitle2.substring(1, docTitle2.length());
			return name;
		}

		return "";
	}

	private String getDocTitleSortKey() {
		// Same split as getLastName, applied to the docTitle field; getContentValues uses it for
		// SORT_KEY_NAME.
		if (docTitle != null && docTitle.length() > 0) {
			return docTitle.substring(0, 1);
		}
		return "";
	}
}
