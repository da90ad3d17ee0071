/*
 * Background IntentService that uploads stored statistic events. onHandleIntent loads up to 500
 * events, then repeatedly takes a batch of at most five, serializes it as a JSON array and posts
 * it through ApiClient. It deletes the sent rows when the response is non-null and stops early
 * when the network is unavailable. Batches whose post fails stay in the database for a later run.
 */
package com.fentetix.coffee.statistic;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.fentetix.coffee.http.NetworkDetector;

import java.util.LinkedList;
import java.util.List;

/**
 * Statistic 数据上传Service
 */
public class ZAStatisticService extends IntentService
{

	/**
	 * 是否正在上传数据
	 */
	private boolean running = false;

	public ZAStatisticService() {
		super("ZAStatisticService");
	}

	/**
	 * Statistic事件列表转Json格式的字符串
	 */
	private String toJsonArray(List<ZAStatisticEvent> events)
	{
		// Called only with a non-empty batch, so the trailing comma always exists to be removed;
		// two events give "[{...},{...}]".
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for (ZAStatisticEvent event : events) {
			sb.append(new Gson().toJson(event)).append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		sb.append("]");
		return sb.toString();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		this.running = false;
	}

	/**
	 * 读取本地的Statistic事件,分批提交到Server
	 */
	@Override
	protected void onHandleIntent(Intent intent)
	{

		if (!running) {
			running = true;
		} else {
			return;
		}
		LinkedList<ZAStatisticEvent> events = StatisticHelper.loadEvents(this);
		LinkedList<ZAStatisticEvent> sendEvents = new LinkedList<ZAStatisticEvent>();
		while (events.size() > 0) {
			if (!NetworkDetector.isNetworkAvailable())
				break;

			// For 12 events the batches are 5 and 5, then the else branch takes the last 2;
			// exactly 5 also goes through the else branch.
			if (events.size() > 5) {
				//批量提交Statistic事件,拼装提交参数
				for (int i = 0; i < 5; i++) {
					ZAStatisticEvent event = events.poll();
					if (event != null) {
						sendEvents.add(event);
					}
				}
			} else {
				int total = events.size();
				for (int i = 0; i < total; i++) {
					ZAStatisticEvent event = events.poll();
					if (event != null) {
						sendEvents.add(event);
					}
				}
			}
			String jsonStr = toJsonArray(sendEvents);
			String response = ApiClient.getInstance(this).postJson("tagstatistic/logBatch.do", jsonStr);
			//上传成功，删除相应的Statistic事件
			if (response != null) {
				for (ZAStatisticEvent event : sendEvents) {
					StatisticHelper.deleteEvent(this, event.getId());
				}
			}
			sendEvents.clear();
		}

	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
	
		return super.onStartCommand(intent, flags, startId);
	}
}
