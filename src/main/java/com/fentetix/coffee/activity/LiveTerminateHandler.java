/*
 * Message handler for Coffee_LiveTerminateActivity that closes the activity with a slide-right
 * exit when it receives message code 1.
 */
package com.fentetix.coffee.activity;

import android.os.Handler;
import android.os.Message;

class LiveTerminateHandler extends Handler {

    final Coffee_LiveTerminateActivity activity;


    LiveTerminateHandler(Coffee_LiveTerminateActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what == 1 has an effect. Any other code is consumed without action, so senders must
        // post exactly 1 to close the screen.
        switch (msg.what) {
        case 1:
            activity.finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_RIGHT);
            break;

        default:
            break;
        }
    }

}
