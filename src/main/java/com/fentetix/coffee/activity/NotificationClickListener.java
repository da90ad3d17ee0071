package com.fentetix.coffee.activity;

import android.view.View;

import com.fentetix.coffee.task.bean.KJ_SystemNoticeListBean;

/**
 * Opens the tapped system notice and records whether the list should reload when the user returns.
 */
class NotificationClickListener implements View.OnClickListener {
    final SystemNotificationAdapter adapter;
    final KJ_SystemNoticeListBean.NotifyItem item;

    NotificationClickListener(SystemNotificationAdapter adapter, KJ_SystemNoticeListBean.NotifyItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v) {
        this.adapter.activity.openDetail(this.item);
        // A notice whose getNotRead() is not 1 is the one the adapter draws with a dot, so only
        // that case asks for a reload.
        if (this.item.getNotRead() != 1) {
            this.adapter.activity.pendingReload = true;
        } else {
            this.adapter.activity.pendingReload = false;
        }
    }
}
