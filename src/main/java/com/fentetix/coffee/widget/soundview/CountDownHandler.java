/*
 * Delivers CountDownTimer's ticks on the handler's thread. Each message compares the time left
 * until the timer's endTime and then either finishes, or ticks and queues the next message. All
 * reads of timer state happen while holding the timer's monitor, which is the same lock that the
 * timer's synchronized start and cancel take, so a cancel cannot slip into the middle of a tick.
 */
package com.fentetix.coffee.widget.soundview;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时的消息处理
 */
class CountDownHandler extends Handler {
    final CountDownTimer timer;

    CountDownHandler( CountDownTimer countDownTimer) {
        this.timer = countDownTimer;
    }

    @Override
    public void handleMessage(Message message) {
        synchronized (timer) {
            // cancel sets paused and removes queued messages, so a message that is already being
            // dispatched stops here without ticking.
            if (timer.paused) {
                return;
            } else {
                long remaining = timer.endTime - SystemClock.elapsedRealtime();
                if (remaining <= 0) {
                    timer.onFinish();
                } else if (remaining < timer.countDownInterval) {
                    timer.onTick(remaining);
                    sendMessageDelayed(obtainMessage(1111), remaining);
                } else {
                    long now = SystemClock.elapsedRealtime();
                    timer.onTick(remaining);

                    long delay;

                    // 扣除onTick耗时，超过间隔则顺延到下一个间隔
                    for (delay = now + timer.countDownInterval - SystemClock.elapsedRealtime(); delay < 0; delay += timer.countDownInterval) {
                    }

                    sendMessageDelayed(obtainMessage(1111), delay);
                }
            }
        }
    }
}
