/*
 * Shows the long introductory guide tip below the rounded rect, left-aligned, with the arrow at
 * the rect's center x. The text repeats targetName three times.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Rect;

class MatchTipTask implements Runnable {
    final MaskAndTipsView view;
    final Rect rect;

    MatchTipTask(MaskAndTipsView view, Rect rect) {
        this.view = view;
        this.rect = rect;
    }

    @Override
    public void run() {
        view.showTips(true, rect.bottom + view.tipsOffset, rect.left + ((rect.right - rect.left) >> 1), "每天中午12点我们将推荐一个\n与你匹配的异性，同时也将你\n推荐给" + view.targetName + "；在倒计时结束之前，\n你需要对" + view.targetName + "表态，如果你没有\n表态，你将会错过" + view.targetName + "。");
    }
}
