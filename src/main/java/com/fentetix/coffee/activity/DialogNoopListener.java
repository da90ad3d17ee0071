/*
 * Click listener for step-two dialogs whose onClick does nothing for any button index.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class DialogNoopListener implements DialogInterface.OnClickListener {
    final Coffee_RegisterStep2Activity activity;
    DialogNoopListener(Coffee_RegisterStep2Activity coffee) {
        activity = coffee;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // do nothing
    }
}
