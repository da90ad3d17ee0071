/*
 * Row holder for the bean history list that caches the five child views of one inflated row; it
 * has a time label where the collectable-beans holder has a state label.
 */
package com.fentetix.coffee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;

class BeanHistoryViewHolder extends RecyclerView.ViewHolder {
    public ImageView typeLogo;
    public TextView description;
    public TextView gotTime;
    public ImageView logo;
    public TextView point;

    public BeanHistoryViewHolder(View itemView) {
        super(itemView);
        typeLogo = (ImageView) itemView.findViewById(R.id.coffee_bean_type_logo);
        description = (TextView) itemView.findViewById(R.id.coffee_bean_description);
        gotTime = (TextView) itemView.findViewById(R.id.coffee_bean_got_time);
        logo = (ImageView) itemView.findViewById(R.id.coffee_bean_logo);
        point = (TextView) itemView.findViewById(R.id.coffee_bean_point);
    }
}
