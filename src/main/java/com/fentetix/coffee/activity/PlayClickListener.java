/*
 * Toggles playback of activity.audioPath on click, going by the activity's playing flag and
 * recordPlayer state.
 */
package com.fentetix.coffee.activity;

import android.text.TextUtils;
import android.view.View;

class PlayClickListener implements View.OnClickListener {

  private final Coffee_AudioInfoActivity activity;

  PlayClickListener(Coffee_AudioInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (activity.playing == false) {//没播放
      // When idle, playback starts only for a non-empty path.
      if (activity.audioPath != null && !TextUtils.isEmpty(activity.audioPath)) {
        activity.playAudio(activity.audioPath);
      }

    } else {//播放中
      // While playing, state 21 calls stopAudioPlayback. Any other state replays the same path.
      if (activity.recordPlayer.getState() == 21) {
        activity.stopAudioPlayback();
      } else {
        // A null path also counts as empty for TextUtils.isEmpty, so nothing is replayed then.
        if (!TextUtils.isEmpty(activity.audioPath)) {
          activity.playAudio(activity.audioPath);
        }

      }
    }
  }
}
