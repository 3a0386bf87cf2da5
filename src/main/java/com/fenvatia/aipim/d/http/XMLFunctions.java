package com.fenvatia.aipim.d.http;

/**
 * 取服务器返回 XML 中标签的值，同 m.util.XMLFunctions
 */
public class XMLFunctions {

	/**
	 * 取第一个 &lt;tag&gt;...&lt;/tag&gt; 之间的内容，没有该标签时返回 ""
	 */
	public static String getXMLValue(String xml, String tag) {
		return com.fenvatia.aipim.m.util.XMLFunctions.getXMLValue(xml, tag);
	}
}
