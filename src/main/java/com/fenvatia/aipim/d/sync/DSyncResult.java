/*
 * Counts sync outcomes: a general count, two parallel sets of six counters (up or down, each split
 * into N, U and D), and a list of ids. The addUpN1-style methods and the getUpNCount-style getters
 * share one set; the upn1-style methods and getupn1-style getters share the other. merge adds the
 * first set and appends ids, and merge1 adds the second set; neither merges count.
 */
package com.fenvatia.aipim.d.sync;

import java.util.ArrayList;

public class DSyncResult {
	public int count = 0;

	/**
	 * Incremented by addUpN1, not upn1, despite the names; each add method maps to the field of
	 * the same letters.
	 */
	private int upNCount = 0;//总数
	private int upUCount = 0;//总数
	private int upDCount = 0;//总数
	private int downNCount = 0;//总数
	private int downUCount = 0;//总数
	private int downDCount = 0;//总数
	
	/**
	 * The "1" set: only the up counters have setters, while the down counters can only be
	 * incremented or merged.
	 */
	private int upN1 = 0;//总数
	private int upU1 = 0;//总数
	private int upD1 = 0;//总数
	private int downN1 = 0;//总数
	private int downU1 = 0;//总数
	private int downD1 = 0;//总数
	
	/**
	 * getIds returns this live list, and setIds replaces the reference itself.
	 */
	private ArrayList<String> ids = new ArrayList<>();
	
	public void addsync() {
		count++;
	}
	
	public void setsync(int c) {
		count = c;
	}
	
	public int getsync() {
		return count;
	}
	public void upn1() {
		upN1++;
	}
	public void setn1(int c) {
		upN1 = c;
	}
	public void upu1() {
		upU1++;
	}
	public void setu1(int c) {
		upU1 = c;
	}
	public void upd1() {
		upD1++;
	}
	public void setd1(int c) {
		upD1 = c;
	}
	public void downn1() {
		downN1++;
	}
	public void downu1() {
		downU1++;
	}
	public void downd1() {
		downD1++;
	}
	public int getupn1() {
		return upN1;
	}
	public int getupu1() {
		return upU1;
	}
	public int getupd1() {
		return upD1;
	}
	public int getdownn1() {
		return downN1;
	}
	public int getdownu1() {
		return downU1;
	}
	public int getdownd1() {
		return downD1;
	}
	
	public void addUpN1() {
		upNCount++;
	}

	public void addUpU1() {
		upUCount++;
	}
	public void addUpD1() {
		upDCount++;
	}

	public void addDownN1() {
		downNCount++;
	}
	public void addDownU1() {
		downUCount++;
	}
	
	public void addDownD1() {
		downDCount++;
	}
	public int getUpNCount() {
		return upNCount;
	}

	public int getUpUCount() {
		return upUCount;
	}

	public int getUpDCount() {
		return upDCount;
	}
	public int getDownNCount() {
		return downNCount;
	}
	public int getDownUCount() {
		return downUCount;
	}
	public int getDownDCount() {
		return downDCount;
	}
	/**
	 * Adds delta to upDCount, the set read by getUpDCount, not to upD1.
	 */
	public void addUpD(int delta) {
		upDCount+=delta;
	}

	public void merge(DSyncResult syncResult) {
		upNCount+=syncResult.upNCount;
		upUCount+=syncResult.upUCount;
		upDCount+=syncResult.upDCount;
		downNCount+=syncResult.downNCount;
		downUCount+=syncResult.downUCount;
		downDCount+=syncResult.downDCount;
		// Appends all of the other result's ids, keeping duplicates.
		ids.addAll(syncResult.ids);
	}
	
	public void merge1(DSyncResult syncResult) {
		upN1+=syncResult.upN1;
		upU1+=syncResult.upU1;
		upD1+=syncResult.upD1;
		downN1+=syncResult.downN1;
		downU1+=syncResult.downU1;
		downD1+=syncResult.downD1;
	}

	public ArrayList<String> getIds() {
		return ids;
	}

	public void setIds(ArrayList<String> ids) {
		this.ids = ids;
	}
}
