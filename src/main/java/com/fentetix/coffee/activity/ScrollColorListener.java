/*
 * Switches the guest-mode toolbar between transparent and solid purple as the observed view's top
 * edge moves.
 */
package com.fentetix.coffee.activity;

import android.graphics.Color;

import com.fentetix.coffee.widget.LayoutChangeListener;

class ScrollColorListener implements LayoutChangeListener {
    final Coffee_ReUploadBusinessCardActivity activity;

    ScrollColorListener(Coffee_ReUploadBusinessCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBoundsChanged(int left, int top, int right, int bottom) {
        // A pendingCode of 0 means nothing has been measured yet. If the toolbar still reports
        // height 0, both heights are measured again on the next call.
        if (activity.pendingCode == 0) {
            activity.pendingCode = activity.guestModeToolbar.getHeight();
            activity.pendingCount = activity.topTipsView.getHeight();
        }
        // The toolbar stays transparent while more of the tips view than a toolbar height remains.
        // With tips 300 and toolbar 56, a top of 200 leaves 100 (transparent) and a top of 260
        // leaves 40 (purple).
        if (activity.pendingCount - top > activity.pendingCode) {
            activity.guestModeToolbar.setBackgroundColor(Color.TRANSPARENT);
        } else {
            activity.guestModeToolbar.setBackgroundColor(Color.parseColor("#6b0cad"));
        }
    }
}
