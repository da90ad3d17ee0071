/*
 * Mirrors the pager's scroll state into the finder fragment's busy flag. State 0 clears the flag,
 * and any other state value sets it.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.widget.recyclerview.OnScrollStateListener;

class FinderScrollListener implements OnScrollStateListener {
    final Coffee_FinderFragment fragment;

    FinderScrollListener(Coffee_FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == 0) {
            fragment.busy = false;
        } else {
            fragment.busy = true;
        }
    }
}
