/*
 * View holder for a tips row, holding the content and time views that LimitedChatMailAdapter
 * fills.
 */
package com.fentetix.coffee.activity;

import android.widget.TextView;

class TipsMessageHolder {
    final Coffee_LimitedChatMailContentActivity activity;

    TextView contentView;
    TextView timeView;

    TipsMessageHolder(Coffee_LimitedChatMailContentActivity activity) {
        super();

        this.activity = activity;
    }
}
