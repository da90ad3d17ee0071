/*
 * Classifies the active network into one of five int codes: no network, Wi-Fi, low-speed mobile,
 * high-speed mobile or unknown. Each boolean helper fetches the active NetworkInfo afresh from
 * ConnectivityManager. getNetworkType combines them in order: connected first, then Wi-Fi, then
 * mobile with a speed check. A connected network that is neither Wi-Fi nor mobile is reported as
 * UNKNOWN.
 */
package com.fentetix.coffee.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态工具类
 *
 */
public class NetworkUtils {
	private static final int NETWORK_UNABLE = 0;
	public static final int WIFI = 1;
	private static final int MOBILE_LOW_SPEED = 2;
	private static final int MOBILE_HIGH_SPEED = 3;
	private static final int UNKNOWN = 4;
	/**
	 * 获取当前网络类型
	 */
	public static int getNetworkType(Context context) {
		// A disconnected or missing active network returns NETWORK_UNABLE (0) before any type
		// check.
		if (isConnected(context)) {
			if (isWifi(context)) {
				return WIFI;
			} else if (isMobile(context)) {
				// A mobile network on one of the 3G subtypes, for example HSPA, returns
				// MOBILE_HIGH_SPEED (3). Any other subtype returns MOBILE_LOW_SPEED (2).
				return isHighSpeed(context) ? MOBILE_HIGH_SPEED : MOBILE_LOW_SPEED;
			}
			return UNKNOWN;
		}
		return NETWORK_UNABLE;
	}
	
	/**
	 * Wi-Fi is always usable. Mobile is usable only for the listed 3G subtypes. Every other
	 * network type returns false.
	 */
	private static boolean isUsableNetwork(final int networkType, final int subType) {
		boolean usable = false;
		if (networkType == ConnectivityManager.TYPE_WIFI) {
			usable = true;
		} else if (networkType == ConnectivityManager.TYPE_MOBILE) {
			// 仅3G类型的移动网络视为高速
			switch (subType) {
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				usable = true;
				break;
				
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			// Any subtype not listed in the first group, including ones not named here, counts as
			// not high speed.
			default:
				usable = false;
			}
		}
		return usable;
	}
	
	/**
	 * This returns null when there is no active network, and every caller checks for that.
	 */
	public static NetworkInfo getActiveNetworkInfo2(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}
	
	public static boolean isConnected(Context context) {
		NetworkInfo activeNetwork = getActiveNetworkInfo2(context);
		return activeNetwork != null && activeNetwork.isConnected();
	}

	public static boolean isWifi(Context context) {
		final int ConnectivityManager_TYPE_WIFI = 1;
		NetworkInfo activeNetwork = getActiveNetworkInfo2(context);
		return activeNetwork != null && activeNetwork.isConnected()
				&& activeNetwork.getType() == ConnectivityManager_TYPE_WIFI;
	}

	public static boolean isMobile(Context context) {
		NetworkInfo activeNetwork = getActiveNetworkInfo2(context);
		return activeNetwork != null && activeNetwork.isConnected()
				&& activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public static boolean isHighSpeed(Context context) {
		NetworkInfo activeNetwork = getActiveNetworkInfo2(context);
		return (activeNetwork != null) && activeNetwork.isConnected()
				&& isUsableNetwork(activeNetwork.getType(), activeNetwork.getSubtype());
	}
}
