/*
 * Typed ArrayList of DBizGroup with no behaviour added beyond its serialVersionUID.
 */
package com.fenvatia.aipim.d.vo;

import java.util.ArrayList;

public class DBizGroupList extends ArrayList<DBizGroup> {
	private static final long serialVersionUID = -3768565277777140429L;

}
