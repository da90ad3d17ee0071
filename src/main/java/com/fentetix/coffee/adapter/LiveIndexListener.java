/*
 * Taps on a live entry card and on its follow button.
 */
package com.fentetix.coffee.adapter;

import com.fentetix.coffee.task.bean.Coffee_LiveIndexBean;

public interface LiveIndexListener {
	void onItemClick(int position);
	void onAttentionClick(Coffee_LiveIndexBean liveItem, int position);
}
