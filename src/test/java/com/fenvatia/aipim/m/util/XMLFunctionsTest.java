/*
 * Checks XMLFunctions on a group-rule reply: getXMLValues returns the inner text of each repeated
 * element, and getXMLValue the text of one named element, or an empty string.
 */
package com.fenvatia.aipim.m.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XMLFunctionsTest {

	@Test
	public void readsGroupRulesFromReply() {
		String reply = "<status>OK</status><isref>1</isref>"
				+ "<rule><ruleid>7</ruleid><item><key>1</key></item><item><key>2</key></item></rule>"
				+ "<rule><ruleid>8</ruleid><clientgroupid></clientgroupid></rule>";
		String[] rules = XMLFunctions.getXMLValues(reply, "rule");

		assertEquals(2, rules.length);
		assertEquals("7", XMLFunctions.getXMLValue(rules[0], "ruleid"));
		assertArrayEquals(new String[]{"<key>1</key>", "<key>2</key>"}, XMLFunctions.getXMLValues(rules[0], "item"));
		// An empty element and a missing one both give ""; rules[1] has no status because only the
		// rule's inner text was passed.
		assertEquals("", XMLFunctions.getXMLValue(rules[1], "clientgroupid"));
		assertEquals("", XMLFunctions.getXMLValue(rules[1], "status"));
		// No matching elements give an empty array, not null.
		assertEquals(0, XMLFunctions.getXMLValues(rules[1], "item").length);
	}
}
