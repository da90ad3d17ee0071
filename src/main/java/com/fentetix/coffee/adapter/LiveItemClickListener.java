/*
 * Reports a tap on a live card, reading the holder's current position and the adapter's listener
 * at tap time; a null listener ignores it.
 */
package com.fentetix.coffee.adapter;

import android.view.View;

class LiveItemClickListener implements View.OnClickListener {
	final LiveIndexViewHolder holder;
	final LiveIndexAdapter adapter;
	
	LiveItemClickListener(LiveIndexViewHolder holder, LiveIndexAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (holder.adapter.listener != null) {
			holder.adapter.listener.onItemClick(holder.position);
		}
	}
}
