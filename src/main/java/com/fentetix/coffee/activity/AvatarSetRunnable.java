package com.fentetix.coffee.activity;

import android.graphics.Bitmap;

class AvatarSetRunnable implements Runnable {
  final AvatarImageLoadListener2 holder;
  final Bitmap bitmap;

  AvatarSetRunnable(AvatarImageLoadListener2 holder, Bitmap bitmap) {
    this.holder = holder;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    // Posted by AvatarImageLoadListener2, so this runs on mainHandler's thread.
    holder.activity.avatarImage.setImageBitmap(bitmap);
  }
}
