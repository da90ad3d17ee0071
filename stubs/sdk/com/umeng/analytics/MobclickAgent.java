// Stand-in for the Umeng analytics SDK: records nothing, lets the app's calls run.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setDebugMode(boolean debugMode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    /**
     * Nothing is counted here, unlike Umeng's agent, which reports the event to its analytics.
     */
    public static void onEvent(Context context, String eventId) {
    }
}
