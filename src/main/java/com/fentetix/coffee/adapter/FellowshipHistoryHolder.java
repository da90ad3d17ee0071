/*
 * Holds the image and title views of one fellowship history row, looked up once when
 * FellowshipHistoryAdapter inflates the row.
 */
package com.fentetix.coffee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;

class FellowshipHistoryHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public TextView titleView;

    public FellowshipHistoryHolder(View v) {
        super(v);
        imageView = (ImageView) v.findViewById(R.id.imageView);
        titleView = (TextView) v.findViewById(R.id.txtTitle);
    }
}
