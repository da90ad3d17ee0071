/*
 * Dispatches clicks from the avatar dialog's three buttons, by view id, to the dialog's callback;
 * what each button means depends on the dialog's imageChosen flag.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;

import com.fentetix.coffee.R;

class AvatarClickListener implements View.OnClickListener {

    final AvatarAlterDialog dialog;

    AvatarClickListener(AvatarAlterDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Confirms when an image has been chosen, otherwise opens the album.
            case R.id.album_pick_btn:
                if(dialog.imageChosen){
                    if(dialog.callback!=null) dialog.callback.onConfirm();
                }
                else {
                    if(dialog.callback!=null) dialog.callback.onPickFromAlbum();
                }
                break;
            case R.id.take_picture_btn:
                if(dialog.callback!=null) dialog.callback.onTakePhoto();
                break;
            // With a chosen image this re-opens the album instead of closing; without a callback
            // nothing happens, not even dismissal.
            case R.id.alter_avatar_cancle_btn:
                if(dialog.callback!=null){
                    if(dialog.imageChosen){
                        dialog.callback.onPickFromAlbum();
                    }else {
                        dialog.dismissIfShowing();
                    }
                }
                break;
        }
    }
}
