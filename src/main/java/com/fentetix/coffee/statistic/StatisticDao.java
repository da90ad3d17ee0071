/*
 * Stores statistic events in the local SQLite table Statistic through a process-wide singleton.
 * Each operation brackets its database use with an acquire and release pair that share one busy
 * flag under the instance monitor, so a caller arriving while another holds the database waits for
 * notifyAll from a release. save adds channel and time before insertEvent builds the row, queryAll
 * reads rows back for upload, and deleteById removes each row once it is uploaded.
 */
package com.fentetix.coffee.statistic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentetix.coffee.util.DensityUtils;

import java.util.LinkedList;

/**
 * 留存数据本地库存-数据库方式
 */
public class StatisticDao
{

	/**
	 * SQLiteOpenHelper
	 */
	private StatisticDbHelper	dbHelper;

	/**
	 * Read once from DensityUtils at construction and stamped on every row written through save.
	 */
	private String				channelId;

	private static StatisticDao	instance;

	/**
	 * DB是否正在被占用
	 */
	private boolean				busy	= false;

	/**
	 * 当前数据db
	 */
	private SQLiteDatabase		database;

	public static StatisticDao getInstance(Context c)
	{
		if (instance == null) {
			instance = new StatisticDao(c);
		}
		return instance;
	}

	private StatisticDao(Context context) {
		this.dbHelper = new StatisticDbHelper(context);
		this.channelId = DensityUtils.getChannel(context);
	}

	/**
	 * wait releases the monitor while blocked, and the release methods clear busy and wake every
	 * waiter. Read and write acquisition share the same flag, so even two readers exclude each
	 * other.
	 */
	private synchronized SQLiteDatabase acquireWritable()
	{
		SQLiteDatabase db = null;
		if (busy) {
			try {
				wait();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		busy = true;
		db = dbHelper.getWritableDatabase();
		return db;
	}

	private synchronized SQLiteDatabase acquireReadable()
	{
		SQLiteDatabase db = null;
		if (busy) {
			try {
				wait();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		busy = true;
		db = dbHelper.getReadableDatabase();
		return db;

	}

	private synchronized void releaseWritable()
	{
		busy = false;
		notifyAll();
	}

	private synchronized void releaseReadable()
	{
		busy = false;
		notifyAll();
	}

	public int deleteById(int id)
	{
		this.database = acquireWritable();
		// Returns the number of rows removed, 0 when no row has that id.
		int count = this.database.delete("Statistic", "id=?", new String[] { String.valueOf(id) });
	
		releaseWritable();
		return count;
	}

	public void close()
	{
		// Closes whichever database the most recent acquire stored in the database field.
		this.database.close();
	}

	public void insertValues(ContentValues values)
	{
		this.database = acquireWritable();
		this.database.insert("Statistic", null, values);
	
		releaseWritable();
	}

	/**
	 * 持久化存储一条数据信息
	 * 
	 */
	public void save(String userId, String key)
	{

		insertEvent(userId, key, this.channelId, DensityUtils.getCurrentTime());

	}

	/**
	 * 持久化保存一条事件
	 * 
	 */
	public void insertEvent(String userId, String key, String channelId, String createTime)
	{
		ContentValues values = new ContentValues();
		values.put("userId", userId);
		values.put("key", key);
		values.put("channelId", channelId);
		values.put("createTime", createTime);
		insertValues(values);
	}



	/**
	 * 获取本地库存Statistic事件信息集合
	 * 
	 */
	public LinkedList<ZAStatisticEvent> queryAll()
	{
		this.database = acquireReadable();
		// With no selection, grouping or ordering and a limit of "500", at most 500 rows come back
		// in the order SQLite yields them; any further rows stay in the table for a later query.
		Cursor cursor = this.database.query("Statistic", null, null, null, null, null, null, "500");
		LinkedList<ZAStatisticEvent> statisticEvents = new LinkedList<ZAStatisticEvent>();
		while (cursor.moveToNext()) {
			ZAStatisticEvent statisticEvent = new ZAStatisticEvent();
			String key = null;
			int index = cursor.getColumnIndex("userId");
			String userId = cursor.getString(index);
			index = cursor.getColumnIndex("key");
			key = cursor.getString(index);
			index = cursor.getColumnIndex("channelId");
			String channelId = cursor.getString(index);
			index = cursor.getColumnIndex("id");
			int id = cursor.getInt(index);
			index = cursor.getColumnIndex("createTime");
			String createTime = cursor.getString(index);

			statisticEvent.setId(id);
			statisticEvent.setUserId(userId);
			statisticEvent.setChannelId(channelId);
			statisticEvent.setKey(key);
			statisticEvent.setCreateTime(createTime);
			statisticEvents.add(statisticEvent);
		}
		cursor.close();
		releaseReadable();
		return statisticEvents;
	}

}
