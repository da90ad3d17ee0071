/*
 * Abstract countdown that fixes endTime when started and relies on CountDownHandler to call onTick
 * about every countDownInterval until onFinish. start and cancel are synchronized on the instance,
 * and the handler locks the same instance while it reads paused and endTime.
 */
package com.fentetix.coffee.widget.soundview;

import android.os.Handler;
import android.os.SystemClock;

public abstract class CountDownTimer {
    private final long millisInFuture;
    final long countDownInterval;
    long endTime;
    boolean paused = false;
    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so ticks run
     * on that thread.
     */
    private Handler handler = new CountDownHandler(this);

    public  CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public final synchronized void cancel() {
        paused = true;
        handler.removeMessages(1111);
    }

    public final synchronized CountDownTimer start() {
        paused = false;
        // A zero or negative duration finishes at once, inside start, without posting anything.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            endTime = SystemClock.elapsedRealtime() + millisInFuture;
            // The first tick comes one interval after start, not immediately.
            handler.sendMessageDelayed(handler.obtainMessage(1111), countDownInterval);
        }
        return this;
    }
}
