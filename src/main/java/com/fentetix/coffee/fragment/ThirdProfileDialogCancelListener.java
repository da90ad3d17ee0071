/*
 * Dialog cancel listener that holds the live profile fragment. Its click handler is empty, so it
 * starts no request and changes no state.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class ThirdProfileDialogCancelListener implements DialogInterface.OnClickListener {
    final Coffee_LiveThirdProfileFragment fragment;

    ThirdProfileDialogCancelListener(Coffee_LiveThirdProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
