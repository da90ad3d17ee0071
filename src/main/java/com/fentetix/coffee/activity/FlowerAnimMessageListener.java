/*
 * Turns a flower-animation request into a Message with what 101 and arg1 set to the cost sum, then
 * sends it to the player's uiHandler for handling on the handler's thread.
 */
package com.fentetix.coffee.activity;

import android.os.Message;

import com.fentetix.coffee.widget.live.IRunFlowerAnimListener;

class FlowerAnimMessageListener implements IRunFlowerAnimListener {

    private final Coffee_LivePlayerActivity activity;

    FlowerAnimMessageListener(Coffee_LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void runAnim(int costSum) {
        Message anm = Message.obtain();
        anm.what = 101;
        anm.arg1 = costSum;
        activity.uiHandler.sendMessage(anm);
    }
}
