/*
 * Shows the complete-profile tip below the rect with the flag set to true. ShowTipTask then
 * left-aligns the box and points the arrow at the rect's center x, which is left plus half the
 * width.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Rect;

class CompleteProfileTipTask implements Runnable {
    final MaskAndTipsView view;
    final Rect rect;

    CompleteProfileTipTask(MaskAndTipsView view, Rect rect) {
        this.view = view;
        this.rect = rect;
    }

    @Override
    public void run() {
        view.showTips(true, rect.bottom + view.tipsOffset, rect.left + ((rect.right - rect.left) >> 1), "点击这里去完善你的个人资料吧！");
    }
}
