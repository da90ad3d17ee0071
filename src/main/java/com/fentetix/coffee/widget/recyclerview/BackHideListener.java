package com.fentetix.coffee.widget.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the side now hidden is edge-on, swaps in the other side and turns it face-on over 150 ms.
 * The item stays locked until the turn ends.
 */
class BackHideListener extends AnimatorListenerAdapter {

    final FinderItem item;

    BackHideListener(FinderItem item) {
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        item.locked = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View hidden = item.getChildAt(1);
        View shown = item.getChildAt(0);
        hidden.animate().setListener(null);
        hidden.setVisibility(View.GONE);
        shown.setRotationY(90);
        shown.setScaleX(0.4f);
        shown.setScaleY(0.5f);
        shown.setVisibility(View.VISIBLE);
        shown.animate().rotationY(0).scaleX(1).scaleY(1).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                item.getChildAt(0).animate().setListener(null);
                item.locked = false;
                if (item.rotationListener != null) {
                    item.rotationListener.onRotationEnd(true);
                }
            }
        });
    }
}
