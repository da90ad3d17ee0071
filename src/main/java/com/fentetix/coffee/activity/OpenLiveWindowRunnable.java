/*
 * Moves playback into a floating window. It pauses the player's videoView, wraps that view in a
 * new LiveWindow, shows the window, then sets the anchor avatar from liveIndex.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.live.LiveWindow;

class OpenLiveWindowRunnable implements Runnable{
    private final Coffee_LivePlayerActivity activity;

    /*打开浮动窗口*/
    OpenLiveWindowRunnable(Coffee_LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoView.pause();
        LiveWindow liveWindow = new LiveWindow(activity.videoView);
        liveWindow.show();
        liveWindow.setLiveAvatar(activity.liveIndex.getAvatar());

    }
}
