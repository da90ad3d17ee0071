/*
 * Keeps the file, path and request code given at construction and passes them to createRoom when
 * run, so a room can be created later on whatever thread runs it.
 */
package com.fentetix.coffee.activity;

import java.io.File;

class UploadImageRunnable implements Runnable {
    private final Coffee_LiveCreatedActivity activity;
    private File file;
    private String path;
    private int requestCode;

    UploadImageRunnable(Coffee_LiveCreatedActivity activity, File file, String path, int requestCode) {
        this.activity = activity;
        this.requestCode = -1;
        this.file = file;
        this.path = path;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        activity.createRoom(file, path, requestCode);
    }
}
