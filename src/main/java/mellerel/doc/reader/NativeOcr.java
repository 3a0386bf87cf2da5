/*
 * Wraps the native ocrenginedoc library for document OCR. Engines are started into caller-supplied
 * long arrays and images are loaded into opaque long handles; native calls then recognize, lay
 * out, correct and save them as RTF, document, Excel, PDF or image files. Two volatile static
 * fields hold a progress value and a cancel flag shared by every instance and thread. Progress
 * updates them and tells its caller whether to continue, while getProgress, setCancel and reset
 * let other code read progress and request a stop. A few Java wrappers convert between Strings and
 * the byte buffers the native side takes, adding a terminating zero byte or decoding GBK text.
 */
package mellerel.doc.reader;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class NativeOcr {
    /**
     * Written by setCancel and read by Progress; volatile, so a cancel request made on one thread
     * is seen by the thread running the task.
     */
    private static volatile boolean mCancel;
    /**
     * Progress total whose scale comes from the values passed to Progress, which either adds to it
     * or replaces it.
     */
    private static volatile int mProgress;

    static final private String LIB = "ocrenginedoc";

    static {
        try {
            System.loadLibrary(LIB);

        } catch (Exception e) {
            Log.e("JNI", e.toString());
        }
    }

    /**
     * Finalization frees nothing, so engines and images behind the long handles are left to calls
     * such as closeOCR, clearEngine and freeImage.
     */
    @Override
    public void finalize() {

    }

    private native int AndDocDllMain(byte[] datain,long filepath,int imgtype,int savetype);

    /**
     * Private native target of the public String overload below, which supplies the path as
     * zero-terminated bytes.
     */
    private native int AndDocDllMain(byte[] datain, long filepath, int imgtype, int savetype,int angle,int color);

    /**
     * Turns filepath into a zero-terminated UTF-8 byte array and forwards it with the image
     * handle, types, angle and color to the private native overload.
     */
    public int AndDocDllMain(String filepath,long hyImg,int imgtype,int savetype,int angle,int color) {
        // A placeholder character reserves one spare byte at the end. For "a.jpg" the encoded
        // bytes are a . j p g 0, six in all, and the last one becomes the terminator below.
        // Because the placeholder is ASCII it encodes to exactly one byte, even when the path has
        // multibyte characters.
        StringBuffer buffer = new StringBuffer(filepath).append('0');
        byte b[] = null;
        try {
            b = buffer.toString().getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            e.printStackTrace();
        }
        // 将末尾追加的字符替换为结束符
        b[b.length-1] = 0;
        return AndDocDllMain(b, hyImg, imgtype, savetype, angle, color);
    }

    // 设置循环函数状态为 true or false
    public native void setProgressFunc(long engineHandle, boolean start);

    /**
     * Resets the shared static state, so constructing any instance clears progress and cancel for
     * all the others as well.
     */
    public NativeOcr() {
        reset();
    }
    // 获取进度条进度
    public  static int getProgress() {
        return mProgress;
    }

    // 取消操作
    public static void setCancel(boolean cancel) {
        mCancel = cancel;
    }

    public   static void reset() {
        mProgress = 0;
        mCancel = false;
    }

    /**
     * Updates progress and reports whether the running task should go on. A nonzero nsetp adds
     * process to the current value and zero replaces it: Progress(10, 0) sets 10, then Progress(5,
     * 1) makes it 15. It returns 1 to continue, or 0 once a cancel was requested.
     */
    public static int Progress(int process, int nsetp) {
        if (nsetp != 0) {
            mProgress += process;
        }
        else {
            mProgress = process;
        }

        if (mCancel) {
            // Clearing the flag along with the progress means the next task does not start with an
            // old cancel request still set.
            reset();
            return 0; // 终止执行任务
        }
        return 1;
    }

    public native int LicenseStr(byte[] str);

    public native long getYData(byte[] h5data, int h5len, int w);
    // 保存RTF文档
    public native int SaveRtf(long enginehandle, byte[] rtfpath);

    public native int SaveRtfNew(byte[] picpath,byte[] rtfpath,byte[] CharSet);

    /**
     * Overload of SaveRtfNew that takes engine handles and an image handle instead of path and
     * charset buffers; JNI keeps the two apart by their signatures.
     */
    public native int SaveRtfNew(long[] enginehandles, long image, byte[] rtfpath);
    // 获取引擎版本号字符串
    public native int getVersionString(byte[] datebuf, int size);
    // 开始OCR操作
    public native int startOCR(long[] enginehandles, byte[] license, byte[] nickname, int nicknameBuffLen, int digitalParamsEnable);

    public native int clearEngine(long enginehandle);
    // 读取图片，对其进行二值化并返回
    public native long loadImageMem(long enginehandles, long uyRgb, int width, int height, int BinSwitch);

    public native long loadImageMemRect(long enginehandles, long uyRgb, int width, int height, int BinSwitch, int left, int top, int right);
    // OCR单行图片文字提取
    public native int doLineOCR(long enginehandle,long image, long[] result,byte[] ConfigName, int ConfigLen);
    // OCR直接识别图片文字内容
    public native int doImageOCR(long enginehandle, long image, long[] result);

    public native int doImageOCR(long enginehandle, long image, long[] result, long[] nickname);

    /**
     * Differs from doImageOCR only by its capital D, so JNI binds it to a separate native
     * function.
     */
    public native int DoImageOCR(long enginehandle, long image, long[] result, long[] nickname);

    public native int doImageOcrG2BFlip(long enginehandle, long image, long[] result, int[] angle);
    // 关闭引擎
    public native int closeOCR(long[] enginehandles);

    public native int enWordAssociation(int engtype, byte[] originword, byte[] resultword);
    // 英文自动联想
    public native int wordAssociation(long enginehandle, int engtype, byte[] originword, byte[] pathtype,
            byte[] param, byte[] paramtwo, int updatedicgroupid);
    // 单词拼写纠错，返回分数
    public native int CheckWrongWord(long enginehandle, byte[] wrongword, int[] score, int Resflag);

    public native int OcrENWordDetect(long enginehandle, int[] args, int[] result, byte[] word);
    // 修改识别相关的参数
    public native int setswitch(long enginehandle, int funtype, int boolval);

    public native int HCSetSwitch(long enginehandle, int funtype, int boolval);

    public native int setoption(long enginehandle, byte[] pname, byte[] pvalue);

    public native int doImageLayout(long enginehandle);

    public native int imageRgbToGray(long uyImg);

    public native int imageAutomaticContrast(long uyImg);

    public native int imageToG2B(long uyImg);

    public native long GetRgbImage(long image);

    public native long DupImage(long image);

    public native int imageChecking(long enginehandle, long image, int imgtype);

    public native int setImgType(long image, int imgtype);

    public native int codeConvert(long enginehandle, byte[] output, int maxlen);

    public native int CompressionJpg(long image, int quality, byte[] output);

    public native int doImageCrop(long enginehandle,long[] image, int[] result);

    public native int doImageOcrGetRect(long enginehandle,long image, int[] cropdata);
    //识别个数 原坐标数组 lefttop rigttop rightdown leftdown乘以个数
    public native int GetBorderInfo(long enginehandle, long hyImage, int pBorder[],int nBorderCount);
    // 获取裁切后的点坐标
    public native int GetRectImage(long enginehandle,long hyImage, int pPoints[], int nPic);

    public native int hasPinYin(long enginehandle);

    public native int doImageBCR(long enginehandle,long image, long[] name_numbers);

    public native int startBCR(long[] enginehandles, byte[] cardtype, byte[] nickname, int handleLen);

    public native int closeBCR(long[] enginehandles);

    public native int getFieldRect(long bCardField, int[] rect);

    public native int getFieldId(long bCardField);

    public native int getLastErr(long enginehandle, byte [] err,int maxlen);
    // 调用后会处理图像得到矩形框；GetRectImage与GetBorderInfo接口可调用；三个函数需要连续调用
    public native int GetDocPerspectiveImg(long enginehandle,long image, int pPoints[], int nPic);

    public native long getNextField(long bCardField);

    public native int getFieldText(long bCardField, byte [] buf, int maxlen);

    public native void freeBField(long bCardField,int m_Init);

    public native int getPinYin(long enginehandle,byte[] textbuf, int tlen);

    public native int doImageG2b(long handle, long[] image);

    public native int ImgRotateImage(long image, int angle);
    // 对图片进行校正
    public native int CorrectSlantImage(long enginehandle, long image);
    // 对图片进行校正，可根据图片实际角度进行调整
    public native int ImgRotateImage(long enginehandle, long image, int angle);
    // OCR不进行校正时，可以调用此函数进行横竖判断、图片旋转等操作
    public native int ImageG2B(long enginehandle, long image);
    // 对图片进行变清晰等处理
    public native void setImgPro(long image, int isfixcolor);

    public native int AutoImageFlip90(long enginehandle, long image);
    // 保存图片
    public native  long   SaveImage(long enginehandle, long image, byte[] filepath, int format);
    // 去除下划线
    public native  int   removeUnderLine(long enginehandle, int ocrtype);

    public native int enableRotate(long enginehandle, int islandscape);

    public native int enableMultiLine(long enginehandle, int direction);

    /**
     * Second startOCR overload, which takes a language value and an init type instead of license
     * and nickname buffers.
     */
    public native int startOCR(long[] enginehandle, int mulang, int inittype);

    public native int ClosePdfs(long g_share_handle);

    public native int  SaveDocNew(long enginehandle, long image, long tranHandle, byte [] fname);

    public native int  SaveExcel(long enginehandle, long image, long pararesult, byte [] excel);

    public native int   StartPdfs(long g_share_handle[], byte[] licensename);

    public native void  freeDocBField(long bResult);

    public native int   batchDoc(long enginehandle, long pResult, long[] pImage, long[] srcParaRes, int cPage);
    // 保存PDF， 支持加密，设置好一些参数即可开始保存
    public native int   SavePdfs(long g_share_handle, String[] filepath, byte[] ownerpass, byte[] userpass, byte[] password, int enablecompress);

    public native int   SavePdf(String[] filepath, byte[] ownerpass, byte[] userpass, byte[] password, byte[] password1, int enablecompress);

    /**
     * batchDoc overload that takes a long array of pages where the other takes the int page count
     * cPage.
     */
    public native int   batchDoc(long enginehandle, long pResult, long[] pImage, long[] srcParaRes, long[] pages);

    public native int   freeImage(long enginehandle, long[] image);

    public native int   doImageDOC(long enginehandle, long[] image, long[] exportResult, long[] srcParaRes);

    public native int  getimageangle(float[] fScale,int nCount,float[] g_Scores,int isBusiness,int ibinRgb);

    public native int  getimageanglenew(float[] g_Scores,int nCount,int ibinRgb);

    public native int GetCandidateItemInfo( long handle, byte[] item, int idx);

    public native int getDocText( long handle,  long tranHandle, byte[] docText);

    /**
     * Private native target of the String wrapper below; it receives the result buffer and returns
     * an int status.
     */
    private native int getResultAsScores(float[] scores, final byte[] result, int isYM, int ibinRgb, final byte[] pBuf, int nBytes);

    /**
     * Calls the native method with a fresh 1024-byte buffer and turns the outcome into a String.
     * Status 1 decodes the buffer, status 100 gives an expiry message, and any other status gives
     * the empty string.
     */
    public String getResultAsScores(float[] scores, int isYM, int ibinRgb, byte[] pBuf, int nBytes) {
        int res = 0;
        // Unused bytes of this fixed 1024-byte buffer stay zero.
        byte[] ristr = new byte[1024];
        res = getResultAsScores(scores, ristr, isYM, ibinRgb, pBuf, nBytes);
        String str = "";
        if (res == 1) {
            try {
                // Decodes all 1024 bytes as GBK. trim then drops the trailing zero characters as
                // well as spaces, because it removes every leading and trailing char at or below
                // U+0020.
                str = new String(ristr, "gbk");
                str = str.trim();
            } catch (Exception e) {
                // If decoding throws, str keeps its empty value.
                e.printStackTrace();
            }
        }
        else if (res == 100) {
            // The status is appended, so this branch always returns the message followed by 100.
            str = "识别引擎过期！" + res;
        }

        return str;
    }

}
