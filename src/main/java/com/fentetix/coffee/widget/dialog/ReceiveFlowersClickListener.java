/*
 * Routes clicks on the receive-flowers dialog's two buttons to the dialog's
 * ReceiveFlowersListener, matching on the clicked view's id. Clicks are dropped while no listener
 * is set, and any other id is ignored.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;

import com.fentetix.coffee.R;

class ReceiveFlowersClickListener implements View.OnClickListener {

    final ReceiveFlowersDialog dialog;

    ReceiveFlowersClickListener(ReceiveFlowersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after the dialog is built still takes
        // effect.
        if (dialog.listener != null) {
            switch (v.getId()) {

                case R.id.receive_flowers_up_btn:
                    dialog.listener.onUpButtonClick();
                    break;
                case R.id.receive_flowers_bottom_btn:
                    dialog.listener.onBottomButtonClick();
                    break;
                default:
                    break;
            }
        }
    }
}
