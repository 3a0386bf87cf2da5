/*
 * Static helpers that keep app settings in Android SharedPreferences, opened with MODE_PRIVATE on
 * every call. Most values live in the file named by BCR_CFG; the PIN lives in the file named by
 * BCR_PIN, and the document lock settings in the file named by DOC_PASSWORD_LOCK. Each getter
 * opens its file and reads with a fixed default, so a never-saved setting yields that default.
 * Each setter opens the same file, puts its value or values and calls commit. Nothing is cached
 * between calls, so the next read of a key sees the last committed write.
 */
package com.fenvatia.aipim.m.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.hardware.Camera;

import com.fenvatia.aipim.d.vo.PictureSize;

import mellerel.doc.reader.R;

import java.util.Locale;

/**
 * Holds only static members; the key strings below are the identifiers stored on the device, so
 * renaming one makes the matching getter fall back to its default instead of the saved value.
 */
public class PreferencesBCR {

    /**
     * Private, so the UI language key is reached only through getUiLanguage and saveUiLanguage.
     */
    private static final String UI_LANGUAGE = "ui_language";
    public static final String FIRST_BOOT = "first_boot";

    // 联系卡片部分设置
    public static final String MAIN_SORT_TYPE = "bcr_main_sort_type";
    public static final String BIZCARD_EDIT_SAVE_PROMPT_SHARE_MYCARD = "save_prompt_share_mycard";

    /**
     * Preference keys are case-sensitive, so the mixed case here must stay as it is to keep
     * reading values already saved under it.
     */
    public static final String CPU_TYPE = "CPU_Type";
    public static final String HD_TYPE = "HD_Type";
    public static final String COMPRESS_MODE = "compress_mode";
    public static final String SPEECH_LANGUAGE = "speech_language";
    public static final String IMAGE_MODE = "image_mode";

    /**
     * Stored as an int by saveFlashMode, unlike the string stored under the key below;
     * SharedPreferences throws ClassCastException if a key is read with a type other than the one
     * it was written with, so the two keys must not be swapped.
     */
    public static final String CAMERA_FLASH_MODE = "camera_flash_mode"; // 闪光灯设置
    public static final String CAMERA_FLASH_MODE_BCR = "camera_flash_mode_bcr"; // 闪光灯设置

    public static final String CAMERA_RCG_LANG = "camera_rcg_lang"; // 照片识别语言

    public static final String START_SUCCESS = "bcr_start_success";
    public static final String OCR_SUCCESS = "bcr_ocr_success";
    public static final String HELP_COUNT = "HELP_COUNT";
    public static final String CAMERA_SIZE_MODE = "camera_size_mode"; // 图片尺寸
    public static final String PICTURE_SIZE = "picture_size";
    public static final String CAMERA_MODE = "camera_mode"; // 拍照识别

    public static final String RECOG_DONE = "recog_done";

    /**
     * Key behind isFeedBack and setFeedBack.
     */
    public static final String PRRV = "prrv";

    //PIN
    public static final String BCR_CFG = "new_config";
    /**
     * Names a separate preferences file, not a key; getPIN and setPIN are the only methods that
     * open it.
     */
    public static final String BCR_PIN = "new_checkSN";
    public static final String PIN = "SN";
    //文档锁的密码
    public static final String DOC_PASSWORD = "doc_password";
    public static final String DOC_PASSWORD_TYPE = "doc_password_type";
    /**
     * Used as a file name, while DOC_PASSWORD and DOC_PASSWORD_TYPE are keys inside that file.
     */
    public static final String DOC_PASSWORD_LOCK = "doc_password_lock";

    /**
     * These three key fields are not final, so assigning one at runtime changes which key every
     * later read and write of that setting uses.
     */
    public static String CONTRAST_DEGREE = "contrast_degree";
    public static String BRIGHTNESS_DEGREE = "brightness_degree";
    public static String DETAIL = "detail";

    //帮助次数
    public static int getHelpCount(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        // Returns 0 until saveHelpCount has stored a value.
        return cfg.getInt(HELP_COUNT, 0);
    }

    /**
     * The parameter holds the count itself; commit writes synchronously, so the calling thread
     * waits for the disk write.
     */
    public static void saveHelpCount(Context context, int mode) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putInt(HELP_COUNT, mode);
        editor.commit();
    }

    //CPU-ID
    public static int getCPUType(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        return cfg.getInt(CPU_TYPE, 0);
    }

    public static void saveCPUType(Context context, int mode) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putInt(CPU_TYPE, mode);
        editor.commit();
    }

    //HD-ID
    public static int getHDType(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        return cfg.getInt(HD_TYPE, 0);
    }

    public static void saveHDType(Context context, int mode) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putInt(HD_TYPE, mode);
        editor.commit();
    }

    //压缩模式
    public static int getCompressMode(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        // Defaults to 2 when no compress mode has been saved.
        return cfg.getInt(COMPRESS_MODE, 2);
    }

    public static void saveCompressMode(Context context, int mode) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putInt(COMPRESS_MODE, mode);
        editor.commit();
    }

    //语音朗读
    public static int getSpeechLanguage(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        // Defaults to 1 when no speech language has been saved.
        return cfg.getInt(SPEECH_LANGUAGE, 1);
    }

    public static void saveSpeechLanguage(Context context, int mode) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putInt(SPEECH_LANGUAGE, mode);
        editor.commit();
    }

    //图片模式
    public static int getImageMode(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        return cfg.getInt(IMAGE_MODE, 0);
    }

    public static void saveImageMode(Context context, int mode) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putInt(IMAGE_MODE, mode);
        editor.commit();
    }

    //语言
    public static int getUiLanguage(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);

        // Defaults to 0 when no UI language has been saved.
        return cfg.getInt(UI_LANGUAGE, 0);
    }

    public static void saveUiLanguage(Context context, int uiLang) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putInt(UI_LANGUAGE, uiLang);
        editor.commit();
    }

    // 闪光灯模式
    public static int getFlashMode(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        return cfg.getInt(CAMERA_FLASH_MODE, 0);
    }

    public static void saveFlashMode(Context context, int flashMode) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putInt(CAMERA_FLASH_MODE, flashMode);
        editor.commit();
    }

    // 拍照模式
    public static int getCamaraMode(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        // Defaults to 1, while the flash and size modes default to 0.
        return cfg.getInt(CAMERA_MODE, 1);
    }

    public static void saveCamaraMode(Context context, int cameraMode) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putInt(CAMERA_MODE, cameraMode);
        editor.commit();
    }

    // 名片拍照闪光灯模式
    public static String getFlashModeBcr(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        // Defaults to the legacy camera API's "off" flash mode string; saveFlashModeBcr accepts
        // any String, so callers must pass a value the camera understands.
        return cfg.getString(CAMERA_FLASH_MODE_BCR, Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * The string is stored as given, with no check against the camera's supported flash modes.
     */
    public static void saveFlashModeBcr(Context context, String flashMode) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putString(CAMERA_FLASH_MODE_BCR, flashMode);
        editor.commit();
    }

    // 图片尺寸
    public static int getSizeMode(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        return cfg.getInt(CAMERA_SIZE_MODE, 0);
    }

    public static void saveSizeMode(Context context, int sizeMode) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putInt(CAMERA_SIZE_MODE, sizeMode);
        editor.commit();
    }

    // 识别语言
    public static String getRcgLang(Context context) {
        // A saved value always wins; the device locale only chooses the default returned when
        // nothing has been saved.
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);

        Locale currLocal = Locale.getDefault();
        // Only the language is compared, so en-US and en-GB both take entry 0 of the ocr_lang_type
        // array.
        if ("en".equals(String.format("%s", currLocal.getLanguage()))) {
            return cfg.getString(CAMERA_RCG_LANG,
                    context.getResources().getStringArray(R.array.ocr_lang_type)[0]);
        } else if ("zh-CN".equals(String.format("%s-%s",
                currLocal.getLanguage(), currLocal.getCountry()))) {
            // Language and country must both match: zh_CN gives "zh-CN" and takes entry 2, while a
            // bare zh locale formats as "zh-" and falls through to the empty default.
            return cfg.getString(CAMERA_RCG_LANG,
                    context.getResources().getStringArray(R.array.ocr_lang_type)[2]);
        } else if ("zh-TW".equals(String.format("%s-%s",
                currLocal.getLanguage(), currLocal.getCountry()))) {
            // zh_TW takes entry 3, so this branch needs the array to have at least four entries;
            // entry 1 is never chosen as a default here.
            return cfg.getString(CAMERA_RCG_LANG,
                    context.getResources().getStringArray(R.array.ocr_lang_type)[3]);
        }
        // For any other locale, such as fr-FR, an unsaved setting comes back as the empty string.
        return cfg.getString(CAMERA_RCG_LANG, "");
    }

    public static void saveRcgLang(Context context, String rcgLang) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putString(CAMERA_RCG_LANG, rcgLang);
        editor.commit();
    }

    // 名片识别成功算一次
    public static boolean getStartSuccess(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        return cfg.getBoolean(START_SUCCESS, false);
    }

    /**
     * Always writes true and takes no value; no method in this class sets it back to false.
     */
    public static void saveStartSuccess(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putBoolean(START_SUCCESS, true);
        editor.commit();
    }

    // 拍照分辨率
    public static PictureSize getPictureSize(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        // The width and height use literal key names rather than constants; with nothing saved the
        // result is a 0 by 0 size.
        int mWidth = cfg.getInt("pictureSizeWidth", 0);
        int mHeight = cfg.getInt("pictureSizeHeight", 0);
        return new PictureSize(mWidth, mHeight);
    }

    /**
     * Both dimensions go through one editor and one commit, so width and height are written
     * together; size must be non-null because its getters are called directly.
     */
    public static void savePictureSize(Context context, PictureSize size) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putInt("pictureSizeWidth", size.getWidth());
        editor.putInt("pictureSizeHeight", size.getHeight());
        editor.commit();
    }

    // 拍照识别成功算一次
    public static boolean getOcrSuccess(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        return cfg.getBoolean(OCR_SUCCESS, false);
    }

    /**
     * Like saveStartSuccess, this only ever sets the flag to true.
     */
    public static void saveOcrSuccess(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putBoolean(OCR_SUCCESS, true);
        editor.commit();
    }

    // 名片管理排序类型
    public static int getSortType(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        // Defaults to 4 when no sort type has been saved.
        return cfg.getInt(MAIN_SORT_TYPE, 4);
    }

    public static void saveSortType(Context context, int sortType) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putInt(MAIN_SORT_TYPE, sortType);
        editor.commit();
    }

    // 名片版意见反馈
    public static boolean isFeedBack(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        return cfg.getBoolean(PRRV, false);
    }

    public static void setFeedBack(Context context, boolean rcg) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putBoolean(PRRV, rcg);
        editor.commit();
    }

    //是否第一次启动应用
    public static boolean isFirstBoot(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        // Returns false when the flag has never been set, so the result is true only after
        // setFirstBoot(context, true).
        return cfg.getBoolean(FIRST_BOOT, false);
    }
    public static void setFirstBoot(Context context, boolean rcg) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putBoolean(FIRST_BOOT, rcg);
        editor.commit();
    }

    // 保存到名片夹后提示添加到我的名片
    public static boolean isPromptShareMycard(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        // Returns false until setPromptShareMycard stores true.
        return cfg.getBoolean(BIZCARD_EDIT_SAVE_PROMPT_SHARE_MYCARD, false);
    }

    public static void setPromptShareMycard(Context context, boolean rcg) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putBoolean(BIZCARD_EDIT_SAVE_PROMPT_SHARE_MYCARD, rcg);
        editor.commit();
    }

    // PIN
    public static String getPIN(Context context) {
        // "nothing" is the sentinel for no PIN and is also the default when the key is absent;
        // passing null to putString removes the key, so it then reads back as "nothing" too.
        SharedPreferences cfg = context.getSharedPreferences(BCR_PIN,
                Activity.MODE_PRIVATE);
        String str = cfg.getString(PIN, "nothing");
        // An empty stored PIN is turned into the sentinel, so callers never get "": a saved ""
        // returns "nothing", a saved "1234" returns "1234".
        if (!"".equals(str)) {
            return str;
        } else {
            return "nothing";
        }

    }

    /**
     * Writes to the BCR_PIN file, not BCR_CFG, which is the file getPIN reads.
     */
    public static void setPIN(Context context, String rcg) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_PIN,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putString(PIN, rcg);
        editor.commit();
    }

    /**
     * 密码锁的密码
     */
    public static String getLockPassword(Context context) {
        SharedPreferences setting = context.getSharedPreferences(DOC_PASSWORD_LOCK,
                Context.MODE_PRIVATE);
        // Returns the empty string when no lock password has been saved.
        return setting.getString(DOC_PASSWORD, "");
    }

    /**
     * 锁的类型
     */
    public static int getPasswordLockType(Context context) {
        SharedPreferences setting = context.getSharedPreferences(DOC_PASSWORD_LOCK,
                Context.MODE_PRIVATE);
        // Returns 0 when no lock type has been saved.
        return setting.getInt(DOC_PASSWORD_TYPE, 0);
    }

    /**
     * 保存两者
     *
     * @param type     锁的类型
     * @param password 密码
     */
    public static void setLockPasswordAndType(Context context, int type, String password) {
        // Type and password share one commit, so they are written together and a reader sees them
        // as a matching pair.
        SharedPreferences setting = context.getSharedPreferences(DOC_PASSWORD_LOCK,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putInt(DOC_PASSWORD_TYPE, type);
        editor.putString(DOC_PASSWORD, password);
        editor.commit();
    }


    /**
     * Depends on getPIN's sentinel: a missing key, an empty string or a PIN stored literally as
     * "nothing" all yield false; any other stored string yields true.
     */
    public static boolean isPIN(Context context) {
        if ("nothing".equals(getPIN(context))) {
            return false;
        } else {
            return true;
        }
    }

    // 判断是否进行过名片识别功能
    public static boolean isRecogDone(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        // Returns false until setRecogDone stores true.
        return cfg.getBoolean(RECOG_DONE, false);
    }

    public static void setRecogDone(Context context, boolean rcg) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putBoolean(RECOG_DONE, rcg);
        editor.commit();
    }

    // 对比度
    public static int getContrastDegree(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        // Contrast, brightness and detail all default to 50; the savers store any int, with no
        // range check.
        return cfg.getInt(CONTRAST_DEGREE, 50);
    }

    public static void saveContrastDegree(Context context, int degree) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putInt(CONTRAST_DEGREE, degree);
        editor.commit();
    }

    // 亮度
    public static int getBrightnessDegree(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        return cfg.getInt(BRIGHTNESS_DEGREE, 50);
    }

    /**
     * Stores the given value as is.
     */
    public static void saveBrightnessDegree(Context context, int degree) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putInt(BRIGHTNESS_DEGREE, degree);
        editor.commit();
    }

    // 细节
    public static int getDetail(Context context) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        return cfg.getInt(DETAIL, 50);
    }

    /**
     * The parameter is the detail level stored under DETAIL.
     */
    public static void saveDetail(Context context, int degree) {
        SharedPreferences cfg = context.getSharedPreferences(BCR_CFG,
                Activity.MODE_PRIVATE);
        Editor editor = cfg.edit();
        editor.putInt(DETAIL, degree);
        editor.commit();
    }
}
