/*
 * Static entry points the app uses for statistics: enqueueUpload hands an event key to the thread
 * pool, where StatisticUploadTask writes it to the database, and startStatisticService launches
 * the service that loads stored events, uploads them and deletes the sent rows.
 */
package com.fentetix.coffee.statistic;

import android.content.Context;
import android.content.Intent;

import com.fentetix.coffee.manager.ThreadPoolManager;

import java.util.LinkedList;

public class StatisticHelper
{
	/**
	 * 删除已成功上传的留存数据
	 */
	public static int deleteEvent(Context context, int id)
	{
		return StatisticDao.getInstance(context).deleteById(id);
	}

	/**
	 * 读取留存数据到待上传队列中
	 */
	public static LinkedList<ZAStatisticEvent> loadEvents(Context context)
	{
		return StatisticDao.getInstance(context).queryAll();
	}

	/**
	 * 将状态或事件加入到待上传队列中
	 */
	public static void enqueueUpload(Context context, String eventKey)
	{
		ThreadPoolManager.getInstance().execute(new StatisticUploadTask(context, eventKey));
	}

	/**
	 * 启动Statistic数据上传服务
	 */
	public static void startStatisticService(Context context)
	{
		context.startService(new Intent(context, ZAStatisticService.class));
	}
}
