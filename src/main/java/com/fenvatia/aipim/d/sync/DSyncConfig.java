/*
 * Static getters and setters over two SharedPreferences files. The BCR_SYNC_CFG file holds sync
 * timestamps per user, under keys made of a base key, "_" and MSyncConfig.getUserName, so each
 * account keeps its own values. The PIM_CFG file holds app-wide values: a correction flag, usage
 * counters, login flag, bound email, home folder, payment status, trial and system times and a
 * status integer. Each setter writes one key and commits synchronously; each getter returns 0,
 * false or "" when the key was never saved.
 */
package com.fenvatia.aipim.d.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.fenvatia.aipim.m.config.MSyncConfig;

public class DSyncConfig {
	
	/**
	 * Name of the preferences file holding the per-user sync timestamps.
	 */
	public static final String BCR_SYNC_CFG = "sync_config";
	/**
	 * Name of the preferences file holding the app-wide settings and counters.
	 */
	public static final String PIM_CFG = "config_pim";
	
	/**
	 * Base key only; with user name "u1" the stored key is "doc_synctime_u1".
	 */
	private static final String DOC_SYNCTIME = "doc_synctime";
	private static final  String GROUP_SYNCTIME = "group_synctime";
	
	/**
	 * The string values of these keys are what is stored on the device, so changing one makes
	 * values saved earlier unreadable.
	 */
	public static final String ACORRECTIONCHECK="acorrectioncheck";
	
	public static final String HD_RECO_COUNT="hd_reco_count";
	public static final String PDF_COUNT="pdf_count";
	public static final String EDIT_COUNT="edit_count";
	public static final String LOGIN_CHANGE_FLAG="login_change_flag"; // 登录帐号标志位
	public static final String BUND_EMAIL="bund_email"; // 绑定邮箱
	public static final String HOME_FOLDER="home_folder";
	public static final String PAY_STATUS="pay_status";
	public static final String PAY_STATUS_FLAG="pay_status_flag";
	
	/**
	 * The stored key is "slowstatu", not the constant's name; getSlowstatu and saveSlowstatu both
	 * go through this constant.
	 */
	public static final String SLOWSTATUS="slowstatu";

	public static final String PRO_USER_TRY_END_TIME="pro_user_try_end_time";
	public static final String REMAIN_TIME="remain_time";
	public static final String SYSTEM_TIME="system_time";

	/**
	 * Reads the timestamp of whichever user MSyncConfig reports now; after a user switch this
	 * gives the new user's value, or 0 if none was saved.
	 */
	public static long getGroupSyncTime(Context ctx) {
		long groupSyncTime = 0L;
		// Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
		SharedPreferences sp = ctx.getSharedPreferences(BCR_SYNC_CFG, 0);
		groupSyncTime = sp.getLong(GROUP_SYNCTIME + "_"+ MSyncConfig.getUserName(ctx), 0L);
		return groupSyncTime;
	}

	public static void saveGroupSyncTime(Context ctx,long groupSyncTime) {
		SharedPreferences sp = ctx.getSharedPreferences(BCR_SYNC_CFG, 0);
		Editor edit = sp.edit();
		edit.putLong(GROUP_SYNCTIME + "_" + MSyncConfig.getUserName(ctx), groupSyncTime);
		// commit writes synchronously and returns success, which is ignored here.
		edit.commit();
	}
	
	/**
	 * 保存设置acorrectioncheck
	 */
	public static void saveACorrectionCheck(Context ctx, Boolean acorrection) {
		// The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		Editor edit = sp.edit();
		edit.putBoolean(ACORRECTIONCHECK,acorrection);
		edit.commit();
	}
	
	/**
	 * 获取acorrectioncheck
	 */
	public static boolean getACorrectionCheck(Context ctx) {
		boolean acorrectioncheck = false;
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		// Unset means false, so the check is off until it is saved.
		acorrectioncheck = sp.getBoolean(ACORRECTIONCHECK,false);
		return acorrectioncheck;
	}
	
	/**
	 * 获取Doc同步时间
	 */
	public static long getDocSyncTime(Context ctx) {
		long docSyncTime = 0;
		SharedPreferences sp = ctx.getSharedPreferences(BCR_SYNC_CFG, 0);
		docSyncTime = sp.getLong(DOC_SYNCTIME + "_"
				+ MSyncConfig.getUserName(ctx), 0L);
		return docSyncTime;

	}

	/**
	 * 保存Doc同步时间
	 */
	public static void saveDocSyncTime(Context ctx, String noteSyncTime) {
		// A null or non-numeric string is stored as 0; for example "12345" stores 12345 and "abc"
		// stores 0.
		long DocSyncTime = 0;
		try {
			DocSyncTime = Long.parseLong(noteSyncTime);
		} catch (NumberFormatException e) {
		}
		// Hands off to the long overload so the per-user key is built in one place.
		saveDocSyncTime(ctx, DocSyncTime);
	}

	/**
	 * 保存DocSyncTime同步时间
	 */
	public static void saveDocSyncTime(Context ctx,long noteSyncTime) {
		SharedPreferences sp = ctx.getSharedPreferences(BCR_SYNC_CFG, 0);
		Editor edit = sp.edit();
		// The key follows the same "_" plus user name pattern as getDocSyncTime, so both resolve
		// to the same entry.
		edit.putLong(DOC_SYNCTIME + "_"  + MSyncConfig.getUserName(ctx), noteSyncTime);
		edit.commit();
	}
	
	/**
	 * 获取PDF数量
	 */
	public static int getPDFCount(Context ctx) {
		int count = 0;
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		// 0 when never set; counters are app-wide, not per user.
		count = sp.getInt(PDF_COUNT, 0);
		return count;
	}

	/**
	 * 保存PDF数量
	 */
	public static void setPDFCount(Context ctx,int count) {
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		Editor edit = sp.edit();
		edit.putInt(PDF_COUNT, count);
		edit.commit();
	}
	
	/**
	 * 获取编辑数量
	 */
	public static int getEditCount(Context ctx) {
		int count = 0;
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		count = sp.getInt(EDIT_COUNT, 0);
		return count;
	}

	/**
	 * 保存编辑数量
	 */
	public static void setEditCount(Context ctx,int count) {
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		Editor edit = sp.edit();
		edit.putInt(EDIT_COUNT, count);
		edit.commit();
	}
	
	/**
	 * 获取高清识别次数
	 */
	public static int getHDRecoCount(Context ctx) {
		int count = 0;
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		count = sp.getInt(HD_RECO_COUNT, 0);
		
		return count;
	}

	/**
	 * 保存高清识别次数
	 */
	public static void setHDRecoCount(Context ctx,int count) {
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		Editor edit = sp.edit();
		// The literal equals the value of HD_RECO_COUNT, which getHDRecoCount reads; both must
		// change together.
		edit.putInt("hd_reco_count", count);
		edit.commit();
	}

	/**
	 * 获取登录帐号变换标志。 
	 */
	public static boolean getLoginChangeFlag(Context ctx) {
		boolean flag = false;
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		// Defaults to false when no login change was recorded.
		flag = sp.getBoolean(LOGIN_CHANGE_FLAG, false);
		
		return flag;
	}

	/**
	 * 保存登录帐号变换标志
	 */
	public static void setLoginChangeFlag(Context ctx,boolean flag) {
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		Editor edit = sp.edit();
		edit.putBoolean(LOGIN_CHANGE_FLAG, flag);
		edit.commit();
	}
	
	
	/**
	 * 获取绑定邮箱
	 */
	public static String getBundEmail(Context ctx) {
		String email= "";
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		// Empty string means no email has been bound.
		email = sp.getString(BUND_EMAIL, "");
		
		return email;
	}

	/**
	 * 保存绑定邮箱
	 */
	public static void setBundEmail(Context ctx,String email) {
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		Editor edit = sp.edit();
		edit.putString(BUND_EMAIL, email);
		edit.commit();
	}
	
	/**
	 * 获取主文件夹
	 */
	public static String getHomeFolder(Context ctx) {
		String home= "";
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		// Empty string means no home folder has been saved.
		home = sp.getString(HOME_FOLDER, "");
		
		return home;
	}

	/**
	 * 保存主文件夹
	 */
	public static void setHomeFolder(Context ctx,String home) {
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		Editor edit = sp.edit();
		edit.putString(HOME_FOLDER, home);
		edit.commit();
	}
	
	/**
	 * 获取支付状态
	 */
	public static int getPayStatus(Context ctx) {
		int payStatus= 0;
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		// 0 when no payment status was ever saved.
		payStatus = sp.getInt(PAY_STATUS, 0);
		
		return payStatus;
	}

	/**
	 * 保存支付状态
	 */
	public static void setPayStatus(Context ctx,int payStatus) {
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		Editor edit = sp.edit();
		edit.putInt(PAY_STATUS, payStatus);
		edit.commit();
	}
	
	/**
	 * 获取支付状态标识
	 */
	public static String getPayStatusFlag(Context ctx) {
		String payStatus= "";
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		// Empty string when no flag has been saved.
		payStatus = sp.getString(PAY_STATUS_FLAG, "");
		
		return payStatus;
	}

	/**
	 * 保存支付状态标识
	 */
	public static void setPayStatusFlag(Context ctx,String payStatus) {
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		Editor edit = sp.edit();
		edit.putString(PAY_STATUS_FLAG, payStatus);
		edit.commit();
	}
	
	/**
	 * 获取试用结束时间
	 */
	public static long getEndTime(Context ctx) {
		long endTime = 0L;
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		// 0 when no trial end time was stored.
		endTime = sp.getLong(PRO_USER_TRY_END_TIME, 0L);
		
		return endTime;
	}
	
	/**
	 * 设置试用的结束时间
	 */
	public static void setEndTime(Context ctx,long endTime) {
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		Editor edit = sp.edit();
		edit.putLong(PRO_USER_TRY_END_TIME, endTime);
		edit.commit();
	}
	
	/**
	 * 获取保存的系统时间
	 */
	public static long getSystemTime(Context ctx) {
		long systemTime = 0L;
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		// 0 when no system time was stored.
		systemTime = sp.getLong(SYSTEM_TIME, 0L);
		
		return systemTime;
	}
	
	/**
	 * 保存系统时间
	 */
	public static void setSystemTime(Context ctx,long systemTime) {
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		Editor edit = sp.edit();
		edit.putLong(SYSTEM_TIME, systemTime);
		edit.commit();
	}
	
	/**
	 * 获取剩余时间
	 */
	public static int getRemainTime(Context ctx) {
		int remainTime = 0;
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		// Stored as an int, unlike the long time values above.
		remainTime = sp.getInt(REMAIN_TIME, 0);
		
		return remainTime;
	}
	
	/**
	 * 保存剩余时间
	 */
	public static void setRemainTime(Context ctx,int remianTime) {
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		Editor edit = sp.edit();
		edit.putInt(REMAIN_TIME, remianTime);
		edit.commit();
	}
	
	/**
	 * 获取slowstatu
	 */
	public static int getSlowstatu(Context ctx) {
		int slowstatu = 0;
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		// 0 when never saved.
		slowstatu = sp.getInt(SLOWSTATUS, 0);
		
		return slowstatu;
	}
	
	/**
	 * 保存slowstatu
	 */
	public static void saveSlowstatu(Context ctx,int slowstatu) {
		SharedPreferences sp = ctx.getSharedPreferences(PIM_CFG, 0);
		Editor edit = sp.edit();
		edit.putInt(SLOWSTATUS, slowstatu);
		edit.commit();
	}
}
