/*
 * Wraps one uploadAvatar call for a fixed file so it can run off the calling thread;
 * PhotoPickerCallback submits it to the thread pool.
 */
package com.fentetix.coffee.activity;

import java.io.File;

class AvatarFileUploadRunnable implements Runnable {

    private File file;
    final Coffee_MyInformationEditActivity activity;

    AvatarFileUploadRunnable(Coffee_MyInformationEditActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        activity.uploadAvatar(file);
    }
}
