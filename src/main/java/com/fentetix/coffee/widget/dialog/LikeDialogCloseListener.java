/*
 * Dismisses the given LikeDialog on any click of the view it is attached to.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;

class LikeDialogCloseListener implements View.OnClickListener {

    final LikeDialog dialog;

    LikeDialogCloseListener(LikeDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
