/*
 * Runs the create statement of each of the six tables in turn. DbOpenHelper calls it both for a
 * fresh database and during an upgrade.
 */
package com.fentetix.coffee.database;

import android.database.sqlite.SQLiteDatabase;

import com.fentetix.coffee.database.table.AccountTable;
import com.fentetix.coffee.database.table.CityTable;
import com.fentetix.coffee.database.table.DataDictionaryTable;
import com.fentetix.coffee.database.table.JsonCacheTable;
import com.fentetix.coffee.database.table.ProvinTable;
import com.fentetix.coffee.database.table.RequestSecureTable;
import com.fentetix.coffee.util.AppLog;

public class TableCreator {

	public static void createTables(SQLiteDatabase db) {
		AppLog.debug("FenteTixDbProvider", "createTables start");
		// Each statement is CREATE TABLE IF NOT EXISTS. The method therefore adds only missing
		// tables and leaves tables that already exist untouched, whatever order they were made in.
		db.execSQL(AccountTable.createSql);
		db.execSQL(DataDictionaryTable.createSql);
		db.execSQL(ProvinTable.createSql);
		db.execSQL(CityTable.createSql);
		db.execSQL(JsonCacheTable.createSql);
		db.execSQL(RequestSecureTable.createSql);
		AppLog.debug("FenteTixDbProvider", "createTables finish!!!");

	}

}
