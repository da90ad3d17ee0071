/*
 * Forwards a tap on a take-card row to the adapter's OnItemClickListener, passing the position
 * that bindItem last stored on the holder.
 */
package com.fentetix.coffee.adapter;

import android.view.View;

class CardClickListener implements View.OnClickListener {
    final FinderViewHolder holder;
    final FinderAdapter adapter;

    CardClickListener(FinderViewHolder holder, FinderAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.listener.onItemClick(holder.position);
    }
}
