/*
 * Click listener that hides the soft keyboard and then finishes the send-flowers activity with the
 * exit-right animation.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class SendFlowersBackListener implements View.OnClickListener{

    final Coffee_SendFlowersMailActivity activity;

    SendFlowersBackListener(Coffee_SendFlowersMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.hideKeyboard();
        activity.finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_RIGHT);
    }
}
