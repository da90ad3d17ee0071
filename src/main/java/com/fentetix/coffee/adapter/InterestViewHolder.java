/*
 * Holder for both interest row kinds. A tag row caches its name, check box and icon and forwards
 * taps and long presses, with the adapter position, to the adapter's current listener. A title row
 * caches only its heading and gets no listeners.
 */
package com.fentetix.coffee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;

class InterestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView nameText;
    public CheckBox checkBox;
    public ImageView iconView;
    public TextView titleText;
    final InterestAdapter adapter;

    public InterestViewHolder(InterestAdapter adapter, View v, int itemType) {
        super(v);
        this.adapter = adapter;

        // 0x00 must match InterestAdapter.typeItem; iconView is null when the tag layout has no
        // such view, and the adapter checks for that.
        if (itemType == 0x00) {
            nameText = (TextView) v.findViewById(R.id.interest_item_txt);
            checkBox = (CheckBox) v.findViewById(R.id.interest_item_check_box);
            iconView = (ImageView) v.findViewById(R.id.interest_item_icon);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        } else {
            titleText = (TextView) v.findViewById(R.id.interest_recommended_title);
        }

    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the list is being
            // updated, so listeners should check for it.
            adapter.listener.onInterestClick(getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onInterestLongClick(getAdapterPosition());
            // Consumed, so no tap is reported for the same gesture.
            return true;
        }
        return false;
    }

}
