/*
 * Turns the owning SendFlowersFragment's flowers list into mail list rows. It reads the owner's
 * list, dot size, host activity and image loader directly, so the fragment's view setup must
 * finish before any row is drawn. Rows reuse recycled views through a SendFlowersViewHolder kept
 * in the view tag. Each bind attaches a new FlowerMailClickListener carrying that row's item and
 * position.
 */
package com.fentetix.coffee.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.FlowersMessageInfo;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;

class SendFlowersAdapter extends BaseAdapter {

	final SendFlowersFragment owner;

	SendFlowersAdapter(SendFlowersFragment sendFlowersFragment) {
		owner = sendFlowersFragment;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows. getItem and getView assume the position is below this
		// count.
		return owner.flowers == null ? 0 : owner.flowers.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.flowers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FlowersMessageInfo info = owner.flowers.get(position);
		SendFlowersViewHolder holder;
		// A holder is created only when a view is first inflated. Every field below is therefore
		// set in both branches of each check, so a recycled row never keeps the previous row's
		// values.
		if (convertView == null) {
			holder = new SendFlowersViewHolder();
			convertView = owner.flowersActivity.getLayoutInflater().inflate(
					R.layout.coffee_mail_list_item, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.imgPhoto);
			holder.unreadCount = (TextView) convertView
					.findViewById(R.id.txtUnReadCount);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.txtNickname);
			holder.sendTime = (TextView) convertView
					.findViewById(R.id.txtSendTime);
			holder.content = (TextView) convertView
					.findViewById(R.id.txtContent);
			holder.cutLine = convertView.findViewById(R.id.viewCutLine);
			holder.friendTips = (TextView) convertView
					.findViewById(R.id.txtFriendTips);

			convertView.setTag(holder);
		} else {
			holder = (SendFlowersViewHolder) convertView.getTag();
		}
		holder.nickname
				.setText(StringUtils.isEmpty(info
						.getObjNickName()) ? "" : info
						.getObjNickName());
		// Only isRead 0 shows the small unread dot. INVISIBLE keeps the dot's space, so the row's
		// text does not shift between read and unread rows.
		if (info.getIsRead() == 0) {
			holder.unreadCount.setVisibility(View.VISIBLE);
			holder.unreadCount
					.setBackgroundResource(R.drawable.unread_message_small_dot);
			holder.unreadCount.setHeight(owner.smallDotSize);
			holder.unreadCount.setWidth(owner.smallDotSize);
		} else {
			holder.unreadCount.setVisibility(View.INVISIBLE);
		}
		holder.sendTime
				.setText(StringUtils.isEmpty(info.getModifyTime()) ? ""
						: info.getModifyTime());
		// Any value other than 1 gets the gray unread text colour. A value of 2, for example, gets
		// gray text but no dot.
		if (info.getIsRead() != 1) {
			holder.content.setTextColor(owner.flowersActivity.getResources()
					.getColor(R.color.text_gray));
		} else {
			holder.content.setTextColor(owner.flowersActivity.getResources()
					.getColor(R.color.hint_text));
		}
		holder.content
				.setText(StringUtils.isEmpty(info.getContent()) ? ""
						: info.getContent());

		// The default circle avatar is set as the background. A remote avatar, resized by the
		// width suffix, is drawn over it when a URL exists. Otherwise the image is cleared so a
		// recycled row does not show another user's photo.
		holder.avatar.setBackgroundResource(R.drawable.icon_default_circle_avatar_list);
		if (!TextUtils.isEmpty(info.getObjAvatar())) {
			owner.getImageLoader().displayImage(ImageUrlUtils.getResizedUrl(info.getObjAvatar(), AppContext.imageSizeSuffixW), holder.avatar,
					owner.getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
		} else {
			holder.avatar.setImageDrawable(null);
		}

		if (convertView != null) {
			// The listener is replaced on every bind, so a recycled row opens its current item
			// rather than the one it showed before.
			convertView.setOnClickListener(new FlowerMailClickListener(this, info, position));
		}
		return convertView;
	}

}
