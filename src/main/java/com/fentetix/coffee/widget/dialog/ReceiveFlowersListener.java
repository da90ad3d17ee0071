/*
 * Callbacks for the receive-flowers dialog's upper and lower buttons.
 */
package com.fentetix.coffee.widget.dialog;

public interface ReceiveFlowersListener {

    void onUpButtonClick();
    void onBottomButtonClick();
}
