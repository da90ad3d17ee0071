/*
 * Handles a dialog button by dismissing the dialog, and leaves Coffee_AudioInfoActivity as it was.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class AudioDiscardCancelListener implements DialogInterface.OnClickListener {

  private final Coffee_AudioInfoActivity activity;

  AudioDiscardCancelListener(Coffee_AudioInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Only closes the dialog. The activity reference is unused.
    dialog.dismiss();
  }
}
