package com.fentetix.coffee.activity;

import android.os.Message;
import android.util.Log;

import com.fentetix.coffee.util.ImageUtil;

import java.io.File;

/**
 * Reports its outcome through uploadHandler: message 9 carries the saved path, and 10 carries a text
 * message.
 */
class ImageSaveRunnable implements Runnable {
    final PhotoUploadActivity owner;
    final String sourcePath;

    ImageSaveRunnable(PhotoUploadActivity owner, String sourcePath) {
        this.owner = owner;
        this.sourcePath = sourcePath;
    }

    public void run() {
        if (ImageUtil.isLargeImage(this.sourcePath)) {
            // The path is kept in resizedImagePath and always ends in temp.jpg, so each save overwrites
            // the previous file.
            this.owner.resizedImagePath = new StringBuilder(String.valueOf(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(this.owner))).append(File.separator).append("temp.jpg").toString();
            Log.d("photo_dev", new StringBuilder("save path : ").append(this.owner.resizedImagePath).toString());
            boolean saved = ImageUtil.resizeAndSave(this.sourcePath, this.owner.resizedImagePath);
            Message message = Message.obtain();
            // A failed resize is reported as 10 with fixed text instead of a path.
            if (saved) {
                message.what = 9;
                message.obj = this.owner.resizedImagePath;
            } else {
                message.what = 10;
                message.obj = "\u76f8\u7247\u592a\u5927\u4e86\uff0c\u65e0\u6cd5\u4e0a\u4f20";
            }
            this.owner.uploadHandler.sendMessage(message);
            return;
        }
        // Images that fail the size check send 10, then onPhotoRejected runs.
        Message msg = Message.obtain();
        msg.what = 10;
        msg.obj = "\u76f8\u7247\u592a\u5c0f\u4e86\uff0c\u5206\u8fa8\u7387\u4e0d\u80fd\u4f4e\u4e8e640x640";
        this.owner.uploadHandler.sendMessage(msg);
        this.owner.onPhotoRejected();
    }
}
