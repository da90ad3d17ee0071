/*
 * Application entry point that stores itself as a static instance, sets up AppContext and reads
 * the server base URL from preferences, then starts the statistic upload service, whose requests
 * resolve against that URL.
 */
package com.fentetix.coffee.system;

import android.app.Application;

import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.util.PreferenceUtils;

public class BaseApplication extends Application
{
	/**
	 * 单例Application
	 */
	public static BaseApplication instance;
	
	public static boolean debugMode = false;
	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		if(debugMode){
			AppException.install();
		}
		AppContext.getInstance(getApplicationContext());
		
		AppContext.baseUrl = PreferenceUtils.getString2("test_server_url","http://api.example/");
	
		// 初始化留存服务
		StatisticHelper.startStatisticService(getBaseContext());

		
	}

}
