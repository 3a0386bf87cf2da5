/*
 * Checks a stored raw contact id against the system contacts provider. This needs permission to
 * read contacts.
 */
package com.fenvatia.aipim.m.other;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

/**
 * 系统通讯录
 */
public class ContactsManager {

	/**
	 * 名片保存过的联系人(raw contact id)仍在通讯录中且未删除时返回该 id，否则返回 -1
	 */
	public static long getContactId(Context context, long contactId) {
		// Zero and negative ids return -1 without querying.
		if (contactId <= 0) {
			return -1;
		}
		Cursor c = context.getContentResolver().query(RawContacts.CONTENT_URI,
				new String[]{RawContacts._ID}, RawContacts._ID + "=? AND " + RawContacts.DELETED + "=0",
				new String[]{String.valueOf(contactId)}, null);
		// A null cursor from the provider is treated as not found.
		if (c == null) {
			return -1;
		}
		try {
			return c.moveToFirst() ? contactId : -1;
		} finally {
			c.close();
		}
	}
}
