/*
 * On confirm, posts request 408 to the take-confirm endpoint, then dismisses the dialog. The
 * request carries the current bean's user id, its data stamp as text and like source "2".
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

import com.fentetix.coffee.task.bean.Coffee_TakeBean;

class FinderTakeConfirmListener implements DialogInterface.OnClickListener {
    final Coffee_FinderFragment fragment;

    FinderTakeConfirmListener(Coffee_FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // This reads currentBean directly, so the fragment must have a non-null current bean when
        // the button is pressed.
        fragment.postRequestWithParams(408, "/recommend/confirm-take-1-3.do", Coffee_TakeBean.class, "objUserId",
                fragment.currentBean.getUserId(), "dataStamp", String.valueOf(fragment.currentBean.getDataStamp()), "likeSource", String.valueOf(2));
        dialog.dismiss();
    }
}
