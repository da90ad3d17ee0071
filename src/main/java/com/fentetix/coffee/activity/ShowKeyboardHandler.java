/*
 * On message code 3, it toggles the soft keyboard through the activity's InputMethodManager and
 * ignores every other code.
 */
package com.fentetix.coffee.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardHandler extends Handler {

  private final BaseToolbarActivity activity;

  ShowKeyboardHandler(BaseToolbarActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    switch (msg.what) {
      case 3:
        try {
          InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
          // toggleSoftInput flips the current keyboard state, so it shows the keyboard only if it
          // is hidden. Any exception is printed, not rethrown.
          imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }
}
