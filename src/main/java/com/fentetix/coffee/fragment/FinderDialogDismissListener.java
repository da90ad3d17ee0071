/*
 * Dialog button listener that holds the finder fragment. Clicking it runs no code, so the
 * fragment's fields stay as they were.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class FinderDialogDismissListener implements DialogInterface.OnClickListener {
    final Coffee_FinderFragment fragment;

    FinderDialogDismissListener(Coffee_FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
