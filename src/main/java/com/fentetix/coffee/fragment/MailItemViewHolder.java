package com.fentetix.coffee.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One instance is stored as a row view's tag and reused each time that row is recycled.
 */
class MailItemViewHolder {
    // views of one message list row; each row type fills only the views its layout has
    ImageView avatar;
    TextView unreadCount;
    TextView nickname;
    TextView sendTime;
    TextView content;
    View cutLine;
    TextView friendTips;
    ImageView quietIcon;

}
