/*
 * Callbacks InfoDialog fires for its five tappable parts, each followed by dismissal.
 */
package com.fentetix.coffee.widget.dialog;

public interface InfoListener {
	
	void onReport();
	void onLike();
	void onMore();
	void onFollow();
	void onAvatar();
}
