/*
 * Static helpers for dp-to-pixel conversion, status bar height, click throttling, a timer that
 * gates re-entry to live video after leaving it, device and package info, share link building,
 * audio focus and home-screen shortcuts. The click throttle and the live exit time are static and
 * shared by all callers, while canClick keeps its own time in each instance. Many methods are
 * aliases that only forward to one implementation, so a behaviour change belongs in that target.
 */
package com.fentetix.coffee.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fentetix.coffee.R;
import com.fentetix.coffee.system.AppContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 尺寸换算、设备与应用信息、防重复点击等
 */
public class DensityUtils {

    /** 两次点击的最小间隔 */
    private static final long CLICK_INTERVAL = 500L;
    /** 退出直播后释放直播资源需要的时间 */
    private static final long LIVE_RELEASE_TIME = 2000L;

    /**
     * Both start at 0, so the first throttled click and the first live check pass for any current
     * epoch time.
     */
    private static long lastClickTime;
    private static long liveExitTime;

    /** 单个界面自己的点击节流 */
    private long lastTime;

    /**
     * One shared listener lets abandonAudioFocus match the request made with it. Focus changes
     * themselves are ignored.
     */
    private static final AudioManager.OnAudioFocusChangeListener audioFocusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest pixel: 10dp at density 2.75 is
        // 27.5+0.5, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(float dp) {
        // Uses the system display metrics, so it needs no Context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, and the height is then 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 距上次被放行的点击超过间隔时返回true并记下这次时间
     */
    public static synchronized boolean isClickAllowed(long now) {
        // Rejected clicks do not move the timer: a click allowed at 1000 means 1400 is refused
        // (400 < 500) and 1500 is allowed. The method is synchronized because the timestamp is
        // shared across the whole app.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isClickAccepted(long now) {
        return isClickAllowed(now);
    }

    public static boolean isNotFastClick(long now) {
        return isClickAllowed(now);
    }

    public static boolean isValidClick(long now) {
        return isClickAllowed(now);
    }

    public boolean canClick(long now) {
        // Instance version, not synchronized; each object throttles only its own callers against
        // the same 500 ms interval.
        if (now - lastTime < CLICK_INTERVAL) {
            return false;
        }
        lastTime = now;
        return true;
    }

    public boolean isValidTime(long now) {
        return canClick(now);
    }

    public static void recordBackPressTime(long time) {
        // Both record methods write the same field, so whichever ran last sets the exit time.
        liveExitTime = time;
    }

    public static void recordDestroyTime(long time) {
        liveExitTime = time;
    }

    /**
     * 上次退出直播间后已过释放时间时返回true
     */
    public static boolean isLiveResourceReady(long now) {
        // An exit recorded at 10000 gives false at 11500 and true from 12000 on.
        return now - liveExitTime >= LIVE_RELEASE_TIME;
    }

    public static boolean isLiveResourceReleased(long now) {
        return isLiveResourceReady(now);
    }

    public static String getImei(Context context) {
        try {
            // Any exception, including a refused permission, yields an empty string, and so does a
            // null id.
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Prefers ANDROID_ID and falls back to the IMEI, which may be empty, only when that is
        // null.
        return id == null ? getImei(context) : id;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 渠道号取自清单文件的meta-data UMENG_CHANNEL
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Meta-data values come back as Object, so a numeric channel is turned into its string
            // form. Missing meta-data gives an empty string.
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        return AppContext.appContext.getString(R.string.app_name);
    }

    public static String getCurrentTime() {
        // A new formatter is made on each call, since a SimpleDateFormat must not be shared across
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 分享某个用户: 登录账号的分享地址模板填好{1}{2}后带上该用户id
     */
    public static String buildShareUrl(String userId) {
        // Fills both placeholders, then appends userId after & if the URL already has a query,
        // otherwise after ?. A template ending "s?c={1}&t={2}" yields
        // "s?c=give_call_click&t=qqweixin&userId=42" for user 42.
        String url = AppContext.loginAccount.getShareUrl().replace("{1}", "give_call_click").replace("{2}", "qqweixin");
        return url + (url.contains("?") ? "&" : "?") + "userId=" + userId;
    }

    /**
     * Asks for transient gain on the music stream, using the shared listener.
     */
    public static void requestAudioFocus(Context context) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static void abandonAudioFocus(Context context) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
    }

    /**
     * 在桌面的launcher数据里查找以应用名为标题的快捷方式
     */
    public static boolean hasShortcut(Context context) {
        // Each launcher provider is tried in turn, and the first one with a row titled with the
        // app name wins. A failure on one provider only moves on to the next.
        String[] authorities = {"com.android.launcher.settings", "com.android.launcher2.settings",
                "com.android.launcher3.settings"};
        for (String authority : authorities) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Uri.parse("content://" + authority + "/favorites?notify=true"),
                        new String[]{"title"}, "title=?", new String[]{getAppName()}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                }
            } catch (Exception e) {
                // 该launcher不存在或无权读取
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    public static void addShortcut(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getAppName());
        // Asks the launcher not to add a second copy of the same shortcut.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
        // Sent as a broadcast, so the caller gets no result back.
        context.sendBroadcast(shortcut);
    }
}
