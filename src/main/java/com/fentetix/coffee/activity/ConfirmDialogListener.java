package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final Coffee_RegisterStep2Activity activity;
    ConfirmDialogListener(Coffee_RegisterStep2Activity coffee) {
        activity = coffee;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The user bean is filled before the upload-avatar page opens; the button index is ignored.
        activity.fillUserBean();
        activity.gotoUploadAvatar();
    }
}
