/*
 * Dialog button listener that just dismisses the dialog that delivered the click, for any button.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{

    final Coffee_RegisterVerifyChoiceActivity activity;

    DismissDialogListener(Coffee_RegisterVerifyChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}
