/*
 * Runs the avatar and nickname upload on a thread-pool thread; submitProfile queues it after
 * showing the loading dialog.
 */
package com.fentetix.coffee.fragment;

import java.io.File;

class UserDataUploadTask implements Runnable {
    private File file;
    private final RegisterRequiredInfoFragment f;

    UserDataUploadTask(RegisterRequiredInfoFragment fragment, File file) {
        f = fragment;
        this.file = file;
    }

    @Override
    public void run() {
        f.uploadAvatar(file);
    }
}
