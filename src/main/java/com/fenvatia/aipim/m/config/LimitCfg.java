/*
 * Keeps usage counters and flags in two private SharedPreferences files. A save count and a
 * download count live in the "config" file, and per-app statuses plus a server operate flag live
 * in the "limit_apps" file. Every getter opens its file by name and reads with a default, and
 * every setter writes one key and commits, so no cached state is shared between calls. The add
 * methods are read-then-write pairs built on the getters and setters. remainCount turns the save
 * count into a remaining quota out of 30.
 */
package com.fenvatia.aipim.m.config;

import android.content.Context;
import android.content.SharedPreferences;

public class LimitCfg {

    public static final String BCR_CFG = "config";
    public static final String LIMIT_DOWNLOAD_COUNT = "limit_download_count";
    private static final String LIMIT_SAVE_COUNT = "limit_save_count";
    public static final String SRVOPERATE_STATUS = "srvoperate_status";

    public static int getSaveCount(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(BCR_CFG, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(LIMIT_SAVE_COUNT, 0);
    }

    public static void setSaveCount(Context context,int count){
        SharedPreferences sharedPreferences = context.getSharedPreferences(BCR_CFG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(LIMIT_SAVE_COUNT, count);
        // commit writes to disk before returning. Its success flag is ignored here.
        editor.commit();
    }

    public static int getDownloadCount(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(BCR_CFG, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(LIMIT_DOWNLOAD_COUNT, 0);
    }

    public static void setDownloadCount(Context context,int count){
        SharedPreferences sharedPreferences = context.getSharedPreferences(BCR_CFG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(LIMIT_DOWNLOAD_COUNT, count);
        editor.commit();
    }

    /**
     * Subtracts the stored save count from a fixed 30 and clamps the result at 0. For example, 12
     * saves gives 18, 30 saves gives 0, and 35 saves would give -5 and is returned as 0.
     */
    public static int remainCount(Context context){
        int count = 30-getSaveCount(context);
        if (count < 0)
            return 0;
        return count;
    }

    public static void addSaveCount(Context context){
        setSaveCount(context, getSaveCount(context)+1);
    }

    /**
     * Adds count in a single write. A negative count lowers the total, and remainCount rises by
     * the same amount up to 30.
     */
    public static void addSaveCount(Context context,int count){
        setSaveCount(context, getSaveCount(context)+count);
    }

    public static void addDownloadCount(Context context){
        setDownloadCount(context, getDownloadCount(context)+1);
    }

    public static final String LIMIT_CFG = "limit_apps";
    public static final String PREFIX = "limit_app_";
    /**
     * Statuses are stored per app under PREFIX plus the app id. NONE is only the default read back
     * when no key exists for that app.
     */
    public static final int APP_STATUS_NONE = -1;
    public static final int APP_STATUS_ADD = 0;
    public static final int APP_STATUS_INSTALLED = 1;
    public static final int APP_STATUS_DONE = 2;


    public static void addApp(Context context,String appid){
        SharedPreferences sharedPreferences = context.getSharedPreferences(LIMIT_CFG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // An app already at INSTALLED keeps that status. Any other current status, including none,
        // is replaced by ADD.
        if (getAppStatus(context,appid) != APP_STATUS_INSTALLED)
            editor.putInt(PREFIX+appid,APP_STATUS_ADD);
        editor.commit();
    }


    public static void setAppStatus(Context context,String appid,int status){
        SharedPreferences sharedPreferences = context.getSharedPreferences(LIMIT_CFG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFIX+appid,status);
        editor.commit();
    }

    public static int getAppStatus(Context context,String appid){
        SharedPreferences sharedPreferences = context.getSharedPreferences(LIMIT_CFG, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(PREFIX+appid,APP_STATUS_NONE);
    }

    /**
     * 软件是否已完成
     */
    public static boolean isAppDone(Context context,String appid){
        return getAppStatus(context,appid) == APP_STATUS_DONE;
    }


    /**
     * 读取服务端操作状态
     */
    public static boolean getSrvOperateStatus(Context context){
        // This flag is read from the limit_apps file, not from the file named by BCR_CFG, even
        // though its key is declared beside the config keys. It reads false until a value is first
        // set.
        SharedPreferences sharedPreferences = context.getSharedPreferences(LIMIT_CFG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(SRVOPERATE_STATUS,false);
    }

    /**
     * 保存服务端操作状态
     */
    public static void setSrvOperateStatus(Context context,boolean status){
        SharedPreferences sharedPreferences = context.getSharedPreferences(LIMIT_CFG,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SRVOPERATE_STATUS,status);
        editor.commit();
    }
}
