/*
 * Dialog click handler that closes the dialog for any button without changing anything on the
 * RecommendFragment it was created with.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class DismissOnlyClickListener implements DialogInterface.OnClickListener {
    final RecommendFragment fragment;


    DismissOnlyClickListener(final RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
