/*
 * Runnable for the thread pool that starts the upload of one file through
 * AvatarNotVerifiedFragment.startUpload.
 */
package com.fentetix.coffee.fragment;

import java.io.File;

class AvatarUploadTask implements Runnable {

    final AvatarNotVerifiedFragment fragment;

    private File file;

    AvatarUploadTask(AvatarNotVerifiedFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void run() {
        AvatarNotVerifiedFragment.startUpload(fragment, file);
    }
}
