/*
 * A lazily built single DAO that reads cached JSON text from the json_cache table through the
 * shared AppDatabase connection. Rows are looked up by task key and user id together.
 */
package com.fentetix.coffee.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentetix.coffee.database.AppDatabase;
import com.fentetix.coffee.database.table.JsonCacheTable;
import com.fentetix.coffee.util.AppLog;

public class JsonCacheDao implements JsonCacheTable {
	private static JsonCacheDao instance = null;
	private SQLiteDatabase database;

	private JsonCacheDao() {
		database = AppDatabase.getInstance().getDatabase();
		if (database == null) {
			AppLog.error("JsonCacheDao", "init SQLiteDatabase failed", null);
		}
	}

	public static final JsonCacheDao getInstance() {
		if (instance == null) {
			instance = new JsonCacheDao();
		}
		return instance;
	}

	/**
	 * Returns the json of the first row that matches both the task key and the user id. It returns
	 * null when nothing matches or when the query throws. If several rows match, only the first
	 * one the cursor yields is used.
	 */
	public String findJson(int taskKey, String userId) {
		Cursor cursor = null;
		try {
			String selection = COL_TASK_KEY + " =? and " + COL_USER_ID + " = ?";
			String[] selectionArgs = { String.valueOf(taskKey), userId };
			// A null column list selects every column in table order, and that ordering is what
			// makes the fixed index below valid.
			cursor = database.query(TABLE, null, selection, selectionArgs, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// column 5 is the json column
				return cursor.getString(5);
			}
		} catch (Exception e) {
			AppLog.debug("JsonCacheDao", "findCacheFromTaskKey error;", e);
		} finally {
			// This also runs on the return path, so the cursor is closed however the method ends.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
}
