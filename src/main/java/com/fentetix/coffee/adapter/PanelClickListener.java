/*
 * Click handler that reports a page removal: on a tap it reads the holder's adapter listener and
 * position and, when a listener is set, calls onPageRemoved with that position.
 */
package com.fentetix.coffee.adapter;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
    final TakeMeAdapter adapter;
    final TakeMeViewHolder panel;

    PanelClickListener(TakeMeViewHolder holder, TakeMeAdapter adapter) {
        this.panel = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View paramView) {
        if (panel.adapter.listener != null)
            panel.adapter.listener.onPageRemoved(panel.position);
    }

}
