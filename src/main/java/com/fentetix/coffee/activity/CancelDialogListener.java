/*
 * Click listener that only dismisses the second-interest activity's confirmDialog.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class CancelDialogListener implements View.OnClickListener{

    final Coffee_SecondInterestActivity activity;

    CancelDialogListener(Coffee_SecondInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.confirmDialog.dismiss();
    }
}
