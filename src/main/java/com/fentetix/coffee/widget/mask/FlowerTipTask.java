/*
 * Shows the flower tip, which names targetName twice, under the rect. The arrow aims at rect.right
 * minus offset, passed to ShowTipTask as a distance from the view's right edge.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Rect;

class FlowerTipTask implements Runnable {
    final MaskAndTipsView view;
    final Rect rect;
    final int offset;

    FlowerTipTask(MaskAndTipsView view, Rect rect, int offset) {
        this.view = view;
        this.rect = rect;
        this.offset = offset;
    }

    @Override
    public void run() {
        view.showTips(false, rect.bottom + view.tipsOffset, view.getWidth() - (rect.right - offset), "给" + view.targetName + "送花，让" + view.targetName + "知道你的心意");
    }
}
