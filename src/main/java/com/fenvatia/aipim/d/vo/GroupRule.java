/*
 * Holds one group with its list of rule items. The static String constants are the key names
 * matching each field, e.g. GROUP_ID is "groupid" for groupid, and Item repeats that pattern for
 * its own fields.
 */
package com.fenvatia.aipim.d.vo;

import java.util.ArrayList;

public class GroupRule {
	public static String GROUP_ID ="groupid";
	public static String GROUP_NAME ="groupname";
	public static String CLIENT_GROUP_ID ="clientgroupid";
	public static String RULE_ID ="ruleid";
	public static String RULE ="rule";
	public static String LASTUPDATETIME ="lastupdatetime";
	public static String STATUS ="status";
	public int groupid;
	public String groupname;
	public int clientgroupid;
	public int ruleid;
	
	public static class Item {
		public static String ITEM ="item";
		public static String VALUE ="value";
		public static String KEY ="key";
		public static String TYPE ="type";
		public int key;
		public int type;
		public String value;
		
	}
	
	/**
	 * Starts as an empty list, so items can be added without a null check.
	 */
	public ArrayList<Item> items =new ArrayList<Item>();
	public String lastupdatetime;
	public int status;
}
