/*
 * Process-wide singleton that keeps the activities registered with it, skipping duplicates, so
 * finishAll can close all of them at once. exitApp can also end the process afterwards.
 */
package com.fentetix.coffee.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈管理器（单例）
 * <p>记录打开着的Activity, 用于退出应用时一并关闭。
 */
public class AppManager {

	private static AppManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();
	/** 是否处于已登录状态, 登出时置为false */
	private boolean loginFlag = true;

	private AppManager() {
	}

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		// contains compares with equals, so an activity registered twice is stored once and a
		// single removeActivity call drops it.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void setLogoutFlag(boolean loginFlag) {
		this.loginFlag = loginFlag;
	}

	/**
	 * true时关闭全部界面
	 */
	public void setExitAll(boolean exitAll) {
		if (exitAll) {
			finishAll();
		}
	}

	/**
	 * 关闭全部界面; killProcess为true时再结束进程
	 */
	public void exitApp(boolean killProcess) {
		finishAll();
		if (killProcess) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	private synchronized void finishAll() {
		// Iterates a copy, so removeActivity calls that reach the list during the loop cannot
		// break the iteration. The list is emptied afterwards in any case.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
