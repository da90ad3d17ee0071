/*
 * Handles the live player's completion callback by choosing between two ways of ending the live
 * view, based on whether the profile is open on Coffee_LivePlayerActivity.
 */
package com.fentetix.coffee.activity;

import android.util.Log;

import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.widget.live.ILivePlayCompleteListener;

import de.greenrobot.event.EventBus;

class LivePlayerCompleteListener implements ILivePlayCompleteListener {

    final Coffee_LivePlayerActivity activity;


    LivePlayerCompleteListener(Coffee_LivePlayerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void complete() {
        Log.d("lihua", "live complete");
        // With no profile open, the terminate screen is shown with true. With a profile open, a
        // LiveEndEvent carrying 1 is posted to the default EventBus and the activity finishes.
        if (!activity.profileOpened) {
            activity.openLiveTerminate(true);
        } else {
            EventBus.getDefault().post(new Events.LiveEndEvent(1));
            activity.finish();
        }
    }

}
