/*
 * On every text change, this stores the text as the fragment's email with whitespace stripped and
 * re-evaluates the next-step button.
 */
package com.fentetix.coffee.fragment;

import android.text.TextUtils;

import com.fentetix.coffee.widget.TextCallback;

class EmailTextWatcherListener implements TextCallback {
  final RegisterMailEditFragment fragment;

  EmailTextWatcherListener(RegisterMailEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTextChanged(String text) {
    fragment.email = text;
    fragment.email = fragment.email.replaceAll("\\s", "");
    fragment.updateNextStepButton();
    // Unlike the focus listener, this check runs on every keystroke. checkEmail may enable next,
    // so an empty jobCode disables it again.
    if (!fragment.checkEmail() || TextUtils.isEmpty(fragment.jobCode)) {
      fragment.setNextEnabled(false);
    }
  }
}
