/*
 * Provides one process-wide OrmLite helper for local_people.db and creates the LocalPeople table
 * when the database is first made.
 */
package com.fenvatia.aipim.d.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.fenvatia.aipim.d.LocalPeople;

import java.sql.SQLException;

/**
 * Opens the album-OCR index database that MyDataDao works on.
 */
public class MyDatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DB_NAME = "local_people.db";
	private static final int DB_VERSION = 1;

	private static MyDatabaseHelper instance;

	private MyDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Synchronized lazy creation yields a single instance, and only the application context is
	 * kept, so no activity is held.
	 */
	public static synchronized MyDatabaseHelper getHelper(Context context) {
		if (instance == null) {
			instance = new MyDatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, LocalPeople.class);
		} catch (SQLException e) {
			// A failure is only printed, which leaves the database open without the table.
			e.printStackTrace();
		}
	}

	/**
	 * Empty, so raising DB_VERSION leaves the existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
