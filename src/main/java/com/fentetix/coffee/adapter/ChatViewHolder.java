/*
 * Caches the views of one chat row: the avatar and text inside the chat bubble, and the title and
 * body of the system-notice block that bindMessage shows in place of the bubble for system
 * messages.
 */
package com.fentetix.coffee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;

class ChatViewHolder extends RecyclerView.ViewHolder {
    ImageView avatar;
	TextView contentText;
	RelativeLayout contentLayout;
	View systemLayout;
	TextView systemTitle;
	TextView systemContent;
	final ChatMsgAdapter adapter;

	public ChatViewHolder(ChatMsgAdapter adapter, View convertView) {
		super(convertView);
		this.adapter = adapter;
		avatar = (ImageView) convertView.findViewById(R.id.chat_avatar_imgview);
		contentText = (TextView) convertView.findViewById(R.id.chat_content_view);
		// The view with this id must be a RelativeLayout, or the cast throws when the row is
		// created.
		contentLayout = (RelativeLayout) convertView.findViewById(R.id.chat_item_view);
		systemLayout = convertView.findViewById(R.id.system_msg_item_layout);
		systemTitle = (TextView) convertView.findViewById(R.id.system_msg_title);
		systemContent = (TextView) convertView
				.findViewById(R.id.system_msg_content);
	}
}
