/*
 * Shows the like tip for guide step one below the circle's rect, right-aligned, with the arrow
 * offset pixels left of rect.right.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Rect;

class LikeTipTask implements Runnable {
    final MaskAndTipsView view;
    final Rect rect;
    final int offset;

    LikeTipTask(MaskAndTipsView view, Rect rect, int offset) {
        this.view = view;
        this.rect = rect;
        this.offset = offset;
    }

    @Override
    public void run() {
        view.showTips(false, rect.bottom + view.tipsOffset, view.getWidth() - (rect.right - offset), "点此代表喜欢，如果" + view.targetName + "也喜欢你，\n你们就可以开始聊天。");
    }
}
