/*
 * Collects shared values: integer codes for handler messages and one thread, mutable static
 * counters, and two key strings. The HANDLER_ and SHARE_ codes 0–4 and 10–18 are each used once,
 * so a new code needs an unused value to stay distinguishable. THREAD_ID_UPGRADE_DB shares 3 with
 * HANDLER_RENAME_DATA_REFRESH, but it belongs to a separate kind of id.
 */
package com.fenvatia.aipim.d.vo;

/**
 * 本类定义所有通用常量。<br>
 * 如果是某个表的字段，则不要定义在这里。
 */
public class DConst {
    public static final int THREAD_ID_UPGRADE_DB = 3;

    public static final int HANDLER_AUTO_SCAN_IMAGE = 15;
    public static final int HANDLER_CREATE_ITEM_DATA_REFRESH = 18;

    /**
     * 各个列表数据批量更新
     */
    public static final int HANDLER_DATA_REFRESH = 0;
    public static final int HANDLER_ITEM_DATA_REFRESH = 1;
    public static final int HANDLER_CACHE_DATA_REFRESH = 2;
    public static final int HANDLER_RENAME_DATA_REFRESH = 3;
    public static final int HANDLER_MOVE_DATA_REFRESH = 4;
    public static final int HANDLER_CLEAR_SEARCH_DATA = 16;
    
    /**
     * 组序号刷新
     */
    public static final int HANDLER_CHECK_DATA_REFRESH = 10;
    /**
     * 移动单个数据
     */
    public static final int HANDLER_MOVE_ITEM_DATA_REFRESH = 11;
    /**
     * 删除单个数据
     */
    public static final int HANDLER_DELETE_ITEM_DATA_REFRESH = 12;
    /**
     * 带有手势标记的移动数据刷新
     */
    public static final int HANDLER_TOP_OR_BOTTOM_ITEM_DATA_REFRESH = 13;
    /**
     * 生成PDF结果
     */
    public static final int SHARE_GENERATE_PDF_RESULT = 14;
    
    public static final int HANDLER_SHARE_IMAGE = 17;
    
    /**
     * These counters are static and not final, so every part of the process reads and writes one
     * shared copy. Each starts at 0.
     */
    public static int down = 0;//最后一次          用于获取后台itme--down  的数据
    public static long lastmodifytime = 0; //用于校正,当前完全同步的时间，
    //用于本地数据统计
    public static int numberdown = 0;      //待下载 TABLE_CHANGE
    public static int numberupload = 0;       //待上传
    public static int upload = 0;
    public static int pendingUploadCount = 0; // 待上传
    public static int pendingUploadLimit = 0; // 待上传阈值 默认为0
    public static int pendingDownloadCount = 0; // 待下载
    public static int pendingDownloadLimit = 0; // 待下载阈值默认为0
    public static int pendingSyncCount = 0; //  待同步（一般时各有不足，需要同时进行同步）
    public static int pendingSyncLimit = 0; //  待同步阈值默认为0（需要同步的个数）
    
    public static String SIZE_WIDTH = "size_width";//存储 图片坐标参数
    public static String SIZE_HEIGHT = "size_height";
    
}
