package com.fenvatia.aipim.d.xinge;

import java.io.Serializable;

/**
 * What a status-bar notice shows, passed along in intents as the "NotificationBarInfo" extra.
 * uuid ties the notice to its stored XGNotification; command tells NotificationListenerReceiver
 * what a click does.
 */
public class NotificationBarInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int notificationId;
	private String tickerText;
	private String contentTitle;
	private String contentText;
	private String logoUrl;
	private String uuid;
	private String command;

	public NotificationBarInfo(int notificationId, String tickerText, String contentTitle, String contentText,
			String logoUrl) {
		this.notificationId = notificationId;
		this.tickerText = tickerText;
		this.contentTitle = contentTitle;
		this.contentText = contentText;
		this.logoUrl = logoUrl;
	}

	public int getNotificationId() {
		return notificationId;
	}
	public String getContentTitle() {
		return contentTitle;
	}
	public String getContentText() {
		return contentText;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getCommand() {
		return command;
	}
	public void setCommand(String command) {
		this.command = command;
	}
}
