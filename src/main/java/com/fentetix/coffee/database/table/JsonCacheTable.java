/*
 * Column names plus create and drop SQL for the JSON cache that JsonCacheDao reads.
 */
package com.fentetix.coffee.database.table;

import android.provider.BaseColumns;

public interface JsonCacheTable extends BaseColumns {
	public final static String TABLE = "json_cache";
	public final static String COL_GENDER = "gender";
	public final static String COL_USER_ID = "user_id";
	public final static String COL_OBJECT_USER_ID = "obj_user_id";
	public final static String COL_TASK_KEY = "task_key";
	public final static String COL_JSON = "json";
	public final static String COL_LAST_TIME = "last_time";

	public final static String dropSql = String.format("DROP TABLE IF EXISTS %s;", TABLE);

	/**
	 * Column order here fixes cursor positions: _id 0, gender 1, user_id 2, obj_user_id 3,
	 * task_key 4, json 5, last_time 6. JsonCacheDao reads position 5, so reordering or inserting a
	 * column before json changes what it returns.
	 */
	public final static String createSql = "CREATE TABLE IF NOT EXISTS " + TABLE + "(" + _ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COL_GENDER + " TEXT NOT NULL," + COL_USER_ID
			+ " TEXT NOT NULL," + COL_OBJECT_USER_ID + " TEXT," + COL_TASK_KEY + " INTEGER NOT NULL,"
			+ COL_JSON + " TEXT NOT NULL," + COL_LAST_TIME + " INTEGER NOT NULL" + ");";

}
