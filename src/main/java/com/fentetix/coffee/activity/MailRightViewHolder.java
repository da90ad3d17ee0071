/*
 * View holder for a right-side mail row. MailContentAdapter fills it once after inflation and
 * reuses it through the row's tag.
 */
package com.fentetix.coffee.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

class MailRightViewHolder {

    RelativeLayout itemLayout;
    TextView contentText;
    TextView timeText;

    final Coffee_MailContentActivity activity;


    MailRightViewHolder(Coffee_MailContentActivity activity) {
        this.activity = activity;
    }

}
