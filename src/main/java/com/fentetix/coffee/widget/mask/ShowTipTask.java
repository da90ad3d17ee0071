/*
 * Runs after the post in showTipsWithIcon. It makes the tip box visible and places the box and its
 * arrow horizontally, against either the view's left edge or its right edge.
 */
package com.fentetix.coffee.widget.mask;

import android.util.Log;
import android.view.View;

class ShowTipTask implements Runnable {

    final MaskAndTipsView view;
    final boolean showOnLeft;
    final int arrowDistance;

    ShowTipTask(MaskAndTipsView view, boolean showOnLeft, int arrowDistance) {
        this.view = view;
        this.showOnLeft = showOnLeft;
        this.arrowDistance = arrowDistance;
    }

    @Override public void run() {
        view.layoutTips.setVisibility(View.VISIBLE);
        if (showOnLeft) {
            // With the box at x 0, the arrow's center lands arrowDistance pixels from the view's
            // left edge.
            view.imageArrow.setX(arrowDistance - (view.imageArrow.getWidth() >> 1));
            view.layoutTips.setX(0);
        } else {
            Log.i("setX", "layoutTips.getWidth() " + view.layoutTips.getWidth() + " arrowDistance " + arrowDistance + " imageArrow.getWidth() >> 1 " + (view.imageArrow.getWidth() >> 1));
            // arrowDistance is measured from the right: a view width of 1080 and a target at x 840
            // give 240. Placing the box flush right then puts the arrow center at 1080 - 240 = 840
            // in view space.
            view.imageArrow.setX(view.layoutTips.getWidth() - arrowDistance - (view.imageArrow.getWidth() >> 1));
            view.layoutTips.setX(view.getWidth() - view.layoutTips.getWidth());
        }
    }
}
