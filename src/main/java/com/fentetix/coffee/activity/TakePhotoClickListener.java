/*
 * Handles the take-photo choice. It closes the chooser, releases the activity's capture, then
 * opens the camera with a file name built from the current millisecond time.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
    private final Coffee_LiveCreatedActivity activity;

    TakePhotoClickListener(Coffee_LiveCreatedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoChooseDialog.dismiss();
        activity.releaseCapture();
        activity.openCamera(System.currentTimeMillis() + ".jpg");
    }
}
