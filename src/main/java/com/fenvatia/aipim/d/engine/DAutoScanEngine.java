/*
 * Judges the type of an image file with a native engine. The constructor creates an ImageEngine
 * and a NativeTypeJudgmentEngine. initEngine must fill the one-slot m_ppEngine array with the
 * engine handle before getImageType can use it. getImageType loads the file through ImageEngine,
 * keeps its size, component count and data handle in fields, hands them to the judgment engine and
 * reads the card type from the field handle it writes back. closeEngine releases the engine and
 * drops both fields, so getImageType needs initEngine first and closeEngine last.
 */
package com.fenvatia.aipim.d.engine;

import android.content.Context;
import android.util.Log;

import com.fenvatia.aipim.m.engine.ImageEngine;
import com.fenvatia.aipim.m.other.StringUtil;

import mellerel.doc.reader.NativeTypeJudgmentEngine;

import java.io.UnsupportedEncodingException;

/**
 * 介绍:图片类型识别仓库
 */
public class DAutoScanEngine {

	// 自动识别引擎
	private NativeTypeJudgmentEngine autoScanEngine;
	
	// 图片引擎
	private ImageEngine imageEngine;
	
	// 数据属性	
	private int imageWidth;
	private int imageHeigh;
	private int component;	
	
	// 上下文对象
	private Context m_pContext;
	
	// 图片扫描引擎
	private long[] m_ppEngine = null;
	
	// 图片指针
	private long m_pImage;

	// 图片类型指针
	private long[] ppField = null;
	
	// 图片数据
	private long dataEx;
	
	/**
	 * 介绍:构造函数
	 * @param context 上下文信息
	 */
	public DAutoScanEngine(Context context) {

		// 初始化成员
		this.m_ppEngine = new long[1];

		// 图片引擎与自动识别引擎
		this.imageEngine = new ImageEngine();
		
		this.autoScanEngine = new NativeTypeJudgmentEngine();		
		
		this.m_pContext = context;
	}

	/**
	 * 介绍:析构函数
	 */
	@Override
	public void finalize() {

		// 释放资源
		m_pImage = 0;
	}

	/**
	 * 介绍:初始化引擎参数
	 * @param pathDll 配置参数Dll路径
	 * @param pathLicense Dll授权文件路径
	 * @param languageType 扫描语言类型
	 */
	public int initEngine(String pathDll, String pathLicense, int languageType) {
		
		// Both paths are converted by StringUtil.convertUnicodeToAscii, and the license path goes
		// before the Dll path, the reverse of this method's parameter order. The native return
		// code is logged and returned unchanged.
		int ret = this.autoScanEngine.startBCR(m_ppEngine, StringUtil.convertUnicodeToAscii(pathLicense),
				                               StringUtil.convertUnicodeToAscii(pathDll), languageType);
		Log.d("res", ret+"");
		return ret;
	}

	/**
	 * 判断图片类型
	 * @param pName 文件路径
	 * @return 返回判定的图片类型
	 */
	public int getImageType(String pName) {

		// Clears the image handle and makes a fresh one-slot array for doImageBCR to write into,
		// so nothing from an earlier call is read.
		m_pImage = 0;
		ppField = new long[1];

		// A null or empty path returns -1, while a failed load or recognition returns 0.
		if (pName == null || "".equals(pName)) {

			return -1;
		}
		// A placeholder character is appended and its encoded byte is then overwritten with 0,
		// which gives loadImage a zero-terminated UTF-8 byte string; for example, "a.jpg" becomes
		// 6 bytes ending in 0.
		StringBuffer buffer = new StringBuffer(pName);
		buffer.append('0');
		byte[] buffer1 = null;
		try {
			buffer1 = buffer.toString().getBytes("utf-8");
		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();
		}
		buffer1[buffer1.length - 1] = 0;
		if (this.imageEngine.loadImage(buffer1, 2) == true) {

			// The size, the component count and the data handle of the loaded image go to
			// loadImageMem, whose returned image handle feeds doImageBCR.
			this.imageWidth = this.imageEngine.getWidth();
			this.imageHeigh = this.imageEngine.getHeight();
			this.component = this.imageEngine.getComponent();
			this.dataEx = this.imageEngine.getDataEx();
			m_pImage = this.autoScanEngine.loadImageMem(m_ppEngine[0], this.dataEx, this.imageWidth, this.imageHeigh, this.component);

			int result = this.autoScanEngine.doImageBCR(this.m_ppEngine[0], m_pImage, ppField);

			Log.d("result", result+"");
			// Only result 1 is turned into a card type. Any other engine result gives 0, like a
			// failed load.
			if (1 == result) {
				// The type is read from the field handle that doImageBCR stored in ppField[0], and
				// both handles are cleared before returning.
				int type = this.autoScanEngine.getCardType(ppField[0]);
				ppField = null;
				m_pImage = 0;
				
				return type;
			}
			return 0;
		} else {

			return 0;
		}
	}

	/**
	 * 结束引擎函数
	 */
	public void closeEngine() {

		// closeBCR gets the array itself before it is dropped, and then the ImageEngine is
		// finalized and released.
		this.autoScanEngine.closeBCR(m_ppEngine);

		this.m_ppEngine = null;

		this.m_pImage = 0;

		this.ppField = null;

		this.imageEngine.finalize();
		this.imageEngine = null;
	}
}
