package com.fentetix.coffee.activity;

class AudioTimerRunnable implements Runnable {

  private final Coffee_AudioInfoActivity activity;

  AudioTimerRunnable(Coffee_AudioInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Confirms the hold at most once. Either way, pending recordStartRunnable callbacks are removed.
    if (!activity.recordConfirmed) {
      activity.recordConfirmed = true;
      activity.startAudioRecording();
      activity.messageHandler.removeCallbacks(activity.recordStartRunnable);
    } else {
      activity.messageHandler.removeCallbacks(activity.recordStartRunnable);
    }
  }
}
