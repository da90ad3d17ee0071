/*
 * Confirm handler for the delete-conversation dialog of MailListFragment. When the owner's
 * chatUserId is set, it shows the progress indicator, logs a statistic event and posts request
 * 2210 to contacts/removeDialog.do with that id as objUserId.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.util.StringUtils;

class DeleteDialogConfirmListener implements DialogInterface.OnClickListener {

    final MailListFragment owner;

    DeleteDialogConfirmListener(MailListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // chatUserId is set by MailItemLongClickListener before the dialog opens. If it is empty,
        // the click does nothing and no request is sent.
        if (!StringUtils.isEmpty(owner.chatUserId)) {
            if (owner.mainActivity != null) {
                owner.mainActivity.showDefaultProgress();
            }

            StatisticHelper.enqueueUpload(owner.getActivity() , "coffee_ChatDELSuccess");
            owner.postRequestWithParams(2210, "contacts/removeDialog.do", BaseBean.class, "objUserId", owner.chatUserId);
        }
    }

}
