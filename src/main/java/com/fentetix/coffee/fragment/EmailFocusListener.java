/*
 * Whenever the email box gains or loses focus, this copies its text into the fragment's email with
 * all whitespace removed and re-evaluates the next-step button.
 */
package com.fentetix.coffee.fragment;

import android.text.TextUtils;

import com.fentetix.coffee.widget.FocusCallback;

class EmailFocusListener implements FocusCallback {
  final RegisterMailEditFragment fragment;

  EmailFocusListener(RegisterMailEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFocusChanged(boolean hasFocus) {
    fragment.email = fragment.emailEdit.getEditTextContent();
    fragment.email = fragment.email.replaceAll("\\s", "");
    fragment.updateNextStepButton();
    if (!hasFocus) {
      // On losing focus, checkEmail runs and sets the error tip. It may enable next, so an empty
      // jobCode must turn next off again.
      if (!fragment.checkEmail() || TextUtils.isEmpty(fragment.jobCode)) {
        fragment.setNextEnabled(false);
      }
    }
  }
}
