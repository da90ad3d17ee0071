package com.fentetix.coffee.activity;

import android.webkit.WebViewClient;

/**
 * WebViewClient with no overrides, so pages load with default client behavior.
 */
class WebViewClientImpl extends WebViewClient {
    final Coffee_WebActivity activity;

    WebViewClientImpl(Coffee_WebActivity activity) {
        this.activity = activity;
    }
}
