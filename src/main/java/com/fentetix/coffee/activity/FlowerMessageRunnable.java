/*
 * Runs on the live room's UI handler to add one flower message to the danmaku layout, passing
 * whether the current user is the anchor.
 */
package com.fentetix.coffee.activity;

import android.view.View;

import com.fentetix.coffee.websocket.MessageBean;

class FlowerMessageRunnable implements Runnable {
	final FlowerMessageListener owner;
	final MessageBean bean;
	
	FlowerMessageRunnable(FlowerMessageListener owner, MessageBean bean) {
		this.owner = owner;
		this.bean = bean;
	}
	
	@Override
	public void run() {
		// Messages that arrive while the layout is not VISIBLE are dropped, not queued.
		if (this.owner.activity.danmakuLayout.getVisibility() == View.VISIBLE) {
			this.owner.activity.danmakuLayout.addMessage(this.bean,
				((LiveRoomBaseActivity)this.owner.activity).isAnchor);
		}
	}
}
