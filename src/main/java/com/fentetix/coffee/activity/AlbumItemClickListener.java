/*
 * Handles taps on the small album grid: the slot just past the last photo, or any tap while there
 * is no photo list, opens the add-photo options, and a tap on a photo opens the full-screen viewer
 * at that photo's index.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fentetix.coffee.task.bean.PhotoInfo;

import java.util.ArrayList;

class AlbumItemClickListener implements AdapterView.OnItemClickListener{

    final Coffee_SmallAlbumActivity activity;

    AlbumItemClickListener(Coffee_SmallAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Position equal to size is the extra slot after the photos; for example, with 3 photos,
        // position 3 is that slot.
        if(activity.photos == null || position == activity.photos.size()){
            activity.showPhotoOptions(0);
        } else if(position < activity.photos.size()) {
            Intent i = new Intent();
            i.setClass(activity, Coffee_BigAlbumsScanActivity.class);
            ArrayList<PhotoInfo> photosCopy = new ArrayList<PhotoInfo>(activity.photos);
            i.putExtra("big_albums_index", position);
            i.putExtra("albums", photosCopy);
            activity.startActivityWithAnim(i, BaseToolbarActivity.ActivityAnim.ENTER_UP);
        }
    }
}
