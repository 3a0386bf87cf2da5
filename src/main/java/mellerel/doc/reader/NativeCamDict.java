/*
 * Bridges Java to the native camdict library, which is loaded once during class initialization and
 * then reached through native methods that work on opaque long handles. A dictionary engine handle
 * comes from constructDictEngine, is passed to image loading, character detection, language
 * setting and translation calls, and is released with destructDictEngine. Word segmentation uses
 * its own handle from constructWordSegmentStructure, paired with destructWordSegmentStructure.
 * Text and results move through byte and int arrays that the caller allocates and passes in,
 * alongside an int return value.
 */
package mellerel.doc.reader;

import android.util.Log;

public class NativeCamDict {
    /**
     * Base name given to System.loadLibrary, which maps it to the platform file name,
     * libcamdict.so on Android.
     */
    static final private String LIB = "camdict";

    static {
        try {
            // Runs once, when the class is first initialized, so the native methods are bound
            // before any instance can call them.
            System.loadLibrary(LIB);
        }
        catch (Exception e) {
            Log.e("JNI", e.toString());
        }
    }

    /**
     * Finalization does nothing here, so the engines and tables behind the long handles are left
     * to the explicit destruct and close methods.
     */
    @Override
    public void finalize() {

    }

    // 构造引擎
    public native long constructDictEngine();
    // 析构引擎
    public native int destructDictEngine(long engineHandle);
    // 读取字符检测结构体
    public native int loadImageMem(long engineHandle, long image, int imageWidth, int imageHeight);
    // 字符检测
    public native int imageCharDetection(long engineHandle, int[] args, int[] resultSize);
    // 视频字符检测
    public native int videoCharDetection(long engineHandle, int[] args, int[] resultSize);
    // 视频图片清晰度检测
    public native int videoBlurDetection(long engineHandle, int[] args);
    // 字典获取单词个数
    public native int getWordNumbers(long engineHandle);
    // 设置翻译语言
    public native int setLanguage(long engineHandle, int languageID);
    // 翻译
    public native int translation(long engineHandle, byte[] wordIn, byte[] wordOut);
    // 翻译结果获取
    public native int translationAftProcess(long engineHandle, byte[] wordIn, byte[] wordOut);
    // 翻译结果修正
    public native int translationAftFix(long engineHandle, byte[] wordIn, byte[] wordOut);
    // 翻译结果获取扩充(支持获取单词拼音)
    public native int translationAftProcessEx(long engineHandle, byte[] wordIn, byte[] wordOut, byte[] wordSymbol);
    // 翻译结果修正扩充(支持返回index来区分最终返回的结果)
    public native int translationAftFixEx(long engineHandle, byte[] wordIn, byte[] wordOut1, byte[] wordOut2);
    // 获取支持的语言列表
    public native int getLanSupport(byte[] string, int[] lanID);

    // 获取引擎版本号字符串
    public native int getVersionString(byte[] dateBuf, int size);

    // 分词
    public native int wordSegment(long segmentHandle, byte[] knowlegeFile, byte[] wordIn);
    // 获取词库
    public native int wordSegmentEx(long segmentHandle, byte[] knowlegeFile, long tranTable);
    // 构造分词库
    public native long constructWordSegmentStructure();
    // 析构分词库
    public native int destructWordSegmentStructure(long handle);
    // 获取分词内容
    public native int getWordSegment(long segmentHandle, int i, byte[] outprintable_text, byte[] outText);

    // 析构翻译表结构
    public native int closeTranData(long tranData);
    // 初始化翻译表结构
    public native int initTranData(long tranData, byte[] depth, int length);

    // 检测关闭引擎接口
    public native int closeEngine(long engineHandle);
}
