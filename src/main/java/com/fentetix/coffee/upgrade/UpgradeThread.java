/*
 * Background thread that downloads the APK described by a VersionBean into the Download folder of
 * external storage and broadcasts its start and outcome. The static isDownloading flag is set for
 * the run and cleared in finally. UpgradeHelper.startUpgrade reads that flag before starting a
 * second download. Progress between start and end is broadcast by FileUtils.saveStream with the
 * same action.
 */
package com.fentetix.coffee.upgrade;

import android.content.Intent;
import android.os.Environment;

import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.VersionBean;
import com.fentetix.coffee.util.AppLog;
import com.fentetix.coffee.util.DensityUtils;

import java.io.File;

public class UpgradeThread extends Thread {

    public static boolean isDownloading = false;

    private VersionBean versionBean;
    /**
     * Set once the file name is known and sent with every later broadcast, so the start broadcast
     * carries null.
     */
    private String filePath = null;

    public UpgradeThread(VersionBean bean) {
        super("APP_UPGRADE_THREAD");
        this.versionBean = bean;
    }

    @Override
    public void run() {
        super.run();

        // A null bean returns before isDownloading is set, and nothing is broadcast.
        if (versionBean == null) {
            return;
        }

        // 下载状态：12625 开始，12627 完成，12628 失败
        try {
            isDownloading = true;
            sendDownloadBroadcast(12625, 0);
            String downloadPath = Environment.getExternalStorageDirectory() + "/Download";
            File downloadDir = new File(downloadPath);
            if (!downloadDir.exists()) {
                downloadDir.mkdir();
            }

            HttpDownloader downloader = new HttpDownloader();
            // The name is app name, underscore, version and ".apk". HttpDownloader writes to this
            // same name, so filePath points at the downloaded file.
            String fileName = DensityUtils.getAppName() + "_" + versionBean.getData().getVersion() + ".apk";
            filePath = downloadPath + "/" + fileName;
            // FileUtils resolves the relative "Download/" under the external root, the same
            // directory as downloadPath.
            int ret = downloader.download(versionBean.getData().getUrl(), "Download/", fileName, versionBean.getData()
                    .getFileSize());
            // Completion and failure both report progress 100; only a thrown exception reports 0.
            sendDownloadBroadcast(ret == 0 ? 12627
                    : 12628, 100);

        } catch (Exception e) {
            AppLog.error("TAG", "upgrade error:", e);
            sendDownloadBroadcast(12628, 0);
        } finally {
            isDownloading = false;
        }
    }

    private void sendDownloadBroadcast(int state, int progress) {
        Intent intent = new Intent("action_wowo_notification_show_download_app");
        intent.putExtra("extra_download_state", state);
        intent.putExtra("extra_download_progress", progress);
        intent.putExtra("extra_download_filepath", filePath);
        intent.putExtra("app", DensityUtils.getAppName());
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(AppContext.appContext.getPackageName());
        AppContext.appContext.sendBroadcast(intent);
    }
}
