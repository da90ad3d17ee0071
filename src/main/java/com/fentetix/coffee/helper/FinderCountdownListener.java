package com.fentetix.coffee.helper;

/**
 * 计时器消息监听者
 */
public interface FinderCountdownListener {

    /**
     * 显示天的回调<br>
     * <strong>本方法在主线程中进行</strong>
     */
    void onDayChanged(String day);

    /**
     * 时间变化回调
     * <strong>本方法在主线程中进行</strong>
     */
    void onTimeChanged(String time);

    /**
     * 时间到回调
     * <strong>本方法在主线程中进行</strong>
     */
    void onFinished();

}
