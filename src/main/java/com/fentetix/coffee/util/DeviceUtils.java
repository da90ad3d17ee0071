/*
 * Thin device helpers. The device id comes from DensityUtils.getDeviceId, the model from
 * Build.MODEL, and camera presence from the package manager feature flag. The soft keyboard is
 * hidden through the input method manager using the given view's window token, and
 * hideSoftKeyboard only forwards to hideSoftInput.
 */
package com.fentetix.coffee.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return DensityUtils.getDeviceId(context);
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static boolean hasCameraCompat(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static void hideSoftInput(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }
}
