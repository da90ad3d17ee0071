/*
 * Handles the dialog's other-verification button. It leaves the email form for a
 * verification-choice screen that matches the host activity, then dismisses the fragment's shared
 * dialog and logs an analytics event.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.activity.BaseToolbarActivity.ActivityAnim;
import com.fentetix.coffee.activity.Coffee_GuestModeVerifyChoiceActivity;
import com.fentetix.coffee.activity.Coffee_RegisterMailVerifyActivity;
import com.fentetix.coffee.activity.Coffee_RegisterVerifyChoiceActivity;

class VerifyChoiceDialogListener implements DialogInterface.OnClickListener {
  final RegisterMailEditFragment fragment;

  VerifyChoiceDialogListener(RegisterMailEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // A register host opens the register choice screen, entering left, with is_from_modify taken
    // from isModifyFlow. Any other host opens the guest choice screen, entering up.
    if (fragment.baseActivity instanceof Coffee_RegisterMailVerifyActivity) {
      Coffee_RegisterMailVerifyActivity mailVerifyActivity = (Coffee_RegisterMailVerifyActivity) fragment.baseActivity;
      Intent intent = new Intent(fragment.getActivity(), Coffee_RegisterVerifyChoiceActivity.class);
      // Passes the host's isModifyFlow value to the started screen under the key is_from_modify.
      intent.putExtra("is_from_modify", mailVerifyActivity.isModifyFlow());
      fragment.baseActivity.startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
    } else {
      Intent intent = new Intent(fragment.getActivity(), Coffee_GuestModeVerifyChoiceActivity.class);
      fragment.baseActivity.startActivityWithAnim(intent, ActivityAnim.ENTER_UP);
    }
    // noExistDialog is non-null here because this listener is only created inside
    // showNoExistDialog, while that dialog is being built.
    fragment.noExistDialog.dismiss();
    MobclickAgent.onEvent(fragment.baseActivity, "1_2_3_email_no_exist_dlg_upload_work_card");
  }
}
