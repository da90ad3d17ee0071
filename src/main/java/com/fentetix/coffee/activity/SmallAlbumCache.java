/*
 * Snapshot of the small album stored with Gson: the owning user's id and the photo list.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.task.bean.PhotoInfo;

import java.util.List;

class SmallAlbumCache {
    String userId;
    List<PhotoInfo> photos;
}
