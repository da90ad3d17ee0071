package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class LiveProfileLeaveConfirmListener implements DialogInterface.OnClickListener {
    final Coffee_LiveThirdProfileFragment fragment;

    LiveProfileLeaveConfirmListener(Coffee_LiveThirdProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // from 0 sends a like with source "4". Every other value sends a like with the room id. The
        // dialog is dismissed either way.
        if (fragment.from == 0) {
            fragment.sendLike(String.valueOf(4));
        } else {
            fragment.sendLikeInRoom();
        }
        dialog.dismiss();
    }
}
