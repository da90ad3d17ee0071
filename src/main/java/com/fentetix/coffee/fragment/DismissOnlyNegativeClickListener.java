/*
 * Dialog click handler that dismisses its dialog whatever button index arrives, leaving all
 * RecommendFragment state as it was.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class DismissOnlyNegativeClickListener implements DialogInterface.OnClickListener {

    final RecommendFragment fragment;


    DismissOnlyNegativeClickListener(final RecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
