/*
 * Long-pressing a photo stores its index in selectedIndex and opens the options with argument 1;
 * the trailing add slot and a null list are ignored.
 */
package com.fentetix.coffee.activity;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemLongClickListener implements AdapterView.OnItemLongClickListener{

    final Coffee_SmallAlbumActivity activity;

    AlbumItemLongClickListener(Coffee_SmallAlbumActivity activity) {this.activity = activity;}

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){

        if (activity.photos != null && position < activity.photos.size()) {
            activity.selectedIndex = position;
            activity.showPhotoOptions(1);
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
