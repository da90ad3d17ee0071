/*
 * Holds one process-wide SQLite connection, opened through DbOpenHelper the first time getInstance
 * runs, using the application context from AppContext. DAOs fetch the connection with getDatabase
 * and keep that reference. Calling close therefore affects every holder.
 */
package com.fentetix.coffee.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.AppLog;

public class AppDatabase {

	private SQLiteDatabase database;
	private static AppDatabase instance = null;
	private DbOpenHelper openHelper;

	/**
	 * Asks for a writable connection first. If SQLite refuses, it logs the reason and falls back
	 * to a read-only connection from the same helper.
	 */
	private AppDatabase(Context ctx) {
		if (null == database || !database.isOpen()) {
			try {
				if (null == openHelper) {
					openHelper = new DbOpenHelper(ctx);
				}
				database = openHelper.getWritableDatabase();
			} catch (SQLiteException e) {
				AppLog.warn("FenteTixDb",
						"get getWritableDatabase error. info=" + e.getMessage());
				database = openHelper.getReadableDatabase();
			}
		}
	}

	public static synchronized AppDatabase getInstance() {
		if (instance == null) {
			instance = new AppDatabase(AppContext.appContext);
		}
		return instance;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void close() {
		database.close();
		openHelper.close();
	}

	@Override
	protected void finalize() throws Throwable {
		AppLog.debug("FenteTixDb", "DB CLOSE");
		close();
		super.finalize();
	}
}
