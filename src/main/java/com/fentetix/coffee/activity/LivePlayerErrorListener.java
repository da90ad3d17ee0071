/*
 * Handles the live player's error callback with the same two branches as completion, but passes
 * false and posts LiveEndEvent with -1.
 */
package com.fentetix.coffee.activity;

import android.util.Log;

import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.widget.live.INEVideoErrorListener;

import de.greenrobot.event.EventBus;

class LivePlayerErrorListener implements INEVideoErrorListener {

    final Coffee_LivePlayerActivity activity;


    LivePlayerErrorListener(Coffee_LivePlayerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void error() {
        Log.d("lihua", "live error");
        // The posted code -1 is the only difference that subscribers can see between the error
        // path and the completion path.
        if (!activity.profileOpened) {
            activity.openLiveTerminate(false);
        } else {
            EventBus.getDefault().post(new Events.LiveEndEvent(-1));
            activity.finish();
        }
    }

}
