/*
 * Extracts tag contents from XML by plain text search, without parsing the XML. getXMLValues
 * collects every matching pair in order, and getXMLValue takes the first of them or "".
 */
package com.fenvatia.aipim.m.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 从服务器返回的 XML 文本中取标签的值
 */
public class XMLFunctions {

	/**
	 * 取第一个 &lt;tag&gt;...&lt;/tag&gt; 之间的内容，没有该标签时返回 ""
	 */
	public static String getXMLValue(String xml, String tag) {
		String[] values = getXMLValues(xml, tag);
		return values.length > 0 ? values[0] : "";
	}

	/**
	 * 依次取所有 &lt;tag&gt;...&lt;/tag&gt; 之间的内容，没有时返回空数组
	 */
	public static String[] getXMLValues(String xml, String tag) {
		List<String> values = new ArrayList<String>();
		// A null xml or tag gives an empty array, not an error.
		if (xml != null && tag != null) {
			String open = "<" + tag + ">";
			String close = "</" + tag + ">";
			int start = xml.indexOf(open);
			while (start != -1) {
				// The close tag is searched only after the open tag, so "<a>1</a><a>2</a>" gives
				// "1" and then "2".
				int end = xml.indexOf(close, start + open.length());
				// An open tag with no close tag ends the search and keeps the values found so far.
				if (end == -1) {
					break;
				}
				values.add(xml.substring(start + open.length(), end));
				// The next search starts after the close tag, so matches never overlap.
				start = xml.indexOf(open, end + close.length());
			}
		}
		return values.toArray(new String[values.size()]);
	}
}
