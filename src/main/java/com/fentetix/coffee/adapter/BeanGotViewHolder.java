/*
 * Row holder for the collectable-beans list that looks up the five child views of one inflated row
 * once, so binding can set icons, text, the collected marker and points without searching the view
 * tree again.
 */
package com.fentetix.coffee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;

class BeanGotViewHolder extends RecyclerView.ViewHolder {
    public ImageView typeLogo;
    public TextView description;
    /**
     * Shown only for beans already collected; CoffeeBeansGotAdapter switches it between VISIBLE
     * and GONE on every bind.
     */
    public TextView gotState;
    public ImageView logo;
    public TextView point;

    public BeanGotViewHolder(View itemView) {
        super(itemView);
        typeLogo = (ImageView) itemView.findViewById(R.id.coffee_bean_type_logo);
        description = (TextView) itemView.findViewById(R.id.coffee_bean_description);
        gotState = (TextView) itemView.findViewById(R.id.coffee_bean_got_state);
        logo = (ImageView) itemView.findViewById(R.id.coffee_bean_logo);
        point = (TextView) itemView.findViewById(R.id.coffee_bean_point);
    }
}
