package com.fentetix.coffee.activity;

import android.support.v7.widget.RecyclerView;

class LastItemScrollListener extends RecyclerView.OnScrollListener {
	final LiveRoomBaseActivity activity;
	
	LastItemScrollListener(LiveRoomBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		// State 0 is SCROLL_STATE_IDLE. Auto-scroll is enabled only when chatLayoutManager.findLastCompletelyVisibleItemPosition()
		// equals the last message index, and -1 always disables it.
		if (newState == 0) {
			int visible = this.activity.chatLayoutManager.findLastCompletelyVisibleItemPosition();
			if (visible != -1 && visible == this.activity.messageList.size() - 1) {
				this.activity.autoScrollEnabled = true;
				
			} else {
				this.activity.autoScrollEnabled = false;
			}
		}
		super.onScrollStateChanged(recyclerView, newState);
	}

}
