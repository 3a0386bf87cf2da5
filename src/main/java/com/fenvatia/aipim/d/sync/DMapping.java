/*
 * Plain public holder pairing a cid and sid with a lastmodifytime string.
 */
package com.fenvatia.aipim.d.sync;

public class DMapping {
	public String cid;
	public String sid;
	public String lastmodifytime;
	
	public DMapping(){}
	
	public DMapping(String c, String s, String l){
		this.cid = c;
		this.sid = s;
		this.lastmodifytime = l;
	}
}
