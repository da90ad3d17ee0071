/*
 * Reports a tap on a recommendation row as onStateChanged on the given StateListener, passing the
 * holder's bound position.
 */
package com.fentetix.coffee.adapter;

import android.view.View;

import com.fentetix.coffee.listener.StateListener;

class RecommendClickListener implements View.OnClickListener {

    final RecommendHistoryViewHolder holder;

    final StateListener listener;

    RecommendClickListener(RecommendHistoryViewHolder holder1, StateListener listener1) {
        holder = holder1;
        listener = listener1;
    }

    @Override
    public void onClick(View v) {
        // The listener is fixed at construction; a null one makes taps do nothing.
        if (null != listener) {
            listener.onStateChanged(holder.position);
        }
    }
}
