/*
 * Routes taps on the share-to-friend dialog by view id: the weixin friends and QQ buttons call the
 * matching listener method and then close the dialog, and cancel only closes it. dialog.listener
 * is read at tap time, so it can be set after this handler is attached.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentetix.coffee.R;

/**
 * Share buttons neither call back nor close the dialog when no listener is set; cancel always
 * closes it.
 */
class ShareToFriendClickListener implements OnClickListener {

	final ShareToFriendDialog dialog;

	ShareToFriendClickListener(ShareToFriendDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here do nothing.
		switch (v.getId()) {
		case R.id.share_to_friend_weixin_friends__btn:
			if (null != dialog.listener) {
				dialog.listener.onWeixinFriendsClick();
				dialog.dismissIfShowing();
			}
			break;

		case R.id.share_to_friend_qq_btn:
			if (null != dialog.listener) {
				dialog.listener.onQqClick();
				dialog.dismissIfShowing();
			}
			break;

		case R.id.share_to_friend_cancle_btn:
			dialog.dismissIfShowing();
			break;
		}
	}

}
