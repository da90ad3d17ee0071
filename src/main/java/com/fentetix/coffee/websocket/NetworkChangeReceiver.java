/*
 * On each broadcast it receives, reads the current mobile and wifi state from ConnectivityManager
 * and drives the socket manager. With neither connected it turns autoReconnect off; otherwise it
 * turns it on and calls reconnect straight away.
 */
package com.fentetix.coffee.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

class NetworkChangeReceiver extends BroadcastReceiver{
    
    NetworkChangeReceiver(ImSocketManager client){
        this.client = client;
    }

    final ImSocketManager client;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile and wifi types are queried, so a device online through any other
        // transport counts as offline here.
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // devices without a mobile or wifi radio return null here
        boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
        boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
        if (!mobConnected && !wifiConnected) {
            // unconnect network
            client.autoReconnect = false;
        } else {
            // connect network
            Log.i("rade", "net work connect...");
            client.autoReconnect = true;
            client.reconnect();
        }
    }
}
