/*
 * Routes the avatar dialog's three actions to the register activity. On confirm, it copies the
 * activity's chosen photo path into the fragment, previews that file and rechecks whether submit
 * may be enabled.
 */
package com.fentetix.coffee.fragment;

import android.net.Uri;

import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.widget.dialog.AvatarActionListener;

import java.io.File;

class AvatarPickCallback implements AvatarActionListener {
    private final RegisterRequiredInfoFragment f;

    AvatarPickCallback(RegisterRequiredInfoFragment fragment) {
        f = fragment;
    }

    @Override
    public void onPickFromAlbum() {
        f.registerActivity.pickFromAlbum();
    }

    @Override
    public void onTakePhoto() {

        // The file name is the current time in milliseconds plus ".jpg", so captures made in
        // different milliseconds get different names.
        f.registerActivity.openCamera(System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void onConfirm() {
        f.photoDialog.dismiss();
        f.photoPath = f.registerActivity.getPhotoPath();
        Uri imgUri = Uri.fromFile(new File(f.photoPath));
        f.getImageLoader().displayImage(ImageUrlUtils.getSizedUrl(imgUri.toString(), "-20"), RegisterRequiredInfoFragment.avatarImage);
        f.updateSubmitState();
    }
}
