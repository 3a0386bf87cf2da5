/*
 * Keeps message-center notifications in one table through a single instance built on the
 * application context. Every public method is synchronized on that instance, so calls from
 * different threads run one at a time. save inserts a row, update rewrites the row whose id
 * matches, and the finders turn rows back into XGNotification through query. toValues writes every
 * column except id, so the database numbers new rows itself.
 */
package com.fenvatia.aipim.d.xinge.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stores the message-center notifications in their own SQLite database.
 */
public class NotificationController extends SQLiteOpenHelper {
	private static final String DB_NAME = "xg_notification.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "notification";
	/**
	 * query reads columns by position. This order must match the XGNotification constructor's
	 * argument order, with id first and generate_time last.
	 */
	private static final String[] COLUMNS = { "id", "msg_id", "title", "content", "activity",
			"notificationActionType", "update_time", "isRead", "uuid", "generate_time" };

	private static NotificationController instance;

	private NotificationController(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized NotificationController getInstance(Context context) {
		if (instance == null) {
			// Using the application context stops the singleton from holding on to whichever
			// activity called first.
			instance = new NotificationController(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// isRead holds 0 or 1, and getUnReadCount counts the rows where it is 0.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "msg_id INTEGER, title TEXT, content TEXT, activity TEXT, notificationActionType INTEGER, "
				+ "update_time TEXT, isRead INTEGER DEFAULT 0, uuid TEXT, generate_time INTEGER)");
	}

	/**
	 * Left empty while DB_VERSION is 1. Raising the version without adding code here leaves the
	 * existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * A record without a uuid gets one, so findByUUId can find every stored record.
	 */
	public synchronized void save(XGNotification n) {
		if (n.getUuid() == null) {
			n.setUuid(UUID.randomUUID().toString());
		}
		// The row id that AUTOINCREMENT assigns is not written back to n, so reload the record
		// through a finder before passing it to update.
		getWritableDatabase().insert(TABLE, null, toValues(n));
	}

	public synchronized void update(XGNotification n) {
		// Every column except id is rewritten, uuid included. A null id becomes the text "null"
		// through String.valueOf(Object), which matches no row.
		getWritableDatabase().update(TABLE, toValues(n), "id = ?", new String[] { String.valueOf(n.getId()) });
	}

	/**
	 * Returns null when no record has this uuid.
	 */
	public synchronized XGNotification findByUUId(String uuid) {
		List<XGNotification> list = query("uuid = ?", new String[] { uuid });
		// If several rows share a uuid, only the first is returned. With no ORDER BY, which one
		// comes first is not fixed.
		return list.isEmpty() ? null : list.get(0);
	}

	public synchronized List<XGNotification> findAll() {
		return query(null, null);
	}

	public synchronized int getUnReadCount() {
		Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE isRead = 0", null);
		try {
			// COUNT(*) yields one row; the 0 covers a cursor that cannot move to it.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	private List<XGNotification> query(String where, String[] args) {
		List<XGNotification> list = new ArrayList<XGNotification>();
		// With a null where and null args, every row is returned, in no set order. The cursor is
		// closed in finally, even if reading a row throws.
		Cursor c = getReadableDatabase().query(TABLE, COLUMNS, where, args, null, null, null);
		try {
			while (c.moveToNext()) {
				// Positions follow COLUMNS. A NULL msg_id or generate_time reads back as 0.
				list.add(new XGNotification(c.getInt(0), c.getLong(1), c.getString(2), c.getString(3),
						c.getString(4), c.getInt(5), c.getString(6), c.getInt(7), c.getString(8), c.getLong(9)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	private static ContentValues toValues(XGNotification n) {
		ContentValues v = new ContentValues();
		v.put("msg_id", n.getMsg_id());
		v.put("title", n.getTitle());
		v.put("content", n.getContent());
		v.put("activity", n.getActivity());
		v.put("notificationActionType", n.getNotificationActionType());
		v.put("update_time", n.getUpdate_time());
		// SQLite has no boolean type, so 1 and 0 are stored; the reading constructor turns 1 back
		// into true.
		v.put("isRead", n.isRead() ? 1 : 0);
		v.put("uuid", n.getUuid());
		v.put("generate_time", n.getGenerate_time());
		return v;
	}
}
