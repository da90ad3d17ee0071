/*
 * A callback for network state changes, sent with a NetworkUtils network type code.
 */
package com.fentetix.coffee.http;

/**
 * 网络状态监听者
 *
 */
public interface NetworkChangeListener {
    void onNetworkStateChanged(boolean connected, int networkType);
}
