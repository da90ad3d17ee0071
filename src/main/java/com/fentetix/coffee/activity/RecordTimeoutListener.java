/*
 * When the sound view reports time up, it stops recording with flag true, as dragging off the
 * button does, and shows a 60-second toast.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.soundview.TimeListener;

class RecordTimeoutListener implements TimeListener {
  private final Coffee_AudioInfoActivity activity;

  RecordTimeoutListener(Coffee_AudioInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTimeUp() {
    activity.stopAudioRecording(true);
    activity.showToast("录音已经超过60s");
  }
}
