/*
 * Creates and versions the SQLite database named Statistic at schema version 3, with one table
 * holding an autoincrement id and the text columns userId, channelId, key and createTime. Any
 * version change, up or down, drops the table and recreates it, discarding stored events.
 */
package com.fentetix.coffee.statistic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatisticDbHelper extends SQLiteOpenHelper
{
	public StatisticDbHelper(Context context) {
		super(context, "Statistic", null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("create table Statistic(id INTEGER PRIMARY KEY AUTOINCREMENT ,userId text,channelId text,key text,createTime text)");

	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL("DROP TABLE IF EXISTS Statistic");
		onCreate(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL("DROP TABLE IF EXISTS Statistic");
		onCreate(db);
	}
}
