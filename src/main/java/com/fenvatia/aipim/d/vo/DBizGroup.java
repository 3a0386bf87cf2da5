/*
 * Links a bizId to a groupId with a validity flag that starts at 1. getContentValues turns these
 * into ContentValues for a database write.
 */
package com.fenvatia.aipim.d.vo;

import android.content.ContentValues;

/**
 * 联系人与组对应表
 */
public class DBizGroup {

    public long id;

    /**
     * 联系人id
     */
    public long bizId;

    /**
     * 组id
     */
    public long groupId;

    /**
     * 是否有效。0：无效删除；1：有效；
     */
    public int isValid = 1;

    public DBizGroup() {
    }

    public DBizGroup(long bizId, long groupId) {
        this.bizId = bizId;
        this.groupId = groupId;
    }

    /**
     * Puts the BIZCARD_ID, GROUP_ID and IS_VALID columns only; id is not put, so a row built from
     * this carries no key value.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("BIZCARD_ID", bizId);
        cv.put("GROUP_ID", groupId);
        cv.put("IS_VALID", isValid);
        return cv;
    }
}
