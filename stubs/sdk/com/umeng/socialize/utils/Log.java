// Stand-in for the Umeng share SDK's logger: writes to Android's log while LOG is on.
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG;

    public static void d(String tag, String msg) {
        if (LOG) {
            android.util.Log.d(tag, msg);
        }
    }
}
