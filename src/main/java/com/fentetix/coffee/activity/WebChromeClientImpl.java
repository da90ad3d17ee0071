/*
 * Chrome client for the web view of Coffee_WebActivity. It answers every geolocation prompt
 * itself, without asking the user.
 */
package com.fentetix.coffee.activity;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

class WebChromeClientImpl extends WebChromeClient {

    final Coffee_WebActivity activity;

    WebChromeClientImpl(Coffee_WebActivity activity) {
        this.activity = activity;
    }

    /**
     * invoke grants the origin access, and retain false keeps the grant from being stored, so the
     * next request prompts again.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The page's location requests are granted, as its settings enable geolocation.
        callback.invoke(origin, true, false);
    }
}
