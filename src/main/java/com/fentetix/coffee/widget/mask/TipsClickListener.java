/*
 * Sends a click on the tip box to advanceStep with true, so the listener can tell it apart from a
 * shape click.
 */
package com.fentetix.coffee.widget.mask;

import android.view.View;

class TipsClickListener implements View.OnClickListener {

    final MaskAndTipsView view;

    TipsClickListener(MaskAndTipsView view) {
        this.view = view;
    }

    @Override public void onClick(View ignored) {
        view.advanceStep(true);
    }
}
