/*
 * Wraps a NativeCamDict translation engine behind one native handle, mDEngine, which reset creates
 * and clear destroys. The constructor calls reset and finalize calls clear. Each public method
 * first checks that both the wrapper and the handle exist, and otherwise returns false, does
 * nothing or returns an empty Rect. initTranData records the requested language flags only when
 * the engine accepts them. loadImageMem passes an image handle and its size, and getOutRect asks
 * the engine for the character region inside a given rectangle.
 */
package com.fenvatia.aipim.d.engine;

import android.graphics.Rect;

import com.fenvatia.aipim.m.other.StringUtil;

import mellerel.doc.reader.NativeCamDict;

/**
 * 翻译引擎
 */
public class DCamDictEngine {

	// 语种支持
	public static final int DICT_LAN_SUPPORT_NULL = 0x000;
	// 英-中
	public static final int DICT_LAN_SUPPORT_ENG2CHS = 0x001;
	// 中-英
	public static final int DICT_LAN_SUPPORT_CHS2ENG = 0x002;
	// 日-英
	public static final int DICT_LAN_SUPPORT_JPN2ENG = 0x004;
	// 英-日
	public static final int DICT_LAN_SUPPORT_ENG2JPN = 0x008;
	// 英-英
	public static final int DICT_LAN_SUPPORT_ENG2ENG = 0x010;

	// 翻译引擎属性
	// 空引擎
	public static final int TRANS_NULL = 0x000;
	// 英-中
	public static final int TRANS_ENG2CHS = 0x001;
	// 中-英
	public static final int TRANS_CHS2ENG = 0x002;
	// 日-英
	public static final int TRANS_JPN2ENG = 0x006;
	// 英-日
	public static final int TRANS_ENG2JPN = 0x007;
	// 英-英
	public static final int TRANS_ENG2ENG = 0x008;

	// 字定义
	private static final int CHAR_LENGTH = 1024;

	// 语种
	protected int mLanguage = 0;

	// 字典引擎指针
	protected long mDEngine = 0;

	// 翻译字典引擎
	protected NativeCamDict mCamDict = null;

	/**
	 *  构造函数
	 */
	public DCamDictEngine() {

		reset();
	}

	/**
	 *  析构函数
	 */
	@Override
	public void finalize() {

		clear();
	}

	/**
	 *  复位
	 */
	protected void reset() {

		// mLanguage holds TRANS_NULL until an initTranData call succeeds, and after that it holds
		// the flags of that call.
		mLanguage = TRANS_NULL;
		mCamDict = new NativeCamDict();
		// Every later check treats a handle of 0 as no engine.
		mDEngine = mCamDict.constructDictEngine();
	}

	/**
	 *  释放资源
	 */
	protected void clear() {

		if (null != mCamDict) {

			// The handle is destroyed once and then zeroed, so a second clear, such as finalize
			// running after an explicit clear, skips the native call.
			if (0 != mDEngine) {

				mCamDict.destructDictEngine(mDEngine);
				mDEngine = 0;
			}
			mCamDict = null;
		}

		mLanguage = TRANS_NULL;
	}

	/**
	 * 初始化翻译参数
	 * @param nLanguageSupport 要支持的语言
	 * @return 返回初始化结果
	 */
	public boolean initTranData(int nLanguageSupport) {

		if (null == mCamDict || 0 == mDEngine) {

			return false;
		}

		// Only a native return of 1 counts as success; any other value leaves mLanguage as it was.
		if( 1 == mCamDict.initTranData(mDEngine, 
				StringUtil.convertUnicodeToAscii(""), nLanguageSupport) ) {
			
			mLanguage = nLanguageSupport;
			return true;
		}
		else {
			
			return false;
		}
	}

	/**  
	 * 关闭翻译，
	 */
	public void closeTranData() {

		if (null == mCamDict || 0 == mDEngine) {

			return;
		}
		mCamDict.closeTranData(mDEngine);
	}

	/**
	 * 关闭引擎
	 */
	public void closeEngine() {

		if (null == mCamDict || 0 == mDEngine) {

			return;
		}
		// mDEngine stays set here, so clear still passes it to destructDictEngine later.
		mCamDict.closeEngine(mDEngine);
	}

	/**
	 *  载入数据
	 */
	public boolean loadImageMem(long pImage, int width, int height)
	{
		if( null == mCamDict || 0 == mDEngine) {
			
			return false;
		}
		
		// Only a native return of 1 maps to true.
		if( 1 == mCamDict.loadImageMem(mDEngine, pImage, width, height) ) {
			
			return true;
		}
		else {
			
			return false;
		}
	}
	
	/**
	 *  取有效区
	 */
	public Rect getOutRect( Rect inRect ) {
			
		// The Rect starts at all zeros, so a missing engine or a failed detection returns an empty
		// Rect rather than null.
		Rect outRect = new Rect();
		
		if( null != mCamDict && 0 != mDEngine) {
			

			int[] output = new int[4];
			// The rectangle is passed as left, top, right, bottom, and the output array is read
			// back in that same order.
			int[] input = new int[] { 
			    inRect.left, inRect.top, inRect.right, inRect.bottom
			};
			
			// Results 1 and 2 are both accepted; if the first call returns anything else,
			// detection runs a second time with the same input.
			if( mCamDict.imageCharDetection(mDEngine, input, output) == 1 ||
				mCamDict.imageCharDetection(mDEngine, input, output) == 2
			) {
				outRect.set(output[0], output[1], output[2], output[3]);
			}
		}
		
		return outRect;
	}
}
