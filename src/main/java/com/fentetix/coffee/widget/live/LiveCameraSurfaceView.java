/*
 * Camera preview view that measures itself at 30% of its current size while flagged as shown in
 * the floating window, and otherwise measures as its parent class does. LiveWindow sets and clears
 * that flag around moving the view in and out of the overlay.
 */
package com.fentetix.coffee.widget.live;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.netease.livestreamingFilter.view.CameraSurfaceView;

public class LiveCameraSurfaceView extends CameraSurfaceView {
  private static final float LIVE_WINDOW_RATIO = 0.3f;

  private boolean isInLiveWindow;
  private int liveWindowWidth;
  private int liveWindowHeight;

  public LiveCameraSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (isInLiveWindow) {
      // The shrunk size is computed once from the last laid-out size and then cached for every
      // later in-window measure, e.g. 1080x1920 gives 324x576. A height of 0 leaves the cache
      // empty, so the size is recomputed on the next measure.
      if (liveWindowHeight == 0) {
        liveWindowWidth = (int) (getWidth() * LIVE_WINDOW_RATIO);
        liveWindowHeight = (int) (getHeight() * LIVE_WINDOW_RATIO);
      }
      setMeasuredDimension(liveWindowWidth, liveWindowHeight);
      Log.d("live_debug", "LiveCameraSurfaceView  isInLiveWindow onMeasure");
    } else {
      Log.d("live_debug", "LiveCameraSurfaceView   onMeasure");
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  public void setInLiveWindow(boolean inLiveWindow) {
    isInLiveWindow = inLiveWindow;
  }
}
