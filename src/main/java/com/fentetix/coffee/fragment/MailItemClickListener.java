/*
 * Routes a tap on a message row to a screen chosen by the row's message type, using the adapter's
 * host fragment to start the activity. Types 1, 2 and 3 open fixed list screens. Type 0 opens the
 * conversation with the other user. Any other type shows a tip instead of navigating.
 */
package com.fentetix.coffee.fragment;

import android.content.Intent;
import android.view.View;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseActivity.ActivityAnim;
import com.fentetix.coffee.activity.Coffee_DateNotificationListActivity;
import com.fentetix.coffee.activity.Coffee_MailContentActivity;
import com.fentetix.coffee.activity.Coffee_MyFlowersActivity;
import com.fentetix.coffee.activity.Coffee_SystemNotificationListActivity;
import com.fentetix.coffee.task.bean.MessageInfo;
import com.fentetix.coffee.util.StringUtils;

class MailItemClickListener implements View.OnClickListener {
    final MessageInfo info;

    final MailListAdapter adapter;

    MailItemClickListener(MailListAdapter adapter, MessageInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Mapping: 1 is the system notification list, 2 the date notification list, 3 the flowers
        // screen, and 0 the mail content screen.
        if (info.getType() == 1) {
            intent = new Intent(adapter.host.mainActivity, Coffee_SystemNotificationListActivity.class);
        } else if (info.getType() == 2) {
            intent = new Intent(adapter.host.mainActivity, Coffee_DateNotificationListActivity.class);
        } else if (info.getType() == 3) {
            intent = new Intent(adapter.host.mainActivity, Coffee_MyFlowersActivity.class);
        } else if (info.getType() == 0) {
            // A type-0 row without an objUserId has no conversation to open, so the tap is
            // ignored.
            if (StringUtils.isEmpty(info.getObjUserId())) return;
            intent = new Intent(adapter.host.mainActivity, Coffee_MailContentActivity.class);
            // The content screen receives the other user's id under the key extra_user_id.
            intent.putExtra("extra_user_id", info.getObjUserId());
        } else {
            // An unrecognised type, for example 5, shows the alert_update_version_tips string and
            // returns before any intent is started.
            adapter.host.showMessage(adapter.host.getString(R.string.alert_update_version_tips));
            return;
        }
        // Every branch that reaches this line has set intent, which is started through the host's
        // mainActivity with the ENTER_LEFT animation.
        adapter.host.mainActivity.startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
    }
}
