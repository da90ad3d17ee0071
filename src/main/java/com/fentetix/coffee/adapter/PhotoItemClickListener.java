/*
 * Tap handler for one profile photo page. When the adapter's canOpenScan flag is set, it starts
 * Coffee_BigAlbumsScanActivity at the tapped position with the adapter's photo urls.
 */
package com.fentetix.coffee.adapter;

import android.content.Intent;
import android.view.View;

import com.fentetix.coffee.activity.BaseActivity;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.activity.Coffee_BigAlbumsScanActivity;

import java.util.ArrayList;

class PhotoItemClickListener implements View.OnClickListener {
    final int position;
    final ProfilePhotoPagerAdapter adapter;

    PhotoItemClickListener(ProfilePhotoPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.canOpenScan) {
            // 点击图片打开大图浏览
            Intent i = new Intent();
            i.setClass(adapter.activity, Coffee_BigAlbumsScanActivity.class);
            i.putExtra("from", (byte) 1);
            i.putExtra("big_albums_index", position);
            // A copy of the url list is sent, so later changes to the adapter's list do not reach
            // the started screen; the index is the position captured when this listener was
            // created.
            i.putExtra("albums", new ArrayList(adapter.photoUrls));

            // BaseToolbarActivity is tested first; an activity of neither type opens nothing.
            if (adapter.activity instanceof BaseToolbarActivity) {
                ((BaseToolbarActivity) adapter.activity).startActivityWithAnim(i, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
            } else if (adapter.activity instanceof BaseActivity) {
                ((BaseActivity) adapter.activity).startActivityWithAnim(i, BaseActivity.ActivityAnim.ENTER_LEFT);
            }
        }
    }
}
