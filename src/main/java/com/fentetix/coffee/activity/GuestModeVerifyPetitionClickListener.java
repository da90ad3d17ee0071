/*
 * Closes the dialog and opens Coffee_CompanyPetitionActivity from
 * Coffee_GuestModeVerifyChoiceActivity with the ENTER_LEFT animation.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;
import android.content.Intent;

class GuestModeVerifyPetitionClickListener implements DialogInterface.OnClickListener {

    final Coffee_GuestModeVerifyChoiceActivity activity;

    GuestModeVerifyPetitionClickListener(Coffee_GuestModeVerifyChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the new screen starts.
        dialog.dismiss();
        Intent intent = new Intent(activity, Coffee_CompanyPetitionActivity.class);
        // EXTRA_FROM_REGISTER is always false when the petition screen is opened from here.
        intent.putExtra("EXTRA_FROM_REGISTER", false);
        activity.startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
    }
}
