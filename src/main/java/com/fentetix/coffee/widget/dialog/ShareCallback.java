package com.fentetix.coffee.widget.dialog;

/**
 * 分享对话框的点击回调
 * 
 */
public interface ShareCallback {

	/**
	 * 微信好友点击
	 */
	public void onWeixinFriendsClick();

	/**
	 * QQ点击
	 */
	public void onQqClick();
}
