/*
 * Holds a user name, lock type and lock password as three strings, filled by the three-argument
 * constructor or the setters. No check or transformation is applied, so each getter returns
 * exactly what was stored.
 */
package com.fenvatia.aipim.d.vo;

public class UserLockPasswordInfo {

	private String userName;
	private String lockType;
	private String lockPassword;

	public UserLockPasswordInfo() {
	}

	public UserLockPasswordInfo(String userName, String lockType, String lockPassword) {
		this.userName = userName;
		this.lockType = lockType;
		this.lockPassword = lockPassword;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLockType() {
		return lockType;
	}

	public void setLockType(String lockType) {
		this.lockType = lockType;
	}

	public String getLockPassword() {
		return lockPassword;
	}

	public void setLockPassword(String lockPassword) {
		this.lockPassword = lockPassword;
	}

}
