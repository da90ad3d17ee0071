/*
 * Reports a tap on a whole follow row as onItemClick on the list adapter's listener, passing the
 * holder's position.
 */
package com.fentetix.coffee.adapter;

import android.view.View;

class FollowItemClickListener implements View.OnClickListener {

    final FollowViewHolder holder;

    final FollowListAdapter adapter;

    FollowItemClickListener(FollowViewHolder holder1, FollowListAdapter adapter1) {
        holder = holder1;
        adapter = adapter1;
    }

    @Override
    public void onClick(View v) {
        // Ignored while no listener is set.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onItemClick(holder.position);
        }
    }
}
