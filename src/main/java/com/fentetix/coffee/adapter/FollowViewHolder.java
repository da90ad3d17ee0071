/*
 * Looks up the views of one follow row and wires two click paths, both through FollowListAdapter's
 * listener. The follow button layout reports onFollowClick, and the rest of the row reports
 * onItemClick.
 */
package com.fentetix.coffee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;

public class FollowViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatar;
    public TextView nickNameAndAge;
    public TextView followBtnText;
    public TextView followBtnIcon;
    public RelativeLayout followBtnLayout;
    public TextView companyText;

    /**
     * Both click listeners read this when tapped, so it must be set to the row's index each time
     * the holder is bound.
     */
    int position;

    final FollowListAdapter adapter;

    public FollowViewHolder(FollowListAdapter adapter1, View view) {
        super(view);
        adapter = adapter1;

        avatar = (ImageView) view.findViewById(R.id.myFollowAvatar);
        nickNameAndAge = (TextView) view.findViewById(R.id.nickNameAndAge);
        followBtnText = (TextView) view.findViewById(R.id.followBtnTxt);
        followBtnIcon = (TextView) view.findViewById(R.id.followBtnIcon);
        followBtnLayout = (RelativeLayout) view.findViewById(R.id.followBtnLayout);
        companyText = (TextView) view.findViewById(R.id.company_txt);

        // The button layout's own listener takes its taps, so those taps don't also count as row
        // taps.
        followBtnLayout.setOnClickListener(new FollowButtonClickListener(this, adapter1));
        view.setOnClickListener(new FollowItemClickListener(this, adapter1));
    }
}
