/*
 * Network checks that forward to the http package: one call takes no context, the other uses the
 * application context held in AppContext.
 */
package com.fentetix.coffee.util;

import com.fentetix.coffee.http.NetworkDetector;
import com.fentetix.coffee.http.NetworkUtils;
import com.fentetix.coffee.system.AppContext;

public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        return NetworkDetector.isNetworkAvailable();
    }

    public static boolean isConnected() {
        return NetworkUtils.isConnected(AppContext.appContext);
    }
}
