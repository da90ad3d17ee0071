/*
 * A lazily built single DAO over the account table that reuses the shared AppDatabase connection.
 * Its one operation clears the online flag of every stored account.
 */
package com.fentetix.coffee.database.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fentetix.coffee.database.AppDatabase;
import com.fentetix.coffee.database.table.AccountTable;
import com.fentetix.coffee.util.AppLog;

public class AccountDao implements AccountTable {
	private static AccountDao instance = null;
	private SQLiteDatabase database;

	private AccountDao() {
		database = AppDatabase.getInstance().getDatabase();
		if (database == null) {
			AppLog.error("AccountDao", "init SQLiteDatabase failed", null);
		}
	}

	public static final AccountDao getInstance() {
		if (instance == null) {
			instance = new AccountDao();
		}
		return instance;
	}

	public int markAllOffline() {
		ContentValues cv = new ContentValues();
		cv.put(COL_ONLINE, 0);
		// With no where clause, every row gets online set to 0. The return value is the number of
		// rows changed, which is 0 on an empty table.
		return database.update(TABLE, cv, null, null);
	}

}
