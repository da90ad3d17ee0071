/*
 * Click handler for one row of the received-flowers list. It opens the receive-flowers mail screen
 * for that row's sender, passing the sender id, receiver id and read flag, and records which row
 * was opened.
 */
package com.fentetix.coffee.fragment;

import android.content.Intent;
import android.view.View;

import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.activity.Coffee_ReceiveFlowersMailActivity;
import com.fentetix.coffee.task.bean.FlowersMessageInfo;
import com.fentetix.coffee.util.StringUtils;

class FlowerItemClickListener implements View.OnClickListener {

    final FlowersListAdapter adapter;
    final FlowersMessageInfo info;
    final int position;

    FlowerItemClickListener(FlowersListAdapter adapter, FlowersMessageInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Rows without an object user id ignore the click entirely.
        if (!StringUtils.isEmpty(info.getObjUserId())) {
            Intent intent = new Intent(adapter.fragment.flowersActivity, Coffee_ReceiveFlowersMailActivity.class);
            intent.putExtra("extra_user_id", info.getObjUserId());
            intent.putExtra("extra_my_user_id", info.getReceiverId());
            intent.putExtra("extra_is_read", info.getIsRead());
            // Set before the screen opens, so that later read and like events arriving over
            // EventBus patch this row in the fragment's list.
            adapter.fragment.selectedPosition = position;
            adapter.fragment.flowersActivity.startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
        }
    }
}
