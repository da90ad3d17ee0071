/*
 * Thin wrappers over one private SharedPreferences file named wowo_common. Each write opens a new
 * editor and commits synchronously. The put methods return commit's success flag, while remove2
 * drops it.
 */
package com.fentetix.coffee.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentetix.coffee.system.AppContext;

public class PreferenceUtils {

	private static SharedPreferences getPreferences() {
		// Looked up on every call, so AppContext.appContext must be set before first use.
		return AppContext.appContext.getSharedPreferences("wowo_common",Context.MODE_PRIVATE);
	}

	/**
	 * 删除缓存
	 * 
	 * @param key
	 */
	public static final void remove2(String key) {
		// commit writes to disk on the calling thread before returning.
		getPreferences().edit().remove(key).commit();
	}
	
	public static boolean putLong2(String key, long value) {
		return getPreferences().edit().putLong(key, value).commit();
	}

	public static boolean putString2(String key, String value) {
		return getPreferences().edit().putString(key, value).commit();
	}
	
	public static boolean putBoolean2(String key, boolean value) {
		return getPreferences().edit().putBoolean(key, value).commit();
	}

	/**
	 * The getters return defValue when the key is absent.
	 */
	public static long getLong2(String key, long defValue) {
		return getPreferences().getLong(key, defValue);
	}

	public static String getString2(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}
	
	public static boolean getBoolean2(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}
}
