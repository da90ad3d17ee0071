/*
 * Handles the lower button of the dislike dialog, whose role depends on owner.inputMode. Outside
 * input mode it cancels: it dismisses the showing dialog and logs an event. In input mode it acts
 * as the finish button, undoing what DislikeInputTouchListener changed: it restores the reason
 * labels, cut line and upper button, hides the soft keyboard, moves focus to the upper button and
 * changes its own label back.
 */
package com.fentetix.coffee.helper;

import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;

class DislikeCancelClickListener implements View.OnClickListener {
    final DislikeReasonDialog owner;
    final View cutLine;
    final TextView up, down;

    DislikeCancelClickListener(DislikeReasonDialog outter,
                               View cutLine, TextView up, TextView down) {
        this.owner = outter;
        this.cutLine = cutLine;
        this.up = up;
        this.down = down;
    }

    @Override
    public void onClick(View v) {

        if (!owner.inputMode) {
            // 非输入状态
            if (owner.dialog != null && owner.dialog.isShowing()) {
                owner.dialog.dismiss();
                MobclickAgent.onEvent(owner.activity, "recommend_click_dislike_reason_dialog_cancel_btn");
            }
        } else {
            // 在输入状态时进行点击
            if (owner.reasonView.getVisibility() != View.VISIBLE) {
                owner.reasonView.setVisibility(View.VISIBLE);
            }

            if (cutLine.getVisibility() != View.VISIBLE) {
                cutLine.setVisibility(View.VISIBLE);
            }

            // Guards against a missing input service or input view; the keyboard is hidden only
            // while it is active for the reason input.
            if (owner.inputMethodManager != null && owner.reasonInput != null) {
                if (owner.inputMethodManager.isActive(owner.reasonInput)) {
                    owner.inputMethodManager.hideSoftInputFromWindow(owner.reasonInput.getWindowToken(), 0);
                }
            }

            up.setVisibility(View.VISIBLE);
            up.requestFocus();
            down.setText(owner.activity.getString(R.string.btn_dialog_consider));
            owner.inputMode = false;
        }
    }
}
