/*
 * Stores one OCR result: the owning card id, an image path, word texts, a left/top/right/bottom
 * box, a credibility value and a row count. getContentValues maps all ten fields one-to-one to
 * ContentValues columns for a database write.
 */
package com.fenvatia.aipim.d.vo;

import android.content.ContentValues;

/**
 * ocr扫描结果数据模型
 */
public class DOcrData {

    /**
     * 所属名片id
     */
    public long biz_id;
    /**
     * ocr小图片存储路径
     */
    public String ocrimage_path;
    
    public String word;
    
    /**
     * 图像域
     */
    public long left;
    public long top;
    public long right;
    public long bottom;
    
    public int textCredibility;
    
    public String wordStr;
    
    public int rowcount;
    
    
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("BIZ_ID", biz_id);
        cv.put("OCRIMAGE_PATH", ocrimage_path);
        cv.put("WORD", word);
        cv.put("LEFT", left);
        cv.put("TOP", top);
        cv.put("RIGHT", right);
        cv.put("BOTTOM", bottom);
        cv.put("TEXTCREDIBILITY", textCredibility);
        cv.put("WORDSTR", wordStr);
        cv.put("ROWCOUNT", rowcount);
        return cv;
    }


}
