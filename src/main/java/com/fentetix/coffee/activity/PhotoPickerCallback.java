/*
 * Handles the avatar dialog's three actions. Album and camera are passed to the activity; confirm
 * starts a background upload of the stored photo path.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.dialog.AvatarActionListener;

import java.io.File;

class PhotoPickerCallback implements AvatarActionListener {
    final Coffee_MyInformationEditActivity activity;

    PhotoPickerCallback(Coffee_MyInformationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPickFromAlbum() {
        activity.pickFromAlbum();
    }

    /**
     * Every capture uses the same file name.
     */
    @Override
    public void onTakePhoto() {
        activity.openCamera("test.jpg");
    }

    @Override
    public void onConfirm() {
        // Confirm does nothing until photoPath holds a path, so no dialog or upload starts without
        // a photo.
        if (!StringUtils.isEmpty(activity.photoPath)) {
            activity.showLoadingDialog();
            // The loading dialog is shown before the upload is queued, so it is already visible
            // while the worker runs uploadAvatar.
            ThreadPoolManager.getInstance().execute(new AvatarFileUploadRunnable(activity, new File(activity.photoPath)));
        }
    }
}
