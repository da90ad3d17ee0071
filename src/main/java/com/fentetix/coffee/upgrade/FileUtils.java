/*
 * File helpers for the upgrade download. getDownloadDir picks a per-app external cache and falls
 * back to the internal cache. saveStream creates a file under external storage, copies an input
 * stream into it in 4096-byte chunks and broadcasts progress every 5 percent. createDir,
 * createFile and createFileIfAbsent build paths under the external storage root. The closeQuietly
 * overloads swallow close errors so they can sit in finally blocks.
 */
package com.fentetix.coffee.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.nostra13.universalimageloader.utils.L;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.AppLog;
import com.fentetix.coffee.util.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static File getDownloadDir(Context context) {
        File cacheDir = null;
        // External storage is used only when it is mounted. Otherwise, or when the external cache
        // cannot be made, context.getCacheDir() is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = getExternalCacheDir(context);
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }

    public static File createFile(String filename) throws IOException {
        // filename is taken relative to the external root; for example "Download/a.apk" becomes
        // root + "/Download/a.apk".
        final File f = new File(getExternalPath() + filename);
        // An existing file is left in place, because createNewFile then returns false instead of
        // failing.
        f.createNewFile();
        return f;
    }

    /**
     * Returns the written file, or null if any step throws. The output stream is always closed
     * here, but inputStream is left for the caller to close.
     */
    public static File saveStream(final String path, final String fileName, final InputStream inputStream,
            final long totalLength) {
        OutputStream outputStream = null;
        File file = null;
        try {
            // One percent of totalLength in bytes. For example, 1,000,000 gives 10,000, so after
            // 50,000 bytes percent is 5.
            long planProgress = totalLength / 100;
            long t = 0;
            int tempLen = 0;
            int p = 0;
            // The directory is created under the external root first so createFile has a parent,
            // and createDir makes only one level.
            createDir(path);
            file = createFile(path + fileName);
            // Any file already there, including the one just created, is deleted and recreated, so
            // a previous download is discarded.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int templen = 0;
            // read returns -1 at the end of the stream. Only templen bytes are written, because
            // the last chunk is usually shorter than the buffer.
            while ((templen = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, templen);
                t = t + templen;
                // Integer division, so percent rises in whole steps. It can pass 100 if the stream
                // is longer than totalLength.
                long percent = t / planProgress;
                // 每增加5%通知一次下载进度（状态12626：下载中）
                if (percent > tempLen && percent % 5 == 0) {
                    // tempLen holds the last reported percent, so each multiple of 5 is sent once.
                    // A chunk that jumps from 4 to 6 percent skips 5 and waits for 10.
                    tempLen = (int) percent;
                    p = tempLen;
                    // Uses the same action and extras as UpgradeThread's broadcasts, minus the
                    // file path, so one receiver handles start, progress and end.
                    Intent intent = new Intent("action_wowo_notification_show_download_app");
                    intent.putExtra("extra_download_progress", p);
                    intent.putExtra("extra_download_state", 12626);
                    intent.putExtra("app", DensityUtils.getAppName());
                    AppContext.appContext.sendBroadcast(intent);
                }
            }
            outputStream.flush();
        } catch (Exception e) {
            // Any failure, including an IOException in the middle of the copy, yields null, and
            // the partial file stays on disk.
            AppLog.error("FileUtils", "write file error:", e);
            return null;
        } finally {
            closeQuietly(outputStream);
        }
        return file;
    }


    public static String getExternalPath() {
        // The trailing slash lets callers append a relative name directly.
        return Environment.getExternalStorageDirectory() + "/";
    }

    public static String getCachePath(Context context, String fileName) {
        return getDownloadDir(context).getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Null is ignored and close errors are only printed, so this can run in finally without
     * replacing an earlier exception.
     */
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same contract as the InputStream overload: null is ignored and errors are printed.
     */
    public static void closeQuietly(OutputStream outputStream) {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File getExternalCacheDir(Context context) {
        // The path is external root/Android/data/<package name>/cache.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        // On first creation a .nomedia marker is added, and a failure there is only logged.
        // Failure to create the directory returns null, so getDownloadDir falls back to the
        // internal cache.
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                L.w("Unable to create external cache directory");
                return null;
            }
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                L.i("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    public static File createDir(final String dirName) {
        // mkdir creates only the last level and its result is ignored, so if a parent is missing
        // the directory does not exist afterwards.
        File dir = new File(getExternalPath() + dirName);
        dir.mkdir();
        return dir;
    }

    /**
     * 如果文件不存在直接创建
     */
    public static File createFileIfAbsent(String filePath) {
        // Returns null for a null path or when createNewFile throws. An existing file is returned
        // untouched.
        File file = null;
        if (filePath != null) {
            file = new File(filePath);
            if (!file.exists()) {
                // Only the immediate parent is created, as in createDir.
                File dir = new File(file.getParent());
                dir.mkdir();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    file = null;
                }
            }
        }
        return file;
    }

}
