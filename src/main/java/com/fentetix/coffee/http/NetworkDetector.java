/*
 * Receives connectivity broadcasts and passes the result to a static list of NetworkChangeListener
 * objects. For each broadcast it writes the result to AppContext.networkAvailable. On a
 * GTalk-connected broadcast it reports connected. For any other broadcast it checks the active
 * network and reports what it finds. On Wi-Fi it starts the statistic service. Static helpers give
 * one-off checks of connectivity and Wi-Fi.
 */
package com.fentetix.coffee.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.AppLog;

import java.util.ArrayList;

/**
 * 直接监听android系统的手机网络状态
 *
 */
public class NetworkDetector extends BroadcastReceiver {
    private static String TAG = "NetworkDetector";
    /**
     * The list is shared by all receiver instances and not synchronized. A listener must not add
     * or remove listeners inside its callback, because the for-each loop in onReceive would then
     * throw ConcurrentModificationException.
     */
    private static ArrayList<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>();
    /**
     * This becomes true only in the GTalk branch. The other branch reads it for its log line
     * without writing it.
     */
    private static boolean connected = false;
    public static void addListener(NetworkChangeListener listener) {
        // Duplicates are detected by equals, so the same listener is notified once per broadcast.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    public static void removeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }
    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkAvailable() {
        // A network counts as usable only when an active network exists and is both available and
        // connected. Otherwise the method logs an error and returns false.
        boolean networkAvailable = false;
        ConnectivityManager connectivity = (ConnectivityManager) AppContext.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = connectivity.getActiveNetworkInfo();
        if (netWorkInfo != null && netWorkInfo.isAvailable()
                && netWorkInfo.isConnected()) {
            networkAvailable = true;
        } else {
            AppLog.logError(TAG, "NetWork is unavailable");
        }
        return networkAvailable;
    }
    /**
     * This is the same check as isNetworkAvailable, but it uses the given context and is
     * synchronized on the class.
     */
    public static synchronized boolean checkNetworkAvailable(Context context) {
        boolean networkAvailable = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = connectivity.getActiveNetworkInfo();
        if (netWorkInfo != null && netWorkInfo.isAvailable()
                && netWorkInfo.isConnected()) {
            networkAvailable = true;
        } else {
            AppLog.logError(TAG, "NetWork is unavailable");
        }
        return networkAvailable;
    }
    public static boolean isWifiConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) AppContext.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = connectivity.getActiveNetworkInfo();
        // This checks only the type of the active network, not whether it is connected.
        return netWorkInfo != null && netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("yyyy", "................ =====");
        if (Intent.ACTION_GTALK_SERVICE_CONNECTED.equals(action)) {
            AppLog.info(TAG, "Avaliable, Gtalk connected");
            connected = true;
            AppContext.networkAvailable = connected;
            for (NetworkChangeListener listener : listeners) {
                listener.onNetworkStateChanged(connected, NetworkUtils.getNetworkType(context));
            }
        } else {
            // Every action other than GTalk-connected, such as a connectivity change, goes through
            // a fresh connectivity check.
            boolean hasConnectivity = checkNetworkAvailable(context);
            AppContext.networkAvailable = hasConnectivity;
            AppLog.info(TAG, "Old:" + connected + "<------->New:" + hasConnectivity);
            for (NetworkChangeListener listener : listeners) {
                // The network type is queried again for each listener, so listeners may see
                // different codes if the network changes during the loop.
                listener.onNetworkStateChanged(hasConnectivity, NetworkUtils.getNetworkType(context));
            }
            // The statistic service starts on every qualifying broadcast that finds Wi-Fi, not
            // just on a change to Wi-Fi.
            if (NetworkUtils.getNetworkType(context) == NetworkUtils.WIFI) {
                StatisticHelper.startStatisticService(context);
            }

        }
    }
}
