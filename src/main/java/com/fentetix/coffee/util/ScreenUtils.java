/*
 * Gathers small helpers: screen size in pixels, the status bar height, and the square header size.
 * It also strips line breaks from text and binds the user id as the push alias through AppContext.
 * Each group of same-named wrappers leads to one method.
 */
package com.fentetix.coffee.util;

import android.content.Context;

import com.fentetix.coffee.system.AppContext;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        // The value is in raw pixels, not dp, and it follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }

    /**
     * 个人资料页头部为正方形, 高度等于屏幕宽度
     */
    public static int getHeaderHeight(Context context) {
        return getScreenWidth(context);
    }

    public static int getColor(Context context, int colorId) {
        // Uses Resources.getColor without a theme, which is deprecated on newer APIs.
        return context.getResources().getColor(colorId);
    }

    /**
     * 去掉换行和制表符
     */
    public static String getPlainText(String text) {
        // Removes every CR, LF and tab rather than replacing them with spaces, so "a\nb" becomes
        // "ab". Null becomes "".
        return text == null ? "" : text.replaceAll("[\\r\\n\\t]", "");
    }

    public static String filterText(String text) {
        return getPlainText(text);
    }

    public static String filterContent(String text) {
        return getPlainText(text);
    }

    /**
     * 登录后把用户id设为推送别名
     */
    public static void bindUserId(Context context, String userId) {
        // The alias is set through the AppContext instance for the given context.
        AppContext.getInstance(context).setJpushAlias(userId);
    }

    public static void setUserId(Context context, String userId) {
        bindUserId(context, userId);
    }

    public static void bindPushAlias(Context context, String userId) {
        bindUserId(context, userId);
    }
}
