/*
 * Switches the guest-mode toolbar between transparent (color 0) and a fixed solid color as the
 * watched view's top bound moves.
 */
package com.fentetix.coffee.activity;

import android.graphics.Color;

import com.fentetix.coffee.widget.LayoutChangeListener;

class KeyboardBackgroundListener implements LayoutChangeListener {
    final Coffee_ReUploadWorkCardActivity activity;
    KeyboardBackgroundListener(Coffee_ReUploadWorkCardActivity coffee) {
        activity = coffee;
    }

    @Override
    public void onBoundsChanged(int l, int t, int i, int i1) {
        // pendingCode doubles as a first-call marker; the toolbar and tips heights are captured
        // once, but a toolbar measuring 0 is measured again.
        if (activity.pendingCode == 0) {
            activity.pendingCode = activity.guestModeToolbar.getHeight();
            activity.pendingCount = activity.topTipsView.getHeight();
        }

        // Example: tips 300, toolbar 100; top 150 leaves 150, so transparent; top 250 leaves 50,
        // so solid.
        if (activity.pendingCount - t > activity.pendingCode) {
            activity.guestModeToolbar.setBackgroundColor(0);
        } else {
            activity.guestModeToolbar.setBackgroundColor(Color.parseColor("#6b0cad"));
        }
    }
}
