/*
 * View holder for a left mail row. LimitedChatMailAdapter fills its layout, avatar, content and
 * time views and stores it as the row's tag.
 */
package com.fentetix.coffee.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LeftMessageHolder {
    final Coffee_LimitedChatMailContentActivity activity;

    RelativeLayout itemLayout;
    ImageView avatarView;
    TextView contentView;
    TextView timeView;

    LeftMessageHolder(Coffee_LimitedChatMailContentActivity activity) {
        super();

        this.activity = activity;
    }
}
