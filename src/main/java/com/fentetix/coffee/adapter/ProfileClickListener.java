/*
 * Click handler that reports the holder's stored position to FinderAdapter's listener. That
 * listener is called without a null check, so it must be set before any click.
 */
package com.fentetix.coffee.adapter;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {
    final FinderViewHolder holder;
    final FinderAdapter adapter;

    ProfileClickListener(FinderViewHolder holder, FinderAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(holder.position);
    }
}
