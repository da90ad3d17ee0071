/*
 * Recolors the send dialog's character counter when the length value changes: values of 10 or more
 * use one color resource and lower values use another.
 */
package com.fentetix.coffee.widget.dialog;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.ScreenUtils;
import com.fentetix.coffee.widget.OnValueListener;

class SendLengthListener implements OnValueListener {

    final SendFlowersDialog dialog;

    SendLengthListener(SendFlowersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChanged(int currentValue) {

        // For example, 9 selects color_f169b6 and 10 selects color_cccccc.
        if (currentValue >= 10) {
            dialog.editText.setTextCountColor(ScreenUtils.getColor(dialog.activity, R.color.color_cccccc));
        } else {
            dialog.editText.setTextCountColor(ScreenUtils.getColor(dialog.activity, R.color.color_f169b6));
        }
    }
}
