/*
 * Shows the bold-rating tip, which names targetName, below the rect and right-aligned.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Rect;

class BoldRatingTipTask implements Runnable {
    final MaskAndTipsView view;
    final Rect rect;
    final int offset;

    BoldRatingTipTask(MaskAndTipsView view, Rect rect, int offset) {
        this.view = view;
        this.rect = rect;
        this.offset = offset;
    }

    @Override
    public void run() {
        // Arrow distance from the right edge: a view width of 1080, rect.right of 900 and offset
        // of 60 give 240, so the arrow points at x 840.
        view.showTips(false, rect.bottom + view.tipsOffset, view.getWidth() - (rect.right - offset), "大胆表态，对方不会知道你对" + view.targetName + "的态度");
    }
}
