/*
 * Forwards the avatar dialog's actions to the upload-avatar activity: album and camera go to the
 * base class, and confirm shows the chosen file in the avatar view and marks it selected.
 */
package com.fentetix.coffee.activity;

import android.net.Uri;

import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.widget.dialog.AvatarActionListener;

import java.io.File;

class AvatarDialogListener implements AvatarActionListener {

    final Coffee_RegisterUploadAvatarActivity activity;

    AvatarDialogListener(Coffee_RegisterUploadAvatarActivity coffee) {
        activity = coffee;
    }

    @Override
    public void onPickFromAlbum() {
        activity.pickFromAlbum();
    }

    /**
     * Each shot gets a file name from the current time in milliseconds plus .jpg, so successive
     * shots use different names.
     */
    @Override
    public void onTakePhoto() {
        ((BaseAvatarActivity)activity).openCamera(System.currentTimeMillis()
                + ".jpg");
    }

    @Override
    public void onConfirm() {
        activity.avatarDialog.dismiss();

        // avatarPath must be non-null here; the image is shown from its file URI, formatted with
        // "-20".
        Uri uri = Uri.fromFile(new File(activity.avatarPath));

        // 加载照片
        activity.getImageLoader().displayImage(ImageUrlUtils.formatImageUrl(uri.toString(),
                "-20"), activity.avatarImage);

        // The flag is set before invalidateOptionsMenu so the rebuilt menu sees the selection.
        activity.avatarSelected = true;
        activity.invalidateOptionsMenu();
    }
}
