/*
 * Dialog click handler that opens the album through the given RecommendFragment and then dismisses
 * the dialog, whichever button was pressed.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class ActionDialogClickListener implements DialogInterface.OnClickListener {
    final RecommendFragment fragment;


    ActionDialogClickListener(final RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        fragment.openAlbum();

        dialog.dismiss();
    }
}
