package com.fentetix.coffee.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one notice row's five child views so recycled rows skip findViewById.
 */
class ViewHolder {
    ImageView photo;
    TextView unreadCount;
    TextView nickname;
    TextView sendTime;
    TextView content;

    ViewHolder() {
    }
}
