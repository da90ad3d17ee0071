package com.fentetix.coffee.activity;

import com.fentetix.coffee.task.bean.Events;

import de.greenrobot.event.EventBus;

/**
 * Lets the web page's script bridge announce a preference-setting change as
 * PreferenceSettingEvent(true) on the default EventBus, and then close the web activity.
 */
class WebFinishRunnable implements Runnable {
    final Coffee_WebActivity.JsInteration interaction;

    WebFinishRunnable(Coffee_WebActivity.JsInteration interaction) {
        this.interaction = interaction;
    }

    public void run() {
        // The event is handed to EventBus.post before the activity finishes.
        EventBus.getDefault().post(new Events.PreferenceSettingEvent(true));
        this.interaction.activity.finish();
    }
}
