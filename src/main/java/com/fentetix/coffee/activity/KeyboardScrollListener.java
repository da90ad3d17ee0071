/*
 * Scrolls the work-card scroll view when the selection changes: it posts a scroll down when isTop
 * is true and a scroll back to the top otherwise.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.TabSelectListener;

class KeyboardScrollListener implements TabSelectListener {
    final Coffee_ReUploadWorkCardActivity activity;

    KeyboardScrollListener(Coffee_ReUploadWorkCardActivity coffee) {
        activity = coffee;
    }

    @Override
    public void onSelectionChanged(boolean isTop, int position) {
        if (isTop) {
            // Posting runs the scroll from the view's message queue instead of inside this
            // callback.
            activity.scrollView.post(new ScrollDownRunnable(this));
        } else {
            activity.scrollView.post(new ScrollTopRunnable(this));
        }
    }
}
