/*
 * Handles the dialog's re-edit button: it empties the email box so the user can type again,
 * dismisses the fragment's shared dialog and logs an analytics event.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class RewriteEmailDialogListener implements DialogInterface.OnClickListener {
  final RegisterMailEditFragment fragment;

  RewriteEmailDialogListener(RegisterMailEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.emailEdit.setEditTextContent("");
    fragment.noExistDialog.dismiss();
    MobclickAgent.onEvent(fragment.baseActivity, "1_2_3_email_no_exist_dlg_re_write_btn");
  }
}
