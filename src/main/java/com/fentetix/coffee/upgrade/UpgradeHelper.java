/*
 * Decides whether to offer an app upgrade and starts it. checkUpgrade and checkUpgradeOnStart
 * validate the server's VersionBean and compare its version with AppContext.versionName through
 * isNewerVersion. They then record the alert time in preferences and hand the bean to
 * UpgradeCallback. The confirm button built by showUpdateDialog calls startUpgrade, which checks
 * network and SD card before starting an UpgradeThread. checkUpgradeOnStart adds install-day and
 * once-per-day suppression.
 */
package com.fentetix.coffee.upgrade;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.fentetix.coffee.R;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.VersionBean;
import com.fentetix.coffee.util.DateUtils;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.ToastUtil;
import com.fentetix.coffee.widget.dialog.CustomDialog;
import com.fentetix.coffee.widget.dialog.DialogBuilder;

public class UpgradeHelper {

    /**
     * restartOnDialogExit reaches both button listeners. For a forced update it decides whether
     * closing exits the whole app or just the activity.
     */
    public static void showUpdateDialog(Activity activity, VersionBean versionBean, boolean restartOnDialogExit) {
        // Only exactly 1 marks a forced update; any other value is treated as optional.
        final boolean forceUpdate = versionBean.getData().getForceUpdate() == 1;

        StringBuilder messageBuilder = new StringBuilder();
        // The message is the latest-version label, a tab, the version and a blank line. It ends
        // with either the description label plus the server content or a default description.
        messageBuilder.append(AppContext.appContext.getString(R.string.ver_latest)).append("\t")
                .append(versionBean.getData().getVersion()).append("\n\n");
        if (!TextUtils.isEmpty(versionBean.getData().getContent())) {
            messageBuilder.append(AppContext.appContext.getString(R.string.ver_desc)).append("\n")
                    .append(versionBean.getData().getContent());
        } else {
            messageBuilder.append(AppContext.appContext.getString(R.string.ver_desc_default));
        }

        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.UMUpdateTitle))
                .setMessage(messageBuilder.toString());
        builder.setPositiveButton(R.string.UMUpdateNow, new UpdateConfirmListener(versionBean, forceUpdate,
                restartOnDialogExit, activity));
        CustomDialog customDialog;
        // A forced update gets an Exit button and is not cancelable. An optional one gets a
        // do-nothing Not now button and stays cancelable.
        if (forceUpdate) {
            builder.setNegativeButton(R.string.UMUpdateExit, new UpdateExitListener(restartOnDialogExit,
                    activity));
            customDialog = builder.create();
            customDialog.setCancelable(false);
        } else {
            builder.setNegativeButton(R.string.UMNotNow, new NoOpClickListener());
            customDialog = builder.create();
            customDialog.setCancelable(true);
        }

        customDialog.show();
    }

    /**
     * 检查更新，如果服务器有最新的版本，提示客户升级
     */
    public static void checkUpgrade(VersionBean versionBean, UpgradeCallback callback) {
        // A missing bean or data, an empty version or URL, or a zero file size counts as no update
        // and shows only the up-to-date toast.
        if (versionBean == null || versionBean.getData() == null
                || TextUtils.isEmpty(versionBean.getData().getVersion())
                || TextUtils.isEmpty(versionBean.getData().getUrl())
                || versionBean.getData().getFileSize() == 0) {
            ToastUtil.showToast(R.string.txt_about_new_version_alert);
            return;
        }

        // Up to date is reported through callback.onError with the string id, not through a toast.
        if (!isNewerVersion(AppContext.versionName, versionBean.getData().getVersion())) {
            if (callback != null) {
                callback.onError(R.string.txt_about_new_version_alert);
            }
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Storing the alert time here also feeds the once-per-day check in checkUpgradeOnStart.
        PreferenceUtils.putLong2("key_privious_upgrade_alert_date", currentTime);
        callback.onUpgradeAvailable(versionBean);
    }

    /**
     * 检查更新，如果服务器有最新的版本，提示客户升级
     * 
     * @param versionBean
     * @param restartOnDialogExit
     *            为真时不提示“已是最新版本”，且非强制升级时安装当天及已提示过的当天不再提示
     */
    public static void checkUpgradeOnStart(VersionBean versionBean, boolean restartOnDialogExit,
            UpgradeCallback callback) {

        // Same validation as checkUpgrade, but the toast is suppressed when restartOnDialogExit is
        // true.
        if (versionBean == null || versionBean.getData() == null
                || TextUtils.isEmpty(versionBean.getData().getVersion())
                || TextUtils.isEmpty(versionBean.getData().getUrl())
                || versionBean.getData().getFileSize() == 0) {
            if (!restartOnDialogExit) {
                ToastUtil.showToast(R.string.txt_about_new_version_alert);
            }
            return;
        }

        final boolean forceUpdate = versionBean.getData().getForceUpdate() == 1;
        final long currentTime = System.currentTimeMillis();

        // The install-date checks apply only when restartOnDialogExit is true and the update is
        // not forced; forced updates skip them.
        if (restartOnDialogExit && !forceUpdate) {
            // 非强制升级

            long installDate = PreferenceUtils.getLong2("key_install_date", 0L);
            // With no stored install date, the current time is recorded and the method returns
            // without a prompt, so a prompt can first appear on a later day.
            if (installDate == 0L) {
                // 尚未记录安装日期
                PreferenceUtils.putLong2("key_install_date", currentTime);
                return;
            }

            if (DateUtils.isSameDay(currentTime, installDate)) {
                // 安装当天不提示
                return;
            }
        }

        // As in checkUpgrade, but up to date shows a toast only when restartOnDialogExit is false
        // and never calls the callback.
        if (!isNewerVersion(AppContext.versionName, versionBean.getData().getVersion())) {
            if (!restartOnDialogExit) {
                ToastUtil.showToast(R.string.txt_about_new_version_alert);
            }
            return;
        }
        System.out.println(AppContext.networkAvailable + "   " + (AppContext.networkState == 1 ? true : false));
        // The once-per-day limit applies only with network available, networkState 1, an optional
        // update and restartOnDialogExit set. For example, an alert in the morning suppresses a
        // later one that same day, while a forced update prompts every time.
        if (AppContext.networkAvailable && AppContext.networkState == 1
                && versionBean.getData().getForceUpdate() == 0 /* 非强制升级 */
                && restartOnDialogExit) {

            if (DateUtils.isSameDay(currentTime,
                    PreferenceUtils.getLong2("key_privious_upgrade_alert_date", 0L))) {
                // 当天不弹窗
                return;
            }
        }

        // Every prompt that gets this far refreshes the shared alert date read by the check above.
        PreferenceUtils.putLong2("key_privious_upgrade_alert_date", currentTime);
        callback.onUpgradeAvailable(versionBean);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) AppContext.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // unavailable.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable() && info.isConnected()) {
            return true;
        }
        return false;
    }

    public static boolean startUpgrade(VersionBean versionBean) {
        boolean success = false;

        // An ongoing download returns true without starting another, so callers treat it as
        // success.
        if (UpgradeThread.isDownloading) {
            ToastUtil.showToast(R.string.UMToast_IsUpdating);
            return true;
        }

        if (!isNetworkAvailable()) {
            ToastUtil.showToast(R.string.upgrade_no_internet);
        } else if (!isSdCardMounted()) {
            ToastUtil.showToast(R.string.sd_not_exists);
        } else {
            // Less than 10 MB free only shows a warning; the download starts either way.
            if (getAvailableSpaceMb() < 10L) {
                ToastUtil.showToast(R.string.sd_space_empty);
            }
            // success means the thread was started, not that the download finished.
            new UpgradeThread(versionBean).start();
            success = true;
        }

        return success;
    }

    /**
     * Compares dot-separated integer parts from left to right, padding the shorter version with
     * zeros. Returns true only when newVer is strictly higher.
     */
    public static boolean isNewerVersion(String curVer, String newVer) {
        if (TextUtils.isEmpty(curVer) || TextUtils.isEmpty(newVer)) {
            return false;
        }

        try {
            String[] curVerArray = curVer.split("\\.");
            String[] newVerArray = newVer.split("\\.");
            // For example, "1.2" vs "1.2.1": the first two parts tie, then 0 is compared with 1,
            // so true. "1.10" vs "1.9" is false because 9 < 10 numerically.
            int minLen = Math.min(curVerArray.length, newVerArray.length);
            int maxLen = Math.max(curVerArray.length, newVerArray.length);
            int curVerNum = 0;
            int newVerNum = 0;

            int i = 0;
            while (i < maxLen) {
                if (i < minLen) {
                    curVerNum = Integer.parseInt(curVerArray[i]);
                    newVerNum = Integer.parseInt(newVerArray[i]);
                } else {
                    // Past minLen only the longer array has parts and the other side counts as 0,
                    // so "1.2.0" equals "1.2".
                    if (curVerArray.length == maxLen) {
                        // 当前版本比新版本长
                        curVerNum = Integer.parseInt(curVerArray[i]);
                        newVerNum = 0;
                    } else {
                        // 新版本比当前版本长
                        newVerNum = Integer.parseInt(newVerArray[i]);
                        curVerNum = 0;
                    }
                }

                // The first differing part decides; equal parts move on to the next index.
                if (newVerNum > curVerNum) {
                    // 有新版本
                    return true;
                } else if (newVerNum < curVerNum) {
                    // 无新版本
                    return false;
                }

                ++i;
            }
        } catch (Exception e) {
            /*
             * 版本号不标准导致NumberFormatException时忽略升级，避免崩溃
             */
            return false;
        }

        // 版本号完全一样
        return false;
    }

    /**
     * sd卡存在，并且已经安装
     */
    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static long getAvailableSpaceMb() {
        long blockSize, availableBlocks;
        // Measures the filesystem that holds external storage, the same place the download is
        // written.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        blockSize = statFs.getBlockSize();
        availableBlocks = statFs.getAvailableBlocks();

        // Converts bytes to whole megabytes, truncated. For example, 2,560 blocks of 4,096 bytes
        // is 10,485,760 bytes, which gives 10.
        return availableBlocks * blockSize / 1024L / 1024L;
    }

}
