/*
 * Shows the rejected-avatar tip, with the notice icon, below the given rect and right-aligned.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Rect;

import com.fentetix.coffee.R;

class AvatarRejectedTipTask implements Runnable {
    final MaskAndTipsView view;
    final Rect rect;

    AvatarRejectedTipTask(MaskAndTipsView view, Rect rect) {
        this.view = view;
        this.rect = rect;
    }

    @Override
    public void run() {
        // The rect's center x is right minus half its width; view width minus that center is the
        // arrow's distance from the right edge, which ShowTipTask expects when the flag is false.
        view.showTipsWithIcon(false, rect.bottom + view.tipsOffset, view.getWidth() - (rect.right - ((rect.right - rect.left) >> 1)), "头像审核不通过，\n点击此处重新上传。", R.drawable.icon_notice);
    }
}
