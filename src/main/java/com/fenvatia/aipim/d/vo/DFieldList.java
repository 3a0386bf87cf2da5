/*
 * Keeps a card's fields as a list and carries string summaries built from them. getDisplayStr
 * resets every summary, joins all field values into filterString and trims the results. The
 * sort-key methods then read the first character of displayName or displayCompany. checkingName
 * and toString look only at fields of type 1.
 */
package com.fenvatia.aipim.d.vo;

import com.fenvatia.aipim.m.base.Debug;

import java.util.ArrayList;

/**
 * 名片字段列表模型<br>
 * 本列表可能携带显示数据，如：{@link DFieldList#displayName}
 */
public class DFieldList extends ArrayList<DField> {
    private static final long serialVersionUID = 8184574215115910179L;
    /**
     * 显示的名字，初始化后就不再改变
     */
    public String displayName = "";
    /**
     * 显示的号码，初始化后就不再改变
     */
    public String displayMobile = "";
    /**
     * 显示的公司，初始化后就不再改变
     */
    public String displayCompany = "";
    /**
     * 显示的部门，初始化后就不再改变
     */
    public String displayDepartment = "";
    /**
     * 姓名的拼音
     */
    public String namePinyin = "";
    /**
     * 复制来的拼音
     */
    public String copyPinyin = "";
    /**
     * 关键数据的拼接数据<br>
     * 用来作为过滤筛选的源数据
     */
    public String filterString = "";
    
    public String firstValueName = "";
    public String firstValueCompany = "";
    public String firstValueJobTitle = "";

    /**
     * Exists only while getDisplayStr runs: reset creates it and the method sets it back to null
     * at the end.
     */
    public StringBuilder sb;
    
    private void reset() {
        displayName = "";
        displayMobile = "";
        displayCompany = "";
        displayDepartment = "";
        namePinyin = "";
        copyPinyin = "";
        filterString = "";
        firstValueName = "";
        firstValueCompany = "";
        firstValueJobTitle = "";
        sb = new StringBuilder();
    }
    
    /**
     * Each value is appended after a space, so values "Tom" and "Lee" give " Tom Lee", which is
     * trimmed to "Tom Lee". An empty list leaves filterString as "". Each call starts from reset,
     * so results do not pile up across calls.
     */
    public void getDisplayStr() {
        reset();
        long time = System.currentTimeMillis();
        for (DField field : this) {
        	sb.append(" " + field.value);
        }
        filterString = sb.toString();
        
        displayName = displayName.trim();
        displayMobile = displayMobile.trim();
        displayCompany = displayCompany.trim();
        displayDepartment = displayDepartment.trim();
        namePinyin = namePinyin.trim();
        copyPinyin = copyPinyin.trim();
        filterString = filterString.trim();
        sb = null;
        Debug.e("耗时：" + (System.currentTimeMillis() - time));
    }
    
    /**
     * 获取用于排序的字段姓名匹配键
     * @return
     */
    public String getSortKeyName() {
        // Returns the first char of displayName, so "Zhang" gives "Z", or "" when the name is
        // empty.
        if (displayName.length() > 0) {
            return displayName.substring(0, 1);
        }
        return "";
    }

    /**
     * 获取用于排序的字段公司匹配键
     * @return
     */
    public String getSortKeyCompany() {
        if (displayCompany.length() > 0) {
            return displayCompany.substring(0, 1);
        }
        return "";
    }
    // 判断是否参与联想
    public boolean checkingName() {
        for (DField field : this) {
            if (field.type == 1) {
               return true;
            }
        } 
          return false;
    }

    @Override
    public String toString() {
    	// The last type 1 field whose value is not the empty string decides the result. With no
    	// such field, or an empty list, "" is returned.
    	String name = "";
    	for (DField field : this) {
    		if (field.type == 1) {
    			if (!"".equals(field.value)) {
    				name = field.value;
    			}
    		}
    	}
        return name;
    }
}
