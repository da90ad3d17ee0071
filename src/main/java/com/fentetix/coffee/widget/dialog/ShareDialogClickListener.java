/*
 * Handles clicks on an AppShareDialog's buttons by view id. Each of the three share buttons calls
 * its matching ShareDialogListener method and then closes the dialog, while the cancel button only
 * closes it.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;

import com.fentetix.coffee.R;

class ShareDialogClickListener implements View.OnClickListener {

    final AppShareDialog dialog;

    ShareDialogClickListener(AppShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.share_weixin_friends__btn:
                // With no listener set, a share button does nothing, not even closing the dialog;
                // only the cancel button closes it whatever the listener state.
                if (dialog.listener != null) {
                    // The share callback runs before the dialog is closed.
                    dialog.listener.onWeChatFriendShare();
                    dialog.dismissIfShowing();
                }
                break;
            case R.id.share_weixin_friends_circle_btn:
                if (dialog.listener != null) {
                    dialog.listener.onWeChatCircleShare();
                    dialog.dismissIfShowing();
                }
                break;

            case R.id.share_qq_btn:
                if (dialog.listener != null) {
                    dialog.listener.onQqShare();
                    dialog.dismissIfShowing();
                }
                break;

            case R.id.share_app_cancle_btn:
                dialog.dismissIfShowing();
                break;
            default:
                break;
        }
    }
}
