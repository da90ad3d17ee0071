/*
 * Handles the avatar dialog's actions for AvatarVerifyFailFragment. Album and camera requests go
 * to the activity. onConfirm closes the dialog, copies the activity's photo path into the
 * fragment, hides the fail markers, previews the file as a "-20" thumbnail and enables submit.
 */
package com.fentetix.coffee.fragment;

import android.net.Uri;
import android.view.View;

import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.widget.dialog.AvatarActionListener;

import java.io.File;

class UploadDialogListener implements AvatarActionListener {

    final AvatarVerifyFailFragment fragment;

    UploadDialogListener(AvatarVerifyFailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPickFromAlbum() {
        fragment.registerActivity.pickFromAlbum();
    }

    @Override
    public void onTakePhoto() {
        fragment.registerActivity.openCamera("test.jpg");
    }

    @Override
    public void onConfirm() {
        fragment.uploadDialog.dismiss();

        fragment.photoPath = fragment.registerActivity.getPhotoPath();
        fragment.notPassImage.setVisibility(View.GONE);
        fragment.avatarMask.setVisibility(View.GONE);

        // Marks the pick as confirmed, so reopening the dialog no longer resets it to the old
        // avatar.
        fragment.uploadState = 1;

        String path = fragment.photoPath;
        Uri uri = Uri.fromFile(new File(path));
        fragment.getImageLoader().displayImage(ImageUrlUtils.getThumbUrl(uri.toString(), "-20"), AvatarVerifyFailFragment.avatarView);
        fragment.updateSubmitState();
    }
}
