/*
 * Turns the raw result buffer of the native OCR engine into DCharacterInfo objects. parse walks
 * fixed 108-byte records: up to eight 2-byte character slots starting at offset 4, decoded through
 * changeFieldText according to the language code i, then five little-endian shorts at offsets 68
 * to 77 for left, top, right, bottom and a confidence value. The first character becomes the
 * bean's text and later ones its alternative string, and the box is shifted into the card's
 * coordinates by cardRect.
 */
package com.fenvatia.aipim.m.other;

import android.graphics.Rect;
import android.util.Log;

import com.fenvatia.aipim.d.vo.DCharacterInfo;

import mellerel.doc.reader.NativeOcr;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析返回OCR数据
 */
public class ParseOcr {

	/**
	 * Size in bytes of one record in the OCR output buffer.
	 */
	private static final int cont = 108;

    /**
     * short转换
     */
    public static short lBytesToShort(byte[] src) {
        // Little-endian: src[0] is the low byte and src[1] the high; negative bytes get 256 added
        // to read them unsigned. Example: {0x34, 0x12} gives 0x1234 = 4660, and values above 32767
        // wrap negative in the cast.
        int s = 0;
        if (src[1] >= 0)
            s = src[1] + 0;
        else
            s = src[1] + 256;
        s *= 256;
        if (src[0] >= 0)
            s += src[0];
        else
            s = s + 256 + src[0];
        return (short) s;
    }

    public static short hBytesToShort(byte[] src) {
        // Big-endian counterpart: src[0] is the high byte, so {0x12, 0x34} gives 4660.
        int s = 0;
        if (src[0] >= 0)
            s = src[0] + 0;
        else
            s = 256 + src[0];
        s *= 256;
        if (src[1] >= 0)
            s += src[1];
        else
            s = s + 256 + src[1];
        return (short) s;
    }
    
    /**
     * 区分转换编码
     */
    public String changeFieldText(int scannerCode, int i, byte[] buf, NativeOcr ocrData, long handId) {
        // i picks the decoder: 2 uses Big5 only when scannerCode is BIG5_CODE, after running the
        // native codeConvert on buf with handId; 3, 4 and 6 use ASCII variants; anything else,
        // including 2 with another scanner code, falls back to GBK.
        if (i == 2 && scannerCode == ScanConvert.BIG5_CODE) {
            // 繁体
            ocrData.codeConvert(handId, buf, i);
            return StringUtil.convertBig5ToUnicode(buf);
        } else if (i == 3) {
            return StringUtil.convertAscIIToUnicode(buf);
        } else if (i == 4) {
            return StringUtil.convertAscIIToUnicodeRS(buf); // 俄罗斯
        } else if (i == 6) {
            return StringUtil.convertAscIIToUnicodeJP(buf);
        } else {
            return StringUtil.convertGbkToUnicode(buf);
        }

    }
    
    
    /**
     * Reads up to showcont records of 108 bytes. It stops early if a record ends at or before byte
     * 77 of its block.
     */
    public List<DCharacterInfo> parse(byte[] ocrstrbyte, int showcont, Rect cardRect, int countRow,
                                                   int scannerCode, int i, NativeOcr ocrData, long handId)
            throws UnsupportedEncodingException {
		List<DCharacterInfo> cardBeans = new ArrayList<DCharacterInfo>();
		StringBuilder resultBuilder = new StringBuilder("");
		// showcont caps the records read, and the length check below ends the loop sooner on a
		// short buffer. Example: a 200-byte buffer reads records 0 and 1 (108+77=185 < 200) and
		// stops at record 2.
		for (int pp = 0; pp < showcont ; pp++) {
			DCharacterInfo cardBean = new DCharacterInfo();
			cardBean.setRowcount(countRow);
			int cur = pp * cont;
			if (cur + 77 >= ocrstrbyte.length) {
				break;
			}
			String rel = "";
			resultBuilder = new StringBuilder("");
			int ap = 0;
			// Slot k sits at offset 4 + 4k because ap grows by 3 while n grows by 1: offsets 4, 8,
			// ..., 32, each read as two bytes; a 0,0 pair ends the slots early.
			for (int n = 4; n < 12; n++) {
				byte[] buf = new byte[2];
				buf[0] = ocrstrbyte[n + cur + ap];
				buf[1] = ocrstrbyte[n + 1 + cur + ap];
				String bb = buf[0] + "";
				String cc = buf[1] + "";
				if ("0".equals(bb) && "0".equals(cc)) {
					break;
				}
				String result = "";
				// Space, line feed and carriage return are recognised as a low ASCII byte followed
				// by zero and bypass the encoding converters.
				if (buf[0] == 32 && buf[1] == 0) {
					result = " ";
				} else if (buf[0] == 10 && buf[1] == 0) {
					result = "\n";
				} else if (buf[0] == 13 && buf[1] == 0) {
					result = "\r";
				} else {
					result = changeFieldText(scannerCode, i, buf, ocrData, handId);
				}
				ap = ap + 3;
				try {
					// Only the first char of a decoded result is kept. Slot 4 fills rel, the
					// recognised character; later slots are alternatives, and when rel is
					// alphanumeric, or empty, which contains() also accepts, only alphanumeric
					// alternatives are kept.
					if (result.length() > 1) {
						// 只取第一个
						if (n == 4) {
							rel += result.subSequence(0, 1);
						} else {
							String a = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
							if (a.contains(rel)) {
								if (a.contains(result.subSequence(0, 1))) {
									resultBuilder.append(result.subSequence(0, 1));
								}
							} else {
								resultBuilder.append(result.subSequence(0, 1));
							}
						}

					} else {

						if (n == 4) {
							rel += result;
						} else {
							String a = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
							if (a.contains(rel)) {
								if (a.contains(result)) {
									resultBuilder.append(result);
								}
							} else {
								resultBuilder.append(result);
							}
						}

					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			Log.d("RESULT", pp + "<-----result--------->>>" + rel);

			// Records whose text is blank get an empty alternative string and confidence 888
			// instead of the stored value.
			if (rel != null) {
				cardBean.setText(rel);
				if ("".equals(rel.trim())) {
					cardBean.setTextStr("");
				} else {
					cardBean.setTextStr(resultBuilder.toString());
				}
				// 取四个坐标和可信度
				byte[] left = new byte[2];
				byte[] right = new byte[2];
				byte[] top = new byte[2];
				byte[] bottom = new byte[2];
				byte[] s2e = new byte[2];
				// Layout is left 68-69, top 70-71, right 72-73, bottom 74-75 and confidence 76-77,
				// all read little-endian.
				left[0] = ocrstrbyte[68 + cur];
				left[1] = ocrstrbyte[69 + cur];
				right[0] = ocrstrbyte[72 + cur];
				right[1] = ocrstrbyte[73 + cur];
				top[0] = ocrstrbyte[70 + cur];
				top[1] = ocrstrbyte[71 + cur];
				bottom[0] = ocrstrbyte[74 + cur];
				bottom[1] = ocrstrbyte[75 + cur];
				s2e[0] = ocrstrbyte[76 + cur];
				s2e[1] = ocrstrbyte[77 + cur];
				short lleft = lBytesToShort(left);
				short rright = lBytesToShort(right);
				short ttop = lBytesToShort(top);
				short bbottom = lBytesToShort(bottom);
				short s2ee = lBytesToShort(s2e);
				Log.i("s2e", s2ee + "");
				if (!"".equals(rel.trim())) {
					cardBean.setTextCredibility(s2ee);
				} else {
					cardBean.setTextCredibility(888);
				}
				// Coordinates are relative to the card crop; adding cardRect's origin places the
				// box in full-image coordinates, and each += narrows back to short.
				ttop += cardRect.top;
				bbottom += cardRect.top;
				lleft += cardRect.left;
				rright += cardRect.left;
				Log.d("Rect_left", cardRect.left + "<>" + lleft);
				cardBean.setRect(new Rect(lleft, ttop, rright, bbottom));
				Log.d("Rect", lleft + "<>" + ttop + "<>" + rright + "<>" + bbottom);
				cardBeans.add(cardBean);
			}

		}

		return cardBeans;
    }
}
