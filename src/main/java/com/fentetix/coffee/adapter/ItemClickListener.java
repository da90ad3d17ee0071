/*
 * Turns a tap on a whole TakeMe row into onPageSelected on the adapter's listener, passing the
 * bound position.
 */
package com.fentetix.coffee.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final TakeMeViewHolder holder;

    final TakeMeAdapter adapter;

    ItemClickListener(TakeMeViewHolder holder1, TakeMeAdapter adapter1) {
        holder = holder1;
        adapter = adapter1;
    }

    @Override
    public void onClick(View v) {
        // Ignored without a listener.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onPageSelected(holder.position);
        }
    }
}
