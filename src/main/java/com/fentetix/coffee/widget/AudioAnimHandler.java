/*
 * Drives a repaint loop for an AudioAnimView. Each message whose what is 1 invalidates the view
 * and queues the next such message 400 ms later on the view's animHandler.
 */
package com.fentetix.coffee.widget;

import android.os.Handler;
import android.os.Message;

class AudioAnimHandler extends Handler {

    final AudioAnimView animView;
    
    AudioAnimHandler(AudioAnimView animView) {
        this.animView = animView;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 更新页面
            case 1:
                animView.invalidate();
                // Pending 1 messages are cleared first, which leaves at most one queued, so
                // repeated triggers don't stack extra repaints.
                animView.animHandler.removeMessages(1);
                animView.animHandler.sendEmptyMessageDelayed(1, 400);
                break;
            default:
                break;

        }
    }

}
