/*
 * Click listener for the album action dialog: type 0 closes the dialog and opens the album picker,
 * and any other type only closes it.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class PhotoDeleteDialogListener implements View.OnClickListener{

    final Coffee_SmallAlbumActivity activity;
    final int type;

    PhotoDeleteDialogListener(Coffee_SmallAlbumActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v){
        if(type == 0) {
            activity.actionDialog.dismiss();
            activity.pickFromAlbum();
        } else {
            activity.actionDialog.dismiss();
        }
    }
}
