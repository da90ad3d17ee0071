/*
 * Connects a dialog button to the mail screen of Coffee_ReceiveFlowersMailActivity; it holds that
 * activity only to call openMailContent.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class BeginTalkingClickListener implements DialogInterface.OnClickListener{
    final Coffee_ReceiveFlowersMailActivity activity;
    BeginTalkingClickListener(Coffee_ReceiveFlowersMailActivity coffee) {
        activity = coffee;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored. The mail screen is opened, then the dialog is dismissed.
        activity.openMailContent();
        dialogInterface.dismiss();
    }
}
