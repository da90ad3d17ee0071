/*
 * Click listener for the album action dialog: type 0 launches the camera with a temporary file
 * name and then closes the dialog; any other type shows loading and deletes the selected photo
 * without closing the dialog.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class PhotoPickDialogListener implements View.OnClickListener{

    final Coffee_SmallAlbumActivity activity;
    final int type;

    PhotoPickDialogListener(Coffee_SmallAlbumActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v){
        if(type == 0) {
            activity.openCamera("coffee_temp.jpg");
            activity.actionDialog.dismiss();
        } else {
            activity.showLoading();
            activity.deleteSelectedPhoto();
        }
    }
}
