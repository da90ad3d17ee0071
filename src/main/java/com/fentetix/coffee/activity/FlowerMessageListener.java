package com.fentetix.coffee.activity;

import com.fentetix.coffee.websocket.MessageBean;
import com.fentetix.coffee.widget.live.IChatFlowerListener;

class FlowerMessageListener implements IChatFlowerListener {
	final LiveRoomBaseActivity activity;
	
	FlowerMessageListener(LiveRoomBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void flower(MessageBean bean) {
		if (bean != null) {
			// Null beans are dropped. Others are posted to uiHandler, so the danmaku is shown on
			// that handler's thread.
			this.activity.uiHandler.post(new FlowerMessageRunnable(this, bean));
		}
	}

}
