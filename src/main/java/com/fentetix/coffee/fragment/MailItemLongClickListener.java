/*
 * Long-press handler for a message row. Only type-0 rows store their objUserId in the host's
 * chatUserId and open the delete dialog. DeleteDialogConfirmListener later reads that field.
 */
package com.fentetix.coffee.fragment;

import android.view.View;

import com.fentetix.coffee.task.bean.MessageInfo;

class MailItemLongClickListener implements View.OnLongClickListener {
    final MessageInfo info;

    final MailListAdapter adapter;

    MailItemLongClickListener(MailListAdapter adapter, MessageInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        if (info.getType() == 0) {
            adapter.host.chatUserId = info.getObjUserId();
            adapter.host.showDeleteDialog();
            result = true;
        }
        // Returning false for other types leaves the long press unconsumed, so it can fall through
        // to normal click handling.
        return result;
    }
}
