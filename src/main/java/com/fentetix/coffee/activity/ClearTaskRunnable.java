/*
 * Tears down the creation activity's media capture by stopping the preview, stopping capture and
 * releasing it, then nulls the field and sets pendingRestart.
 */
package com.fentetix.coffee.activity;

class ClearTaskRunnable implements Runnable {

    private final Coffee_LiveCreatedActivity activity;

    ClearTaskRunnable(Coffee_LiveCreatedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Holding syncLock keeps other code that locks on it from seeing a half-released capture,
        // and the null check makes a second run do nothing.
        synchronized (activity.syncLock) {
            if (activity.mediaCapture != null) {
                activity.mediaCapture.stopPreview();
                activity.mediaCapture.stopCapture();
                activity.mediaCapture.release();
                activity.mediaCapture = null;
                activity.pendingRestart = true;
            }
        }
    }
}
