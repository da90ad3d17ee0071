/*
 * Finds a recommendation row's head image and like text, and attaches tap and long-press listeners
 * that both report through the same StateListener.
 */
package com.fentetix.coffee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.listener.StateListener;
import com.fentetix.coffee.widget.SquareImageView;

class RecommendHistoryViewHolder extends RecyclerView.ViewHolder {
    SquareImageView headIcon;
    TextView likeState;

    /**
     * The adapter sets this on each bind, and both listeners read it when triggered.
     */
    int position;

    public RecommendHistoryViewHolder(View itemView, StateListener l) {
        super(itemView);
        headIcon = (SquareImageView) itemView.findViewById(R.id.recommend_history_head_icon);
        likeState = (TextView) itemView.findViewById(R.id.recommend_history_like_state);
        itemView.setOnClickListener(new RecommendClickListener(this, l));
        itemView.setOnLongClickListener(new RecommendLongClickListener(this, l));

    }

}
