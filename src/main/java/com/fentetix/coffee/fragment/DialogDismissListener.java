/*
 * Dialog button handler that only dismisses the dialog it belongs to and takes no other action.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final MailListFragment owner;

    DialogDismissListener(MailListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
