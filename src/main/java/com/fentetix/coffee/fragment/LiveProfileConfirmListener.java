package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class LiveProfileConfirmListener implements DialogInterface.OnClickListener {
    final Coffee_LiveThirdProfileFragment fragment;

    LiveProfileConfirmListener(Coffee_LiveThirdProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // from 0 confirms the take. Any other value, including 1 and 2, confirms it with the room.
        if (fragment.from == 0) {
            fragment.confirmTake();
        } else {
            fragment.confirmTakeInRoom();
        }
        dialog.dismiss();
    }
}
