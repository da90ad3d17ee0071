/*
 * Dialog button handler that calls toggleQuiet on the mail content activity, whichever button was
 * pressed.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class MailContentClearDialogListener implements DialogInterface.OnClickListener {

    final Coffee_MailContentActivity activity;


    MailContentClearDialogListener(Coffee_MailContentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button wired to this listener toggles quiet mode.
        activity.toggleQuiet();
    }

}
