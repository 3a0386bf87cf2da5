package com.fenvatia.aipim.m.other;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScanConvertTest {

	/** Engine buffers are NUL-terminated and reused, so bytes after the first 0 are stale. */
	@Test
	public void decodesGbkAndBig5UpToTheTerminator() throws Exception {
		byte[] gbk = {(byte) 0xCA, (byte) 0xB6, (byte) 0xB1, (byte) 0xF0, 0, 'o', 'l', 'd'};
		assertEquals("识别", ScanConvert.Convert(gbk, 2, 0));

		byte[] big5 = {(byte) 0xC1, 0x63, (byte) 0xC5, (byte) 0xE9, 0, (byte) 0xA4, (byte) 0xA4};
		assertEquals("繁體", ScanConvert.Convert(big5, 2, ScanConvert.BIG5_CODE));
	}
}
