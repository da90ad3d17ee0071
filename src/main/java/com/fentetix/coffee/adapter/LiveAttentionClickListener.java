/*
 * Reports a tap on a live entry's follow button, passing the bean and position captured at bind
 * time; the listener is looked up at tap time and a null one ignores the tap.
 */
package com.fentetix.coffee.adapter;

import android.view.View;

import com.fentetix.coffee.task.bean.Coffee_LiveIndexBean;

class LiveAttentionClickListener implements View.OnClickListener {
	final LiveIndexAdapter adapter;
	final int position;
	final Coffee_LiveIndexBean liveTheme;
	
	LiveAttentionClickListener(LiveIndexAdapter adapter, Coffee_LiveIndexBean liveTheme, int position) {
		this.adapter = adapter;
		this.liveTheme = liveTheme;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onAttentionClick(liveTheme, position);
		}
	}
}
