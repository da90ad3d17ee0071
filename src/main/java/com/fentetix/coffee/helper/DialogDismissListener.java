/*
 * Button listener for CompanyIntroDialog that dismisses whichever dialog delivered the click.
 */
package com.fentetix.coffee.helper;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final CompanyIntroDialog host;

    DialogDismissListener(CompanyIntroDialog h) {
        host = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
