package com.fentetix.coffee.activity;

import com.fentetix.coffee.adapter.ChatItemListener;

class MentionSelectListener implements ChatItemListener {
	final LiveRoomBaseActivity activity;
	
	MentionSelectListener(LiveRoomBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(int position) {
		// Switches to panel state 1 only if the input is not hidden. The sender's card is requested
		// in either case.
		if (!this.activity.isInputHidden()) {
			this.activity.setPanelState(1);
		}

		this.activity.requestAnchorTake(
			String.valueOf(this.activity.messageList.get(position).getSenderid()));
	}
}
