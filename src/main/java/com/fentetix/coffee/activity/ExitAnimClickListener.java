/*
 * Click handler that hides the soft keyboard and then finishes the flowers-mail activity with the
 * exit-right animation.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class ExitAnimClickListener implements View.OnClickListener {
    final Coffee_ReceiveFlowersMailActivity activity;
    ExitAnimClickListener(Coffee_ReceiveFlowersMailActivity coffee) {
        activity = coffee;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
        activity.finishWithAnim(new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.EXIT_RIGHT});
    }
}
