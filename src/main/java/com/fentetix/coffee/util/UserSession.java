/*
 * Session helpers: logging out to the guide page, stopping push, and storing the logged-in user as
 * JSON in preferences. saveUserInfo and getUserInfo are synchronized on the class, so a save and a
 * read don't interleave. getCachedUserInfo prefers the in-memory AppContext.loginAccount and falls
 * back to the stored JSON, passing what it reads to AccountManager.
 */
package com.fentetix.coffee.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.activity.Coffee_GuidePageActivity;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.manager.AppManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.AccountLoginBean.Data;
import com.fentetix.coffee.task.bean.BaseBean;

public class UserSession {
	/**
	 * 登出并回到引导页
	 */
	public static void logout(Activity activity) {
		// Clears the account and resets the logout flag. It then starts the guide page with
		// CLEAR_TOP and SINGLE_TOP, so activities above an existing guide page close and that
		// instance is reused, and lastly stops push and finishes the caller.
		AccountManager.getInstance().logout();
		AppManager.getInstance().setLogoutFlag(false);
		Intent intent = new Intent(activity, Coffee_GuidePageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		stopPush(activity);
		activity.finish();
	}
	
	public static void stopPush(Context context){
		JPushInterface.stopPush(context);
	}
	
	/**
	 * 登出并回到引导页
	 */
	public static void logoutToolbar(BaseToolbarActivity activity) {
		// Also clears the in-memory image cache, and leaves through the toolbar activity's own
		// start-and-finish helper.
		activity.getImageLoader().clearMemoryCache();
		AccountManager.getInstance().logout();
		AppManager.getInstance().setLogoutFlag(false);
		Intent intent = new Intent(activity, Coffee_GuidePageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		stopPush(activity);
		activity.startActivityAndFinish(intent);
	}
	
	/**
	 * 保存用户信息
	 */
	public static synchronized void saveUserInfo(Data bean) {
		// A null bean is ignored and the stored value is kept. If serializing throws, an empty
		// string is stored, which getUserInfo reads back as no user.
		if (bean != null) {
			String userInfo = null;
			try {
				Gson gson = new Gson();
				userInfo = gson.toJson(bean);
				PreferenceUtils.putString2("userInfo", userInfo);
			} catch (Exception e) {
				e.printStackTrace();
				userInfo = "";
				PreferenceUtils.putString2("userInfo", userInfo);
			}
		}
	}
	
	public static void checkUserState(BaseBean bean,Activity localActivity){
		// Either state equal to 1 ends the session through logout; bean must not be null.
		if(bean.getUserState() == 1||bean.getReportState() == 1) {
			logout(localActivity);
		}
	}
	
	/**
	 * 获取已经登录用户信息
	 */
	public static synchronized Data getUserInfo() {
		// Stays null when nothing is stored, the stored value is empty or parsing throws.
		Data data = null;
		try {
			String userInfo = PreferenceUtils.getString2("userInfo", "");
			if(!StringUtils.isEmpty(userInfo)){
				Gson gson = new Gson();
				data = gson.fromJson(userInfo,AccountLoginBean.Data.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return data;
	}
	
	public static Data getCachedUserInfo(){
		Data account = AppContext.loginAccount;
		if(account != null){
			return account;
		}
		// Reached only when no account is in memory; a null result is still passed to setUser.
		account =  getUserInfo();
		AccountManager.getInstance().setUser(account);
		return account;
	}
}
