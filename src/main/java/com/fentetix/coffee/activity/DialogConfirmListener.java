/*
 * Confirm button for EventBusActivity's dialog: it calls the host's onDialogConfirmed hook first,
 * then dismisses the host's dialog.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
  final EventBusActivity host;

  DialogConfirmListener(EventBusActivity parent) {
    host = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    host.onDialogConfirmed();
    host.dialog.dismiss();
  }
}
