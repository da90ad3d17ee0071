/*
 * Positions the finder tip text once it has been measured, then schedules the tip's removal after
 * 3000 ms.
 */
package com.fentetix.coffee.fragment;

import android.view.ViewTreeObserver;

class FinderTipPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final Coffee_FinderFragment fragment;

    FinderTipPreDrawListener(Coffee_FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        int maskTextViewWidth = fragment.maskText.getWidth();
        int maskTextViewHeight = fragment.maskText.getHeight();
        // A width of 0 means the tip is not laid out yet. Returning true lets the frame draw, and
        // the listener runs again on the next pass.
        if (maskTextViewWidth == 0) {
            return true;
        } else {
            fragment.maskText.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        int yPos = fragment.buttonLayout.getTop() - maskTextViewHeight;
        // Width minus half the width rounds up. For example, a width of 101 gives 101 - 50 = 51.
        int xPos = (fragment.buttonLayout.getWidth() - (fragment.buttonLayout.getWidth() >> 1));
        fragment.maskText.setTranslationY(yPos);
        fragment.maskText.setTranslationX(xPos);
        fragment.finderLayout.postDelayed(new FinderTipHideTask(this), 3000);
        return true;
    }
}
