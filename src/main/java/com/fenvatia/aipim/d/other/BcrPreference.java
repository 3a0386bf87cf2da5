/*
 * Static getter and saver pairs that keep single settings in app-private SharedPreferences files,
 * so the values survive restarts. Each getter opens its file and returns the stored value, or a
 * fixed default when nothing has been saved yet. Each saver opens an editor, puts one value and
 * calls commit. Three files are used: bcr_setting for the card-holder screen toggles, backup
 * address, key language and phone number; d_setting for sync counters and schedule; user_info for
 * the recognition language. The class holds no state of its own, so callers can use any getter or
 * saver in any order.
 */
package com.fenvatia.aipim.d.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fenvatia.aipim.m.config.MSyncConfig;

/**
 * 名片夹主页设置参数辅助类
 */
public class BcrPreference {

	/**
	 * Key names inside the preference files; a getter and its saver must use the same key and the
	 * same file, or the saved value is never read back.
	 */
	private static final String B_EDIT_STORE = "b_edit_store";
	private static final String B_SET_CAMERA = "b_set_camera";
	private static final String B_SET_INVENTION = "b_set_invention";
    private static final String B_SET_SHARE = "b_set_share";
    private static final String B_SET_KEYLANG = "b_set_keylang";
	private static final String FIRST_MIAN = "first_main";
	private static final String D_FIRST = "d_first";
	private static final String D_CANCLE = "d_cancle";
	private static final String D_CLOUD = "d_cloud";
	private static final String D_SYNCTIME = "d_synctime";
	private static final String D_SYNCTIME_WEEK = "d_synctime_week";
	private static final String D_SYNCFIRSTTIME = "d_syncfirsttime";

	/**
	 * Name of a third preference file, separate from bcr_setting and d_setting; only the
	 * recognition-language pair uses it.
	 */
	private static final String D_BCR_SETTING = "user_info";
	/**
	 * Key string "1" inside the user_info file, where the recognition language is stored.
	 */
	private static final String D_SET_OCRLANG = "1";
	private static final String B_SET_DIM = "b_set_dim";
	private static final String B_SET_AUTO = "b_set_auto";
	private static final String B_SET_AUTO_BACKUP = "b_set_auto_backup";
	private static final String D_HAS_AUTO_CLOUD = "d_has_auto_cloud";
	private static final String D_SET_SHUTTER_SOUND = "b_set_shutter_sound";
	private static final String D_TELEPHONE = "D_telephone";
	private static final String D_HAS_WIFI_AUTO_CLOUD = "d_has_wifi_auto_cloud";
	private static final String D_OPEN_HD_RECO = "d_open_hd_reco";
	private static final String D_CHAR_SUGGEST = "d_char_suggest";
	/**
	 * File names are public so other code can open the same two files directly and see the same
	 * values.
	 */
	public static final String BCR_SETTING = "bcr_setting";
	public static final String D_SETTING = "d_setting";
	private static final String D_PASSWORD = "D_password";
    private static final String D_SYNC_SUCCESS_COUNT = "d_sync_success_count";

	//获得名片夹是否开启高分辨率识别功能参数
	public static Boolean getOpenHdReco(Context ctx) {
		// The default of true means a fresh install reads this feature as on until saveOpenHdReco
		// stores false.
		return ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE)
				.getBoolean(BcrPreference.D_OPEN_HD_RECO, true);// 默认开启高分别识别功能
	}
	//保存名片夹是否开启高分辨率识别功能参数
	public static void saveOpenHdReco(Context ctx, Boolean individersal) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(
				BCR_SETTING, Context.MODE_PRIVATE).edit();
		// The Boolean parameter is unboxed for putBoolean, so passing null throws
		// NullPointerException before anything is written.
		editor.putBoolean(BcrPreference.D_OPEN_HD_RECO, individersal);
		// commit writes to disk synchronously and blocks the calling thread until the write
		// finishes.
		editor.commit();
	}

	//获得是否开启字符串联想功能参数
    public static Boolean getCharSuggest(Context ctx) {
        // Same pattern as the HD setting: default true until a false is saved.
        return ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE)
                .getBoolean(BcrPreference.D_CHAR_SUGGEST, true); // 默认开启字符串联想
    }
    //保存是否开启字符串联想功能参数
    public static void saveCharSuggest(Context ctx, Boolean individersal) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(
                BCR_SETTING, Context.MODE_PRIVATE).edit();
        editor.putBoolean(BcrPreference.D_CHAR_SUGGEST, individersal);
        editor.commit();
    }
    //获得是否开启矩形预览框之外的区域变灰色显示参数
	public static Boolean getSetdim(Context ctx) {
		// Default true, so the area outside the preview frame is dimmed unless the user turns it
		// off.
		return ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE)
				.getBoolean(BcrPreference.B_SET_DIM, true);// 默认开启矩形区域之外的界面变灰显示
	}
	//保存是否开启矩形预览框之外的区域变灰色显示参数
	public static void saveGetdim(Context ctx, Boolean atone) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(
				BCR_SETTING, Context.MODE_PRIVATE).edit();
		editor.putBoolean(BcrPreference.B_SET_DIM, atone);
		editor.commit();
	}
	//获得是否开启自动识别功能参数
    public static Boolean getSetAuto(Context ctx) {
        // Automatic recognition defaults to on.
        return ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE)
                .getBoolean(BcrPreference.B_SET_AUTO, true); // 默认开启自动识别
    }
    //保存是否开启自动识别功能参数
    public static void saveGetAuto(Context ctx, Boolean atone) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(
                BCR_SETTING, Context.MODE_PRIVATE).edit();
        editor.putBoolean(BcrPreference.B_SET_AUTO, atone);
        editor.commit();
    }
    //获得是否开启自动备份功能参数
    public static Boolean getSetAutoBackup(Context ctx) {
        // Unlike most toggles here, auto backup defaults to false until it is explicitly saved as
        // true.
        return ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE)
                .getBoolean(BcrPreference.B_SET_AUTO_BACKUP, false); // 默认自动备份关闭
    }
    //保存是否开启自动备份功能参数
    public static void saveGetAutoBackup(Context ctx, Boolean atone) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(
                BCR_SETTING, Context.MODE_PRIVATE).edit();
        editor.putBoolean(BcrPreference.B_SET_AUTO_BACKUP, atone);
        editor.commit();
    }
    //获得是否开启拍摄图片声音参数
    public static Boolean getSetShutterSound(Context ctx) {
        // Shutter sound defaults to on.
        return ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE)
                .getBoolean(BcrPreference.D_SET_SHUTTER_SOUND, true); // 默认开启拍摄照片声音
    }
    //保存是否开启拍摄图片声音参数
    public static void saveShutterSound(Context ctx, Boolean setting) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(
                BCR_SETTING, Context.MODE_PRIVATE).edit();
        editor.putBoolean(BcrPreference.D_SET_SHUTTER_SOUND, setting);
        editor.commit();
    }

    /**
     * Defaults to true, while the related getHasAutoCloud defaults to false, so on a fresh install
     * the two flags differ.
     */
    public static Boolean getHasWifiAutoCloud(Context ctx) {
        return ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE)
                .getBoolean(BcrPreference.D_HAS_WIFI_AUTO_CLOUD, true);
    }

    public static void saveHasWifiAutoCloud(Context ctx, Boolean Cloud) {
        // Stores the Wi-Fi auto-cloud flag in bcr_setting, where getHasWifiAutoCloud reads it.
        SharedPreferences.Editor editor = ctx.getSharedPreferences(
                BCR_SETTING, Context.MODE_PRIVATE).edit();
        editor.putBoolean(BcrPreference.D_HAS_WIFI_AUTO_CLOUD, Cloud);
        editor.commit();
    }
    //获得D_CLOUD 保存备份云端地址参数
    public static String getCloud(Context ctx) {
		// Returns an empty string when no backup address has been saved, so callers can test for
		// length zero rather than null.
		return ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE)
				.getString(BcrPreference.D_CLOUD, "");
	}
    //保存D_CLOUD 保存备份云端地址参数
	public static void saveCloud(Context ctx, String info) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(
				BCR_SETTING, Context.MODE_PRIVATE).edit();
		editor.putString(BcrPreference.D_CLOUD, info);
		editor.commit();
	}
    //获得D_HAS_AUTO_CLOUD 参数
	public static boolean getHasAutoCloud(Context ctx) {
		// Returns a primitive boolean, unlike the Boolean getters around it, with a default of
		// false.
		return ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE)
				.getBoolean(BcrPreference.D_HAS_AUTO_CLOUD, false);
	}
    //保存D_HAS_AUTO_CLOUD 参数
	public static void saveHasAutoCloud(Context ctx, boolean Cloud) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(
				BCR_SETTING, Context.MODE_PRIVATE).edit();
		editor.putBoolean(BcrPreference.D_HAS_AUTO_CLOUD, Cloud);
		editor.commit();
	}
    //获得B_SET_CAMERA参数
	public static Boolean getSetcamera(Context ctx) {
		// Camera setting defaults to false.
		return ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE)
				.getBoolean(BcrPreference.B_SET_CAMERA, false); // 默认不开启相机设置
	}
    //保存B_SET_CAMERA 参数
	public static void saveGetcamera(Context ctx, Boolean atone) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(
				BCR_SETTING, Context.MODE_PRIVATE).edit();
		editor.putBoolean(BcrPreference.B_SET_CAMERA, atone);
		editor.commit();
	}

	//获得B_SET_INVENTION参数(Invention:发明)
	public static Boolean getSetinvention(Context ctx) {
		// Defaults to false, so this shooting mode stays off until it is saved as true.
		return ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE)
				.getBoolean(BcrPreference.B_SET_INVENTION, false);//默认不开启拍摄模式功能
	}
    //保存B_SET_INVENTION参数(Invention:发明)
	public static void saveGetinvention(Context ctx, Boolean atone) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(
				BCR_SETTING, Context.MODE_PRIVATE).edit();
		editor.putBoolean(BcrPreference.B_SET_INVENTION, atone);
		editor.commit();
	}
    //获得B_SET_SHARE参数
	public static Boolean getSetshare(Context ctx) {
		// Sharing defaults to on.
		return ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE)
				.getBoolean(BcrPreference.B_SET_SHARE, true); // 默认开启分享
	}
    //保存B_SET_SHARE 参数
	public static void saveGetshare(Context ctx, Boolean atone) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(
				BCR_SETTING, Context.MODE_PRIVATE).edit();
		editor.putBoolean(BcrPreference.B_SET_SHARE, atone);
		editor.commit();
	}

	//获得 B_EDIT_STORE 存储参数形式，默认存储所有图片
	public static Boolean getEditStore(Context ctx) {
		// Defaults to true, matching the comment above that all images are stored unless the user
		// changes it.
		return ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE)
				.getBoolean(BcrPreference.B_EDIT_STORE, true);
	}
    //保存 B_EDIT_STORE 存储参数形式
	public static void saveStore(Context ctx, Boolean atone) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(
				BCR_SETTING, Context.MODE_PRIVATE).edit();
		editor.putBoolean(BcrPreference.B_EDIT_STORE, atone);
		editor.commit();
	}

	//获得FIRST_MIAN，用于判断是第几次进入应用
	public static int getFirstMain(Context ctx) {
		// Returns 0 when no count has been saved. The value read is also written to the error log
		// on every call.
		int b_first = ctx.getSharedPreferences(BCR_SETTING,
				Context.MODE_PRIVATE).getInt(BcrPreference.FIRST_MIAN, 0);
		Log.e("cao", "b_first" + "  " + b_first);
		return b_first;
	}
    //保存FIRST_MIAN，用于判断是第几次进入应用
	public static void saveFirstMain(Context ctx, int first) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(BCR_SETTING,
				Context.MODE_PRIVATE).edit();
		// The caller decides the value; this method only overwrites the stored count and does not
		// increment it.
		editor.putInt(BcrPreference.FIRST_MIAN, first);
		editor.commit();
	}

	//获得D_FIRST，用于判断同步的次数
	public static int getDFirst(Context ctx) {
		// The sync counters live in d_setting rather than bcr_setting, so clearing one file does
		// not reset the other.
		int d_first = ctx.getSharedPreferences(D_SETTING, Context.MODE_PRIVATE)
				.getInt(BcrPreference.D_FIRST, 0);
		return d_first;
	}
    //保存D_FIRST，用于判断同步的次数
	public static void saveDFirst(Context ctx, int first) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(D_SETTING,
				Context.MODE_PRIVATE).edit();
		// Overwrites the stored sync count; any incrementing is left to the caller.
		editor.putInt(BcrPreference.D_FIRST, first);
		editor.commit();
	}
	//获得D_CANCLE 用于判断同步是否能够取消的标志
	public static boolean getDCancle(Context ctx) {
		// Defaults to false when the flag has never been saved.
		return ctx.getSharedPreferences(D_SETTING, Context.MODE_PRIVATE)
				.getBoolean(BcrPreference.D_CANCLE, false);
	}
    //保存D_CANCLE 用于判断同步是否能够取消的标志
	public static void saveDCancle(Context ctx, Boolean info) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(D_SETTING,
				Context.MODE_PRIVATE).edit();
		editor.putBoolean(BcrPreference.D_CANCLE, info);
		editor.commit();
	}
	//获得D_SYNCTIME 保存定时同步的时间
	public static String getDSynctime(Context ctx) {
		// Returns an empty string when no scheduled time has been saved.
		return ctx.getSharedPreferences(D_SETTING, Context.MODE_PRIVATE)
				.getString(BcrPreference.D_SYNCTIME, "");
	}
    //保存D_SYNCTIME 保存定时同步的时间
	public static void saveDSynctime(Context ctx, String info) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(D_SETTING,
				Context.MODE_PRIVATE).edit();
		editor.putString(BcrPreference.D_SYNCTIME, info);
		editor.commit();
	}
	//获得D_SYNCTIME_WEEK 保存定时同步周的时间
	public static int getDSynctimeOfWeek (Context ctx) {
		// -1 is returned when no weekly schedule value has been saved, so it can be told apart
		// from any value that was written.
		return ctx.getSharedPreferences(D_SETTING, Context.MODE_PRIVATE)
				.getInt(BcrPreference.D_SYNCTIME_WEEK, -1);
	}
    //保存D_SYNCTIME_WEEK 保存定时同步周的时间
	public static void saveDSynctimeOfWeek (Context ctx, int num) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(D_SETTING,
				Context.MODE_PRIVATE).edit();
		editor.putInt(BcrPreference.D_SYNCTIME_WEEK, num);
		editor.commit();
	}
    //获得D_SYNC_SUCCESS_COUNT 同步成功的次数
    public static int getDSyncSuccessCount(Context ctx) {
        // Starts at 0 until saveDSyncSuccessCount writes a value.
        return ctx.getSharedPreferences(D_SETTING, Context.MODE_PRIVATE)
                .getInt(BcrPreference.D_SYNC_SUCCESS_COUNT, 0);
    }
    //保存D_SYNC_SUCCESS_COUNT 同步成功的次数
    public static void saveDSyncSuccessCount(Context ctx,int info ) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(D_SETTING,
                Context.MODE_PRIVATE).edit();
        editor.putInt(BcrPreference.D_SYNC_SUCCESS_COUNT, info);
        editor.commit();
    }
    //获得D_SYNCFIRSTTIME 判断同步是否第一次，默认为1
	public static int getDSyncFirsttime (Context ctx) {
		// Defaults to 1, not 0, so a device that has never saved this value reads 1.
		return ctx.getSharedPreferences(D_SETTING, Context.MODE_PRIVATE).getInt(
				BcrPreference.D_SYNCFIRSTTIME, 1);
	}
    //保存D_SYNCFIRSTTIME 判断同步是否第一次
	public static void saveDSyncFirsttime(Context ctx, int time) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(D_SETTING,
				Context.MODE_PRIVATE).edit();
		editor.putInt(BcrPreference.D_SYNCFIRSTTIME, time);
		editor.commit();
	}

	//获得1 识别语言参数
	public static int getOcrLang(Context ctx) {
		// Read from the user_info file under key "1", with 2 returned when nothing has been saved.
		return ctx.getSharedPreferences(D_BCR_SETTING, Context.MODE_PRIVATE).getInt(BcrPreference.D_SET_OCRLANG, 2);
	}
    //保存1 识别语言参数
	public static void saveOcrLang(Context ctx, int lang) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(D_BCR_SETTING, Context.MODE_PRIVATE).edit();
		editor.putInt(BcrPreference.D_SET_OCRLANG, lang);
		editor.commit();
	}
    //获得B_SET_KEYLANG 识别语言参数
	public static int getKeyLang(Context ctx) {
		// Also defaults to 2, but it is stored in bcr_setting under its own key, so changing it
		// has no effect on getOcrLang and the reverse.
		return ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE).getInt(BcrPreference.B_SET_KEYLANG, 2);
	}
    //保存B_SET_KEYLANG 识别语言参数
	public static void saveKeyLang(Context ctx, int lang) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE).edit();
		editor.putInt(BcrPreference.B_SET_KEYLANG, lang);
		editor.commit();
	}

	//获得登陆用户的电话号码
	public static String getTelephone(Context ctx) {
		// The key is the current user name from MSyncConfig, not a fixed constant, so each user's
		// number has its own entry in bcr_setting.
		String userName = MSyncConfig.getUserName(ctx);
		return ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE).getString(userName, "");
	}
	//保存登陆用户的电话号码
	public static void saveTelephone(Context ctx, String telephone) {
		// Must look up the same user-name key as getTelephone. If the user name changes between a
		// save and a read, the read looks up a different entry and returns an empty string.
		String userName = MSyncConfig.getUserName(ctx);
		SharedPreferences.Editor editor = ctx.getSharedPreferences(BCR_SETTING, Context.MODE_PRIVATE).edit();
		editor.putString(userName, telephone);
		editor.commit();
	}

}
