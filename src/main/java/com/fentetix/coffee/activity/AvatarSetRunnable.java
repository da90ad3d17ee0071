package com.fentetix.coffee.activity;

import android.graphics.Bitmap;

class AvatarSetRunnable implements Runnable {
  final MainAvatarLoadListener holder;
  final Bitmap bitmap;

  AvatarSetRunnable(MainAvatarLoadListener holder, Bitmap bitmap) {
    this.holder = holder;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    // Posted by MainAvatarLoadListener, so this runs on mainHandler's thread.
    holder.activity.avatarImage.setImageBitmap(bitmap);
  }
}
