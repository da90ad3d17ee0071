/*
 * Counts down to the next 11:59:59 in the default time zone, measured from a server time rather
 * than from the device clock. setServerTime or restoreTime computes the remaining milliseconds and
 * restarts a Handler loop. Once a second the loop turns elapsed realtime back into an estimated
 * server time and reports the hours, minutes and seconds left to the listener. The server time and
 * the elapsedRealtime at which it arrived are stored in preferences so a later instance can resume
 * the count, and both are zeroed when it finishes.
 */
package com.fentetix.coffee.helper;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.fentetix.coffee.util.PreferenceUtils;

import java.util.Calendar;

/**
 * 倒计时类
 * 
 */
public class CountdownTimer implements Handler.Callback {

    /**
     * Static, so every instance shares it; each conversion sets its time before reading fields.
     */
    private static Calendar calendar = Calendar.getInstance();

    private CountdownListener listener;

    private String dayLabel = "";

    private String timeText;

    private boolean paused = false;

    /**
     * targetElapsed is the elapsedRealtime at which the count reaches zero; serverTimeMillis is
     * the server time the current count started from.
     */
    private long targetElapsed;
    private long serverTimeMillis;

    private StringBuffer timeBuilder = new StringBuffer();

    /**
     * Lets updateText report the day label only once after each restart.
     */
    private boolean labelSet = false;

    /**
     * Milliseconds from serverTimeMillis to the target, fixed when the count starts.
     */
    private long remainingMillis;

    private Handler handler = new Handler(this);

    /**
     * Milliseconds of the input are ignored. Example: 10:30:00 gives 1 h + 29 min + 59 s =
     * 5,399,000 ms; 14:00:00 gives (23 - 14 + 12) = 21 h + 59 min + 59 s, reaching 11:59:59 the
     * next day.
     */
    private synchronized long computeRemaining(long millis) {
        long result = 0L;
        calendar.setTimeInMillis(millis);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 12) {
            result += ((11 - hour) * 3600) * 1000;
        } else {
            result += ((23 - hour + 12) * 3600) * 1000;
        }
        result += (59 - calendar.get(Calendar.MINUTE)) * 60 * 1000;
        result += (59 - calendar.get(Calendar.SECOND)) * 1000;

        return result;
    }

    /** 清除缓存的时间数值 */
    public static void clearStoredTime() {
        // A zero in either key makes restoreTime treat the cache as empty.
        PreferenceUtils.putLong2("key_current_server_time_millis", 0l);
        PreferenceUtils.putLong2("key_elapsed_Real_time", 0l);
    };

    /**
     * millis is an estimated current server time, and the hour arithmetic matches
     * computeRemaining, so 14:00:00 shows 21:59:59. Before noon the label is 今天 and from noon on
     * it is 明天; it goes to onDayChanged once per restart, while the zero-padded HH:MM:SS text goes
     * to onDayLabel on every call.
     */
    private void updateText(long millis) {
        if (listener != null) {
            calendar.setTimeInMillis(millis);

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour < 12) {
                hour = 11 - hour;
                if (!labelSet) {
                    this.dayLabel = "今天";
                    listener.onDayChanged("今天");
                    labelSet = true;
                }
            } else {
                hour = 23 - hour + 12;
                if (!labelSet) {
                    this.dayLabel = "明天";
                    listener.onDayChanged("明天");
                    labelSet = true;
                }
            }

            int minute = 59 - calendar.get(Calendar.MINUTE);
            int second = 59 - calendar.get(Calendar.SECOND);

            // The builder is reused, so it is emptied first.
            timeBuilder.replace(0, timeBuilder.length(), "");
            timeBuilder.append(((hour < 10) ? "0" + hour : hour)).append(":")
                    .append(((minute < 10) ? "0" + minute : minute)).append(":")
                    .append(((second < 10) ? "0" + second : second));
            this.timeText = timeBuilder.toString();
            listener.onDayLabel(timeText);
        }
    }

    /**
     * With zero or less remaining it finishes at once and clears the stored time, but only when a
     * listener is set. Otherwise the target is fixed from now, and any queued tick is replaced by
     * an immediate one so a restart does not leave two tick chains queued.
     */
    private synchronized CountdownTimer restart() {
        labelSet = false;
        paused = false;
        if (remainingMillis <= 0l) {
            if (listener != null) {
                listener.onFinish();
                clearStoredTime();
            }
        } else {
            targetElapsed = SystemClock.elapsedRealtime() + remainingMillis;
            handler.removeMessages(0x058);
            handler.sendMessage(handler.obtainMessage(0x058));
        }
        return this;
    }

    /**
     * Ticks resume only when setServerTime or restoreTime restarts the count; handleMessage also
     * checks the flag for a tick already being delivered.
     */
    public final synchronized void pause() {
        paused = true;
        handler.removeMessages(0x058);
    }

    /**
     * A server time of 0 is not saved, since 0 marks an empty cache.
     */
    private synchronized void saveServerTime() {
        if (serverTimeMillis != 0l) {
            PreferenceUtils.putLong2("key_current_server_time_millis", serverTimeMillis);
            PreferenceUtils.putLong2("key_elapsed_Real_time", SystemClock.elapsedRealtime());
        }
    }
    
    /** 设置当前服务器时间 */
    public synchronized void setServerTime(long timeMillis) {
        // Recomputes the remaining time and restarts, then caches the server time with the current
        // elapsedRealtime so that restoreTime can measure the time passed.
        this.serverTimeMillis = timeMillis;
        this.remainingMillis = computeRemaining(this.serverTimeMillis);
        restart();
        saveServerTime();
    }
    
    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /** 恢复缓存的时间数据只要存在剩余时间 */
    public final synchronized boolean restoreTime() {
        boolean result = false;
        long savedServerTime = PreferenceUtils.getLong2("key_current_server_time_millis", 0l);
        long savedTime = PreferenceUtils.getLong2("key_elapsed_Real_time", 0l);

        if ((savedServerTime != 0l) && (savedTime != 0l)) {
            // Example: saved at 10:00:00 server time with 30 s of realtime since, the count
            // resumes from 10:00:30. A negative gap, such as after a reboot resets
            // elapsedRealtime, or a gap longer than the saved remaining time leaves the timer
            // stopped and returns false.
            long timePassed = SystemClock.elapsedRealtime() - savedTime;
            if (timePassed >= 0 && computeRemaining(savedServerTime) > timePassed) {
                serverTimeMillis = savedServerTime + timePassed;
                remainingMillis = computeRemaining(serverTimeMillis);
                restart();
                result = true;
            }
        }

        return result;
    }

    public String getDayLabel() {
        return dayLabel;
    }

    public String getTimeText() {
        return timeText;
    }

    @Override
    public boolean handleMessage(Message msg) {
        synchronized (CountdownTimer.this) {
            if (paused) {
                return false;
            }

            // remaining is the realtime left to the target, and serverTimeMillis + remainingMillis
            // - remaining is the estimated current server time. Under one second left, the next
            // tick is scheduled exactly at the target, so the finish fires on time without a last
            // text update.
            final long current = SystemClock.elapsedRealtime();
            final long remaining = targetElapsed - current;

            if (remaining <= 0l) {
                if (listener != null) {
                    listener.onFinish();
                    clearStoredTime();
                }
            } else if (remaining < 1000l) {
                handler.sendMessageDelayed(handler.obtainMessage(0x058), remaining);
            } else {
                // The next tick aims one second after this one began, taking off the time
                // updateText used; a negative delay is raised by whole seconds.
                long stopTimeInFuture = SystemClock.elapsedRealtime();
                updateText(serverTimeMillis + remainingMillis - remaining);
                stopTimeInFuture = stopTimeInFuture + 1000;
                long delay = stopTimeInFuture - SystemClock.elapsedRealtime();
                while (delay < 0) delay += 1000;
                handler.sendMessageDelayed(handler.obtainMessage(0x058), delay);
            }
            return false;
        }
    }
}
