/*
 * Callbacks for the four share targets; cancel has no callback.
 */
package com.fentetix.coffee.widget.dialog;

public interface ShareListener {

	void onShareWeixinFriends();

	void onShareWeixinCircle();

	void onShareQq();

	void onShareWeibo();

}
