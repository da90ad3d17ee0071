package com.fentetix.coffee.activity;

import com.fentetix.coffee.task.bean.TakeMeBean;
import com.fentetix.coffee.widget.dialog.ReceiveFlowersListener;

/**
 * The user is captured each time the dialog is shown, so the buttons act on that user even if
 * the list changes.
 */
class TakeMeConfirmListener implements ReceiveFlowersListener {
    final Coffee_TakeMeListActivity activity;
    final TakeMeBean.UserList user;

    TakeMeConfirmListener(Coffee_TakeMeListActivity activity, TakeMeBean.UserList user) {
        this.activity = activity;
        this.user = user;
    }

    public void onUpButtonClick() {
        // Like is sent before the dialog closes. The bottom button only dismisses.
        this.activity.likeGift(this.user);
        this.activity.giftDialog.dismiss();
    }

    public void onBottomButtonClick() {
        this.activity.giftDialog.dismiss();
    }
}
