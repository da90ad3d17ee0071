/*
 * View holder for a tip row, holding its content and time text views as set by MailContentAdapter.
 */
package com.fentetix.coffee.activity;

import android.widget.TextView;

class MailTipsViewHolder {

    TextView contentText;
    TextView timeText;

    final Coffee_MailContentActivity activity;


    MailTipsViewHolder(Coffee_MailContentActivity activity) {
        this.activity = activity;
    }

}
