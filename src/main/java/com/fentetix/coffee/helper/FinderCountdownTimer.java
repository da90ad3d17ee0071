/*
 * Counts down to the next 11:59:59 in the device's default time zone, starting from a
 * server-provided time, and reports each second to a FinderCountdownListener. setServerTime or
 * restoreSavedTime fixes the remaining time and calls restartCountdown, which turns it into a
 * target on the elapsedRealtime clock and sends the first message. handleMessage then reschedules
 * itself about once per second until the target passes, when onFinished fires and the saved time
 * is cleared. The server time and its elapsedRealtime pair are kept in preferences so a later
 * instance can resume without a new server time. cancel stops the loop until the next restart.
 */
package com.fentetix.coffee.helper;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.fentetix.coffee.util.PreferenceUtils;

import java.util.Calendar;

/**
 * 倒计时类
 */
public class FinderCountdownTimer implements Handler.Callback {

    /**
     * Shared by every instance. Each use sets the time first and then reads its fields.
     */
    private static Calendar calendar = Calendar.getInstance();// 用来格式化时间

    private String dayLabel = "";// 记录当前天 是 今天 还是 明天
    private String timeText;// 倒计时时间文本
    /**
     * Base time of the current run. handleMessage adds the time already counted down to it to get
     * the time shown.
     */
    private long serverTimeMillis;// 记录服务器当前的时间
    /**
     * Set by restartCountdown. handleMessage measures against this instead of counting ticks, so
     * late or merged messages do not make the display drift.
     */
    private long targetElapsedRealtime;// 倒计时结束时对应的设备开机时长
    /**
     * Fixed for a run and never decremented; the live remainder is always recomputed from
     * targetElapsedRealtime.
     */
    private long remainingMillis;// 倒计时剩余的时间
    private boolean stopped = false;// 倒计时是否已经暂停
    /**
     * Built without a Looper argument, so the timer must be created on a thread that has a Looper,
     * and handleMessage runs on that thread.
     */
    private Handler handler = new Handler(this);

    /**
     * Reused for every tick and emptied before each write in updateCountdownText.
     */
    private StringBuffer timeBuffer = new StringBuffer();
    private boolean dayLabelShown = false;

    /**
     * May stay null. Ticks then still run but nothing is displayed, and the end of the countdown
     * neither notifies anyone nor clears the saved time.
     */
    private FinderCountdownListener listener;

    /**
     * 计算倒计时剩余时间long
     */
    private synchronized long computeRemainingMillis(long currentTimeStamp) {

        // The target is 11:59:59: the same day before noon, the next day from noon on.
        // Milliseconds of the input are ignored, so 11:59:59.500 gives 0.
        calendar.setTimeInMillis(currentTimeStamp);

        int hour = 0;
        hour = calendar.get(Calendar.HOUR_OF_DAY);// 获取hour字段值,24小时格式
        if (hour < 12) {// 12点之前
            hour = 11 - calendar.get(Calendar.HOUR_OF_DAY);// 距11点的整小时数
        } else {
            // Example: at 15:xx this gives 23 - 15 + 12 = 20 whole hours until 11 o'clock the next
            // day.
            hour = 23 - calendar.get(Calendar.HOUR_OF_DAY) + 12;// 距次日11点的整小时数
        }

        int minute = 59 - calendar.get(Calendar.MINUTE);// 求得分钟
        int second = 59 - calendar.get(Calendar.SECOND);// 求得秒

        // Example: 10:30:15 gives 1 h, 29 min, 44 s, so (1*60+29)*60+44 = 5384 s, which is
        // 5,384,000 ms. The largest value, at 12:00:00, is 86,399,000 and fits in an int.
        long millis = ((hour * 60 + minute) * 60 + second) * 1000;// 毫秒

        return millis;
    }

    /**
     * 清除保存的服务器时间对应的本地手机时间信息
     */
    public static void clearSavedTime() {
        // Zero is the "nothing saved" marker that restoreSavedTime checks for.
        PreferenceUtils.putLong2("key_current_server_time_millis_new", 0L);
        PreferenceUtils.putLong2("key_elapsed_Real_time_new", 0L);
    }

    /**
     * 格式化要显示的字符串
     * 收到MESSAGE_COUNTDOWN后自动调用此方法进行格式化显示(每秒间隔触发一次)
     */
    private void updateCountdownText(long currentTimeStamp) {

        if (listener != null) {

            // Hours, minutes and seconds are recomputed the same way as in computeRemainingMillis,
            // so the text matches the remaining time at currentTimeStamp.
            calendar.setTimeInMillis(currentTimeStamp);

            int hour = 0;
            hour = calendar.get(Calendar.HOUR_OF_DAY);// 获取hour字段值,24小时格式
            if (hour < 12) {// 12点之前
                hour = 11 - calendar.get(Calendar.HOUR_OF_DAY);// 等到11点,求得小时
                // The day label is reported once per restart, taken from the first tick after it.
                if (!dayLabelShown) {
                    dayLabel = "今天";
                    listener.onDayChanged("今天");
                    dayLabelShown = true;
                }
            } else {
                hour = 23 - calendar.get(Calendar.HOUR_OF_DAY) + 12;// 等到次日11点,求得小时
                if (!dayLabelShown) {
                    dayLabel = "明天";
                    listener.onDayChanged("明天");
                    dayLabelShown = true;
                }
            }

            int minute = 59 - calendar.get(Calendar.MINUTE);// 求得分钟
            int second = 59 - calendar.get(Calendar.SECOND);// 求得秒

            timeBuffer.replace(0, timeBuffer.length(), "");
            // Each field is padded to two digits, so 5, 7 and 3 become "05:07:03".
            timeBuffer.append(hour < 10 ? "0" + hour : hour).append(":").
                    append(minute < 10 ? "0" + minute : minute).append(":").
                    append(second < 10 ? "0" + second : second);
            timeText = timeBuffer.toString();
            listener.onTimeChanged(timeText);
        }
    }

    /**
     * 重新开始倒计时
     */
    private synchronized FinderCountdownTimer restartCountdown() {

        // Cleared so the day label is sent again and handleMessage stops ignoring ticks.
        dayLabelShown = false;
        stopped = false;

        // computeRemainingMillis never returns a negative value, so this branch runs only when the
        // time falls within the second 11:59:59.
        if (remainingMillis <= 0) {
            // 倒计时已结束
            if (listener != null) {
                // Saved time is cleared only when a listener is set.
                listener.onFinished();
                clearSavedTime();
            }
        } else {
            // Anchored to elapsedRealtime, which wall-clock changes don't affect and which keeps
            // counting during sleep.
            targetElapsedRealtime = SystemClock.elapsedRealtime() + remainingMillis;
            // Any pending tick is removed first, so a restart never leaves two message chains
            // running.
            handler.removeMessages(MESSAGE_COUNTDOWN);
            Message msg = handler.obtainMessage(MESSAGE_COUNTDOWN);
            // The first tick is sent with no delay, so the display updates at once.
            handler.sendMessage(msg);
        }

        return this;
    }

    /**
     * 保存当前的服务器时间对应的本地手机时间,在下次进入应用时可以恢复时间,避免重新设定
     */
    private synchronized void saveServerTime() {

        // A zero server time is not saved, so the zero markers stay in place.
        if (serverTimeMillis != 0) {
            PreferenceUtils.putLong2("key_current_server_time_millis_new", this.serverTimeMillis);
            // Stores the pair so restore can add the time elapsed since this moment.
            PreferenceUtils.putLong2("key_elapsed_Real_time_new", SystemClock.elapsedRealtime());
        }
    }

    /**
     * 取消倒计时
     */
    public final synchronized void cancel() {
        // The flag makes handleMessage drop a message that is already being delivered.
        stopped = true;
        handler.removeMessages(MESSAGE_COUNTDOWN);
    }

    /**
     * 设置服务器时间,并开始倒计时
     */
    public synchronized void setServerTime(long currentTimeStamp) {

        // Server time and remaining time are set before restartCountdown, which reads
        // remainingMillis. Saving comes last.
        serverTimeMillis = currentTimeStamp;

        // 计算倒计时剩余时间,毫秒
        remainingMillis = computeRemainingMillis(currentTimeStamp);

        /*
         * 如remainingMillis不大于0, 则倒计时已截至,执行倒计时结束相关actions
         * 否则重新开始倒计时
         */
        this.restartCountdown();

        // 保存当前时间
        this.saveServerTime();
    }

    /**
     * 设置监听器
     */
    public void setListener(FinderCountdownListener listener) {
        // Can be set before or after setServerTime. Ticks read the field each time, and
        // dayLabelShown is only set while a listener is present, so a listener set later still
        // gets the day label on its first tick.
        this.listener = listener;
    }

    /**
     * 恢复已保存的服务器时间,并开始倒计时
     *
     * @return true表示重新设置了时间
     */
    public final synchronized boolean restoreSavedTime() {

        // 初始化为false
        boolean restored = false;

        // 获取上次保存的信息. 如果没有则不重新设置时间
        long savedServerTimeMillis = PreferenceUtils.getLong2(
                "key_current_server_time_millis_new", 0L);
        // Both values must be nonzero. Zero means nothing was saved.
        long elapsedRealTime = PreferenceUtils.getLong2("key_elapsed_Real_time_new", 0L);

        // Inside, a negative millisSaved rejects the saved pair; this happens when the device
        // rebooted and elapsedRealtime restarted below the saved value. Restoring does not save
        // again, so the stored pair keeps pointing at the original server time and later restores
        // still add the full elapsed time.
        if (savedServerTimeMillis != 0 && elapsedRealTime != 0) {

            // 获得从保存时间到现在经过的毫秒数
            long millisSaved = SystemClock.elapsedRealtime() - elapsedRealTime;
            // 计算保存时间到倒计时结束的剩余时长,毫秒数
            long remainingMillis = computeRemainingMillis(savedServerTimeMillis);

            // Example: a save at 10:00:00 leaves 7,199,000 ms. Checked 1,800,000 ms later, this
            // restores with server time 10:30:00.
            if (millisSaved >= 0 && remainingMillis > millisSaved) {
                // 保存的倒计时尚未结束,才恢复时间

                // 重新设置服务器时间
                this.serverTimeMillis = savedServerTimeMillis + millisSaved;

                // 计算倒计时剩余时间,毫秒
                this.remainingMillis = computeRemainingMillis(serverTimeMillis);

                // 重新开始倒计时
                this.restartCountdown();

                // 已经恢复了时间
                restored = true;
            }
        }

        // False means nothing was restored and the caller must set the server time.
        return restored;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Handler.Callback#handleMessage(android.os.Message)
     */
    @Override
    public boolean handleMessage(Message msg) {

        // Locks the same monitor as the synchronized methods, so a cancel or restart from another
        // thread cannot interleave with a tick.
        synchronized (this) {

            if (stopped/**倒计时是否已经终止*/) {
                return false;
            }

            // 计算目标时间(倒计时完成时的到设备开机的时间值)与当前时间的差值,即到目标时间间隔(剩余)的毫秒值
            long millisLeft = targetElapsedRealtime - SystemClock.elapsedRealtime();

            // With no listener this falls through and no further tick is scheduled.
            if (millisLeft <= 0) {
                // 倒计时已结束
                if (listener != null) {
                    listener.onFinished();
                    clearSavedTime();
                    return false;
                }
            } else if (millisLeft < 1000) {
                // 不足一秒,再等待一次
                Message msg2 = handler.obtainMessage(MESSAGE_COUNTDOWN);
                // Waits exactly the remainder, so the next tick sees zero or less and finishes.
                handler.sendMessageDelayed(msg2, millisLeft);
            } else {

                // Taken before the callback, so the callback's running time comes out of the
                // delay.
                long lastTime = SystemClock.elapsedRealtime();

                if (listener != null) {
                    // Start time plus time elapsed since restart. Example: start 10:30:00,
                    // remaining 5,399,000, left 5,396,000 gives 10:30:03, shown as "01:29:56".
                    updateCountdownText(serverTimeMillis + remainingMillis - millisLeft);
                }

                // 计算要延时的时间
                long delay = lastTime + 1000 - SystemClock.elapsedRealtime();

                // 在检测到负数时进行调整
                while (delay < 0) delay += 1000;

                // A callback that ran 1,300 ms gives -300, raised to 700, keeping ticks on
                // whole-second steps from lastTime.
                Message msg2 = handler.obtainMessage(MESSAGE_COUNTDOWN);
                handler.sendMessageDelayed(msg2, delay);
            }
        }

        return false;
    }

    /**
     * 倒计时message
     */
    private static final int MESSAGE_COUNTDOWN = 88;

}
