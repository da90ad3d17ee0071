/*
 * Forwards a view click to the builder's upComplexListener as BUTTON_POSITIVE and closes the
 * dialog only when the builder's autoDismiss flag is set.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;
import android.view.View;

class PositiveClickListener implements View.OnClickListener{

    final CoffeeDialogBuilder params;
    final Dialog dialog;

    PositiveClickListener(
            CoffeeDialogBuilder builder,
            Dialog dialog
    ){
        this.params = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // upComplexListener must be non-null; with autoDismiss false the dialog stays open and the
        // listener decides what happens next.
        params.upComplexListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
        if(params.autoDismiss&&dialog.isShowing())
            dialog.dismiss();
    }
}
