/*
 * Records the profession picked in the popup as the fragment's jobCode and label, then enables
 * next once the email is also valid.
 */
package com.fentetix.coffee.fragment;

import android.text.TextUtils;

import com.fentetix.coffee.widget.ProfessionSelectListener;

class JobSelectListener implements ProfessionSelectListener {
  final RegisterMailEditFragment fragment;

  JobSelectListener(RegisterMailEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProfessionSelected(String parentId, String id,
      String parentName, String name, boolean isOnlyOneSub) {
    // The sub-item is used only when its id is non-empty and isOnlyOneSub is false; otherwise the
    // parent's id and name are taken.
    if (!TextUtils.isEmpty(id) && !isOnlyOneSub) {
      fragment.jobCode = id;
      fragment.selectedJobText.setText(name);
    } else {
      fragment.jobCode = parentId;
      fragment.selectedJobText.setText(parentName);
    }

    boolean isCheck = fragment.checkEmail();
    if (isCheck && !TextUtils.isEmpty(fragment.jobCode)) {
      fragment.setNextEnabled(true);
    }
  }
}
