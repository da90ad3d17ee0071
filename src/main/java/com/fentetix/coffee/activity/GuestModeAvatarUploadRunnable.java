/*
 * Defers an avatar upload: it keeps the activity and the file, and calls uploadPhoto with them
 * only when run, on whatever thread runs it.
 */
package com.fentetix.coffee.activity;

import java.io.File;

class GuestModeAvatarUploadRunnable implements Runnable {

    final Coffee_GuestModeReUploadAvatarActivity activity;
    private final File file;

    GuestModeAvatarUploadRunnable(Coffee_GuestModeReUploadAvatarActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        activity.uploadPhoto(file);
    }
}
