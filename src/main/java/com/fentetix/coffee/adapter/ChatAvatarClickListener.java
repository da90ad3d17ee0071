/*
 * Forwards an avatar tap to the chat adapter's listener with the row position captured when the
 * row was bound.
 */
package com.fentetix.coffee.adapter;

import android.view.View;

class ChatAvatarClickListener implements View.OnClickListener {
	final ChatMsgAdapter adapter;
	final int position;
	
	ChatAvatarClickListener(ChatMsgAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.listener.onItemClick(position);
	}
}
