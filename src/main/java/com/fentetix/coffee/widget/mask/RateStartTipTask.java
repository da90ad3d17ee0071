/*
 * Shows the closing guide tip below the dual-circle bounds, right-aligned, with the arrow at the
 * bounds' horizontal center.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Rect;

class RateStartTipTask implements Runnable {
    final MaskAndTipsView view;
    final Rect rect;

    RateStartTipTask(MaskAndTipsView view, Rect rect) {
        this.view = view;
        this.rect = rect;
    }

    @Override
    public void run() {
        view.showTips(false, rect.bottom + view.tipsOffset, view.getWidth() - (rect.right - ((rect.right - rect.left) >> 1)), "　　现在开始表态吧！　　\n　　祝你们聊天愉快！");
    }
}
