/*
 * Plain data for one department and its members. Each member points back to the department through
 * its superId.
 */
package com.fenvatia.aipim.d.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门及其下级人员
 */
public class Department {
	public String id;
	public String name;
	/**
	 * The list is created empty and shared as is, so callers add members to it directly without a
	 * null check.
	 */
	public List<MoaContact> contacts = new ArrayList<MoaContact>();

	/**
	 * 下级人员; superId is the id of its department.
	 */
	public static class MoaContact {
		private String id;
		private String superId;
		private String name;
		private String username;

		public void setId(String id) {
			this.id = id;
		}
		public String getSuperId() {
			return superId;
		}
		public void setSuperId(String superId) {
			this.superId = superId;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getUsername() {
			return username;
		}
		public void setUsername(String username) {
			this.username = username;
		}
	}
}
