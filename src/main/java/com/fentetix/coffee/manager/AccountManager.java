/*
 * Keeps the logged-in account in AppContext and persists session data in preferences. After login,
 * onLoginSuccess stores each cookie as its own preference, plus a comma-joined list of their names
 * under "cookie_keys", which getCookies reads back to rebuild the map. It also records the user
 * id, installs the account and its cookies on the shared API client, and starts DaemonService to
 * fetch system properties. logout clears the in-memory account and client cookies and empties the
 * stored key list.
 */
package com.fentetix.coffee.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.fentetix.coffee.database.dao.AccountDao;
import com.fentetix.coffee.service.DaemonService;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.AccountLoginBean.Data;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.UserSession;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 账号管理
 */
public class AccountManager {
	private static AccountManager instance;
	/**
	 * Set by setRememberPassword but not read by isRememberPassword, which reads a preference
	 * instead.
	 */
	private boolean rememberPassword =false;

	private AccountManager() {
		super();
	}

	/**
	 * Creates the single instance lazily on first call.
	 */
	public static AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	public void setUser(Data data) {
		AppContext.loginAccount = data;
		AppContext.loginAccount.setLogin(true);
		AppContext.apiClient.setCookies(data.getCookieMap());
	}

	public void onLoginSuccess(AccountLoginBean bean) {
		// bean.getData() must be non-null. Its cookies, user id and remember flag are stored
		// before updateUser makes it the current account.
		saveCookies(bean.getData().getCookieMap());
		setLastLoginUserId(bean.getData().getUserId());
		setRememberPassword(bean.isRememberPassword());
		updateUser(bean);
		PreferenceUtils.putString2("key_privious_login_account", bean.getData().getUserId());
		// 保存登陆信息
        UserSession.saveUserInfo(bean.getData());
        // 执行获取系统参数
        Intent i = new Intent(AppContext.appContext, DaemonService.class);
        i.putExtra("extra_action", "action_get_sys_property");
        AppContext.appContext.startService(i);
	}

	public void setLastLoginUserId(String userId) {
		PreferenceUtils.putString2("last_login_userId", userId);
	}

	public void saveCookies(Map<String, String> cookiesMap) {
		if (cookiesMap != null) {
			// For example, {sid=abc, uid=7} stores the prefs sid=abc and uid=7 and sets
			// cookie_keys to "sid,uid,"; split drops the trailing empty piece when getCookies
			// reads it. A null map leaves stored cookies untouched.
			StringBuffer cookieKeysBuffer = new StringBuffer();
			Set<Entry<String, String>> entrySet = cookiesMap.entrySet();
			for (Entry<String, String> entry : entrySet) {
				cookieKeysBuffer.append(entry.getKey()+ ",");
				PreferenceUtils.putString2(entry.getKey(), entry.getValue());
				System.out.println("Entry = " + entry.getKey());
			}

			PreferenceUtils.putString2("cookie_keys", cookieKeysBuffer.toString());
			System.out.println("cookieKeys = " + cookieKeysBuffer.toString());

		}
	}

	public void setRememberPassword(boolean rememberPassword) {
		this.rememberPassword = rememberPassword;
	}

	public void logout() {
		// Only the key list is emptied. The individual cookie preferences remain, but getCookies
		// can no longer find them.
		clearCookieKeys();
		AccountDao.getInstance().markAllOffline();
		AppContext.loginAccount = null;
		AppContext.apiClient.setCookies(null);
		AppContext.apiClient.clearCookieStore();
        PreferenceUtils.remove2("key_me_main_enter_userinfo");
        PreferenceUtils.remove2("key_me_main_mytab");
	}

	public void updateUser(AccountLoginBean _bean) {
		AppContext.loginAccount = _bean.getData();
		AppContext.loginAccount.setLogin(true);
		AppContext.apiClient.setCookies(_bean.getData().getCookieMap());
	}

	public void clearCookieKeys() {
		PreferenceUtils.putString2("cookie_keys", "");
	}

	public void clearCookies() {
		AppContext.apiClient.clearCookies();
	}

	public String getLastLoginUserId() {
		return PreferenceUtils.getString2("last_login_userId", null);
	}

	public HashMap<String, String> getCookies() {

		HashMap<String, String> cookies = new HashMap<String, String>();
		String cookie_keys = PreferenceUtils.getString2("cookie_keys", null);
		System.err.println("获取cookie=" +cookie_keys);
		// Empty pieces from doubled commas are skipped, and a name whose preference is missing
		// maps to null.
		if(!TextUtils.isEmpty(cookie_keys)){
			String[] keys = cookie_keys.split(",");
			for (int i = 0; i < keys.length; i++) {

				if(!TextUtils.isEmpty(keys[i])){
					cookies.put(keys[i], PreferenceUtils.getString2(keys[i], null));
					System.err.println(keys[i]);
				}
			}
		}

		return cookies;
	}

	/** The login screen's remember-password box, as it stores it. */
	public boolean isRememberPassword() {
		// Returns false when the preference was never written.
		return PreferenceUtils.getBoolean2("currentPW_status", false);
	}

}
