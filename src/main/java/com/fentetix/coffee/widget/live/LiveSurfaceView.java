/*
 * Preview view whose size follows the aspect ratio given to setPreviewSize(). onMeasure() picks a
 * width and height that cover the space the parent allows, letting one side exceed it. While
 * flagged as shown in the floating window, it instead measures at 30% of its last size, like
 * LiveCameraSurfaceView. Until setPreviewSize() has run, it falls back to the parent class's
 * measuring.
 */
package com.fentetix.coffee.widget.live;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.netease.LSMediaCapture.u_2;

public class LiveSurfaceView extends u_2 {
  private static final float LIVE_WINDOW_RATIO = 0.3f;

  private boolean isInLiveWindow;
  private int liveWindowWidth;
  private int liveWindowHeight;
  private int previewHeight;
  private int previewWidth;
  private float ratio;

  public LiveSurfaceView(Context context) {
    super(context);
  }

  public LiveSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LiveSurfaceView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * The first argument receives the plain size from MeasureSpec.getSize(). AT_MOST caps it at
   * previewHeight, UNSPECIFIED replaces it with previewHeight, and EXACTLY keeps it.
   */
  protected int defineHeight(int measureSpec, int measureMode) {
    int result = measureSpec;
    switch (measureMode) {
      case View.MeasureSpec.AT_MOST:
        result = Math.min(measureSpec, previewHeight);
        break;
      case View.MeasureSpec.EXACTLY:
        break;
      case View.MeasureSpec.UNSPECIFIED:
        result = previewHeight;
        break;
    }
    return result;
  }

  /**
   * Same rule as defineHeight(), applied to the width and previewWidth.
   */
  protected int defineWidth(int measureSpec, int measureMode) {
    int result = measureSpec;
    switch (measureMode) {
      case View.MeasureSpec.AT_MOST:
        result = Math.min(measureSpec, previewWidth);
        break;
      case View.MeasureSpec.EXACTLY:
        break;
      case View.MeasureSpec.UNSPECIFIED:
        result = previewWidth;
        break;
    }
    return result;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (isInLiveWindow) {
      // Computed once from the last laid-out size and then cached, e.g. 1080x1920 gives 324x576.
      if (liveWindowHeight == 0) {
        liveWindowWidth = (int) (getWidth() * LIVE_WINDOW_RATIO);
        liveWindowHeight = (int) (getHeight() * LIVE_WINDOW_RATIO);
      }
      setMeasuredDimension(liveWindowWidth, liveWindowHeight);
      Log.d("live_debug", "LiveSurfaceView  isInLiveWindow onMeasure");
    } else {
      Log.d("live_debug", "LiveSurfaceView   onMeasure");
      int width = View.MeasureSpec.getSize(widthMeasureSpec);
      int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
      int height = View.MeasureSpec.getSize(heightMeasureSpec);
      int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
      if (previewWidth > 0 && previewHeight > 0) {
        int w = (int) (defineWidth(width, widthMode) * ratio);
        if (heightMode != View.MeasureSpec.UNSPECIFIED && w > height) {
          int h = (int) (height / ratio);
        }

        int h;
        // Compares the allowed height-to-width proportion with ratio. When the space is taller
        // than the preview, the height fills it and the width grows past it; otherwise the width
        // fills it and the height grows. E.g. with ratio 2.0 and an exact 1080x1920 space,
        // 1920/1080 ≈ 1.78 is not above 2.0, so the result is 1080x2160.
        if ((defineHeight(height, heightMode) * 1.0 / defineWidth(width, widthMode)) > ratio) {
          w = (int) (defineHeight(height, heightMode) / ratio);
          h = defineHeight(height, heightMode);
        } else {
          w = defineWidth(width, widthMode);
          h = (int) (defineWidth(width, widthMode) * ratio);
        }
        setMeasuredDimension(w, h);
      } else {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
    }
  }

  public void setInLiveWindow(boolean inLiveWindow) {
    isInLiveWindow = inLiveWindow;
  }

  public void setPreviewSize(int width, int height) {
    int screenWidth = getResources().getDisplayMetrics().widthPixels;
    int screenHeight = getResources().getDisplayMetrics().heightPixels;
    // The preview is first oriented to the screen: in portrait the larger side becomes the height,
    // so 800x400 gives ratio 2.0, while in landscape it gives 0.5.
    if (screenWidth < screenHeight) {
      previewWidth = width < height ? width : height;
      previewHeight = width < height ? height : width;
    } else {
      previewWidth = width > height ? width : height;
      previewHeight = width > height ? height : width;
    }
    ratio = (float) previewHeight / (float) previewWidth;
    // The preview size fields then hold the screen size, so defineWidth() and defineHeight() cap
    // against the screen rather than the preview.
    previewWidth = screenWidth;
    previewHeight = screenHeight;
    // Triggers a new onMeasure() that uses the new ratio.
    requestLayout();
  }
}
