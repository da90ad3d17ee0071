/*
 * Scrolls the form up while the soft keyboard is shown and back to the top when it hides. The
 * height argument is ignored.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.TabSelectListener;

class KeyboardVisibilityListener implements TabSelectListener {
    final Coffee_ReUploadBusinessCardActivity activity;
    KeyboardVisibilityListener(Coffee_ReUploadBusinessCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(boolean isKeyBoard, int height) {
        if (isKeyBoard) {
            // Posting to scrollView defers the scroll until the view's queue runs it, after
            // pending layout work.
            activity.scrollView.post(new ScrollUpRunnable(this));
        } else {
            activity.scrollView.post(new ScrollResetRunnable(this));
        }
    }
}
