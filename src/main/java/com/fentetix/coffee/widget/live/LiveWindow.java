/*
 * Moves a given SurfaceView out of its layout into a draggable floating overlay window and back
 * again. show() detaches the view and wraps it in a frame with a hidden screenshot image and a
 * hidden end-of-live label. It then adds that frame through WindowManager and registers on
 * EventBus, whose events mark the live as ended, hide, re-show or close the window. close()
 * returns the view to its old parent and calls release(), which nulls the view and the other
 * references, so one instance supports a single show/close cycle. Listener callbacks report each
 * transition.
 */
package com.fentetix.coffee.widget.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.Events.ActivityCloseEvent;
import com.fentetix.coffee.task.bean.Events.LiveEndEvent;
import com.fentetix.coffee.task.bean.Events.LiveWindowCloseEvent;
import com.fentetix.coffee.task.bean.Events.LiveWindowHideEvent;
import com.fentetix.coffee.task.bean.Events.LiveWindowReShowEvent;
import com.fentetix.coffee.util.DensityUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class LiveWindow {

  public static final int LIVE_STATE_GOING = 0;
  public static final int LIVE_STATE_END = 1;
  public static final int LIVE_STATE_ERROR = -1;

  /**
   * The view being moved. Its parent is outParent before show() and the overlay frame afterwards,
   * which hide(), reShow(), close() and the drag handler rely on.
   */
  SurfaceView liveView;
  WindowManager wm;
  private OnLiveWindowListener listener;
  private ViewGroup outParent;// 托管liveView的View

  private Bitmap screenShot;
  /**
   * Overlay layout params. The drag handler edits x and y in place and pushes them back through
   * WindowManager.
   */
  WindowManager.LayoutParams params;
  /**
   * True while the overlay is visible. It guards the hide and re-show events so that repeated
   * events do not call the listener twice.
   */
  private boolean isShow;

  TextView liveEndTxt;
  ImageView screenShotImg;
  private String liveAvatar;

  /**
   * 根据liveView的真实尺寸压缩0.3倍作为直播窗口尺寸
   */
  public LiveWindow(SurfaceView liveView) {
    // Only stores the view; nothing is sized or attached until show().
    this.liveView = liveView;
  }

  /**
   * Called by show() after liveView has left its parent, because addView() rejects a child that
   * still has one. Children stack in the order they are added, so the screenshot and the label
   * cover liveView once they are made visible.
   */
  private FrameLayout createFrameLayout() {
    FrameLayout frameLayout = new FrameLayout(liveView.getContext());
    frameLayout.setBackgroundColor(Color.parseColor("#313030"));
    screenShotImg = new ImageView(liveView.getContext());
    screenShotImg.setVisibility(View.GONE);
    screenShotImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
    liveEndTxt = new TextView(liveView.getContext());
    liveEndTxt.setText(R.string.live_third_profile_live_end);
    liveEndTxt.setGravity(Gravity.CENTER);
    liveEndTxt.setTextColor(Color.parseColor("#ffffff"));
    liveEndTxt.setVisibility(View.GONE);

    frameLayout.addView(liveView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT));
    frameLayout.addView(screenShotImg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT));
    frameLayout.addView(liveEndTxt, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT));
    // 滑动事件
    frameLayout.setOnTouchListener(new View.OnTouchListener() {
      private int lastX, lastY;
      private int paramX, paramY;
      long downTime;

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            downTime = System.currentTimeMillis();
            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();
            paramX = params.x;
            paramY = params.y;
            break;
          case MotionEvent.ACTION_MOVE:
            int dx = (int) event.getRawX() - lastX;
            int dy = (int) event.getRawY() - lastY;
            params.x = paramX + dx;
            params.y = paramY + dy;
            wm.updateViewLayout((ViewGroup) liveView.getParent(), params);
            break;

          case MotionEvent.ACTION_UP: {
            long passTime = System.currentTimeMillis() - downTime;
            // A release within 160 ms of the press counts as a tap even if the finger moved. The
            // tap closes the window and posts ActivityCloseEvent(true).
            if (passTime <= 160) {
              close();
              EventBus.getDefault().post(new ActivityCloseEvent(true));
            }
          }
          break;
          default:
            break;
        }
        // Consuming every event keeps the gesture's MOVE and UP events coming to this listener.
        return true;
      }
    });

    return frameLayout;
  }

  /**
   * Reads wm, so show() must fetch the WindowManager before calling this.
   */
  private WindowManager.LayoutParams createParams() {
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);

    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    // Overlay window type depends on the API level: TYPE_APPLICATION_OVERLAY from O, TYPE_TOAST
    // from KITKAT, and TYPE_PHONE before that.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      params.type = WindowManager.LayoutParams.TYPE_TOAST;
    } else {
      params.type = WindowManager.LayoutParams.TYPE_PHONE;
    }
    // FLAG_NOT_FOCUSABLE leaves key input to the window below.
    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    params.format = PixelFormat.RGBA_8888;
    // x/y are measured from the top-left corner
    params.gravity = Gravity.LEFT | Gravity.TOP;
    // Other views get a fixed 30% of their current size, while an NEVideoView is given
    // WRAP_CONTENT.
    if (!(liveView instanceof NEVideoView)) {
      params.width = (int) (liveView.getWidth() * 0.3f);
      params.height = (int) (liveView.getHeight() * 0.3f);
    } else {
      params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
      params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
    }
    int[] xy = getPositionXY();
    params.x = xy[0];
    params.y = xy[1];
    return params;
  }

  private int[] getPositionXY() {
    Context context = liveView.getContext();
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);
    // Uses the 30% size even when the window wraps its content. E.g. on a 1080x1920 screen with a
    // 1080x1920 liveView, where 16dp is 48 px and 103dp is 309 px: w=324, h=576,
    // x=1080-324-48=708, y=1920-576-309=1035.
    int w = (int) (liveView.getWidth() * 0.3f);
    int h = (int) (liveView.getHeight() * 0.3f);
    int x = metrics.widthPixels - w - DensityUtils.dp2px(context, 16.0f);// 离右侧间距16dp
    int y = metrics.heightPixels - h - DensityUtils.dp2px(context, 103.0f);// 离底侧间距103dp
    return new int[] { x, y };
  }

  private void preDoCloseLiveView() {
    // Clears the in-window flag on whichever of the three known types liveView is, so its
    // measuring returns to normal; other SurfaceView types are left untouched.
    if (liveView instanceof NEVideoView) {
      ((NEVideoView) liveView).setInWindow(false);
    } else if (liveView instanceof LiveSurfaceView) {
      ((LiveSurfaceView) liveView).setInLiveWindow(false);
    } else if (liveView instanceof LiveCameraSurfaceView) {
      ((LiveCameraSurfaceView) liveView).setInLiveWindow(false);
    }
  }

  private void preDoShowLiveView() {
    // Sets the in-window flag before liveView is laid out in the overlay, and an NEVideoView is
    // also started.
    if (liveView instanceof NEVideoView) {
      ((NEVideoView) liveView).setInWindow(true);
      ((NEVideoView) liveView).start();
    } else if (liveView instanceof LiveSurfaceView) {
      ((LiveSurfaceView) liveView).setInLiveWindow(true);
    } else if (liveView instanceof LiveCameraSurfaceView) {
      ((LiveCameraSurfaceView) liveView).setInLiveWindow(true);
    }
  }

  public void close() {
    preDoCloseLiveView();
    // The frame is taken from liveView before anything is detached. It is removed from
    // WindowManager first, and then liveView is pulled out of it so that liveView can be added
    // back to outParent.
    ViewGroup liveViewRoot = (ViewGroup) liveView.getParent();
    liveViewRoot.setOnTouchListener(null);
    wm.removeView(liveViewRoot);
    liveView.setBackgroundColor(Color.parseColor("#313030"));
    liveViewRoot.removeView(liveView);
    Activity activity = (Activity) outParent.getContext();
    // If the host activity is finishing, the view is still restored when the API level can report
    // the activity as not yet destroyed. Otherwise the listener is dropped, so onClose() is not
    // called.
    if (!activity.isFinishing()) {
      // Index 0 puts liveView beneath the other children of outParent.
      outParent.addView(liveView, 0);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isDestroyed()) {
      outParent.addView(liveView, 0);
    } else {
      listener = null;
    }
    if (listener != null) {
      listener.onClose();
    }
    isShow = false;
    // Ends this instance: liveView, wm and params become null, so show() cannot run on it again.
    release();
  }

  public void hide() {
    ((ViewGroup) liveView.getParent()).setVisibility(View.GONE);
    if (listener != null) {
      listener.onHide();
    }
    isShow = false;
  }

  @Subscribe
  public void onEvent(LiveEndEvent event) {
    if (event != null) {
      // post() runs the view changes on the UI thread, since the event may be delivered on another
      // thread.
      liveView.post(new Runnable() {
        @Override
        public void run() {
          liveEndTxt.setVisibility(View.VISIBLE);
          screenShotImg.setVisibility(View.VISIBLE);
          screenShotImg.setBackgroundColor(Color.parseColor("#313030"));
        }
      });
      Log.d("live window", "LiveEndEvent");
    }
  }

  @Subscribe
  public void onEvent(LiveWindowCloseEvent event) {
    if (event != null) {
      // Same full teardown as a tap, including release(), but without posting ActivityCloseEvent.
      close();
    }
  }

  @Subscribe
  public void onEvent(LiveWindowHideEvent event) {
    if (isShow) {
      hide();
    }
  }

  @Subscribe
  public void onEvent(LiveWindowReShowEvent event) {
    if (!isShow) {
      reShow();
    }
  }

  public void reShow() {
    ((ViewGroup) liveView.getParent()).setVisibility(View.VISIBLE);
    if (listener != null) {
      listener.onReShow();
    }
    isShow = true;
  }

  public void release() {
    listener = null;
    outParent = null;
    params = null;
    liveView = null;
    wm = null;
    EventBus.getDefault().unregister(this);
    liveEndTxt = null;
    // screenShotImg only exists after show(), so release() needs show() to have run. The
    // unregister call above undoes show()'s EventBus registration.
    screenShotImg.setImageBitmap(null);
    if (screenShot != null) {
      if (!screenShot.isRecycled()) {
        screenShot.recycle();
      }
      screenShot = null;
    }
  }

  public void setListener(OnLiveWindowListener listener) {
    this.listener = listener;
  }

  public void setLiveAvatar(String liveAvatar) {
    this.liveAvatar = liveAvatar;
  }

  public void show() {
    // The flag is set first, so liveView measures at window size once it is laid out in the
    // overlay. The old parent is kept for close().
    preDoShowLiveView();
    outParent = (ViewGroup) liveView.getParent();
    outParent.removeView(liveView);

    // Must be set before createParams(), which reads wm.
    wm = (WindowManager) liveView.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    params = createParams();
    wm.addView(createFrameLayout(), params);
    if (listener != null) {
      listener.onShow();
    }
    // Registration comes last, after the frame and labels that the event handlers touch exist.
    EventBus.getDefault().register(this);
    isShow = true;
  }

  public interface OnLiveWindowListener {
    void onClose();

    void onHide();

    void onReShow();

    void onShow();
  }
}
