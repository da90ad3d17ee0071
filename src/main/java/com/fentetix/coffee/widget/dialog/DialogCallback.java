/*
 * Receives a dialog's show and dismiss events, each with the dialog itself.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;

public interface DialogCallback {

    void onShow(DialogInterface dialog);

    void onDismiss(DialogInterface dialog);
}
