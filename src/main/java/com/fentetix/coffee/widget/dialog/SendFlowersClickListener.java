/*
 * Forwards the send dialog's two button clicks to its SendFlowersListener. The upper button passes
 * the current text to onSend, and the lower one hides the soft keyboard and then calls onCancel.
 * Nothing happens while no listener is set.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;

import com.fentetix.coffee.R;

class SendFlowersClickListener implements View.OnClickListener {

    final SendFlowersDialog dialog;

    SendFlowersClickListener(SendFlowersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            switch (v.getId()) {
                case R.id.send_flowers_up_btn:
                    dialog.listener.onSend(dialog.getContent());
                    break;
                case R.id.send_flowers_bottom_btn:
                    if (dialog.inputMethodManager != null) {
                        // Hides the keyboard through the inner EditText's window token, before
                        // onCancel runs.
                        dialog.inputMethodManager.hideSoftInputFromWindow(dialog.editText.getEditText().getWindowToken(), 0);
                    }
                    dialog.listener.onCancel();
                    break;
                default:
                    break;
            }
        }
    }
}
