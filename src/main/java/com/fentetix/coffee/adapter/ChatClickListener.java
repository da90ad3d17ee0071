/*
 * Turns a tap into an onPageChanged call on the adapter's listener, passing the holder's bound
 * position.
 */
package com.fentetix.coffee.adapter;

import android.view.View;

class ChatClickListener implements View.OnClickListener {

    final TakeMeViewHolder holder;

    final TakeMeAdapter adapter;

    ChatClickListener(TakeMeViewHolder holder1, TakeMeAdapter adapter1) {
        holder = holder1;
        adapter = adapter1;
    }

    @Override
    public void onClick(View v) {
        // Skipped when no listener is set.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onPageChanged(holder.position);
        }
    }
}
