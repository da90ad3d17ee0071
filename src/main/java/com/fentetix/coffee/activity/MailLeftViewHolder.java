/*
 * View holder for a left-side mail row. MailContentAdapter fills its views once after inflating
 * the row and stores the holder in the row's tag.
 */
package com.fentetix.coffee.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MailLeftViewHolder {

    RelativeLayout itemLayout;
    ImageView avatar;
    TextView contentText;
    TextView timeText;

    final Coffee_MailContentActivity activity;


    /**
     * The view fields start null, and the adapter sets them right after construction.
     */
    MailLeftViewHolder(Coffee_MailContentActivity activity) {
        this.activity = activity;
    }

}
