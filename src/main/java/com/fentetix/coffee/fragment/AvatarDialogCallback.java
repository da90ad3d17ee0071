/*
 * Routes the avatar dialog's three actions back into AvatarNotVerifiedFragment. Album and camera
 * picks go to the register activity. Confirming reads the activity's picked path into the
 * fragment, hides the failed-review overlays, previews the local file and re-checks the submit
 * button.
 */
package com.fentetix.coffee.fragment;

import android.net.Uri;
import android.view.View;

import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.widget.dialog.AvatarActionListener;

import java.io.File;

class AvatarDialogCallback implements AvatarActionListener{
    final AvatarNotVerifiedFragment fragment;

    AvatarDialogCallback(AvatarNotVerifiedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPickFromAlbum() {
        fragment.registerActivity.pickFromAlbum();
    }

    @Override
    public void onTakePhoto() {
        // The camera is always given the same file name, so each new shot reuses one name.
        fragment.registerActivity.openCamera("test.jpg");
    }

    @Override
    public void onConfirm() {
        fragment.avatarDialog.dismiss();
        fragment.photoPath = fragment.registerActivity.getPhotoPath();
        fragment.avatarNotPassImage.setVisibility(View.GONE);
        fragment.avatarMaskImage.setVisibility(View.GONE);
        // Marks the avatar as a local pick, so showAvatarDialog stops resetting the dialog to the
        // server avatar.
        fragment.avatarSource = 1;
        Uri uri = Uri.fromFile(new File(fragment.photoPath));
        fragment.getImageLoader().displayImage(ImageUrlUtils.getThumbUrl(uri.toString(), "-20"), AvatarNotVerifiedFragment.avatarImage);
        fragment.updateSubmitState();
    }

}
