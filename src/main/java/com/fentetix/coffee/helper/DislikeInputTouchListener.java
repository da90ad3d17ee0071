/*
 * Switches the dislike dialog into input mode when the reason text field is tapped while the soft
 * keyboard is active for it. It hides the reason labels, cut line and upper button, and changes
 * the lower button's label so that the button closes the keyboard.
 */
package com.fentetix.coffee.helper;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentetix.coffee.R;

class DislikeInputTouchListener implements View.OnTouchListener {
    final DislikeReasonDialog owner;
    final View cutLine;
    final TextView up, down;

    DislikeInputTouchListener(DislikeReasonDialog outter,
                              View cutLine, TextView up, TextView down) {
        this.owner = outter;
        this.cutLine = cutLine;
        this.up = up;
        this.down = down;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only the finger-up event counts, and only outside input mode, so repeated taps do not
        // repeat the switch.
        if (event.ACTION_UP == event.getAction()) {
            if (owner.inputMethodManager != null
                    && owner.inputMethodManager.isActive(owner.reasonInput)
                    && !owner.inputMode) {
                // 进入输入状态
                owner.inputMode = true;

                if (owner.reasonView.getVisibility() != View.GONE) {
                    owner.reasonView.setVisibility(View.GONE);
                }

                if (cutLine.getVisibility() != View.GONE) {
                    cutLine.setVisibility(View.GONE);
                }

                if (up.getVisibility() != View.GONE) {
                    up.setVisibility(View.GONE);
                }

                down.setText(owner.activity.getString(R.string.complete));
            }
        }
        // Returning false leaves the touch to the EditText itself, so its focus and cursor
        // handling still work.
        return false;
    }
}
