/*
 * On the confirm button, asks the finder fragment to like the current user with source value "2",
 * then closes the dialog.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class FinderLikeConfirmListener implements DialogInterface.OnClickListener {
    final Coffee_FinderFragment fragment;

    FinderLikeConfirmListener(Coffee_FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.likeUser(String.valueOf(2));
        dialog.dismiss();
    }
}
