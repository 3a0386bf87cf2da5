/*
 * Serializable record that mirrors one notification row field for field. The no-argument
 * constructor starts a new message; the full constructor rebuilds one from a stored row. id is an
 * Integer so that an unsaved record can have no id, and since it has no setter it only comes from
 * a stored row.
 */
package com.fenvatia.aipim.d.xinge.db;

import java.io.Serializable;

/**
 * One message in the message center, stored by NotificationController. notificationActionType 4
 * keeps a package name in activity, 5 a URL; update_time is "yyyy-MM-dd HH:mm:ss" text and
 * generate_time milliseconds since the epoch.
 */
public class XGNotification implements Serializable {
	/**
	 * Fixed so that serialized records stay readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * null for records built with the no-argument constructor, and NotificationController.update
	 * then matches no row.
	 */
	private Integer id;
	private long msg_id;
	private String title;
	private String content;
	private String activity;
	private int notificationActionType;
	private String update_time;
	/**
	 * Kept as a boolean here. NotificationController stores it as 1 or 0.
	 */
	private boolean isRead;
	private String uuid;
	private long generate_time;

	public XGNotification() {
	}

	/**
	 * isRead is 1 for read, 0 for unread, as stored.
	 */
	public XGNotification(Integer id, long msg_id, String title, String content, String activity,
			int notificationActionType, String update_time, int isRead, String uuid, long generate_time) {
		this.id = id;
		this.msg_id = msg_id;
		this.title = title;
		this.content = content;
		this.activity = activity;
		this.notificationActionType = notificationActionType;
		this.update_time = update_time;
		// Any stored value other than 1, such as 2 or -1, is read as unread.
		this.isRead = isRead == 1;
		this.uuid = uuid;
		this.generate_time = generate_time;
	}

	public Integer getId() {
		return id;
	}
	public long getMsg_id() {
		return msg_id;
	}
	public void setMsg_id(long msg_id) {
		this.msg_id = msg_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getActivity() {
		return activity;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public int getNotificationActionType() {
		return notificationActionType;
	}
	public void setNotificationActionType(int notificationActionType) {
		this.notificationActionType = notificationActionType;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public boolean isRead() {
		return isRead;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public long getGenerate_time() {
		return generate_time;
	}
	public void setGenerate_time(long generate_time) {
		this.generate_time = generate_time;
	}
}
