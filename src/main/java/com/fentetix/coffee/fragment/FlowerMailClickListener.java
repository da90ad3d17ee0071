/*
 * Opens the flower mail detail screen for one row of the sent flowers list. SendFlowersAdapter
 * creates one instance per bound row, holding that row's item and position. On click it records
 * the position in the owning fragment, then starts the detail activity with the receiver id,
 * sender id and read flag as extras.
 */
package com.fentetix.coffee.fragment;

import android.content.Intent;
import android.view.View;

import com.fentetix.coffee.activity.BaseToolbarActivity.ActivityAnim;
import com.fentetix.coffee.activity.Coffee_SendFlowersMailActivity;
import com.fentetix.coffee.task.bean.FlowersMessageInfo;
import com.fentetix.coffee.util.StringUtils;

class FlowerMailClickListener implements View.OnClickListener {

	final SendFlowersAdapter adapter;
	final FlowersMessageInfo info;
	final int position;

	FlowerMailClickListener(SendFlowersAdapter sendFlowersAdapter,
			FlowersMessageInfo flowersMessageInfo, int p) {
		adapter = sendFlowersAdapter;
		info = flowersMessageInfo;
		position = p;
	}

	@Override
	public void onClick(View paramView) {
		// Rows whose obj user id is empty ignore clicks entirely, and no activity is started for
		// them.
		if (!StringUtils.isEmpty(info
				.getObjUserId())) {
			Intent intent = new Intent(
					adapter.owner.flowersActivity,
					Coffee_SendFlowersMailActivity.class);

			intent.putExtra(
					"extra_user_id",
					info.getReceiverId());
			intent.putExtra(
					"extra_my_user_id",
					info.getSenderId());
			intent.putExtra(
					"extra_is_read",
					info.getIsRead());
			// This must be set before navigating, because SendFlowersFragment uses
			// selectedPosition to mark that row read when the detail screen posts its read event.
			adapter.owner.selectedPosition = position;
			adapter.owner.flowersActivity.startActivityWithAnim(
					intent, new ActivityAnim[] {
						ActivityAnim.ENTER_LEFT
					});
		}
	}

}
