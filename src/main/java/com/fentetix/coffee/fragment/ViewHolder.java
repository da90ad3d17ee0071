package com.fentetix.coffee.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's child views. It is stored as the row's tag and reused when the row is recycled.
 */
class ViewHolder {
    // 头像
    ImageView photo;
    // 未读数量
    TextView unreadBadge;
    // 昵称
    TextView nickname;
    // 发送时间
    TextView sendTime;
    // 内容
    TextView content;
    //分割线
    View cutLine;
    //好友提示
    TextView friendTips;
}
