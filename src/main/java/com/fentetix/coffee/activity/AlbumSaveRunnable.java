/*
 * Serializes the activity's photo list to JSON with Gson, tagged with the logged-in user's id, and
 * stores it under the small-album preference key; nothing is written while the list is null.
 */
package com.fentetix.coffee.activity;

import com.google.gson.Gson;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.PreferenceUtils;

class AlbumSaveRunnable implements Runnable{

    final Coffee_SmallAlbumActivity activity;

    AlbumSaveRunnable(Coffee_SmallAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        if (activity.photos != null) {
            SmallAlbumCache cache = new SmallAlbumCache();
            cache.userId = AppContext.loginAccount.getUserId();
            cache.photos = activity.photos;
            PreferenceUtils.putString2("key_small_albums", new Gson().toJson(cache));
        }
    }
}
