/*
 * Reacts to messages from the audio info screen by the message's what code. On code 5, it stops
 * any playback, posts an AudioEvent to EventBus and finishes the activity. The event carries the
 * upload's voicePeas, or -1 when obj is not an AudioUploadBeans. Codes 4, 6 and 10 show a
 * non-empty String obj as a toast.
 */
package com.fentetix.coffee.activity;

import android.os.Handler;
import android.os.Message;

import com.fentetix.coffee.task.bean.AudioUploadBeans;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.StringUtils;

import de.greenrobot.event.EventBus;

class AudioInfoHandler extends Handler {

  private final Coffee_AudioInfoActivity activity;

  AudioInfoHandler(Coffee_AudioInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    switch (msg.what) {
      case 5:// 录音上传结束
        if (activity.playing) activity.audioPlayer.stopPlayback();
        if (msg.obj instanceof AudioUploadBeans) {
          AudioUploadBeans audioUpload = (AudioUploadBeans) msg.obj;
          EventBus.getDefault().post(new Events.AudioEvent(audioUpload.data.voicePeas));
        } else {
          EventBus.getDefault().post(new Events.AudioEvent(-1));
        }
        activity.finish();
        break;
      case 4:
      case 6:
      case 10:
        // For these codes obj must be a String or null, since any other type makes this cast
        // throw.
        String errorMsg = (String) msg.obj;
        if (!StringUtils.isEmpty(errorMsg)) {
          activity.showToast(errorMsg);
        }
        break;
    }
  }
}
