/*
 * View holder for a right mail row; LimitedChatMailAdapter fills its layout, content and time
 * views and keeps it as the row tag.
 */
package com.fentetix.coffee.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

class RightMessageHolder {
    final Coffee_LimitedChatMailContentActivity activity;

    RelativeLayout itemLayout;
    TextView contentView;
    TextView timeView;

    RightMessageHolder(Coffee_LimitedChatMailContentActivity activity) {
        super();

        this.activity = activity;
    }
}
