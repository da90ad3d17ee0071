package com.fentetix.coffee.activity;

import android.view.View;

class CancelPhotoClickListener implements View.OnClickListener {
    private final Coffee_LiveCreatedActivity activity;

    CancelPhotoClickListener(Coffee_LiveCreatedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The chooser dialog is closed before the album opens.
        activity.photoChooseDialog.dismiss();
        activity.pickFromAlbum();
    }
}
