/*
 * Finds the views of a TakeMe row and attaches four click listeners. The accept button reports
 * onPageScrolled, the chat button onPageChanged and the whole row onPageSelected; the gift panel
 * goes to a PanelClickListener. Each listener gets this holder and reads its position when tapped.
 */
package com.fentetix.coffee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;

public class TakeMeViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatar;
    public TextView nickNameAndAge;
    public TextView acceptBtn;
    public TextView chatBtn;
    public LinearLayout flowersLayout;
    public TextView giftText;
    public TextView companyText;

    /**
     * Set by TakeMeAdapter.bindUserItem and read by the listeners at tap time.
     */
    int position;

    final TakeMeAdapter adapter;

    public TakeMeViewHolder(TakeMeAdapter adapter1, View view) {
        super(view);
        adapter = adapter1;

        avatar = (ImageView) view.findViewById(R.id.takeMeAvatar);
        nickNameAndAge = (TextView) view.findViewById(R.id.nickNameAndAge);
        acceptBtn = (TextView) view.findViewById(R.id.takeMeAcceptBtn);
        chatBtn = (TextView) view.findViewById(R.id.takeMeChatBtn);
        flowersLayout = (LinearLayout) view.findViewById(R.id.receiveFlowersLay);
        giftText = (TextView) view.findViewById(R.id.giftTxt);
        companyText = (TextView) view.findViewById(R.id.company_txt);

        // Button taps go to the buttons' own listeners, not to the row's.
        acceptBtn.setOnClickListener(new AcceptClickListener(this, adapter1));
        chatBtn.setOnClickListener(new ChatClickListener(this, adapter1));
        view.setOnClickListener(new ItemClickListener(this, adapter1));
        flowersLayout.setOnClickListener(new PanelClickListener(this, adapter1));
    }
}
