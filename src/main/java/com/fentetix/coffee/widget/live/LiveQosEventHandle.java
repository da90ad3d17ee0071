/*
 * Watches event timestamps in milliseconds. The first setEventTime() opens a window, and a later
 * call strictly between 15 and 18 seconds after it fires the listener's error(). A call more than
 * 18 seconds after it resets the window, so the next call starts a fresh one. E.g. with the first
 * event at 1000, a call at 17000 (difference 16000) fires error(), and a call at 20000 (difference
 * 19000) resets.
 */
package com.fentetix.coffee.widget.live;

public class LiveQosEventHandle {
  private static final long ERROR_WINDOW_START_MS = 15 * 1000;
  private static final long ERROR_WINDOW_END_MS = 18 * 1000;

  private long firstEventTime;// 第一次事件发生的时间
  private long eventTime;// 事件间的时间
  private boolean isRecord;// 是否记录事件
  private IQosErrorListener listener;

  /**
   * 重置第一次事件发生的时间
   * */
  public void initTime() {
    firstEventTime = 0;
  }

  public boolean isRecord() {
    return isRecord;
  }

  public void setEventTime(long time) {
    // Zero means no window is open, so a timestamp of 0 cannot start one. Differences of exactly
    // 15000 or 18000 change nothing, and error() can fire for several calls inside the same
    // window.
    if (firstEventTime == 0) {
      firstEventTime = time;
    } else {
      if (time - firstEventTime > ERROR_WINDOW_START_MS && time - firstEventTime < ERROR_WINDOW_END_MS && listener != null) {
        listener.error();
      } else if (time - firstEventTime > ERROR_WINDOW_END_MS) {
        initTime();
      }
    }
  }

  public void setListener(IQosErrorListener listener) {
    this.listener = listener;
  }

  public void setRecordState(boolean isRecord) {
    this.isRecord = isRecord;
  }

}
