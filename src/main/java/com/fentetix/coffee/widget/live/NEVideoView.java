/*
 * A SurfaceView that hands live playback to a LiveManager built in its constructor and bound to
 * this view's own surface holder. Most setters pass a setting or listener straight to that
 * manager. setVideoURI both sets the address and opens the stream in one call. The start, pause
 * and isPaused trio only keeps a local flag, and release_resource passes cleanup to the manager.
 */
package com.fentetix.coffee.widget.live;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.netease.neliveplayer.NELivePlayer;

public class NEVideoView extends SurfaceView {
  /**
   * Created once per view and bound to its surface holder, so every call below acts on the same
   * playback instance.
   */
  private LiveManager liveManager;
  private boolean paused;

  public NEVideoView(Context context) {
    this(context, null);
  }

  public NEVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The second argument is passed as null, so the manager gets nothing beyond the context at
    // construction.
    liveManager = new LiveManager(context, null);
    liveManager.setSurfaceHolder(getHolder());
  }

  public void setVideoScalingMode(int mode) {
  }

  public void setMediaType(String mediaType) {
  }

  public void setPauseInBackground(boolean pauseInBackground) {
  }

  public void setBufferStrategy(int bufferStrategy) {
    liveManager.setBufferStrategy(bufferStrategy);
  }

  public void setHardwareDecoder(boolean hardwareDecoder) {
    liveManager.setHardwareDecord(hardwareDecoder);
  }

  public void setOnInfoListener(NELivePlayer.OnInfoListener listener) {
    liveManager.setOnInfoListener(listener);
  }

  public void setErrorListener(final INEVideoErrorListener listener) {
    // Adapts the player's error callback to the app's listener: what and extra are dropped, and
    // true is returned to the player.
    liveManager.setOnErrorListener(new NELivePlayer.OnErrorListener() {
      @Override
      public boolean onError(NELivePlayer player, int what, int extra) {
        listener.error();
        return true;
      }
    });
  }

  public void setCompleteListener(final ILivePlayCompleteListener listener) {
    liveManager.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
      @Override
      public void onCompletion(NELivePlayer player) {
        listener.complete();
      }
    });
  }

  public void setVideoURI(Uri uri) {
    // Opening follows right after the address is set, so a new URI starts loading without a
    // separate start call.
    liveManager.setLiveUri(uri);
    liveManager.openVideo();
  }

  public void setInWindow(boolean inWindow) {
    liveManager.setInLiveWindowl(inWindow);
  }

  /**
   * Only clears the flag read by isPaused; the manager is not called.
   */
  public void start() {
    paused = false;
  }

  public void pause() {
    paused = true;
  }

  public boolean isPaused() {
    return paused;
  }

  public void release_resource() {
    liveManager.release();
  }
}
