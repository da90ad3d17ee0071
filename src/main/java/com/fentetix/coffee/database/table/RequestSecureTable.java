/*
 * Column names plus create and drop SQL for request_secure. DbOpenHelper also runs its create
 * statement directly during an upgrade.
 */
package com.fentetix.coffee.database.table;

import android.provider.BaseColumns;

public interface RequestSecureTable extends BaseColumns {
	public final static String TABLE = "request_secure";
	public final static String COL_REQUEST_TIME = "request_time";
	public final static String COL_USER_ID = "user_id";
	public final static String COL_MY_UID = "my_user_id";

	public final static String dropSql = String.format("DROP TABLE IF EXISTS %s;", TABLE);

	/**
	 * request_time is stored as TEXT rather than INTEGER, and all three data columns are required.
	 */
	public final static String createSql = "CREATE TABLE IF NOT EXISTS " + TABLE + "(" + _ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COL_REQUEST_TIME + " TEXT NOT NULL," + COL_USER_ID
			+ " TEXT NOT NULL," + COL_MY_UID + " TEXT NOT NULL" + ");";

}
