/*
 * Image-loading listener for MainActivity's avatar. Once a load completes, it displays the same
 * image URI into headImageBg with the recommend-avatar options. It then posts an AvatarSetRunnable
 * carrying the loaded bitmap to mainHandler. Start, failure and cancel are ignored, so a failed
 * load changes neither view.
 */
package com.fentetix.coffee.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fentetix.coffee.manager.ImageOptionsManager;

class MainAvatarLoadListener implements ImageLoadingListener {
  /**
   * Supplies the image loader, the image options, headImageBg and mainHandler used on completion.
   */
  final MainActivity activity;

  MainAvatarLoadListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadingStarted(String imageUri, View view) {
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    // The same URI is loaded a second time into headImageBg, with the recommend-avatar options.
    activity.getImageLoader().displayImage(imageUri, activity.headImageBg,
            activity.getImageOptions(ImageOptionsManager.ImageOptionsStyle.AVATAR_RECOMMEND_COFFEE));
    // The bitmap is set through mainHandler, so the view change runs on that handler's thread.
    activity.mainHandler.post(new AvatarSetRunnable(this, loadedImage));
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {
  }
}
