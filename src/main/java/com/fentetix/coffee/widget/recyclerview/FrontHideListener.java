/*
 * Runs the turn of a FinderItem card from one side to the other. Attached to the animation that
 * turns one child edge-on, it locks the item when that animation starts. When it ends, it hides
 * that child and animates the other child from edge-on and shrunk to full size. Only the end of
 * that second animation unlocks the item and tells its rotation listener which side now faces.
 */
package com.fentetix.coffee.widget.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the side now hidden is edge-on, swaps in the other side and turns it face-on over 150 ms.
 * The item stays locked until the turn ends.
 */
class FrontHideListener extends AnimatorListenerAdapter {

    final FinderItem item;
    /** The child index of the side being hidden: 0 the front, 1 the back. */
    private final int hiddenIndex;

    FrontHideListener(FinderItem item) {
        this(item, 0);
    }

    FrontHideListener(FinderItem item, int hiddenIndex) {
        this.item = item;
        this.hiddenIndex = hiddenIndex;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        item.locked = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final int shownIndex = 1 - hiddenIndex;
        View hidden = item.getChildAt(hiddenIndex);
        View shown = item.getChildAt(shownIndex);
        // Clears this listener from the hidden child's animator, so that child's next animate()
        // does not run this end handler again.
        hidden.animate().setListener(null);
        hidden.setVisibility(View.GONE);
        // The new side starts a quarter turn away, at -90 degrees when the front was hidden and at
        // 90 when the back was.
        shown.setRotationY(hiddenIndex == 0 ? -90 : 90);
        shown.setScaleX(0.4f);
        shown.setScaleY(0.5f);
        shown.setVisibility(View.VISIBLE);
        shown.animate().rotationY(0).scaleX(1).scaleY(1).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                item.getChildAt(shownIndex).animate().setListener(null);
                item.locked = false;
                if (item.rotationListener != null) {
                    // hiddenIndex 1 means the back was hidden, so true reports that the front now
                    // faces.
                    item.rotationListener.onRotationEnd(hiddenIndex == 1);
                }
            }
        });
    }
}
