/*
 * Reports a long press on a recommendation row as onErrorCode on the given StateListener, passing
 * the holder's position.
 */
package com.fentetix.coffee.adapter;

import android.view.View;

import com.fentetix.coffee.listener.StateListener;

class RecommendLongClickListener implements View.OnLongClickListener {

    final RecommendHistoryViewHolder holder;

    final StateListener listener;

    RecommendLongClickListener(RecommendHistoryViewHolder holder1, StateListener listener1) {
        holder = holder1;
        listener = listener1;
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != listener) {
            listener.onErrorCode(holder.position);
        }
        // Not consuming the press lets the framework also deliver a tap on release.
        return false;
    }
}
