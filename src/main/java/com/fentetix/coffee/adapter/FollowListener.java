/*
 * Row taps and follow-button taps in the follow list, each reported by row position.
 */
package com.fentetix.coffee.adapter;

public interface FollowListener {
	void onItemClick(int position);
	void onFollowClick(int position);
}
