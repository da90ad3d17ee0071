/*
 * Shows the dislike tip under the rect, right-aligned. The arrow is at rect.right minus offset,
 * which is the circle center when the rect is 2*offset wide.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Rect;

class DislikeTipTask implements Runnable {
    final MaskAndTipsView view;
    final Rect rect;
    final int offset;

    DislikeTipTask(MaskAndTipsView view, Rect rect, int offset) {
        this.view = view;
        this.rect = rect;
        this.offset = offset;
    }

    @Override
    public void run() {
        view.showTips(false, rect.bottom + view.tipsOffset, view.getWidth() - (rect.right - offset), "点此代表不喜欢，\n" + view.targetName + "不会知道你的表态。");
    }
}
