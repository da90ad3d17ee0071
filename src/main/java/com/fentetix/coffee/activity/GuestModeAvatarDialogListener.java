/*
 * Handles the three avatar actions for Coffee_GuestModeReUploadAvatarActivity: picking from the
 * album, taking a photo, and confirming the chosen photo.
 */
package com.fentetix.coffee.activity;

import android.net.Uri;
import android.view.View;

import com.fentetix.coffee.widget.dialog.AvatarActionListener;

import java.io.File;

class GuestModeAvatarDialogListener implements AvatarActionListener {

    final Coffee_GuestModeReUploadAvatarActivity activity;

    GuestModeAvatarDialogListener(Coffee_GuestModeReUploadAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPickFromAlbum() {
        activity.pickFromAlbum();
    }

    @Override
    public void onTakePhoto() {
        // The photo file is named after the current time in milliseconds, so each capture gets a
        // new name.
        activity.openCamera(System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void onConfirm() {
        activity.avatarDialog.dismiss();
        activity.avatarStatus = 1;
        // photoPath must already hold the chosen photo, which the image loader shows through a
        // file URI.
        activity.getImageLoader().displayImage(Uri.fromFile(new File(activity.photoPath)).toString(), Coffee_GuestModeReUploadAvatarActivity.avatarView);
        activity.avatarMask.setVisibility(View.GONE);
        activity.avatarNotPassImage.setVisibility(View.GONE);
        // Called last, after the status and overlays have changed.
        activity.updateSubmitState();
    }
}
