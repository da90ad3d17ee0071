/*
 * Runs press-to-record on a view. A down posts recordStartRunnable for 200 ms later. A move after
 * 200 ms starts recording directly, and a move outside the view while recording stops it with
 * true. An up stops a started recording with false. The activity's recordConfirmed flag marks a
 * started recording.
 */
package com.fentetix.coffee.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class RecordTouchListener implements View.OnTouchListener {

  private final Coffee_AudioInfoActivity activity;
  private long downTime;

  RecordTouchListener(Coffee_AudioInfoActivity activity) {
    this.activity = activity;
  }

  /**
   * Compares raw screen coordinates with the view's on-screen rectangle, counting edges as inside.
   * For example, a view at (100,500) sized 200x80 accepts rawX 100 to 300 and rawY 500 to 580.
   */
  private boolean isTouchInside(View v, MotionEvent event) {
    boolean isInside = true;
    int[] location = new int[2];
    v.getLocationOnScreen(location);
    int left = location[0], top = location[1], right = left + v.getWidth(), bottom = top + v.getHeight();
    if (event.getRawX() < left) {
      isInside = false;
    } else if (event.getRawX() > right) {
      isInside = false;
    } else if (event.getRawY() < top) {
      isInside = false;
    } else if (event.getRawY() > bottom) {
      isInside = false;
    }
    return isInside;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // While activity.panelAnimating is true, touches are not consumed.
    if (!activity.panelAnimating) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          downTime = System.currentTimeMillis();
          // 按住200ms后才开始录音
          activity.messageHandler.postDelayed(activity.recordStartRunnable, 200);

          break;
        case MotionEvent.ACTION_UP:
          if (activity.recordConfirmed &&
              event.getAction() == MotionEvent.ACTION_UP) {
            activity.stopAudioRecording(false);
          }

          // Removing the callback on every up cancels a start that is still pending after a
          // release before 200 ms.
          activity.messageHandler.removeCallbacks(activity.recordStartRunnable);
          break;
        case MotionEvent.ACTION_MOVE:
          if (!activity.recordConfirmed
              && System.currentTimeMillis() - downTime >= 200) {
            activity.recordConfirmed = true;
            activity.startAudioRecording();
          } else {
            if (activity.recordConfirmed) {
              if (!isTouchInside(v, event)) {
                activity.stopAudioRecording(true);
              }
            }
          }
          Log.d("testuser", "ACTION_MOVE");
          break;
      }
      return true;
    }
    return false;
  }
}
