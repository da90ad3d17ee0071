/*
 * Handles the positive button of the apply dialog by opening the company petition screen. Source
 * value 3 opens it in register mode, which expects a result back; values 1 and 2 open it in plain
 * mode, and any other value does nothing.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class ApplyClickListener implements DialogInterface.OnClickListener {
    final CompanyCertificationFragment fragment;

    ApplyClickListener(CompanyCertificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (fragment.registerActivity.getFromWhichActivity()) {
            case 1:
            case 2:
                fragment.openPetition(false);
                break;
            case 3:
                fragment.openPetition(true);
                break;
        }
    }
}
