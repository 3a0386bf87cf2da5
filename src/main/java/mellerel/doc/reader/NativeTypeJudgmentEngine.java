/*
 * Loads the native typejudgmentengine library at class initialization and exposes card-type
 * recognition on opaque handles: startBCR fills a handle array, loadImageMem turns image data into
 * an image handle, doImageBCR runs on it, getCardType reads the type code, and closeBCR ends the
 * session.
 */
package mellerel.doc.reader;

import android.util.Log;

public class NativeTypeJudgmentEngine {
    static final private String LIB = "typejudgmentengine";

    static {
        try {
            System.loadLibrary(LIB);
        }
        catch (Exception e) {
            Log.e("JNI", e.toString());
        }
    }

    @Override
    public void finalize() {

    }
    // 打开证件识别引擎； 返回1说明打开引擎成功
    public native int startBCR(long[] m_share_handle, byte[] pCfgPath, byte[] path, int engineType);

    // 关闭证件识别引擎； 返回1说明关闭引擎成功
    public native int closeBCR(long[] m_share_handle);
    // 读取图片并返回图片句柄
    public native long loadImageMem(long m_share_handle, long yuv_data, int length, int width, int ImageType);
    // 对图片进行证件识别
    public native int doImageBCR(long m_share_handle, long imHandle, long[] sModelList );
    // 返回证件类型码
    public native int getCardType(long m_share_handle);
}
