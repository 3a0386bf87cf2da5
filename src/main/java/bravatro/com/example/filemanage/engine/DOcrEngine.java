/*
 * Runs an OCR engine exposed through NativeOcr over one image at a time and copies the results
 * into a Document. startOCR creates the native engine handle. One of the recognize methods then
 * loads the image through ImageEngine, hands the pixels to the engine, runs the blur check, runs
 * OCR and decodes the text buffer. The generate methods write PDF, Word or text files from the
 * handles that are still held. Every native object lives in one-slot long arrays that the native
 * calls fill and the free and close methods reset to 0, so the order of calls matters: start,
 * recognize, export, then free and close.
 */
package bravatro.com.example.filemanage.engine;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.engine.ImageEngine;
import com.fenvatia.aipim.m.other.FileUtil;
import com.fenvatia.aipim.m.other.ParseOcr;

import mellerel.doc.reader.NativeOcr;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class DOcrEngine {
    /**
     * One-slot out-parameter that the native startOCR fills with the engine handle. closeOCR reads
     * it and zeroes it, while m_pEngine is the copy passed to every other native call.
     */
    protected long m_ppEngine[] = null;
    /**
     * Out-parameter slots that DoImageOCR fills with the head of the recognized field chain and
     * with the document-level field. doLineOCR fills m_ppField only. freeBFields releases both and
     * resets them to 0.
     */
    protected long[] m_ppField = null;
    protected long[] m_ppDocField = null;
    protected long m_pEngine = 0;
    /**
     * Cursor that getCharacterInfos moves along the field chain; it is 0 after a full walk and
     * after freeBFields.
     */
    protected long m_pField = 0;

    protected NativeOcr mOcr = null;

    private Context mContext;
    private int m_rect[];

    //识别结果，成功
    public static final int RECOG_OK = 1;
    //识别结果，图片模糊
    public static final int RECOG_BLUR = 3;
    //识别结果，识别超时
    public static final int RECOG_TIMEOUT = 4;
    /*识别返回值*/
    public static int retValue;

    /**
     * Copies the bytes that come before strlen's terminator. It returns null when strlen gives 0
     * or -1, so a buffer that starts with a zero byte or has no zero byte leaves the caller's
     * empty string in place. Example: {0x41,0x42,0x00,...} gives len 2 and returns {0x41,0x42}.
     */
    public static byte[] filterAndCut(byte[] data) {
        int len = strlen(data);
        if (len < 1) {
            return null;
        }
        byte[] res = new byte[len];
        for (int i = 0, j = 0; i < len; i++, j++)
            res[j] = data[i];
        return res;
    }

    /**
     * Returns the index of the first zero byte, as C strlen does, and -1 for null or when there is
     * no zero byte. An empty array gives 0, and any two-byte array gives 2 without a scan.
     * Example: {7,0,9} returns 1.
     */
    public static int strlen(byte[] src) {
        if (src != null) {
            if (src.length == 0) {
                return 0;
            }
            if (src.length == 2) {
                return 2;
            }
            for (int i = 0; i < src.length; i++) {
                if (src[i] == 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Only allocates the one-slot handle holders; no native engine exists until startOCR returns
     * 1.
     */
    public DOcrEngine(Context context) {
        m_ppEngine = new long[1];
        // m_pImage holds the engine's handle for the current image; loadImageData sets it, and the
        // blur check, OCR, saving and freeImage all read it.
        m_pImage = new long[1];
        m_ppField = new long[1];
        m_ppDocField = new long[1];
        mOcr = new NativeOcr();
        mContext = context;
        m_rect = new int[8];
    }

    /******************************************************************
     * F : finalize
     * D : 回收资源
     * P : 无
     * R : 无
     ******************************************************************/
    @Override
    public void finalize() {
        // Drops only the Java references and zeroes the cached handle copies. The native engine,
        // fields and image are released by closeOCR, closeAllOCR, freeBFields and freeImage, not
        // here.
        m_ppEngine = null;
        m_ppField = null;
        m_ppDocField = null;
        mOcr = null;
        m_pEngine = 0;
        m_pField = 0;
    }

    private int lanuage;

    /******************************************************************
     * Function :  startOCR
     * Description : 启动OCR服务。
     * Input : language 识别语言，21为中文繁体
     * documentType : 1为文档，其他为表格
     * Return : 1为启动成功
     ******************************************************************/
    public int startOCR(int language, int documentType) {
        int ret;
        // The stored language later picks the charset that batchRecognize and doLineRecognize use
        // to decode text.
        this.lanuage = language;
        // freeImage, doLineRecognize and closeAllOCR set imageEngine to null, so calling startOCR
        // again is what brings the image loader back before the next recognize call.
        if (imageEngine == null) {
            imageEngine = new ImageEngine();
        }
        // documentType 1 sends mode 2 to the engine and every other value sends mode 3, while
        // language 21 is passed on as 2. Example: startOCR(21, 0) calls mOcr.startOCR(m_ppEngine,
        // 2, 3).
        if (1 == documentType)  //文档
        {
            if (language == 21) {// 中文繁体
                ret = mOcr.startOCR(m_ppEngine, 2, 2);
            } else {
                ret = mOcr.startOCR(m_ppEngine, language, 2);
            }
        } else {                  //表格
            if (language == 21) {
                ret = mOcr.startOCR(m_ppEngine, 2, 3);
            } else {
                ret = mOcr.startOCR(m_ppEngine, language, 3);
            }
        }
        // The handle is copied only on a return of 1; with any other return, m_pEngine keeps the
        // value it had before.
        if (ret == 1) {
            m_pEngine = m_ppEngine[0];
        }

        return ret;
    }

    /***********************************
     * Function : recognize
     * <p>
     * Description : 识别
     * Input : bytes      图像数据（快照模式）
     * filename   图像文件名
     * ischecking 是否进行模糊检测
     * isSnap     是否是快照模式
     * <p>
     * Output : 识别结果码
     ***********************************/
    public int recognize(byte[] bytes, Document document, boolean ischecking, String filename, boolean isSnap,
                         boolean isBlur, int isUouble, int pageType) throws UnsupportedEncodingException {
        // Single-shot flow: load the image, save a copy, check for blur, run OCR, then fill the
        // document. Every path that returns closes the engine and frees the image, so startOCR has
        // to run again before the next call.
        byte[] image_ocr_byte;
        // In snap mode, ImageEngine decodes the bytes in memory; otherwise it loads the file at
        // filename.
        if (isSnap) {//缓存
            if (imageEngine.load(bytes)) {
                int w = imageEngine.getWidth();
                int h = imageEngine.getHeight();
                int component = imageEngine.getComponent();
                long addr = imageEngine.getDataEx();//return long addr
                m_pImage[0] = loadImageData(addr, w, h, component);
            }
        } else {//路径

            image_ocr_byte = null;

            // Builds a NUL-terminated C string by appending '0' and then overwriting the last byte
            // with 0. '0' is one byte in UTF-8, so the last byte is always that appended
            // character. Example: "/a.jpg" becomes 7 bytes ending in 0x00.
            StringBuffer sb = new StringBuffer(filename).append('0');
            try {
                image_ocr_byte = sb.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            image_ocr_byte[image_ocr_byte.length - 1] = 0;
            if (imageEngine.loadImage(image_ocr_byte, 0)) {
                int w = imageEngine.getWidth();
                int h = imageEngine.getHeight();
                int component = imageEngine.getComponent();
                long addr = imageEngine.getDataEx();//return long addr
                m_pImage[0] = loadImageData(addr, w, h, component);
            }
        }

        // A copy is saved under SDCARD_BASE_PATH/images_ocr with a generated name. saveImage
        // renames it without the ".jpg" and returns that shorter path, which is the path the
        // document stores.
        String str = App.SDCARD_BASE_PATH + "/images_ocr" + "/" + FileUtil.newPictureName() + ".jpg";
        String path = saveImage(m_pImage[0], str, 0);
        // The blur check always runs, but its code is acted on only when ischecking is true.
        int result = isBlurImage();
        if (ischecking) {
            // Codes 2, 3, 4 and 5 all release the image, close the engine and return RECOG_BLUR.
            // No result fields exist yet on this path, so freeBFields is not called.
            if (result == 2 || result == 3 || result == 4) {
                mOcr.freeImage(m_pEngine, m_pImage);
                closeOCR();
                return RECOG_BLUR;
            } else if (result == 5) {
                mOcr.freeImage(m_pEngine, m_pImage);
                mOcr.freeImage(m_pEngine, m_pImage);
                closeOCR();
                return RECOG_BLUR;
            }
        }
        // A return of 1 means success, and the field chain and document field slots have been
        // filled.
        int ret = mOcr.DoImageOCR(m_pEngine, m_pImage[0], m_ppField, m_ppDocField);

        if (1 == ret) {
            // The whole 8192-byte buffer is decoded as GBK, so its unused trailing zero bytes
            // become U+0000 characters, which checkXmlString then removes.
            byte[] docText = new byte[8192];

            mOcr.getDocText(m_pEngine, m_ppField[0], docText);

            String str1 = new String(docText, "GBK");

            str1 = checkXmlString(str1);
            Log.e("", "str//=" + str1);
            document.setDocContent(str1);
            document.setOcrImagePath(path);
            document.setImagePath(path);
            // getCharacterInfos sets docContent again from the per-character results, replacing
            // str1 above. It must run before freeBFields because it reads m_ppField[0].
            getCharacterInfos(2, 2, document);
            // freeImage passes m_pEngine to the native call, so it has to come before closeOCR,
            // which sets m_pEngine to 0.
            freeImage();
            freeBFields();
            closeOCR();
        } else {
            freeImage();
            freeBFields();
            closeOCR();
        }
        return ret;
    }

    public String checkXmlString(String xml) {
        if (xml == null) {
            return "null";
        }
        StringBuilder newXml = new StringBuilder(xml.length());
        for (char ch : xml.toCharArray()) {
            if (IsLegalXmlChar(ch)) {
                newXml.append(ch);
            }
        }
        return newXml.toString();
    }

    /**
     * Uses the same loading and blur check as recognize but saves no copy of the image. After OCR
     * it leaves the engine and imageEngine open, so several images can go through one startOCR;
     * only the blur path closes the engine.
     */
    public int batchRecognize(byte[] bytes, Document document, boolean ischecking, String filename, boolean isSnap)
            throws UnsupportedEncodingException {
        byte[] image_ocr_byte;
        if (isSnap) {//缓存
            if (imageEngine.load(bytes)) {
                int w = imageEngine.getWidth();
                int h = imageEngine.getHeight();
                int component = imageEngine.getComponent();
                long addr = imageEngine.getDataEx();//return long addr
                m_pImage[0] = loadImageData(addr, w, h, component);
            }
        } else {//路径


            image_ocr_byte = null;

            StringBuffer sb = new StringBuffer(filename).append('0');
            try {
                image_ocr_byte = sb.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            image_ocr_byte[image_ocr_byte.length - 1] = 0;
            if (imageEngine.loadImage(image_ocr_byte, 0)) {
                int w = imageEngine.getWidth();
                int h = imageEngine.getHeight();

                int component = imageEngine.getComponent();
                long addr = imageEngine.getDataEx();//return long addr
                m_pImage[0] = loadImageData(addr, w, h, component);
            }
        }

        int result = isBlurImage();

        if (ischecking) {
            if (result == 2 || result == 3 || result == 4) {
                mOcr.freeImage(m_pEngine, m_pImage);
                closeOCR();
                return RECOG_BLUR;
            } else if (result == 5) {
                mOcr.freeImage(m_pEngine, m_pImage);
                mOcr.freeImage(m_pEngine, m_pImage);
                closeOCR();
                return RECOG_BLUR;
            }
        }

        int ret = mOcr.DoImageOCR(m_pEngine, m_pImage[0], m_ppField, m_ppDocField);

        if (1 == ret) {
            // The engine image is released right after OCR and before the text is read; the text
            // comes from the field handle.
            mOcr.freeImage(m_pEngine, m_pImage);

            byte[] docText = new byte[8192];

            mOcr.getDocText(m_pEngine, m_ppField[0], docText);

            // The charset follows the language stored by startOCR, and any other value leaves text
            // as "". For 21, codeConvert with 2 is run on the buffer before it is decoded as Big5.
            String text = "";
            if (lanuage == 1) {
                byte[] str = filterAndCut(docText);
                if (str != null)
                    text = new String(str, "GBK");
            } else if (lanuage == 2) {
                byte[] str = filterAndCut(docText);
                if (str != null)
                    text = new String(str, "GBK");
            } else if (lanuage == 21) {// 繁体
                mOcr.codeConvert(m_pEngine, docText, 2);
                byte[] str = filterAndCut(docText);
                if (str != null)
                    text = new String(str, "big5");
            } else if (lanuage == 3) {
                byte[] str = filterAndCut(docText);
                if (str != null)
                    text = new String(str, "ISO-8859-1");
            } else if (lanuage == 4) {
                byte[] str = filterAndCut(docText);
                if (str != null)
                    text = new String(str, "Windows-1251");
            } else if (lanuage == 6) {
                byte[] str = filterAndCut(docText);
                if (str != null)
                    text = new String(str, "Shift_JIS");
            }

            Log.d("str", text);
            document.setDocContent(text);
            freeBFields();
        } else {
            mOcr.freeImage(m_pEngine, m_pImage);
            freeBFields();
        }
        return ret;
    }

    /***********************************
     * Function : doLineRecognize
     * <p>
     * Description : 行识别
     * Input : bytes      图像数据（快照模式）
     * filename   图像文件名
     * ischecking 是否进行模糊检测
     * isSnap     是否是快照模式
     * <p>
     * Output : 识别结果码
     ***********************************/
    public int doLineRecognize(byte[] bytes, Document document, boolean ischecking, String filename, boolean isSnap)
            throws UnsupportedEncodingException {
        byte[] image_ocr_byte;
        if (isSnap) {//缓存
            if (imageEngine.load(bytes)) {
                int w = imageEngine.getWidth();
                int h = imageEngine.getHeight();
                int component = imageEngine.getComponent();
                long addr = imageEngine.getDataEx();//return long addr
                m_pImage[0] = loadImageData(addr, w, h, component);
            }
        } else {//路径

            image_ocr_byte = null;

            StringBuffer sb = new StringBuffer(filename).append('0');
            try {
                image_ocr_byte = sb.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            image_ocr_byte[image_ocr_byte.length - 1] = 0;
            if (imageEngine.loadImage(image_ocr_byte, 0)) {
                int w = imageEngine.getWidth();
                int h = imageEngine.getHeight();
                int component = imageEngine.getComponent();
                long addr = imageEngine.getDataEx();//return long addr
                m_pImage[0] = loadImageData(addr, w, h, component);
            }
        }
        int result = isBlurImage();

        if (ischecking) {
            if (result == 2 || result == 3 || result == 4) {
                mOcr.freeImage(m_pEngine, m_pImage);
                closeOCR();
                return RECOG_BLUR;
            } else if (result == 5) {
                mOcr.freeImage(m_pEngine, m_pImage);
                mOcr.freeImage(m_pEngine, m_pImage);
                closeOCR();
                return RECOG_BLUR;
            }
        }

        byte[] docText = new byte[8192];

        // doLineOCR writes the text straight into docText, with its 8192-byte size passed as the
        // limit, so no field text is read afterwards.
        int ret = mOcr.doLineOCR(m_pEngine, m_pImage[0], m_ppField, docText, 8192);
        if (1 == ret) {
            mOcr.freeImage(m_pEngine, m_pImage);

            // The ImageEngine is disposed on both branches, so startOCR is needed to create it
            // again.
            imageEngine.finalize();
            imageEngine = null;

            String str = "";

            if (lanuage == 1) {
                byte[] bt = filterAndCut(docText);
                if (bt != null)
                    str = new String(bt, "GBK");
            } else if (lanuage == 2) {
                byte[] bt = filterAndCut(docText);
                if (bt != null)
                    str = new String(bt, "GBK");
            } else if (lanuage == 21) {// 繁体
                mOcr.codeConvert(m_pEngine, docText, 2);
                byte[] bt = filterAndCut(docText);
                if (bt != null)
                    str = new String(bt, "big5");
            } else if (lanuage == 3) {
                byte[] bt = filterAndCut(docText);
                if (bt != null)
                    str = new String(bt, "ISO-8859-1");
            } else if (lanuage == 4) {
                byte[] bt = filterAndCut(docText);
                if (bt != null)
                    str = new String(bt, "Windows-1251");
            } else if (lanuage == 6) {
                byte[] bt = filterAndCut(docText);
                if (bt != null)
                    str = new String(bt, "Shift_JIS");
            }

            Log.d("str", str);
            document.setDocContent(str);
            freeBFields();
        } else {
            mOcr.freeImage(m_pEngine, m_pImage);

            imageEngine.finalize();
            imageEngine = null;
            freeBFields();
        }
        // The engine is closed on every path that gets past the blur check, so each line
        // recognition needs its own startOCR.
        closeOCR();
        return ret;
    }


    //--------------------------------------------------------------------
    // 将待识别图像以内存方式加载到文件识别引擎中
    private long m_pImage[];
    private ImageEngine imageEngine = new ImageEngine();

    /**
     * Passes the raw pixel address from ImageEngine to the engine and returns the engine's image
     * handle. A zero address returns 0 with no native call. The engine handle must already be set
     * by startOCR.
     */
    public long loadImageData(long value, int w, int h, int component) {

        if (value != 0) {
            return mOcr.loadImageMem(m_pEngine, value, w, h, component);
        }
        return 0;
    }

    /**
     * Returns the native check code for the current image, or 0 when mOcr is null; the recognize
     * methods treat 2 to 5 as blur.
     */
    public int isBlurImage() {
        int resulttag = 0;
        if (mOcr != null) {
            //模糊检测
            return mOcr.imageChecking(m_pEngine, m_pImage[0], 0);
        }

        return resulttag;
    }

    /**
     * Acts only when the handle slot is non-zero and then zeroes both copies, so a second call
     * does nothing.
     */
    public void closeOCR() {
        if (m_ppEngine != null) {
            if (mOcr != null && m_ppEngine[0] != 0) {
                mOcr.closeOCR(m_ppEngine);
                m_ppEngine[0] = 0;
                m_pEngine = 0;
            }

        }
    }

    //----------关闭相关引擎的资源-------------------
    public void closeAllOCR() {
        if (m_ppEngine != null) {
            if (mOcr != null && m_ppEngine[0] != 0) {
                mOcr.closeOCR(m_ppEngine);
                m_ppEngine[0] = 0;
                m_pEngine = 0;
            }
        }

        if (imageEngine != null) {
            imageEngine.finalize();
            imageEngine = null;
        }
    }

    /*************************************************
     * Function : freeBFields
     * Description : 释放OCR识别结果对象，回收资源。
     * Return       : 无
     ************************************************/
    public void freeBFields() {
        // Releases both result objects and zeroes every copy of their handles.
        if (mOcr != null) {
            mOcr.freeBField(m_ppField[0], 0);
            mOcr.freeDocBField(m_ppDocField[0]);
            m_ppField[0] = 0;
            m_pField = 0;
            m_ppDocField[0] = 0;
        }
    }


    /**
     * Releases the engine image and disposes ImageEngine, which leaves imageEngine null until
     * startOCR runs.
     */
    public void freeImage() {
        if (mOcr != null) {
            mOcr.freeImage(m_pEngine, m_pImage);
            imageEngine.finalize();
            imageEngine = null;
        }
    }

    /*************************************************
     Function : getLicenseStr
     Description : 获取OCR引擎的授权信息
     Return : 授权信息字符串
     *************************************************/
    public String getLicenseStr() throws UnsupportedEncodingException {
        // The 1024-byte buffer is decoded as GBK in full, so any trailing zero bytes stay in the
        // string as U+0000 characters.
        byte[] bytes = new byte[1024];
        mOcr.LicenseStr(bytes);
        String string = new String(bytes, "GBK");
        return string;
    }

    /**************************************************
     * Function : SaveImage
     * Description: 图像转存接口，保存后去掉文件名最后4个字符（后缀）
     * Return : 去掉后缀的图像路径
     * *******************************************************/
    public String saveImage(long imagePtr, String ocrImagePath, int nImageFormat) {
        // Saves the image, then renames the file without its last four characters. Example:
        // "/sd/images_ocr/p1.jpg" becomes "/sd/images_ocr/p1". The shorter path is returned even
        // when no file was found to rename, and a path shorter than four characters makes
        // substring throw.
        byte[] sbOCRImagename = null;
        StringBuffer sb = new StringBuffer(ocrImagePath).append('0');

        try {
            sbOCRImagename = sb.toString().getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sbOCRImagename[sbOCRImagename.length - 1] = 0;
        mOcr.SaveImage(m_pEngine, imagePtr, sbOCRImagename, nImageFormat);
        File file = new File(ocrImagePath);
        if (file.exists()) {
            file.renameTo(new File(ocrImagePath.substring(0, ocrImagePath.length() - 4)));
        }
        return ocrImagePath.substring(0, ocrImagePath.length() - 4);
    }

    /**
     * Uses the same C-string conversion and save as saveImage, but without the rename, and returns
     * the path unchanged.
     */
    public String saveOcrImage(long imagePtr, String ocrImagePath, int nImageFormat) {
        byte[] sbOCRImagename = null;
        StringBuffer sb = new StringBuffer(ocrImagePath).append('0');

        try {
            sbOCRImagename = sb.toString().getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sbOCRImagename[sbOCRImagename.length - 1] = 0;
        mOcr.SaveImage(m_pEngine, imagePtr, sbOCRImagename, nImageFormat);
        return ocrImagePath;
    }

    /*************************************************
     Function : SavePdf
     Description: PDF转存函数
     1、转数据到pdf文件
     2、通过返回值1，得知转档完毕
     *************************************************/
    public boolean generatePDF(Document document) {
        // Every string argument is passed as a NUL-terminated GBK byte array. The two empty
        // strings below become one-byte arrays that hold only the terminator.
        byte[] pdfName = null;
        StringBuffer sb = new StringBuffer(document.getPdfPath()).append('0');
        try {
            pdfName = sb.toString().getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        pdfName[pdfName.length - 1] = 0;

        byte[] ocrImagePathByte = null;
        StringBuffer sb1 = new StringBuffer(document.getImagePath()).append('0');
        try {
            ocrImagePathByte = sb1.toString().getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ocrImagePathByte[ocrImagePathByte.length - 1] = 0;


        // The character list is flattened into six strings per character for the native PDF
        // writer.
        String[] callBackInfo = getCharacterInfo(document);

        byte[] ocrCredail = null;
        StringBuffer sbCredail = new StringBuffer("").append('0');
        try {
            ocrCredail = sbCredail.toString().getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ocrCredail[ocrCredail.length - 1] = 0;

        byte[] pFileName = null;
        StringBuffer sbpFileName = new StringBuffer("").append('0');
        try {
            pFileName = sbpFileName.toString().getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        pFileName[pFileName.length - 1] = 0;

        int result = mOcr.SavePdf(callBackInfo, ocrImagePathByte, pdfName, pFileName, ocrCredail, 2);
        Log.d("over", "生成pdf结束===========");
        Log.d("result", "result====>" + result);
        return result == 1;
    }

    /**
     * Returns an empty array when the document's list is null or empty. Example: two characters
     * give 12 entries, the first six being "1","A","10","20","30","40". t advances only after a
     * whole entry is written, so an entry that throws shifts the later entries down and leaves the
     * trailing slots null.
     */
    public String[] getCharacterInfo(Document document) {
        String[] callBackInfos = null;
        int length = 0;
        List<DCharacterInfo> allcharacterInfos = document.allcharacterInfos;
        if (allcharacterInfos != null) {
            if (allcharacterInfos.size() > 0) {
                length = allcharacterInfos.size();
            }
        }
        Log.d("count===>", "count===>" + length);
        int t = 0;
        // 每个字符占6项：行号、文字、左、上、右、下
        callBackInfos = new String[length * 6];
        for (int i = 0; i < length; i++) {
            try {
                int rowcount = allcharacterInfos.get(i).getRowcount();
                String text = allcharacterInfos.get(i).getText();
                Rect rect = allcharacterInfos.get(i).getRect();
                int rectLeft = rect.left;
                int rectTop = rect.top;
                int rectRight = rect.right;
                int rectBottom = rect.bottom;

                callBackInfos[t + 0] = "" + rowcount;
                callBackInfos[t + 1] = text;
                callBackInfos[t + 2] = "" + rectLeft;
                callBackInfos[t + 3] = "" + rectTop;
                callBackInfos[t + 4] = "" + rectRight;
                callBackInfos[t + 5] = "" + rectBottom;
                t += 6;
                Log.d("TEXT===>", "==>" + rowcount + "<>" + text + "<>" + rectLeft + "<>" + rectTop + "<>" + rectRight + "<>" + rectBottom);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return callBackInfos;
    }

    /**
     * Walks the field chain from m_ppField[0] and parses each field into character infos,
     * collected in the static list on the other DOcrEngine class. That list is cleared first, so
     * it holds only this run. The lanuage parameter hides the field of the same name and is passed
     * to parse together with imageIndex.
     */
    public void getCharacterInfos(int lanuage, int imageIndex, Document document) {
        Log.d("getCharacterInfos", "getCharacterInfos");
        if (com.fenvatia.aipim.d.engine.DOcrEngine.allcharacterInfos.size() > 0) {
            com.fenvatia.aipim.d.engine.DOcrEngine.allcharacterInfos.clear();
        }
        m_pField = m_ppField[0];
        int count = 0;

        int nBufferLen = 1024 * 30;
        byte[] pFieldText = new byte[nBufferLen];
        ParseOcr characterInfo = new ParseOcr();
        // The do-while handles the head field before calling getNextField and stops when that
        // returns 0. count is the 1-based field number given to parse.
        do {
            count++;
            int nTextLen = mOcr.getFieldText(m_pField, pFieldText, nBufferLen);
            Rect rect = new Rect();
            int[] outRect = new int[4];
            mOcr.getFieldRect(m_pField, outRect);
            rect.left = outRect[0];
            rect.top = outRect[1];
            rect.right = outRect[2];
            rect.bottom = outRect[3];
            // GetCandidateItemInfo receives the same pFieldText buffer, so parse reads the buffer
            // as that call left it, while the length it uses is nTextLen from getFieldText.
            mOcr.GetCandidateItemInfo(m_pField, pFieldText, nBufferLen);
            List<DCharacterInfo> characterInfos = null;
            try {
                characterInfos = characterInfo.parse(pFieldText, nTextLen, rect, count, lanuage, imageIndex, mOcr, m_pEngine);
                com.fenvatia.aipim.d.engine.DOcrEngine.allcharacterInfos.addAll(characterInfos);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } while ((m_pField = mOcr.getNextField(m_pField)) != 0);
        // The document text is built from the first character of each non-empty text. Example:
        // "中", "ab" and "" give "中a".
        StringBuilder strBuilder = new StringBuilder();
        for (DCharacterInfo info : com.fenvatia.aipim.d.engine.DOcrEngine.allcharacterInfos) {
            if (info.getText() != null && info.getText().length() > 0) {
                if (info.getText().length() == 1) {
                    strBuilder.append(info.getText());
                } else {
                    strBuilder.append(info.getText().subSequence(0, 1));
                }
            }
        }
        document.setDocContent(strBuilder.toString());
        document.setAllcharacterInfos(com.fenvatia.aipim.d.engine.DOcrEngine.allcharacterInfos);
    }

    /**
     * Uses the engine, document field and image handles left by the last OCR run and returns true
     * only when the native call returns 1.
     */
    public boolean generateWord(Document document) {
        byte[] WordName = null;
        StringBuffer sbWordName = new StringBuffer(document.getWordPath()).append('0');
        try {
            WordName = sbWordName.toString().getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        WordName[WordName.length - 1] = 0;
        int result = mOcr.SaveDocNew(m_pEngine, m_ppDocField[0], m_pImage[0], WordName);
        Log.d("result", "result====>" + result);
        return result == 1;
    }

    public boolean generateTXT(Document document) {
        byte[] txtName = null;
        StringBuffer sb3 = new StringBuffer(document.getTxtPath()).append('0');
        try {
            txtName = sb3.toString().getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        txtName[txtName.length - 1] = 0;
        // This call is given the m_ppField array itself, not its first element, together with the
        // current image handle.
        int result = mOcr.SaveRtfNew(m_ppField, m_pImage[0], txtName);
        Log.d("result", "result====>" + result);
        return result == 1;
    }

    /**
     * Accepts tab, LF, CR and the three ranges shown. It rejects every other control character
     * below 0x20, the surrogates 0xD800–0xDFFF, and 0xFFFE and 0xFFFF. Example: 0x0B is rejected
     * and 0x20 is accepted.
     */
    public boolean IsLegalXmlChar(int character) {
        return
                (character == 0x9 /* == '\t' == 9 */) ||
                        (character == 0xA /* == '\n' == 10 */) ||
                        (character == 0xD /* == '\r' == 13 */) ||
                        ((character >= 0x20) &&
                                (character <= 0xD7FF)) ||
                        ((character >= 0xE000) &&
                                (character <= 0xFFFD)) ||
                        ((character >= 0x10000) &&
                                (character <= 0x10FFFF));
    }
}
