/*
 * Coordinates an avatar upload: upload stores the bitmap and callback in fields, writes the bitmap
 * to a JPEG on external storage, and starts an AvatarUploadThread on that path. The thread reports
 * back through the handler field. AvatarUploadHandler then reads activity, callback, trackEvent,
 * eventName and bitmap from this object, so these fields are state shared between the two classes.
 * The handler is built when this object is created, so it binds to the Looper of the constructing
 * thread.
 */
package com.fentetix.coffee.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import com.fentetix.coffee.activity.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用户头像上传，封装了上传头像的逻辑
 */
public class AvatarUploader {
    /**
     * Intent action that the handler broadcasts after a successful upload.
     */
    public final String broadcastAction = "action_broadcast_avatar_upload_success";
    boolean trackEvent;
    String eventName;
    UploadCallback callback;
    BaseActivity activity;
    Bitmap bitmap;
    Handler handler = new AvatarUploadHandler(this);

    /**
     * Writes the bitmap as JPEG at quality 70 to a fixed file, avatar.jpeg, at the root of
     * external storage and returns its absolute path. It returns an empty string when storage is
     * not mounted. Each call overwrites the same file. A null bitmap still leaves an empty file
     * behind. If opening or writing fails the file is deleted, but its path is still returned.
     */
    private static String saveAvatarToFile(Bitmap bitmap) {
        File tempFile = null;
        if (isExternalStorageMounted()) {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            File storage = new File(path);
            if (!storage.exists()) {
                storage.mkdirs();
            }
            tempFile = new File(path, "avatar" + ".jpeg");
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(tempFile);
                if (bitmap != null) {
                    boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOut);
                    // The stream is flushed only when compress reports success, and it is closed
                    // in finally either way.
                    if (success)
                        fOut.flush();
                }
            } catch (FileNotFoundException e) {
                tempFile.delete();
                e.printStackTrace();
            } catch (IOException e) {
                tempFile.delete();
                e.printStackTrace();
            } finally {
                try {
                    if (fOut != null) {
                        fOut.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return tempFile.getAbsolutePath();
        }
        return "";
    }

    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    public void upload(Bitmap bitmap, boolean trackEvent, String eventName, UploadCallback callback) {
        this.trackEvent = trackEvent;
        this.bitmap = bitmap;
        this.callback = callback;
        // The file is written synchronously on the calling thread before the upload thread starts;
        // only the network call runs in the background.
        String tempFilePath = AvatarUploader.saveAvatarToFile(this.bitmap);
        AvatarUploadThread avatarUploadThread = new AvatarUploadThread(this, tempFilePath, trackEvent);
        avatarUploadThread.start();
    }

}
