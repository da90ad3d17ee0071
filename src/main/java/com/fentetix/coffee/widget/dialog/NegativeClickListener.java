/*
 * Forwards a view click to the builder's downListener as BUTTON_NEGATIVE, then closes the dialog.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final CoffeeDialogBuilder params;
    final Dialog dialog;
    NegativeClickListener(
            CoffeeDialogBuilder builder,
            Dialog dialog){
        params = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // downListener must be non-null. The isShowing check below skips dismissal when the
        // listener has already closed the dialog.
        params.downListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
