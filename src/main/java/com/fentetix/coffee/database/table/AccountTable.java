/*
 * Column names plus create and drop SQL for the account table. _ID comes from BaseColumns and
 * becomes an autoincrement key.
 */
package com.fentetix.coffee.database.table;

import android.provider.BaseColumns;

public interface AccountTable extends BaseColumns{
	
    public final static String TABLE = "account";
    public final static String COL_ACCOUNT_ID = "account_id";
    public final static String COL_ACCOUNT_PWD = "account_pwd";
    public final static String COL_OPEN_ID = "open_id";
    public final static String COL_ONLINE = "online";
    public final static String COL_LAST_LOGIN = "last_login";
    
    public final static String dropSql = String.format("DROP TABLE IF EXISTS %s;", TABLE);
    
    /**
     * online and last_login are NOT NULL, so every insert must supply both. markAllOffline writes
     * 0 into online.
     */
    public final static String createSql = "CREATE TABLE IF NOT EXISTS " + TABLE + "("
    		+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
    		+ COL_ACCOUNT_ID + " TEXT, " 
    		+ COL_ACCOUNT_PWD + " TEXT, "
    		+ COL_OPEN_ID + " TEXT, " 
    		+ COL_ONLINE + " INTEGER NOT NULL, " 
    		+ COL_LAST_LOGIN + " INTEGER NOT NULL" 
    		+ ");";


}
