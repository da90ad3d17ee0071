/*
 * Caches the views of one live entry card and keeps the position it was last bound to, which
 * bindItem updates on each bind.
 */
package com.fentetix.coffee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;

public class LiveIndexViewHolder extends RecyclerView.ViewHolder {
	ImageView avatar;
	TextView nameText;
	ImageView livingImage;
	TextView companyText;
	TextView professionText;
	TextView personCountText;
	TextView roomNameText;
	View attentionView;
	TextView attentionText;
	
	private RelativeLayout itemLayout;
	final LiveIndexAdapter adapter;
	int position;
	
	public LiveIndexViewHolder(LiveIndexAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_view);
		// The adapter's shared square layout params replace the card's own, sizing it to the
		// screen width.
		if (adapter.itemLayoutParams != null) {
			itemLayout.setLayoutParams(adapter.itemLayoutParams);
		}
		avatar = (ImageView) itemView.findViewById(R.id.imgPhoto);
		companyText = (TextView) itemView.findViewById(R.id.company_tv);
		nameText = (TextView) itemView.findViewById(R.id.user_name_tv);
		professionText = (TextView) itemView.findViewById(R.id.profession_tv);
		livingImage = (ImageView) itemView.findViewById(R.id.living_img_view);
		personCountText = (TextView) itemView.findViewById(R.id.person_count_tv);
		roomNameText = (TextView) itemView.findViewById(R.id.room_name_tv);
		attentionView = itemView.findViewById(R.id.attention_view);
		attentionText = (TextView) itemView.findViewById(R.id.attention_textview);
		
		// Installed once per holder; it reads the holder's current position when tapped, so it
		// stays correct after the holder is rebound.
		itemView.setOnClickListener(new LiveItemClickListener(this, adapter));
	}
}
