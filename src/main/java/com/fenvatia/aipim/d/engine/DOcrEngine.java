/*
 * Wraps a native OCR engine: it decodes image files or bytes with ImageEngine, hands the pixel
 * buffer to native loaders, straightens, enhances and recognizes pages, and writes the text and
 * processed images back to disk. Native handles live in one-element long arrays that native calls
 * fill as out-parameters; m_pEngine is copied from m_ppEngine[0] by startOCR, and most native
 * calls take it, so startOCR must succeed first. After recognition, getCharacterInfos walks the
 * field list from m_ppField[0] into the static allcharacterInfos, and freeBFields must come only
 * after that read. Paths of the derived images and the cancel flag are static, so every instance
 * shares them.
 */
package com.fenvatia.aipim.d.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.NoRecognizeDocs;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.engine.ImageEngine;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.FileUtil;
import com.fenvatia.aipim.m.other.ParseOcr;
import com.fenvatia.aipim.m.other.StringUtil;

import mellerel.doc.reader.NativeOcr;
import mellerel.doc.reader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DOcrEngine {

	/**
	 * Holds the last GBK path with a trailing zero byte built by generateRTF, generatePDF or
	 * startPdfs; each of them overwrites it before handing it to its native call.
	 */
	private byte[] filename = null;

	/**
	 * Shared by all instances: doCancel and setCancel write it, and recognize,
	 * saveBakAndSmallImage and copyImage clear it. isCancel and the end of recognize read it.
	 */
	public static boolean OPT_CANCEL;

	public static String ocrImagePath = "";
	public static String bwImagePath = "";
	/**
	 * Path of the enhanced, straightened page without its ".jpg" suffix; getImageRect,
	 * getCropImage, copyImage, saveBakAndSmallImage and the doImage* methods write it, and
	 * saveSmallmage(String) decodes from it.
	 */
	public static String rectImagePath = "";
	/**
	 * Path of the straightened page saved before enhancement; saveSmallmage() builds the thumbnail
	 * from this file.
	 */
	public static String rectImageBakPath = "";
	/**
	 * Path of the border image saved by getImageRect or getCropImage; getCropImage reloads it as
	 * its source, so it must be set before a manual crop.
	 */
	public static String srcImagePath = "";
	public static String smallImagePath = "";
	public static final int READER_OCR = 2;
	public static final int READER_DOC = 3;
	/**
	 * Raw status of the most recent native startOCR call from either overload, kept even when the
	 * start fails.
	 */
	public static int retValue; 			

	public static final int SUCCESS_RESULT = 1;

	/**
	 * Static list shared by every instance; getCharacterInfos clears and refills it, and the batch
	 * methods clear it again after each document.
	 */
	public static List<DCharacterInfo> allcharacterInfos = new ArrayList<DCharacterInfo>();

	/**
	 * Set from AutoImageFlip90 by getImageRect and batRecogizingDocsTest; it keeps -2 until one of
	 * them has run.
	 */
	public static int imageAngle = -2;

	public static String imageName = "";
	private Context mContext;

	public static int imageDegrees = 0;

	/**
	 * Eight ints that GetBorderInfo fills and GetRectImage or GetDocPerspectiveImg read; setRect
	 * and getCropImage replace the whole array rather than copying into it.
	 */
	public int[] m_rect = null;
	/**
	 * Field counter passed to ParseOcr.parse; only getCharacterInfos changes it, and this class
	 * never resets it, so numbering keeps growing across recognitions on one instance.
	 */
	public int numcount = 0;
	/**
	 * One-element arrays act as out-parameters so native calls can write a handle back; m_pEngine
	 * is the plain copy used after a start.
	 */
	protected long[] m_ppEngine = null;
	protected long[] m_ppField = null;
	protected long[] m_ppDocField = null;
	protected long m_pEngine = 0;
	protected long[] m_pImage = null;
	protected long[] m_borderImage = null;
	protected long[] m_pImageBak = null;
	/**
	 * m_pField is the cursor getCharacterInfos advances; m_pCurField is the separate cursor for
	 * getFieldText, getNextField and isFieldEnd, and getCharacterInfos sets it to the list head.
	 */
	protected long m_pField = 0;
	protected long m_pCurField = 0;
	protected NativeOcr mOcr = null;
	/**
	 * Set when the document stage in doImageOCR(String) returns 3; isCancel reports it along with
	 * OPT_CANCEL.
	 */
	protected boolean mBeCancel = false;
	List<DCharacterInfo> characterInfos = new ArrayList<DCharacterInfo>();
	/**
	 * Multi-page PDF handle: startPdfs fills it, SavePdfs appends pages to it, and closePDFs
	 * closes it and zeroes it.
	 */
	private long[] p_pdf = null;
	/**
	 * Decoder whose getDataEx address feeds the native loaders; the getters are read only after
	 * loadImage reports success. recognize and batRecogizingDocsTest replace it with a fresh
	 * instance after a success.
	 */
	private ImageEngine imageEngine = new ImageEngine();
	/**
	 * Working copy produced by DupImage in getImageRect, getCropImage and batRecogizingDocsTest;
	 * doImageOCR(int, ...) recognizes it and frees it.
	 */
	private long[] m_pImageBin;

	public static int getProgress() {
		return NativeOcr.getProgress();
	}

	/**
	 * Deletes the files named by srcImagePath, rectImagePath and bwImagePath and blanks each path
	 * whose file existed. A path whose file is already gone keeps its value.
	 */
	public static void deleteSDImage(String path) {

		File file = new File(path);
		File img = new File(srcImagePath);
		File bak = new File(rectImagePath);
		File smalls = new File(bwImagePath);
		if (img.exists()) {
			img.delete();
			srcImagePath = "";
		}

		if (bak.exists()) {
			bak.delete();
			rectImagePath = "";
		}

		if (smalls.exists()) {
			smalls.delete();
			bwImagePath = "";
		}
	}

	/**
	 * Allocates the out-parameter arrays and an eight-slot rect; no engine is started here, so
	 * startOCR must run before any image or recognition call.
	 */
	public DOcrEngine(Context context) {
		m_ppEngine = new long[1];
		m_pImage = new long[1];
		m_pImageBin = new long[1];
		m_borderImage = new long[1];
		m_pImageBak = new long[1];
		m_ppField = new long[1];
		m_ppDocField = new long[1];
		p_pdf = new long[1];
		m_rect = new int[8];
		mOcr = new NativeOcr();
		mContext = context;
	}

	/**
	 * Only drops references and zeroes handle values; native memory is released by closeOCR,
	 * freeAllImage, freeImage and freeBFields, which must run before the object is dropped.
	 */
	@Override
	public void finalize() {
		m_ppEngine = null;
		m_pImage = null;
		m_pImageBak = null;
		m_ppField = null;
		m_ppDocField = null;
		mOcr = null;
		m_pImageBin = null;
		m_pEngine = 0;
		m_pField = 0;
	}

	public long getYData(byte[] imageData, int xoffset, int yoffset) {
		return mOcr.getYData(imageData, xoffset, yoffset);
	}

	/**
	 * Closes the engine only when both m_ppEngine[0] and m_pEngine are non-zero and then zeroes
	 * them, so a second call skips the native close. The image loader is finalized on every call.
	 */
	public void closeOCR() {
		if (m_ppEngine != null && mOcr != null && m_ppEngine[0] != 0 && m_pEngine != 0) {
			Log.d("closeOCR", "关闭识别引擎");
			mOcr.closeOCR(m_ppEngine);
			m_ppEngine[0] = 0;
			m_pEngine = 0;
		}
		closeImageEngine();
	}

	/**
	 * Frees the binarized working copy only if one is held, then zeroes the slot so a repeat call
	 * does nothing.
	 */
	public void freeImage() {
		if (m_pImageBin != null && m_pImageBin[0] != 0) {
			mOcr.freeImage(m_pEngine, m_pImageBin);
			m_pImageBin[0] = 0;
		}
	}

	public void closeImageEngine() {
		if (this.imageEngine != null) {
			this.imageEngine.finalize();
		}
	}

	/**
	 * Wraps the decoded pixel buffer as a native image in m_pImage[0]; it returns false for a zero
	 * buffer or a zero handle. It replaces the slot, so any earlier m_pImage handle should be
	 * freed first.
	 */
	public boolean loadImageMem(long pBuffer, int nWidth, int hight, int nType) {
		boolean bRet = false;
		if (0 != pBuffer) {
			this.m_pImage[0] = mOcr.loadImageMem(m_pEngine, pBuffer, nWidth, hight, nType);
			if (this.m_pImage[0] != 0) {
				bRet = true;
			}
		}
		return bRet;
	}
	
	/**
	 * Returns the native handle without storing it; the caller owns it and frees it through a
	 * one-element array passed to freeImage.
	 */
	public synchronized long loadImageData(long pBuffer, int nWidth, int hight, int nType) {
		if (0 != pBuffer) {
			return mOcr.loadImageMem(m_pEngine, pBuffer, nWidth, hight, nType);
		}
		return 0;
	}

	/**
	 * Same load as loadImageMem, but the handle goes to m_pImageBak, which doImageOCR(String) and
	 * cropAndRotateImage work on.
	 */
	public boolean loadImageBak(long pBuffer, int nWidth, int hight, int nType) {
        boolean bRet = false;	
		if (0 != pBuffer) {
            this.m_pImageBak[0] = mOcr.loadImageMem(m_pEngine, pBuffer, nWidth, hight, nType);
            if (this.m_pImageBak[0] != 0) {
                bRet = true;
            }
		}
		return bRet;
	}

	/**
	 * Runs three native stages on m_pImageBak, and each runs only if the one before returned 1.
	 * The result is true only when the document stage returns 1; a return of 3 marks the run as
	 * cancelled.
	 */
	public boolean doImageOCR(String imgPath) {
		boolean bRet = false;
		int bSucess = 0;
		mBeCancel = false;
		if (1 == mOcr.doImageG2b(m_pEngine, m_pImageBak)) {
			if (1 == mOcr.doImageLayout(m_pEngine)) {
				bSucess = mOcr.doImageDOC(m_pEngine, m_pImageBak, m_ppField, m_ppDocField);
			}
		}
		if (bSucess == 1) {
			PreferencesBCR.getCompressMode(mContext);
			bRet = true;
		} else if (bSucess == 3) {
			mBeCancel = true;
		}
		return bRet;
	}

	/**
	 * Needs m_pImageBin set by getImageRect or getCropImage. A non-zero angle rotates that copy in
	 * place before recognition. The binarized copy and both field lists are freed on both paths,
	 * and the raw native status is returned, where 1 means success.
	 */
	public int doImageOCR(int lang, int param, Document doc, int angle, String imgPath) {
		if (angle != 0) {
			rotateImage(this.m_pImageBin[0], angle);
		}
        int bSucess = mOcr.DoImageOCR(m_pEngine, this.m_pImageBin[0], m_ppField, m_ppDocField);
        Log.d("DoImageOCR", "开始识别==>m_pEngine" + m_pEngine + "<=m_pImageBin>" + this.m_pImageBin[0] + "<=result>" + bSucess);

		if (1 == bSucess) {
			Log.d("DoImageOCR", "识别成功" + bSucess);

			// saveRotateImage reloads imgPath from disk and rewrites it rotated, so the stored
			// page matches the orientation that was recognized.
			if (angle != 0) {
				saveRotateImage(imgPath, angle);
			}

			mOcr.freeImage(m_pEngine, m_pImageBin);
			m_pImageBin[0] = 0;
			mOcr.clearEngine(m_pEngine);
			// The image loader is released here on both paths; it opens again on its next load.
			this.imageEngine.finalize();
			// Must run before freeBFields on the next lines, since it walks m_ppField[0], which
			// freeBFields releases and zeroes.
			String docContent = getCharacterInfos(lang, param);
			Log.d("docContent", docContent);
			doc.docContent = docContent;
			freeBFields();
		} else {
			mOcr.freeImage(m_pEngine, m_pImageBin);
			m_pImageBin[0] = 0;
			this.imageEngine.finalize();
			freeBFields();
		}

		return bSucess;

	}

	/**
	 * Decodes the byte array in loader mode 0 and returns 7 without touching the engine if that
	 * fails. Otherwise it runs batchDoc on a temporary image that is freed on both paths and
	 * returns batchDoc's status.
	 */
	public int doImageOCR(byte[] bitmapdata, int lang, int param, Document doc) {
		boolean loadSuc = imageEngine.loadImage(bitmapdata, 0);
		if (!loadSuc) {
			return 7;
		} else {
			int width = imageEngine.getWidth();
			int high = imageEngine.getHeight();
			int nType = imageEngine.getComponent();
			long dataEx = imageEngine.getDataEx();
			long[] m_pImageL1 = {loadImageData(dataEx, width, high, nType)};

			int bSucess = mOcr.batchDoc(this.m_pEngine, m_pImageL1[0], m_ppField, m_ppDocField, 0);
			if (1 == bSucess) {
				mOcr.freeImage(this.m_pEngine, m_pImageL1);
				mOcr.clearEngine(m_pEngine);
				String docContent = getCharacterInfos(lang, param);
				Log.d("docContent", docContent);
				doc.docContent = docContent;
				freeBFields();
			} else {
				mOcr.freeImage(this.m_pEngine, m_pImageL1);
				freeBFields();
			}
			return bSucess;
		}
	}

	/**
	 * Starts both cursors at m_ppField[0] and visits each field until getNextField returns 0. The
	 * do-while reads the first field before testing, so it expects a non-zero list head. The 30 KB
	 * pText buffer is reused on every pass, and GetCandidateItemInfo writes into it after
	 * getFieldText, before parse runs.
	 */
	public String getCharacterInfos(int lang, int param) {
		String docContent = "";
		Log.d("getCharacterInfos", "getCharacterInfos");
		if (allcharacterInfos.size() > 0) {
			allcharacterInfos.clear();
		}

		this.m_pField = m_ppField[0];
		this.m_pCurField = m_pField;

		byte[] pText = new byte[30 * 1024];
		ParseOcr parseOcr = new ParseOcr();
		// Each field's coordinates go into a new Rect, and parse turns the field into
		// DCharacterInfo entries that are appended to the shared static list.
		do {
			numcount++;
			int fieldLen = mOcr.getFieldText(m_pField, pText, pText.length);
			Rect r = new Rect();
			long pField = m_pField;
			int nCoord[] = new int[4];

			mOcr.getFieldRect(pField, nCoord);
			r.left = nCoord[0];
			r.top = nCoord[1];
			r.right = nCoord[2];
			r.bottom = nCoord[3];
			mOcr.GetCandidateItemInfo(pField, pText, pText.length);

			try {
				characterInfos = parseOcr.parse(pText, fieldLen, r, numcount, lang, param, mOcr, m_pEngine);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			m_pField = mOcr.getNextField(m_pField);
			allcharacterInfos.addAll(characterInfos);

		} while (m_pField != 0);
		// Each non-empty entry adds only its first character; entries "a", "bc" and "" give "ab".
		// Null or empty texts are skipped.
		StringBuilder sb = new StringBuilder();
		for (DCharacterInfo info : allcharacterInfos) {
			if (info.getText() != null && info.getText().length() > 0) {
				if (info.getText().length() == 1) {
					sb.append(info.getText());
				} else {
					sb.append(info.getText().subSequence(0, 1));
				}
			}

		}
		docContent = sb.toString();

		return docContent;

	}

	/**
	 * True if the native document stage reported a cancel or if any caller set the shared static
	 * flag.
	 */
	public boolean isCancel() {
		return mBeCancel || OPT_CANCEL;
	}

	public void setCancel(boolean cancel) {
		OPT_CANCEL = cancel;
	}

	/**
	 * Zeroes the decode cache that imageSource reuses, so its next call decodes the file again.
	 */
	public void freeImageData() {
		this.imageWidth = 0;
		this.imageHeigh = 0;
		this.component = 0;
		this.dataEx = 0;
	}

	public void freeImageBak() {
		if (this.mOcr != null) {
			this.mOcr.freeImage(m_pEngine, m_pImageBak);
			this.m_pImageBak[0] = 0;
		}
	}

	/**
	 * Does nothing unless the engine is started; otherwise it frees whichever of the two image
	 * slots is set, then zeroes both.
	 */
	public void freeAllImage() {
		if (this.mOcr != null && m_pEngine != 0) {
			if (m_pImage != null && m_pImage[0] != 0) {
				mOcr.freeImage(m_pEngine, m_pImage);
			}
			if (m_pImageBak != null && m_pImageBak[0] != 0) {
				mOcr.freeImage(m_pEngine, m_pImageBak);
			}
			m_pImage[0] = 0;
			m_pImageBak[0] = 0;
		}
	}

	/**
	 * Frees both native field lists and zeroes every cursor, so isFieldEnd becomes true and
	 * getCharacterInfos has nothing to walk until the next recognition.
	 */
	public void freeBFields() {
		if (this.mOcr != null) {
			mOcr.freeBField(m_ppField[0], 0);
			mOcr.freeDocBField(m_ppDocField[0]);
			m_ppField[0] = 0;
			m_pField = 0;
			m_pCurField = 0;
			m_ppDocField[0] = 0;
		}
	}

	/**
	 * Runs the native image check on m_pImage[0], which must already be loaded; it returns 0 when
	 * the native object is gone.
	 */
	public int isBlurImage() {
		if (this.mOcr != null) {
			return mOcr.imageChecking(m_pEngine, m_pImage[0], 0);
		} else {
			return 0;
		}
	}

	public int getFieldId() {
		return mOcr.getFieldId(m_pCurField);
	}

	/**
	 * Reads the field under m_pCurField into the caller's buffer, cut to its length, then picks a
	 * StringUtil converter by param. Param 2 uses the Big5 path only together with lang 21, while
	 * params 3, 4 and 6 have their own converters. Any other case, such as param 2 with lang 20,
	 * falls to the GBK converter.
	 */
	public String getFieldText(int lang, int param, byte[] pText) {
		long field = m_pCurField;
		mOcr.getFieldText(field, pText, pText.length);
		String r = "";
		if (param == 2 && lang == 21) {
			mOcr.codeConvert(m_pEngine, pText, param);
			r = StringUtil.convertBig5ToUnicode(pText);
		} else if (param == 3) {
			r = StringUtil.convertAscIIToUnicode(pText);
		} else if (param == 4) {
			r = StringUtil.convertAscIIToUnicodeRS(pText);
		} else if (param == 6) {
			r = StringUtil.convertAscIIToUnicodeJP(pText);
		} else {
			r = StringUtil.convertGbkToUnicode(pText);
		}

		return r;
	}

	/**
	 * Reads m_pField, the cursor getCharacterInfos advances, not m_pCurField.
	 */
	public Rect getFieldRect() {
		Rect r = new Rect();
		long field = m_pField;
		int nCoord[] = new int[4];
		mOcr.getFieldRect(field, nCoord);
		r.left = nCoord[0];
		r.top = nCoord[1];
		r.right = nCoord[2];
		r.bottom = nCoord[3];
		return r;
	}

	/**
	 * At the end of the list the cursor stays 0, so extra calls are harmless.
	 */
	public void getNextField() {
		if (!isFieldEnd()) {
			m_pCurField = mOcr.getNextField(m_pCurField);
		}
	}

	public boolean hasPinYin() {
		long field = m_pCurField;
		return mOcr.hasPinYin(field) == 1 ? true : false;
	}

	public String getPinYin() {
		long field = m_pCurField;
		// A fixed 256-byte buffer decoded as GBK.
		byte[] text = new byte[256];
		mOcr.getPinYin(field, text, text.length);
		return StringUtil.convertGbkToUnicode(text);
	}

	public boolean isFieldEnd() {
		return m_pCurField == 0 ? true : false;
	}

	/**
	 * Does nothing until startOCR has set m_pEngine.
	 */
	public void setProgressFunc(boolean bSetPrgeress) {
		if (m_pEngine != 0 && mOcr != null) {
			mOcr.setProgressFunc(m_pEngine, bSetPrgeress);
		}
	}

	public void doCancel() {
		OPT_CANCEL = true;
	}

	/**
	 * Joins the fields from m_pCurField onward with a newline between them, so fields "A", "B" and
	 * "C" give "A\nB\nC". The cursor must already point at the list head, as getCharacterInfos
	 * leaves it, and the walk consumes it. A null doc returns false.
	 */
	public boolean fields2Object(Document doc, int lang, int param) {
		boolean bRet = false;
		if (doc != null) {
			Log.d("fields2Object", "fields2Object===>in");
			StringBuffer sb1 = new StringBuffer();
			while (!isFieldEnd()) {
				byte[] pText = new byte[256];
				String r = getFieldText(lang, param, pText);
				sb1.append(r);
				getNextField();
				if (!isFieldEnd()) {
					sb1.append("\n");
				}

			}
			Log.d("fields2Object", "fields2Object===>out");
			String contentStr = sb1.toString();
			doc.docContent = contentStr;
			bRet = true;
		}
		return bRet;
	}

	/**
	 * Like fields2Object but without separators, so "A", "B" and "C" give "ABC". It dereferences
	 * doc without a check and returns true.
	 */
	public boolean fieldsToObject(Document doc, int lang, int param) {
		boolean bRet = false;

		StringBuffer sb1 = new StringBuffer();
		while (!isFieldEnd()) {
			byte[] pText = new byte[256];
			String r = getFieldText(lang, param, pText);
			sb1.append(r);
			Log.d("FieldText", r);
			getNextField();
		}
		String contentStr = sb1.toString();
		Log.d("result", contentStr);
		doc.docContent = contentStr;
		bRet = true;
		return bRet;
	}

	/**
	 * Starts the engine in mode 3; on a return of 1 it keeps the handle and sets line mode,
	 * rotation, image type, underline and a native switch. Any other status returns false, and the
	 * raw value stays in retValue.
	 */
	public boolean startOCR(String id, String cloudPath, int langCode) {
		int i = retValue = mOcr.startOCR(m_ppEngine, langCode, 3);
		boolean bRet = true;
		if (i == 1) {
			m_pEngine = m_ppEngine[0];
			enableMultiLine(true);
			enableRotate(false);
			setImageType(false);
			removeUnderLine(true);
			mOcr.HCSetSwitch(m_pEngine, 11, 15);
		} else {
			bRet = false;

		}
		return bRet;
	}

	/**
	 * Each private setter maps true to 1 and false to 0 for the native flag.
	 */
	private void enableMultiLine(boolean bSet) {
		mOcr.enableMultiLine(m_pEngine, bSet ? 1 : 0);
	}

	private void enableRotate(boolean bSet) {
		mOcr.enableRotate(m_pEngine, bSet ? 1 : 0);
	}

	private void setImageType(boolean bSet) {
		mOcr.setImgType(m_pEngine, bSet ? 1 : 0);
	}

	private void removeUnderLine(boolean bSet) {
		mOcr.removeUnderLine(m_pEngine, bSet ? 1 : 0);
	}


	private boolean OPT_PAUSE = false;

	private boolean OPT_STOP = false;

	public void setPause(boolean isPause) {
		this.OPT_PAUSE = isPause;
	}

	public void setStop(boolean isStop) {
		this.OPT_STOP = isStop;
	}


	/**
	 * Decode result cached by imageSource and cleared by freeImageData.
	 */
	private int imageWidth;
	private int imageHeigh;
	private int component;
	private long dataEx;
	
	/**
	 * Exports a Word file: it deletes any earlier export, writes the document text as a sidecar
	 * file, and asks SaveRtfNew to build an id-based file. On success it renames the file to a
	 * title-based name and returns that path, or the id-based path if the rename fails. On failure
	 * it returns "".
	 */
	public String generateRTF(Document oldDoc) {
		String newPath = "";
		String rtfPath = oldDoc.wordPath;
		String filePath = oldDoc.ocrImagePath;
		String imgName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
		if (rtfPath != null && !"".equals(rtfPath)) {
			File oldFile = new File(rtfPath);
			if (oldFile.exists()) {
				oldFile.delete();
			}
		}
		String pkwrtf = App.SDCARD_BASE_PATH + "/word_ocr";
		String createTime = oldDoc.createDate;
		// Strips '-', ' ' and ':' from the creation date so it can sit in a file name, for example
		// "12-34 56:78" becomes "12345678".
		createTime = createTime.replace("-", "").replace(" ", "").replace(":", "");
		Log.d("stime", "stime====>" + createTime);
		String pkwrtfPath;
		// Pay status 0 gives "<id>_<time>.doc"; any other status adds "_vip" before the extension.
		if (DSyncConfig.getPayStatus(mContext)== 0) {
			pkwrtfPath = pkwrtf + "/" + oldDoc.id + "_" + createTime + ".doc";
		} else {
			pkwrtfPath = pkwrtf + "/" + oldDoc.id + "_" + createTime + "_vip.doc";
		}

		Log.d("rtfDir", "rtfDir====>" + pkwrtf);
		File file1 = new File(pkwrtf);
		if (!file1.exists()) {
			file1.mkdir();
		}
		// The document's text goes to json_ocr/<image name>.txt (the layout getRtfPathArray
		// builds), which SaveRtfNew reads.
		String jsonFilePath = App.SDCARD_BASE_PATH + "/json_ocr/" + imgName + ".txt";
		FileUtil.writeFile(jsonFilePath, oldDoc.docContent);
		// The appended '0' is one byte in GBK, so overwriting the last byte with 0 leaves exactly
		// one terminator after the encoded path.
		StringBuffer sb1 = new StringBuffer(jsonFilePath).append('0');
		byte[] jsonName = null;
		try {
			jsonName = sb1.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		jsonName[jsonName.length-1] = 0;
		StringBuffer sb = new StringBuffer(pkwrtfPath).append('0');
		try {
			filename = sb.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		filename[filename.length-1] = 0;
		StringBuffer sb2 = new StringBuffer(filePath).append('0');
		byte[] strPath = null;
		try {
			strPath = sb2.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		strPath[strPath.length-1] = 0;
		int result = mOcr.SaveRtfNew(jsonName, strPath, filename);
		// The counter grows for pay status 0 whether or not SaveRtfNew succeeded.
		if (DSyncConfig.getPayStatus(mContext)== 0) {
			int num = DSyncConfig.getPDFCount(mContext);
			DSyncConfig.setPDFCount(mContext, num + 1);
		}
		Log.d("result", "result====>" + result);
		if (result == 1) {
			newPath = pkwrtfPath;
			if (DSyncConfig.getPayStatus(mContext)== 0) {
				pkwrtfPath = pkwrtf + "/" + oldDoc.docTitle + "_" + createTime + ".doc";
			} else {
				pkwrtfPath = pkwrtf + "/" + oldDoc.docTitle + "_" + createTime + "_vip.doc";
			}
			// Colons are stripped from the whole title-based path before the rename.
			String titleFilename = pkwrtfPath.replace(":", "");
			File oldFile = new File(newPath);
			if (oldFile.exists()) {
				File newFile = new File(titleFilename);
				if (oldFile.renameTo(newFile)) {
					newPath = titleFilename;
				}
			}
		} else {
			newPath = "";
		}
		return newPath;

	}

	/**
	 * Exports a single-page PDF with the same delete, name, count and rename flow as generateRTF.
	 * It also passes the positioned characters from getCharacterInfo, a language code, a source
	 * flag and a watermark path to SavePdf.
	 */
	public String generatePDF(Document oldDoc) {
		String newPath = "";
		String pdfPath = oldDoc.pdfPath;
		String filePath = oldDoc.ocrImagePath;
		Log.d("path", "oldPdfPath====>" + pdfPath + "    ocrImagePath====>" + filePath);
		String imgName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
		Log.d("imageName", "imageName====>" + imgName);
		if (pdfPath != null && !"".equals(pdfPath)) {
			File oldFile = new File(pdfPath);
			if (oldFile.exists()) {
				oldFile.delete();
			}
		}
		String pkwpdf = App.SDCARD_BASE_PATH + "/pdf_ocr";
		String createTime = oldDoc.createDate;
		createTime = createTime.replace("-", "").replace(" ", "").replace(":", "");
		Log.d("stime", "stime====>" + createTime);
		String pkwpdfPath;
		if (DSyncConfig.getPayStatus(mContext)== 0) {
			pkwpdfPath = pkwpdf + "/" + oldDoc.id + "_" + createTime + ".pdf";
		} else {
			pkwpdfPath = pkwpdf + "/" + oldDoc.id + "_" + createTime + "_vip.pdf";
		}
		Log.d("pdfPath", "pdfPath====>" + pkwpdfPath);
		File file1 = new File(pkwpdf);
		if (!file1.exists()) {
			file1.mkdir();
		}
		StringBuffer sb = new StringBuffer(pkwpdfPath).append('0');
		try {
			filename = sb.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		filename[filename.length-1] = 0;
		
		StringBuffer sb2 = new StringBuffer(filePath).append('0');
		byte[] path = null;
		try {
			path = sb2.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		path[path.length-1] = 0;
		
		// The stored language preference is replaced by 3 whenever the image file name starts with
		// "ou".
		int language = BcrPreference.getKeyLang(mContext);
		String[] words = getCharacterInfo(oldDoc);
		if (imgName.startsWith("ou")) {
			language = 3;
		}
		byte[] flag = null;
		try {
			// Pay status 1 or 2 sends the short flag "a", other statuses the string resource; both
			// NUL-terminated.
			if(DSyncConfig.getPayStatus(mContext) == 1 || DSyncConfig.getPayStatus(mContext) == 2) {
				flag = "a\0".getBytes("gbk");
			} else {
				flag = (mContext.getResources().getString(R.string.d_come_from_flag) + "0").getBytes("gbk");
				flag[flag.length-1] = 0;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// A watermark is chosen only if cns_watermark exists; the locale then picks cns for zh-CN,
		// cnt for zh-TW or zh-HK, and en for anything else.
		String watermarkPath = "";
		String cnsPath = App.getWatermarkImagesDir() + "/cns_watermark";
		boolean isExist = new File(cnsPath).exists();
		if (isExist) {
            Locale locale = Locale.getDefault();
            // Language and country are joined with a dash, so Locale("zh", "TW") gives "zh-TW",
            // and a locale without a country, such as "en-", takes the en branch.
            String lang = String.format("%s-%s", locale.getLanguage(), locale.getCountry());

            if("zh-CN".equals(lang)){
                watermarkPath = App.getWatermarkImagesDir() + "/cns_watermark";
            } else if("zh-TW".equals(lang) || "zh-HK".equals(lang)) {
                watermarkPath = App.getWatermarkImagesDir() + "/cnt_watermark";
            } else {
                watermarkPath = App.getWatermarkImagesDir() + "/en_watermark";
            }
		}
		// Pay status 1 or 2 clears the watermark; the empty string then encodes to a single zero
		// byte.
		if(DSyncConfig.getPayStatus(mContext) == 1 || DSyncConfig.getPayStatus(mContext) == 2) {
			watermarkPath = "";
		}

		StringBuffer sb3 = new StringBuffer(watermarkPath).append('0');
		byte[] wpath = null;
		try {
			wpath = sb3.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		wpath[wpath.length-1] = 0;
		
		int result1 = mOcr.SavePdf(words, path, this.filename,flag,wpath,language);
		if (DSyncConfig.getPayStatus(mContext)== 0) {
			int num = DSyncConfig.getPDFCount(mContext);
			DSyncConfig.setPDFCount(mContext, num + 1);
		}
		Log.d("over", "生成pdf结束===========");
		Log.d("result", "result====>" + result1);
		if (result1 == 1) {
			newPath = pkwpdfPath;
			if (DSyncConfig.getPayStatus(mContext)== 0) {
				pkwpdfPath = pkwpdf + "/" + oldDoc.docTitle + "_" + createTime + ".pdf";
			} else {
				pkwpdfPath = pkwpdf + "/" + oldDoc.docTitle + "_" + createTime + "_vip.pdf";
			}
			String titleFilename = pkwpdfPath.replace(":", "");
			File oldFile = new File(newPath);
			if (oldFile.exists()) {
				File newFile = new File(titleFilename);
				if (oldFile.renameTo(newFile)) {
					newPath = titleFilename;
				}
			}
		} else {
			newPath = "";
		}
		return newPath;

	}

	/**
	 * Flattens each character into six strings, in order row, text, left, top, right and bottom,
	 * so two entries give twelve slots and the second text sits at index 7. A null or empty list
	 * gives a zero-length array.
	 */
	public String[] getCharacterInfo(Document doc) {
		String[] words;
		int count = 0;
		List<DCharacterInfo> docCharacterInfos = doc.allcharacterInfos;

		if (docCharacterInfos != null && docCharacterInfos.size() > 0) {
			count = docCharacterInfos.size();
		}
		Log.d("count===>", "count===>" + count);
		words = new String[count * 6];

		try {
			String content;
			int lineIndex;
			int left;
			int top;
			int right;
			int bottom;
			Rect r;

			for (int i = 0; i < count; i++) {
				lineIndex = docCharacterInfos.get(i).getRowcount();
				content = docCharacterInfos.get(i).getText();

				r = docCharacterInfos.get(i).getRect();
				left = r.left;
				top = r.top;
				right = r.right;
				bottom = r.bottom;

				words[6 * i + 0] = lineIndex + "";
				words[6 * i + 1] = content;
				words[6 * i + 2] = left + "";
				words[6 * i + 3] = top + "";
				words[6 * i + 4] = right + "";
				words[6 * i + 5] = bottom + "";

				Log.d("TEXT===>", "==>" + lineIndex + "<>" + content + "<>" + left+ "<>" + top + "<>" + right + "<>" + bottom);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return words;

	}


	/**
	 * Resets the cancel flag, then recognizes m_pImageBak, which must be loaded first, for example
	 * by imageSource or loadImageBak. It returns 1 on success, -1 on cancel and -2 on any other
	 * failure. closeOCR runs on every path, so the engine must be started again before the next
	 * call.
	 */
	public int recognize(int lang, int param, boolean b, Document doc, int angle, String imgPath) {
		Debug.i("OcrAdapter", "识别中。。。");
		int retValuer = 0;
		OPT_CANCEL = false;
		boolean bSuc = doImageOCR(imgPath);
		if (bSuc) {
			// A fresh decoder replaces the finalized one so later loads on this instance still
			// work.
			this.imageEngine.finalize();
			this.imageEngine = new ImageEngine();
			freeAllImage();
			freeImageData();
			String docContent = getCharacterInfos(lang, param);
			Log.d("docContent", docContent);
			doc.docContent = docContent;
			retValuer = 1;
			freeBFields();
		} else {
			if (isCancel()) {
				retValuer = -1;
				freeBFields();
			} else {
				retValuer = -2;
			}
		}
		closeOCR();
		// A cancel that arrives during recognition overrides even a successful result with -1.
		if (OPT_CANCEL) {
			retValuer = -1;
		}
		return retValuer;
	}

	/**
	 * Decodes the file in loader mode 2 only when no backup image is held, so an image already
	 * loaded into m_pImageBak is reused. It rotates and crops in place, then frees both image
	 * slots whatever the crop returns.
	 */
	public void cropAndRotateImage(byte[] filePath, int[] rect, int angle) {
		if (this.m_pImageBak[0] == 0) {
            boolean loadSuc = imageEngine.loadImage(filePath, 2);
            if (loadSuc) {
                int width = imageEngine.getWidth();
                int high = imageEngine.getHeight();
                int nType = imageEngine.getComponent();
                long dataEx = imageEngine.getDataEx();
                loadImageBak(dataEx, width, high, nType);
            }
		}
		mOcr.ImgRotateImage(this.m_pImageBak[0], angle);
		int ret1 = mOcr.doImageCrop(m_pEngine, m_pImageBak, rect);
		if (1 == ret1) {
			freeAllImage();
		} else {
			freeAllImage();
		}
	}

	/**
	 * Decodes bounds first, then samples by pixel count: 3000x2000 is 6,000,000 and gives 4,
	 * 1600x1200 is 1,920,000 and gives 2, and 800x600 stays at 1. The result is written as a JPEG
	 * at quality 90 to images_ocr/<imageName>_4, and that path goes into smallImagePath.
	 */
	public void saveSmallmage() {
		BitmapFactory.Options optionsNew = new BitmapFactory.Options();
		optionsNew.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(DOcrEngine.rectImageBakPath, optionsNew);
		optionsNew.inSampleSize = 1;
		if (optionsNew.outWidth * optionsNew.outHeight > 4500000) {
			optionsNew.inSampleSize = 4;
		} else if (optionsNew.outWidth * optionsNew.outHeight >= 1000000 && optionsNew.outWidth * optionsNew.outHeight <= 4500000) {
			optionsNew.inSampleSize = 2;
		}
		optionsNew.inJustDecodeBounds = false;
		Bitmap bitmapNew = BitmapFactory.decodeFile(DOcrEngine.rectImageBakPath, optionsNew);
		DOcrEngine.smallImagePath = App.SDCARD_BASE_PATH + "/images_ocr/" + DOcrEngine.imageName + "_4";
		File myPicture = new File(DOcrEngine.smallImagePath);
		FileOutputStream out = null;
		try {
			myPicture.createNewFile();
			out = new FileOutputStream(myPicture);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (bitmapNew != null) {
			bitmapNew.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}

		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (bitmapNew != null) {
			bitmapNew.recycle();
		}
	}

	/**
	 * Same sampling as saveSmallmage() but read from rectImagePath and written to path plus "_4".
	 * Below 1,000,000 pixels inSampleSize keeps its default, which decodes at full size.
	 */
	public void saveSmallmage(String path) {
		BitmapFactory.Options optionsNew = new BitmapFactory.Options();
		optionsNew.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(DOcrEngine.rectImagePath, optionsNew);
		if (optionsNew.outWidth * optionsNew.outHeight > 4500000) {
			optionsNew.inSampleSize = 4;
		} else if (optionsNew.outWidth * optionsNew.outHeight >= 1000000 && optionsNew.outWidth * optionsNew.outHeight <= 4500000) {
			optionsNew.inSampleSize = 2;
		}
		optionsNew.inJustDecodeBounds = false;
		Bitmap bitmapNew = BitmapFactory.decodeFile(DOcrEngine.rectImagePath, optionsNew);
		DOcrEngine.smallImagePath = path + "_4";
		File myPicture = new File(DOcrEngine.smallImagePath);
		FileOutputStream out = null;
		try {
			myPicture.createNewFile();
			out = new FileOutputStream(myPicture);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (bitmapNew != null) {
			bitmapNew.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}

		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (bitmapNew != null) {
			bitmapNew.recycle();
		}
	}

	/**
	 * Deletes the old export, names the new file by the current time down to seconds in rtf_ocr,
	 * and has SaveRtf write m_ppDocField[0]. That handle must still be live, since freeBFields and
	 * closeOCR follow. The path is returned whatever SaveRtf returns.
	 */
	public String saveWord(Document doc) {
		String word = doc.wordPath;
		if (word != null && !"".equals(word)) {
			File oldFile = new File(word);
			if (oldFile.exists()) {
				oldFile.delete();
			}
		}
		String rtfPath = App.SDCARD_BASE_PATH + "/rtf_ocr";
		String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".doc";
		filename = rtfPath + "/" + filename;

		File file1 = new File(rtfPath);
		if (!file1.exists()) {
			file1.mkdir();
		}

		StringBuffer sb = new StringBuffer(filename).append('0');
		byte[] filePath = null;
		try {
			filePath = sb.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		filePath[filePath.length-1] = 0;

		Log.d("m_ppDocField[0]", "m_ppDocField[0]==>" + m_ppDocField[0]);
		int result = mOcr.SaveRtf(m_ppDocField[0], filePath);
		Log.d("result", "result==>" + result);

		freeBFields();
		closeOCR();
		return filename;
	}

	/**
	 * Folds language codes before starting: 20 to 29 become 2 and 30 to 39 become 3, so 25 gives 2
	 * and 35 gives 3. The 30s are mapped first, and 3 is outside the second range. m_pEngine is
	 * set only when the start returns 1.
	 */
	public int startOCR(int langCode) {
		if(langCode >29 && langCode < 40) {
			langCode = 3;
		}
		if(langCode >19 && langCode < 30) {
			langCode = 2;
		}
		Log.d("初始化引擎", "开始>" + m_ppEngine[0] + "<>" + langCode + "<>3");
		int ret = mOcr.startOCR(m_ppEngine, langCode, READER_DOC);
		Log.d("初始化引擎", "结束>" + ret);
		if (ret == 1) {
			m_pEngine = m_ppEngine[0];
		}
		this.retValue = ret;
		return ret;
	}

	/**
	 * Returns the live array, not a copy, so callers see and can change the rect the native calls
	 * use.
	 */
	public int[] getRect() {
		return m_rect;
	}

	public void setRect(int[] mRect) {
		this.m_rect = mRect;
	}

	/**
	 * Needs m_pImage[0] loaded. GetBorderInfo fills m_rect; on success the page is saved as _2,
	 * straightened, binarized and auto-flipped. It is then duplicated for recognition and saved
	 * twice, as _bak_3 before enhancement and as _3 after, and the thumbnail comes last. It
	 * returns 1, or 7 if no border is found.
	 */
	public int getImageRect(int enhancementType) {
		int bRet = 0;
		Log.d("透视变换", "开始>");
		bRet = mOcr.GetBorderInfo(m_pEngine, m_pImage[0], m_rect, 8);
		Log.d("透视变换", "结束>" + bRet);
		if (bRet == 1) {
			long[] m_pImageL = new long[1];
			m_borderImage[0] = mOcr.GetRgbImage(m_pEngine); 

			String newImagePath = App.SDCARD_BASE_PATH + "/images_ocr/" + imageName + "_2.jpg";
			srcImagePath = saveCompressionImage(m_borderImage[0], newImagePath);
			mOcr.freeImage(m_pEngine, m_borderImage);
			m_borderImage[0] = 0;

			Log.d("RECT", m_rect[0] + "<>" + m_rect[1] + "<>" + m_rect[2] + "<>" + m_rect[3] + "<>" + m_rect[4] + "<>" + m_rect[5] + "<>" + m_rect[6] + "<>" + m_rect[7]);

			// For m_rect {10,20,300,20,10,400,300,400}, slots 1 and 3 are both 20, slots 0 and 4
			// both 10, slots 2 and 6 both 300, and slots 5 and 7 both 400, so the GetRectImage
			// branch runs; any mismatch takes the perspective branch.
			if (m_rect[1] == m_rect[3] && m_rect[0] == m_rect[4] 
					&& m_rect[2] == m_rect[6] && m_rect[5] == m_rect[7]) {
				Log.d("RECT", "正四边形");
				mOcr.GetRectImage(m_pEngine, m_pImage[0], m_rect, 8);
				mOcr.ImageG2B(m_pEngine, m_pImage[0]);
				mOcr.CorrectSlantImage(m_pEngine, m_pImage[0]);
			} else {
				Log.d("RECT", "非正四边形");
				mOcr.GetDocPerspectiveImg(m_pEngine, m_pImage[0], m_rect, 8);
				mOcr.ImageG2B(m_pEngine, m_pImage[0]);
			}

			imageAngle = mOcr.AutoImageFlip90(m_pEngine, m_pImage[0]);
			// The copy outlives m_pImage, which is freed below, and doImageOCR(int, ...)
			// recognizes it later.
			m_pImageBin[0] = mOcr.DupImage(m_pImage[0]);

			Log.d("imageAngle", "" + imageAngle);
			m_pImageL[0] = mOcr.GetRgbImage(m_pEngine); 
			String newImagePath_5 = App.SDCARD_BASE_PATH + "/images_ocr/" + imageName + "_3.jpg";
			String bakImagePath_5 = App.SDCARD_BASE_PATH + "/images_ocr/" + imageName + "_bak_3.jpg";
			// The unenhanced image is saved before the switch, so the backup and the thumbnail
			// built from it never carry the enhancement.
			rectImageBakPath = saveCompressionImage(m_pImageL[0], bakImagePath_5);

			// Enhancement 1 is automatic contrast, 2 is grayscale and 3 is binarization; any other
			// value keeps the image as is.
			switch (enhancementType) {
			case 1:
				mOcr.imageAutomaticContrast(m_pImageL[0]);
				break;
			case 2:
				mOcr.imageRgbToGray(m_pImageL[0]);
				break;
			case 3:
				mOcr.imageToG2B(m_pImageL[0]);
				break;
			default:
				break;
			}
			rectImagePath = saveCompressionImage(m_pImageL[0], newImagePath_5);
			mOcr.freeImage(m_pEngine, m_pImageL);
			mOcr.freeImage(m_pEngine, m_pImage);

			saveSmallmage();

		} else {
			bRet = 7;
		}
		return bRet;
	}


	/**
	 * Runs the whole pipeline on a file path: load, border, straighten, duplicate and recognize,
	 * with param1 and param2 used as lang and param for the text read. It returns the joined text,
	 * or "" on any failure, and frees both images on each branch.
	 */
	public String batRecogizingDocsTest(String borderImagePath, int langCode, int param1, int param2) {
		String str = "";
		StringBuffer sb = new StringBuffer(borderImagePath).append('0');
		byte[] strPath = null;
		try {
			strPath = sb.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		strPath[strPath.length-1] = 0;
		boolean loadSuc = imageEngine.loadImage(strPath, 0);
		if (loadSuc) {
			int width = imageEngine.getWidth();
			int hight = imageEngine.getHeight();
			int nType = imageEngine.getComponent();
			long dataEx = imageEngine.getDataEx();
			loadImageMem(dataEx, width, hight, nType);
		}
		int bRet = mOcr.GetBorderInfo(m_pEngine, m_pImage[0], m_rect, 8);
		if (bRet == 1) {
			Log.d("RECT", m_rect[0] + "<>" + m_rect[1] + "<>" + m_rect[2] + "<>" + m_rect[3] + "<>" + m_rect[4] + "<>" + m_rect[5] + "<>" + m_rect[6] + "<>" + m_rect[7]);
			if (m_rect[1] == m_rect[3] && m_rect[0] == m_rect[4] 
					&& m_rect[2] == m_rect[6] && m_rect[5] == m_rect[7]) {
				Log.d("RECT", "正四边形");
				mOcr.GetRectImage(m_pEngine, m_pImage[0], m_rect, 8);
				mOcr.ImageG2B(m_pEngine, m_pImage[0]);
				mOcr.CorrectSlantImage(m_pEngine, m_pImage[0]);
			} else {
				Log.d("RECT", "非正四边形");
				mOcr.GetDocPerspectiveImg(m_pEngine, m_pImage[0], m_rect, 8);
				mOcr.ImageG2B(m_pEngine, m_pImage[0]);
			}
			imageAngle = mOcr.AutoImageFlip90(m_pEngine, m_pImage[0]);
			m_pImageBin[0] = mOcr.DupImage(m_pImage[0]);

			int result = mOcr.DoImageOCR(m_pEngine, m_pImageBin[0], m_ppField, m_ppDocField);
			if (1 == result) {
				mOcr.freeImage(m_pEngine, m_pImage);
				mOcr.freeImage(m_pEngine, m_pImageBin);
				m_pImageBin[0] = 0;
				m_pImage[0] = 0;
				mOcr.clearEngine(m_pEngine);
				this.imageEngine.finalize();
				this.imageEngine = new ImageEngine();

				String docContent = getCharacterInfos(param1, param2);
				Log.d("docContent", docContent);
				str = docContent;
				freeBFields();
			} else {
				mOcr.freeImage(m_pEngine, m_pImage);
				mOcr.freeImage(m_pEngine, m_pImageBin);
				m_pImageBin[0] = 0;
				m_pImage[0] = 0;
			}
		} else if (m_pImage[0] != 0) {
			mOcr.freeImage(m_pEngine, m_pImage);
			m_pImage[0] = 0;
		}
		return str;
	}
	/**
	 * Strips the last two characters of imagePath as a base, so ".../x_3" writes the backup
	 * ".../x_bak_3" and the thumbnail ".../x_4". It expects a two-character suffix on the input.
	 */
	public void saveBakAndSmallImage(String imagePath) {
		rectImagePath = imagePath;
		StringBuffer sb = new StringBuffer(rectImagePath).append('0');
		byte[] strPath = null;
		try {
			strPath = sb.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		strPath[strPath.length-1] = 0;
		OPT_CANCEL = false;
		boolean loadSuc = imageEngine.loadImage(strPath, 0);
		if (loadSuc) {
			int width = imageEngine.getWidth();
			int hight = imageEngine.getHeight();
			int nType = imageEngine.getComponent();
			Log.d("come", "3");
			loadImageMem(imageEngine.getDataEx(), width, hight, nType);
		}
		String s = DOcrEngine.rectImagePath;
		String newImagePath_5 = s.substring(0, s.length() - 2);
		String bakImagePath_5 = newImagePath_5 + "_bak_3.jpg";
		DOcrEngine.rectImageBakPath = saveImage(m_pImage[0], bakImagePath_5, 0);
		mOcr.freeImage(m_pEngine, m_pImage);
		saveSmallmage(newImagePath_5);
	}

	/**
	 * Re-encodes the file at path to outPath; rectImagePath becomes outPath without its last four
	 * characters, so "/a/b.jpg" gives "/a/b". Nothing is written if decoding fails.
	 */
	public void copyImage(String path, String outPath) {
		StringBuffer sb = new StringBuffer(path).append('0');
		byte[] strPath = null;
		try {
			strPath = sb.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		strPath[strPath.length-1] = 0;
		OPT_CANCEL = false;
		boolean loadSuc = imageEngine.loadImage(strPath, 0);
		if (loadSuc) {
			int width = imageEngine.getWidth();
			int hight = imageEngine.getHeight();
			int nType = imageEngine.getComponent();
			loadImageMem(imageEngine.getDataEx(), width, hight, nType);
			String newImagePath_5 = outPath;
			rectImagePath = saveCompressionImage(m_pImage[0], newImagePath_5);
			mOcr.freeImage(m_pEngine, m_pImage);
		}

	}

	/**
	 * Decodes only while the cache is all zero, so repeated calls reuse the first decode until
	 * freeImageData. If decoding fails the cache stays zero, and loadImageBak returns false
	 * without a native load.
	 */
	public void imageSource(byte[] filePath) {
		if (this.imageWidth == 0 && this.imageHeigh == 0 && this.component == 0 && 0 == this.dataEx) {
			boolean loadSuc = imageEngine.loadImage(filePath, 0);
    		if (loadSuc) {
    			this.imageWidth = imageEngine.getWidth();
    			this.imageHeigh = imageEngine.getHeight();
    			this.component = imageEngine.getComponent();
    			this.dataEx = imageEngine.getDataEx();
    		}
		}
		loadImageBak(dataEx, imageWidth, imageHeigh, component);
	}

	/**
	 * Loads, optionally rotates and saves the image as images_ocr/<langCode>.jpg, returning that
	 * path without ".jpg".
	 */
	public String imageSrc(byte[] filePath, int langCode, int angle) {
		String str = "";
		int width = 0;
		int high = 0;
		int nType = 0;
		long dataEx = 0;
		boolean loadSuc = imageEngine.loadImage(filePath, 0);
    	if (loadSuc) {
    		width = imageEngine.getWidth();
    		high = imageEngine.getHeight();
    		nType = imageEngine.getComponent();
    		dataEx = imageEngine.getDataEx();
    	}
    	long ldata = loadImageData(dataEx, width, high, nType);
    	long[] m_pImageL1 = new long[1];
		m_pImageL1[0] = ldata;
		if (angle != 0) {
			rotateImage(m_pImageL1[0], angle);
		}
		String newImagePath_5 = App.SDCARD_BASE_PATH + "/images_ocr/" + langCode + ".jpg";
		str = saveImage(m_pImageL1[0], newImagePath_5, 0);
		mOcr.freeImage(m_pEngine, m_pImageL1);
		return str;
	}

	/**
	 * The two status checks are complementary, so the temporary image is freed exactly once; "" is
	 * returned if the enhancement fails.
	 */
	public String imageAutomaticContrast(byte[] filePath, int langCode, int angle) {
		String str = "";
		int width = 0;
		int high = 0;
		int nType = 0;
		long dataEx = 0;
    	boolean loadSuc = imageEngine.loadImage(filePath, 0);
    	if (loadSuc) {
    		width = imageEngine.getWidth();
    		high = imageEngine.getHeight();
    		nType = imageEngine.getComponent();
    		dataEx = imageEngine.getDataEx();
    	}
    	long ldata = loadImageData(dataEx, width, high, nType);
    	long[] m_pImageL1 = new long[1];
		m_pImageL1[0] = ldata;
		if (angle != 0) {
			rotateImage(m_pImageL1[0], angle);
		}
		Log.d("action", "图片自动增强进行中");
		int status = mOcr.imageAutomaticContrast(m_pImageL1[0]);
		Log.d("action", "图片自动增强进行中1");
		if (1 != status) {
			mOcr.freeImage(m_pEngine, m_pImageL1);
		}
		if (1 == status) {
            String newImagePath_5 = App.SDCARD_BASE_PATH + "/images_ocr/" + langCode + ".jpg";
            str = saveImage(m_pImageL1[0], newImagePath_5, 0);
            mOcr.freeImage(m_pEngine, m_pImageL1);
		}
		return str;
	}

	/**
	 * Same flow as imageAutomaticContrast with a grayscale conversion.
	 */
	public String imageRgbToGray(byte[] filePath, int langCode, int angle) {
		String str = "";
		int width = 0;
		int high = 0;
		int nType = 0;
		long dataEx = 0;
    	boolean loadSuc = imageEngine.loadImage(filePath, 0);
    	if (loadSuc) {
    		width = imageEngine.getWidth();
    		high = imageEngine.getHeight();
    		nType = imageEngine.getComponent();
    		dataEx = imageEngine.getDataEx();
    	}
    	long ldata = loadImageData(dataEx, width, high, nType);
    	long[] m_pImageL1 = new long[1];
		m_pImageL1[0] = ldata;
		if (angle != 0) {
			rotateImage(m_pImageL1[0], angle);
		}
		Log.d("action", "图片灰度进行中");
		int status = mOcr.imageRgbToGray(m_pImageL1[0]);
		Log.d("action", "图片灰度进行中1");
		if (1 != status) {
			mOcr.freeImage(m_pEngine, m_pImageL1);
		}
		if (1 == status) {
            String newImagePath_5 = App.SDCARD_BASE_PATH + "/images_ocr/" + langCode + ".jpg";
            str = saveImage(m_pImageL1[0], newImagePath_5, 0);
            mOcr.freeImage(m_pEngine, m_pImageL1);
		}
		return str;
	}

	/**
	 * Saves the decoded image unchanged as the _3 file and points rectImagePath at it.
	 */
	public void doImageSrc(byte[] bitmapdata) {

    	int width = 0;
    	int high = 0;
    	int nType = 0;
    	long dataEx = 0;
    	boolean loadSuc = imageEngine.loadImage(bitmapdata, 0);
    	if (loadSuc) {
    		width = imageEngine.getWidth();
    		high = imageEngine.getHeight();
    		nType = imageEngine.getComponent();
    		dataEx = imageEngine.getDataEx();
    	}
    	long[] m_pImageL1 = {loadImageData(dataEx, width, high, nType)};

		String newImagePath_5 = App.SDCARD_BASE_PATH + "/images_ocr/" + imageName + "_3.jpg";
		rectImagePath = saveImage(m_pImageL1[0], newImagePath_5, 0);
		mOcr.freeImage(m_pEngine, m_pImageL1);
	}

	/**
	 * rectImagePath changes only when the grayscale conversion returns 1.
	 */
	public void doImageRgbToGray(byte[] bitmapdata) {
    	int width = 0;
    	int high = 0;
    	int nType = 0;
    	long dataEx = 0;
    	boolean loadSuc = imageEngine.loadImage(bitmapdata, 0);
    	if (loadSuc) {
    		width = imageEngine.getWidth();
    		high = imageEngine.getHeight();
    		nType = imageEngine.getComponent();
    		dataEx = imageEngine.getDataEx();
    	}
    	long[] m_pImageL1 = {loadImageData(dataEx, width, high, nType)};

    	int status = mOcr.imageRgbToGray(m_pImageL1[0]);
		if (1 == status) {
			String newImagePath_5 = App.SDCARD_BASE_PATH + "/images_ocr/" + imageName + "_3.jpg";
			rectImagePath = saveCompressionImage(m_pImageL1[0], newImagePath_5);
			mOcr.freeImage(m_pEngine, m_pImageL1);
		}
	}

	/**
	 * rectImagePath changes only when the contrast step returns 1.
	 */
	public void doImageAutomaticContrast(byte[] bitmapdata) {
    	int width = 0;
    	int high = 0;
    	int nType = 0;
    	long dataEx = 0;
    	boolean loadSuc = imageEngine.loadImage(bitmapdata, 0);
    	if (loadSuc) {
    		width = imageEngine.getWidth();
    		high = imageEngine.getHeight();
    		nType = imageEngine.getComponent();
    		dataEx = imageEngine.getDataEx();
    	}
    	long[] m_pImageL1 = {loadImageData(dataEx, width, high, nType)};

    	int status = mOcr.imageAutomaticContrast(m_pImageL1[0]);
		if (1 == status) {
			String newImagePath_5 = App.SDCARD_BASE_PATH + "/images_ocr/" + imageName + "_3.jpg";
			rectImagePath = saveCompressionImage(m_pImageL1[0], newImagePath_5);
			mOcr.freeImage(m_pEngine, m_pImageL1);
		}
	}

	/**
	 * rectImagePath changes only when binarization returns 1.
	 */
	public void doBinarizationImage(byte[] bitmapdata) {

    	int width = 0;
    	int high = 0;
    	int nType = 0;
    	long dataEx = 0;
    	boolean loadSuc = imageEngine.loadImage(bitmapdata, 0);
    	if (loadSuc) {
    		width = imageEngine.getWidth();
    		high = imageEngine.getHeight();
    		nType = imageEngine.getComponent();
    		dataEx = imageEngine.getDataEx();
    	}
    	long[] m_pImageL1 = {loadImageData(dataEx, width, high, nType)};

    	int status = mOcr.imageToG2B(m_pImageL1[0]);
		if (1 == status) {
			String newImagePath_5 = App.SDCARD_BASE_PATH + "/images_ocr/" + imageName + "_3.jpg";
			rectImagePath = saveCompressionImage(m_pImageL1[0], newImagePath_5);
			mOcr.freeImage(m_pEngine, m_pImageL1);
		}
	}

	/**
	 * Same flow as imageRgbToGray with binarization.
	 */
	public String imageToG2B(byte[] filePath, int langCode, int angle) {
		String str = "";

		
		int width = 0;
		int high = 0;
		int nType = 0;
		long dataEx = 0;
    	boolean loadSuc = imageEngine.loadImage(filePath, 0);
    	if (loadSuc) {
    		width = imageEngine.getWidth();
    		high = imageEngine.getHeight();
    		nType = imageEngine.getComponent();
    		dataEx = imageEngine.getDataEx();
    	}
    	long ldata = loadImageData(dataEx, width, high, nType);
    	long[] m_pImageL1 = new long[1];
		m_pImageL1[0] = ldata;
		if (angle != 0) {
			rotateImage(m_pImageL1[0], angle);
		}
		Log.d("action", "图片二值化进行中");
		int status = mOcr.imageToG2B(m_pImageL1[0]);
		Log.d("action", "图片二值化进行中1");
		if (1 != status) {
			mOcr.freeImage(m_pEngine, m_pImageL1);
		}
		if (1 == status) {
			String newImagePath_5 = App.SDCARD_BASE_PATH + "/images_ocr/" + langCode + ".jpg";
			str = saveImage(m_pImageL1[0], newImagePath_5, 0);
			mOcr.freeImage(m_pEngine, m_pImageL1);
			
		}
		return str;
	}
	
	/**
	 * Recognizes one queued document: its image is loaded into m_pImage, batchDoc fills the backup
	 * slot and both field lists, and the images are freed at once. The text is read only if both
	 * decoding and batchDoc succeeded, and the record is then updated through BizcardManager.
	 */
	public void batchDocRecognize(Context context, NoRecognizeDocs jdoc, int lang, int param) {

		String filePath = jdoc.getImageName();

		StringBuffer sb = new StringBuffer(filePath).append('0');
		byte[] strPath = null;
		try {
			strPath = sb.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		strPath[strPath.length-1] = 0;
		boolean bSuccess = imageEngine.loadImage(strPath, 0);
		if (bSuccess) {
			int width = imageEngine.getWidth();
			int hight = imageEngine.getHeight();
			int nType = imageEngine.getComponent();
			long dataEx = imageEngine.getDataEx();

			loadImageMem(dataEx, width, hight, nType);
		}
		int result = mOcr.batchDoc(m_pEngine, this.m_pImage[0], this.m_pImageBak, this.m_ppField, this.m_ppDocField);
		Log.d("batchRecognizeRes", "" + result + "<>" + this.m_pImageBak[0] + "<>" + this.m_ppField[0] + "<>" + this.m_ppDocField[0]);
		
		freeAllImage();
		freeImageData();
		Document doc = new Document();
		doc.id = jdoc.getDid();
		doc.imagePath = jdoc.getImageName();

		if (bSuccess && 1 == result) {
			getCharacterInfos(lang, param);

			List<DCharacterInfo> characterInfoList = allcharacterInfos;
			if (characterInfoList != null && characterInfoList.size() > 0) {
				doc.allcharacterInfos = allcharacterInfos;
			}
		}
		// Reads from m_pCurField, which getCharacterInfos set to the list head, so it must come
		// after that call and before freeBFields.
		fieldsToObject(doc, lang, param);
		freeBFields();
		BizcardManager.get(context).updateAutoScanDoc(doc);
		allcharacterInfos.clear();

	}

	/**
	 * Same flow as batchDocRecognize for a document the caller supplies; the result is added with
	 * the given type instead of updated.
	 */
	public void dodocRecognize(Context context, Document doc, int lang, int param, int type) {

		String filePath = doc.ocrImagePath;

		StringBuffer sb = new StringBuffer(filePath).append('0');
		byte[] strPath = null;
		try {
			strPath = sb.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		strPath[strPath.length-1] = 0;

		boolean bSuccess = imageEngine.loadImage(strPath, 0);

		if (bSuccess) {
			int width = imageEngine.getWidth();
			int hight = imageEngine.getHeight();
			int nType = imageEngine.getComponent();
			long dataEx = imageEngine.getDataEx();

			loadImageMem(dataEx, width, hight, nType);
		}

		int result = mOcr.batchDoc(m_pEngine, this.m_pImage[0], this.m_pImageBak, this.m_ppField, this.m_ppDocField);

		freeAllImage();
		freeImageData();

		if (bSuccess && 1 == result) {
			getCharacterInfos(lang, param);

			List<DCharacterInfo> characterInfoList = allcharacterInfos;
			if (characterInfoList != null && characterInfoList.size() > 0) {
				// A copy is needed because the shared static list is cleared at the end of this
				// method.
				doc.allcharacterInfos = new ArrayList<DCharacterInfo>(allcharacterInfos);
			}
		}

		fieldsToObject(doc, lang, param);
		freeBFields();


		BizcardManager.get(context).addAutoScanDoc(doc, type);
		allcharacterInfos.clear();
	}

	/**
	 * Opens a multi-page PDF; SavePdfs then appends one page per call, and closePDFs must end the
	 * sequence.
	 */
	public boolean startPdfs(String pdfPath) {
		StringBuffer sb1 = new StringBuffer(pdfPath).append('0');
		try {
			this.filename = sb1.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		filename[filename.length-1] = 0;
		boolean bRet = 1 == mOcr.StartPdfs(p_pdf, this.filename);
		return bRet;
	}

	/**
	 * Appends one page with the same language, flag and watermark rules as generatePDF; it does
	 * not change the export counter.
	 */
	public boolean SavePdfs(Document doc) {
		String filePath = doc.ocrImagePath;
		String imgName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
		Log.d("imageName", "imageName====>" + imgName);
		StringBuffer sb2 = new StringBuffer(filePath).append('0');
		byte[] path = null;
		try {
			path = sb2.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		path[path.length-1] = 0;
		int language = BcrPreference.getKeyLang(mContext);
		String[] words = getCharacterInfo(doc);
		if (imgName.startsWith("ou")) {
			language = 3;
		}
		byte[] flag = null;
		try {
			if(DSyncConfig.getPayStatus(mContext) == 1 || DSyncConfig.getPayStatus(mContext) == 2) {
				flag = "a\0".getBytes("gbk");
			} else {
				flag = (mContext.getResources().getString(R.string.d_come_from_flag) + "0").getBytes("gbk");
				flag[flag.length-1] = 0;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String watermarkPath = "";
		String cnsPath = App.getWatermarkImagesDir() + "/cns_watermark";
		boolean isExist = new File(cnsPath).exists();
		if (isExist) {
            Locale locale = Locale.getDefault();
            String lang = String.format("%s-%s", locale.getLanguage(), locale.getCountry());

            if("zh-CN".equals(lang)){
                watermarkPath = App.getWatermarkImagesDir() + "/cns_watermark";
            } else if("zh-TW".equals(lang) || "zh-HK".equals(lang)) {
                watermarkPath = App.getWatermarkImagesDir() + "/cnt_watermark";
            } else {
                watermarkPath = App.getWatermarkImagesDir() + "/en_watermark";
            }
		}
		if(DSyncConfig.getPayStatus(mContext) == 1 || DSyncConfig.getPayStatus(mContext) == 2) {
			watermarkPath = "";
		}

		StringBuffer sb3 = new StringBuffer(watermarkPath).append('0');
		byte[] wpath = null;
		try {
			wpath = sb3.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		wpath[wpath.length-1] = 0;
		
		boolean bRet = false;
		int result = mOcr.SavePdfs(p_pdf[0], words, path, flag,wpath,language);
		Log.d("result", result + "");
		bRet = (result == 1);
		
		return bRet;
	}

	/**
	 * Zeroing the handle after closing keeps SavePdfs from reusing it until startPdfs opens a new
	 * one.
	 */
	public void closePDFs() {
		mOcr.ClosePdfs(p_pdf[0]);
		p_pdf[0] = 0;
	}

	/**
	 * After the native write, the file is renamed by dropping the last four characters, so
	 * "/d/x_3.jpg" is stored and returned as "/d/x_3". The trimmed path is returned even if no
	 * file was written.
	 */
	public String saveImage(long m_pImageL1, String newImagePath_1, int angle) {
		// the native side expects a NUL-terminated GBK path
		StringBuffer sb2 = new StringBuffer(newImagePath_1).append('0');
		byte[] head = null;
		try {
			head = sb2.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		head[head.length-1] = 0;
		mOcr.SaveImage(m_pEngine, m_pImageL1, head, angle);
		File file = new File(newImagePath_1);
		if (file.exists()) {
			File file1 = new File(newImagePath_1.substring(0, newImagePath_1.length() - 4));
			file.renameTo(file1);
		}
		return newImagePath_1.substring(0, newImagePath_1.length() - 4);
	}	

	/**
	 * Same rename and return rule as saveImage, but the bytes come from the native JPEG
	 * compressor.
	 */
	public String saveCompressionImage(long m_pImageL1, String newImagePath_1) {
		StringBuffer sb2 = new StringBuffer(newImagePath_1).append('0');
		byte[] head = null;
		try {
			head = sb2.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		head[head.length-1] = 0;
		mOcr.CompressionJpg(m_pImageL1, 0, head);
		File file = new File(newImagePath_1);
		if (file.exists()) {
			File file1 = new File(newImagePath_1.substring(0, newImagePath_1.length() - 4));
			file.renameTo(file1);
		}
		return newImagePath_1.substring(0, newImagePath_1.length() - 4);
	}

	/**
	 * Redoes the crop from user input: it frees the old working copy, reloads srcImagePath,
	 * normalizes and applies the rotation, and straightens with the given rect. It then saves the
	 * same _2, _bak_3, _3 and thumbnail files as getImageRect.
	 */
	public void getCropImage(int[] rect, int mangle, int enhancementType) {
		long[] m_pImageL1 = new long[1];
		mOcr.freeImage(m_pEngine, m_pImageBin);
		m_pImageBin[0] = 0;
		StringBuffer sb = new StringBuffer(DOcrEngine.srcImagePath).append('0');
		byte[] filePath = null;
		try {
			filePath = sb.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		filePath[filePath.length-1] = 0;
		boolean loadSuc = imageEngine.loadImage(filePath, 0);
		if (loadSuc) {
			int width = imageEngine.getWidth();
			int hight = imageEngine.getHeight();
			int nType = imageEngine.getComponent();
			Log.d("come", "3");
			long dataEx = imageEngine.getDataEx();
			m_borderImage[0] = mOcr.loadImageMem(this.m_pEngine, dataEx, width, hight, nType);
		}
		this.m_rect = rect;

		// Java keeps the sign of the remainder, so -450 gives -90, which the switch turns into
		// 270; values that are not multiples of 90 pass through unchanged.
		int angle = mangle % 360;

		// map negative angles to their positive equivalents
		switch (angle) {
		case 0:
			break;
		case 90:
			break;
		case 180:
			break;
		case 270:
			break;
		case -90:
			angle = 270;
			break;
		case -180:
			angle = 180;
			break;
		case -270:
			angle = 90;
			break;
		case -360:
			angle = 0;
			break;
		default:
			break;
		}
		mOcr.ImgRotateImage(this.m_pEngine, m_borderImage[0], angle);
		
		String newImagePath_62 = App.SDCARD_BASE_PATH + "/images_ocr/" + imageName + "_2.jpg";
		// The rotated image replaces the _2 file, so a later call loads the already rotated image
		// and its angle is relative to that file.
		srcImagePath = saveCompressionImage(m_borderImage[0], newImagePath_62);
		
		mOcr.clearEngine(this.m_pEngine);
		mOcr.GetDocPerspectiveImg(this.m_pEngine, m_borderImage[0], rect, 8);
		mOcr.ImageG2B(m_pEngine, m_borderImage[0]);
		this.m_pImageBin[0] = mOcr.DupImage(m_borderImage[0]);
		m_pImageL1[0] = mOcr.GetRgbImage(m_pEngine);
		
		String newImagePath_5 = App.SDCARD_BASE_PATH + "/images_ocr/" + imageName + "_3.jpg";
		String bakImagePath_5 = App.SDCARD_BASE_PATH + "/images_ocr/" + imageName + "_bak_3.jpg";
		rectImageBakPath = saveCompressionImage(m_pImageL1[0], bakImagePath_5);
		
		switch (enhancementType) {
		case 1:
			mOcr.imageAutomaticContrast(m_pImageL1[0]);
			break;
		case 2:
			mOcr.imageRgbToGray(m_pImageL1[0]);
			break;
		case 3:
			mOcr.imageToG2B(m_pImageL1[0]);
			break;
		default:
			break;
		}
		rectImagePath = saveCompressionImage(m_pImageL1[0], newImagePath_5);
		mOcr.freeImage(this.m_pEngine, m_pImageL1);
		mOcr.freeImage(this.m_pEngine, this.m_borderImage);
		saveSmallmage();
	}

	public synchronized void rotateImage(long m_pImageL1, int imageAngle) {
		mOcr.ImgRotateImage(m_pEngine, m_pImageL1, imageAngle);
	}

	/**
	 * Returns -1 if the file cannot be decoded. With isRotateBefore, native results 2, 3 or 4
	 * become 2 and 5 becomes 3; every other case returns 1.
	 */
	public int isBlurImage(String path, boolean isRotateBefore) {
		StringBuffer sb = new StringBuffer(path).append('0');
		byte[] filePath = null;
		try {
			filePath = sb.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		filePath[filePath.length-1] = 0;
		boolean loadSuc = imageEngine.loadImage(filePath, 0);
		if (loadSuc) {
			int width = imageEngine.getWidth();
			int hight = imageEngine.getHeight();
			int nType = imageEngine.getComponent();
			loadImageMem(imageEngine.getDataEx(), width, hight, nType);

			int ret = 0;
			Log.d("模糊判断", "开始>");
			ret = isBlurImage();
			Log.d("模糊判断", "结束>" + ret);
			if (isRotateBefore) {
				if (ret == 2 || ret == 3 || ret == 4) {
					return 2;
				} else if (ret == 5) {
					return 3;
				}
			}
			return 1;
		} else {
			return -1;
		}
	}

	/**
	 * Rotates only for a non-zero angle; it writes imagePath plus ".jpg", which
	 * saveCompressionImage renames back to imagePath, so the result takes the original name.
	 */
	public void saveRotateImage(String imagePath, int imageDegrees) {
		StringBuffer sb = new StringBuffer(imagePath).append('0');
		byte[] strPath = null;
		try {
			strPath = sb.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		strPath[strPath.length-1] = 0;
    	int width = 0;
    	int high = 0;
    	int nType = 0;
    	long dataEx = 0;
    	boolean loadSuc = imageEngine.loadImage(strPath, 0);
    	if (loadSuc) {
    		width = imageEngine.getWidth();
    		high = imageEngine.getHeight();
    		nType = imageEngine.getComponent();
    		dataEx = imageEngine.getDataEx();
    	}
    	long[] m_pImageL = {loadImageData(dataEx, width, high, nType)};
		if (imageDegrees != 0) {
			rotateImage(m_pImageL[0], imageDegrees);
			String newImagePath_5 = imagePath + ".jpg";
			saveCompressionImage(m_pImageL[0], newImagePath_5);
			mOcr.freeImage(m_pEngine, m_pImageL);
		}
	}

	public void wordAssociation(long m_ppEngine, int nType, byte[] candi, byte[] curLine, byte[] rect, byte[] associatedLine, int langType) {
		// The native call receives this.m_ppEngine[0], the engine handle filled by startOCR.
		mOcr.wordAssociation(this.m_ppEngine[0], nType, candi, curLine, rect, associatedLine, langType);
	}

	public void enWordAssociation(int length, byte[] word, byte[] associatedWord) {
		mOcr.enWordAssociation(8, word, associatedWord);
	}


	/**
	 * The result array has one slot per input byte and the native check fills it; the method is
	 * synchronized with the other engine-locking calls.
	 */
	public synchronized int[] checkWrongWord(byte[] pTextCN,int nWrongWordLen) {
		int[] wrongWord = new int[pTextCN.length];
		mOcr.CheckWrongWord(m_pEngine, pTextCN, wrongWord,nWrongWordLen);
		return wrongWord;
	}


	/**
	 * Builds json_ocr/<image name>.txt as a GBK byte path with a trailing zero, creating the
	 * folder if it is missing.
	 */
	private byte[] getRtfPathArray(String filePath) {
		Log.d("imagePath===>", filePath);
		String imageName = filePath.substring(filePath.lastIndexOf("/") + 1);
		String rtfPath = App.SDCARD_BASE_PATH + "/json_ocr";
		File file1 = new File(rtfPath);
		if (!file1.exists()) {
			file1.mkdir();
		}
		String rtfName = rtfPath + "/" + imageName + ".txt";

		StringBuffer sb1 = new StringBuffer(rtfName).append('0');
		byte[] pathName = null;
		try {
			pathName = sb1.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		pathName[pathName.length-1] = 0;

		return pathName;
	}

	public void getCropAndDeskewInfo(Rect rect, long l) {
	}
	
	public void histEqualizationForRGB() {
	}
}
