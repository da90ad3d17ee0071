/*
 * Finds a top skill cell's views and acts as its own tap and long-press handler. It forwards the
 * bound position to whichever listener the adapter holds at that moment.
 */
package com.fentetix.coffee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;

class TopSkillViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    TextView skillName;

    TextView descText;

    ImageView skillImage;

    /**
     * 分割线条
     */
    View cutLine;
    /**
     * 位置
     */
    int position;

    /**
     * Read at gesture time for clickListener and longClickListener.
     */
    final TopSkillAdapter adapter;

    public TopSkillViewHolder(TopSkillAdapter adapter1, View view) {
        super(view);
        adapter = adapter1;
        descText = (TextView) view.findViewById(R.id.des);
        skillImage = (ImageView) view.findViewById(R.id.image);
        cutLine = view.findViewById(R.id.viewCutLine);
        skillName = (TextView) view.findViewById(R.id.skill_name);

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap with no click listener set does nothing.
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.longClickListener != null) {
            adapter.longClickListener.onItemLongClick(position);
            // Consumed, so no tap is reported for the same gesture.
            return true;
        }
        // With no long-press listener, the press stays unconsumed, so the framework can still
        // deliver a tap on release.
        return false;
    }
}
