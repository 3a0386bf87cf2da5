/*
 * Decodes OCR output bytes into a String according to an OCR language code, with BIG5_CODE as the
 * second code choosing Big5 over GBK in the default case. Convert uses StringUtil for the Chinese
 * encodings and lets UnsupportedEncodingException propagate, while ConvertPC uses the JDK's Big5
 * and GBK charsets and returns an empty string if an encoding is unsupported.
 */
package com.fenvatia.aipim.m.other;

import java.io.UnsupportedEncodingException;

public class ScanConvert {
	
	/**
	 * Also compared by ParseOcr.changeFieldText to select Big5 decoding.
	 */
	public static final int BIG5_CODE = 21;

    public static String Convert(byte[] str, int nCurOcrCode, int nCurGbCode) throws UnsupportedEncodingException {
        // Codes 1 and 3 decode as ISO-8859-1, 6 as Shift_JIS and 4 as Windows-1251; any other code
        // takes the Chinese branch.
        switch (nCurOcrCode) {
            case 1:
                return new String(str, "ISO-8859-1");

            case 3:
                return new String(str, "ISO-8859-1");

            case 6:
                return new String(str, "Shift_JIS");

            case 4:
                return new String(str, "Windows-1251");
            default:
                if (nCurGbCode == BIG5_CODE) {
                    return StringUtil.convertBig5ToUnicode(str);
                } else {
                    return StringUtil.convertGbkToUnicode(str);
                }
        }
    }

    public static String ConvertPC(byte[] str, int nCurOcrCode, int nCurGbCode) {
        try {
            switch (nCurOcrCode) {
                case 1:
                    return new String(str, "ISO-8859-1");

                case 3:
                    return new String(str, "ISO-8859-1");

                case 6:
                    return new String(str, "Shift_JIS");

                case 4:
                    return new String(str, "Windows-1251");
                default:
                    if (nCurGbCode == BIG5_CODE) {
                        return new String(str, "big5");
                    } else {
                        return new String(str, "GBK");
                    }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after an UnsupportedEncodingException.
        return "";
    }
}
