/*
 * Column names plus create and drop SQL for the city table, keyed by a text code.
 */
package com.fentetix.coffee.database.table;

import android.provider.BaseColumns;

public interface CityTable extends BaseColumns {
	public final static String TABLE = "city";
	public final static String COL_CODE = "c_code";
	public final static String COL_NAME = "c_name";

	public final static String dropSql = String.format("DROP TABLE IF EXISTS %s;", TABLE);

	/**
	 * The code is the primary key, so each code holds one required name and a second insert of the
	 * same code conflicts.
	 */
	public final static String createSql = "CREATE TABLE IF NOT EXISTS " + TABLE + "(" + COL_CODE
			+ " TEXT PRIMARY KEY," + COL_NAME + " TEXT NOT NULL" + ");";

}
