/*
 * Dialog button handler that closes the dialog whichever button was pressed and does nothing else.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final Coffee_MailContentActivity activity;


    DialogDismissListener(Coffee_MailContentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button that uses this listener behaves the same.
        dialog.dismiss();
    }

}
