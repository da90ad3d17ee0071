/*
 * Dialog button listener that opens the company petition activity from the verify-choice activity
 * with the enter-left animation, whichever button index it receives.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;
import android.content.Intent;

class CompanyPetitionListener implements DialogInterface.OnClickListener{

    final Coffee_RegisterVerifyChoiceActivity activity;

    CompanyPetitionListener(Coffee_RegisterVerifyChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        Intent intent = new Intent(activity,Coffee_CompanyPetitionActivity.class);
        activity.startActivityWithAnim(intent,BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
    }
}
