package com.fentetix.coffee.fragment;

import java.io.File;

/**
 * task to upload avatar
 */
class UploadTask implements Runnable {

    final AvatarVerifyFailFragment fragment;

    private File file;

    UploadTask(AvatarVerifyFailFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    /**
     * Runs on the thread pool from submitAvatar. It only starts the upload; the result arrives
     * through VerifyFailAvatarUploadCallback.
     */
    @Override
    public void run() {

        fragment.uploadAvatar(file);

    }
}
