/*
 * One click handler shared by all share buttons, telling them apart by view id. A share id calls
 * the matching ShareListener method through the dialog's package-private listener field when set,
 * then closes the dialog; cancel only closes it, and an unknown id does nothing.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;

import com.fentetix.coffee.R;

class ShareClickListener implements View.OnClickListener {
	final ShareDialog dialog;

	ShareClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_weixin_friends__btn:
			if (dialog.listener != null) {
				dialog.listener.onShareWeixinFriends();
			}
			dialog.dismissIfShowing();
			break;
		case R.id.share_weixin_friends_circle_btn:
			if (dialog.listener != null) {
				dialog.listener.onShareWeixinCircle();
			}
			dialog.dismissIfShowing();
			break;
		case R.id.share_qq_btn:
			if (dialog.listener != null) {
				dialog.listener.onShareQq();
			}
			dialog.dismissIfShowing();
			break;
		case R.id.share_weibo_btn:
			if (dialog.listener != null) {
				dialog.listener.onShareWeibo();
			}
			dialog.dismissIfShowing();
			break;
		case R.id.liveShareCancelBtn:
			dialog.dismissIfShowing();
			break;

		default:
			break;
		}
	}

}
