package com.fentetix.coffee.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.KJ_SystemNoticeListBean;
import com.fentetix.coffee.util.StringUtils;

/**
 * Feeds the system-notice list view from the activity's notifyItems list, which it reads on every
 * call rather than holding its own copy. Each row comes from one inflated layout whose child views
 * are cached in a ViewHolder tag, and every bind resets those views and installs a fresh click
 * listener for the bound notice.
 */
class SystemNotificationAdapter extends BaseAdapter {
    final Coffee_SystemNotificationListActivity activity;

    SystemNotificationAdapter(Coffee_SystemNotificationListActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return this.activity.notifyItems.size();
    }

    public Object getItem(int position) {
        return this.activity.notifyItems.get(position);
    }

    /**
     * Row ids are just positions, so they change when items are inserted or removed.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available; otherwise the holder cached on
        // the row's tag is reused.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.coffee_mail_list_item, null);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.imgPhoto);
            holder.unreadCount = (TextView) convertView.findViewById(R.id.txtUnReadCount);
            holder.nickname = (TextView) convertView.findViewById(R.id.txtNickname);
            holder.sendTime = (TextView) convertView.findViewById(R.id.txtSendTime);
            holder.content = (TextView) convertView.findViewById(R.id.txtContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KJ_SystemNoticeListBean.NotifyItem notifyItem = (KJ_SystemNoticeListBean.NotifyItem) this.activity.notifyItems.get(position);
        // Every field is set on each bind, including the fixed icon and transparent background,
        // because a recycled row still shows the previous notice's values.
        holder.photo.setImageResource(R.drawable.coffee_icon_system_msg);
        holder.photo.setBackgroundColor(0);
        holder.nickname.setText(StringUtils.isEmpty(notifyItem.getObjNickname()) ? "" : notifyItem.getObjNickname());
        // When getNotRead() is not 1 the badge becomes a blank dot sized dotSize by dotSize and
        // VISIBLE (0); otherwise it is INVISIBLE (4), which keeps its layout space.
        if (notifyItem.getNotRead() != 1) {
            holder.unreadCount.setBackgroundResource(R.drawable.unread_message_small_dot);
            holder.unreadCount.setText("");
            holder.unreadCount.setHeight(this.activity.dotSize);
            holder.unreadCount.setWidth(this.activity.dotSize);
            holder.unreadCount.setVisibility(0);
        } else {
            holder.unreadCount.setVisibility(4);
        }
        if (notifyItem.getNotRead() != 1) {
            holder.content.setTextColor(this.activity.getResources().getColor(R.color.text_gray));
        } else {
            holder.content.setTextColor(this.activity.getResources().getColor(R.color.hint_text));
        }
        holder.content.setText(StringUtils.isEmpty(notifyItem.getContent()) ? "" : notifyItem.getContent());
        holder.sendTime.setText(StringUtils.isEmpty(notifyItem.getSendTime()) ? "" : notifyItem.getSendTime());
        // A new listener per bind ties the click to this position's notice rather than the one the
        // recycled row showed before.
        convertView.setOnClickListener(new NotificationClickListener(this, notifyItem));
        return convertView;
    }
}
