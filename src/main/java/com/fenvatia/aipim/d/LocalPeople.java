package com.fenvatia.aipim.d;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One album image in the OCR search index. type is "5" queued, "4" text found, "6" hidden; time is
 * the file's last-modified time in milliseconds. The table is "Book", as MyDataDao.update3's SQL
 * names it.
 */
@DatabaseTable(tableName = "Book")
public class LocalPeople implements Serializable {
	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String imgpath;
	@DatabaseField
	private String content;
	@DatabaseField
	private String type;
	@DatabaseField
	private String time;
	@DatabaseField
	private String name;

	public String getImgPath() {
		return imgpath;
	}
	public void setImgPath(String imgpath) {
		this.imgpath = imgpath;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
