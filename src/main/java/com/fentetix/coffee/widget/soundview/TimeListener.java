/*
 * Callback that SoundViewCountDown invokes from onFinish when the countdown ends.
 */
package com.fentetix.coffee.widget.soundview;

/**
 * 计时结束回调
 */
public interface TimeListener {
    void onTimeUp();
}
