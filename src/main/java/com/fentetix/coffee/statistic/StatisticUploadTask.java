/*
 * Runnable queued on the thread pool that records one event key locally, tagging it with the
 * logged-in user's id, or null when nobody is logged in.
 */
package com.fentetix.coffee.statistic;

import android.content.Context;

import com.fentetix.coffee.system.AppContext;

public class StatisticUploadTask implements Runnable
{
	private Context	context;

	private String	eventKey;

	/**
	 * 保存事件，在线程池中写入本地数据库
	 */
	public StatisticUploadTask(Context context, String eventKey)
	{
		this.context = context;
		this.eventKey = eventKey;
	}

	@Override
	public void run()
	{
		String userId = null;
		if (AppContext.loginAccount != null) {
			userId = AppContext.loginAccount.getUserId();
		}
		StatisticDao dao = StatisticDao.getInstance(context);
		dao.save(userId, eventKey);
	}

}
