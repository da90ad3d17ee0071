/*
 * Shows the share tip below the rect, right-aligned, with the arrow offset pixels left of
 * rect.right, measured from the view's right edge.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Rect;

class ShareTipTask implements Runnable {
    final MaskAndTipsView view;
    final Rect rect;
    final int offset;

    ShareTipTask(MaskAndTipsView view, Rect rect, int offset) {
        this.view = view;
        this.rect = rect;
        this.offset = offset;
    }

    @Override
    public void run() {
        view.showTips(false, rect.bottom + view.tipsOffset, view.getWidth() - (rect.right - offset), "把" + view.targetName + "分享给身边更合适的朋友吧！");
    }
}
