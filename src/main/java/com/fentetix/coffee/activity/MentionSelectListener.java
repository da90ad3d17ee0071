package com.fentetix.coffee.activity;

import com.fentetix.coffee.adapter.ChatItemListener;

class MentionSelectListener implements ChatItemListener {
	final LiveRoomBaseActivity activity;
	
	MentionSelectListener(LiveRoomBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(int position) {
		// Switches to panel state 1 only if the input is not hidden. The sender id is inserted as
		// a mention in either case.
		if (!this.activity.isInputHidden()) {
			LiveRoomBaseActivity.setPanelForState(this.activity, 1);
		}

		LiveRoomBaseActivity.insertMention(this.activity, 
			String.valueOf(this.activity.messageList.get(position).getSenderid()));
	}
}
