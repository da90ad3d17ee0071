/*
 * Dialog click handler that sends the like state chosen at construction, true or false, through
 * the RecommendFragment and then dismisses the dialog.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class LikeDialogClickListener implements DialogInterface.OnClickListener {

    final RecommendFragment fragment;
    final boolean like;


    LikeDialogClickListener(final RecommendFragment fragment, final boolean like) {
        this.fragment = fragment;
        this.like = like;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        fragment.sendLikeState(like);
        dialog.dismiss();
    }
}
