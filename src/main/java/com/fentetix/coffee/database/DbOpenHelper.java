/*
 * Names the database file and sets schema version 4. It creates every table on first open and runs
 * the create statements again when an older version is found on disk.
 */
package com.fentetix.coffee.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fentetix.coffee.database.table.RequestSecureTable;
import com.fentetix.coffee.util.AppLog;

class DbOpenHelper extends SQLiteOpenHelper {

	DbOpenHelper(Context context) {
		super(context, "FenteTix.db", null, 4);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		TableCreator.createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		AppLog.debug("FenteTixDb", "onUpgrade -- oldversion=" + oldVersion
				+ ", newVersion=" + newVersion);
		// Every create statement uses IF NOT EXISTS, so running this table twice is harmless. No
		// table is dropped, so existing tables keep their rows and their old columns.
		db.execSQL(RequestSecureTable.createSql);
		TableCreator.createTables(db);
	}

}
