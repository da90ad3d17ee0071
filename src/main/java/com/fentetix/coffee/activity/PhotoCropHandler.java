/*
 * Handler tied to a PhotoCropActivity; handleMessage reads message.what but acts on no message.
 */
package com.fentetix.coffee.activity;

import android.os.Handler;
import android.os.Message;

class PhotoCropHandler extends Handler {
  final PhotoCropActivity activity;

  PhotoCropHandler(PhotoCropActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    int what = message.what;
  }
}
