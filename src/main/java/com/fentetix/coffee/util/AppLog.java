package com.fentetix.coffee.util;

import android.util.Log;

import com.fentetix.coffee.system.AppContext;

@SuppressWarnings("unused")
public class AppLog {
    /**
     * These flags are copied from AppContext.debugMode once, when the class loads, so later
     * changes to debugMode do not affect them.
     */
    public final static boolean debugEnabled = AppContext.debugMode;
    public final static boolean infoEnabled = AppContext.debugMode;
    public final static boolean warnEnabled = AppContext.debugMode;
    public final static boolean errorEnabled = AppContext.debugMode;

    /**
     * Debug.
     * 
     * @param caller
     *            the caller
     * @param message
     *            the message
     */
    public static void debug(String caller, Object message) {
        // Output is "caller-message". A null message prints "null", and a null caller throws
        // NullPointerException in the StringBuilder constructor.
        if (debugEnabled)
            Log.d("Wowo", new StringBuilder(caller).append("-").append(message).toString());
    }

    /**
     * Debug.
     * 
     * @param caller
     *            the caller
     * @param message
     *            the message
     * @param th
     *            the th
     */
    public static void debug(String caller, Object message, Throwable th) {
        if (debugEnabled)
            Log.d("Wowo", new StringBuilder(caller).append("-").append(message).toString(), th);
    }

    /**
     * Info.
     * 
     * @param caller
     *            the caller
     * @param message
     *            the message
     */
    public static void info(String caller, Object message) {
        if (infoEnabled)
            Log.i("Wowo", new StringBuilder(caller).append("-").append(message).toString());
    }

    /**
     * Error.
     * 
     * @param caller
     *            the caller
     * @param message
     *            the message
     * @param th
     *            the th
     */
    public static void error(String caller, Object message, Throwable th) {
        // error and logError always log, whatever the flags say.
        Log.e("Wowo", new StringBuilder(caller).append("-").append(message).toString(), th);
    }

    public static void warn(String caller, Object message) {
        if (warnEnabled)
            Log.w("Wowo", new StringBuilder(caller).append("-").append(message).toString());
    }

    public static void logError(String caller, Object message) {
            Log.e("Wowo", new StringBuilder(caller).append("-").append(message).toString());
    }

}
