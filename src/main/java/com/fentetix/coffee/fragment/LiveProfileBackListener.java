/*
 * Back button handler for the live profile fragment. A click is passed to the host activity's
 * onBackPressed.
 */
package com.fentetix.coffee.fragment;

import android.view.View;

class LiveProfileBackListener implements View.OnClickListener {
    final Coffee_LiveThirdProfileFragment fragment;

    LiveProfileBackListener(Coffee_LiveThirdProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hostActivity.onBackPressed();
    }
}
