/*
 * Adapts ReceiveFlowersFragment's flowersList to ListView rows, reading the list and the host
 * activity straight from the fragment rather than holding data of its own. getView inflates a row
 * once, caches its views in a ViewHolder tag, then fills in the nickname, time, content, avatar
 * and a badge whose look depends on the read and like flags. Each bind also attaches a fresh
 * FlowerItemClickListener that carries the row's info and position. The fragment's flowersActivity
 * and smallDotSize must already be set, which onCreateView ensures before the adapter is attached.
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

/**
 * 发花朵列表,适配器
 */
class FlowersListAdapter extends BaseAdapter {
    final ReceiveFlowersFragment fragment;

    FlowersListAdapter(ReceiveFlowersFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView draws nothing.
        return fragment.flowersList == null ? 0 : fragment.flowersList.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.flowersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the mail itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FlowersMessageInfo info = fragment.flowersList.get(position);
        ViewHolder holder;
        // Recycled rows reuse the cached ViewHolder; only a fresh row pays for inflation and the
        // findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = fragment.flowersActivity.getLayoutInflater().inflate(R.layout.coffee_mail_list_item, null);
            holder.photo = (ImageView) convertView
                    .findViewById(R.id.imgPhoto);
            holder.unreadBadge = (TextView) convertView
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
            holder = (ViewHolder) convertView.getTag();
        }
        //显示已读或者未读
        holder.nickname.setText(StringUtils.isEmpty(info.getObjNickName()) ? "" : info.getObjNickName());
        // The badge has three states. Unread (isRead 0) shows a small dot sized to smallDotSize.
        // Read but not yet liked or declined (isRead 1, isLike 0) shows a text pill. Anything else
        // hides the badge but keeps its space.
        if (info.getIsRead() == 0) {//未读
            holder.unreadBadge.setVisibility(View.VISIBLE);
            holder.unreadBadge.setBackgroundResource(R.drawable.unread_message_small_dot);
            holder.unreadBadge.setHeight(fragment.smallDotSize);
            holder.unreadBadge.setWidth(fragment.smallDotSize);
            holder.unreadBadge.setText("");
        } else if (info.getIsRead() == 1 && info.getIsLike() == 0) {//已读未表态
            holder.unreadBadge.setVisibility(View.VISIBLE);
            // setHeight and setWidth fix both the minimum and maximum size, so a recycled dot row
            // would keep the tiny size; these resets let the pill size to its text.
            holder.unreadBadge.setMinWidth(0);
            holder.unreadBadge.setMaxWidth(Integer.MAX_VALUE);
            holder.unreadBadge.setMinHeight(0);
            holder.unreadBadge.setMaxHeight(Integer.MAX_VALUE);
            holder.unreadBadge.setBackgroundResource(R.drawable.coffee_receive_flowers_no_operate_shape);
            holder.unreadBadge.setTextColor(fragment.getResources().getColor(R.color.color_ff6000));
            holder.unreadBadge.setText("未表态");
        } else {//已读
            holder.unreadBadge.setVisibility(View.INVISIBLE);
        }
        holder.sendTime.setText(StringUtils.isEmpty(info.getModifyTime()) ? "" : info.getModifyTime());
        // Any isRead other than 1 uses the gray text colour, matching the unread badge case.
        if (info.getIsRead() != 1) {
            holder.content.setTextColor(fragment.flowersActivity.getResources().getColor(R.color.text_gray));
        } else {
            holder.content.setTextColor(fragment.flowersActivity.getResources().getColor(R.color.hint_text));
        }
        holder.content.setText(StringUtils.isEmpty(info.getContent()) ? "" : info.getContent());
        // The default avatar is set as the background, so it shows under a transparent or
        // still-loading image.
        holder.photo.setBackgroundResource(R.drawable.icon_default_circle_avatar_list);
        if (!TextUtils.isEmpty(info.getObjAvatar())) {
            fragment.getImageLoader().displayImage(ImageUrlUtils.getImageUrl(info.getObjAvatar(),
                            AppContext.imageSizeSuffixW), holder.photo,
                    fragment.getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
        } else {
            // Clearing the drawable stops a recycled row from showing the previous row's avatar.
            holder.photo.setImageDrawable(null);
        }

        if (convertView != null) {
            // A new listener on every bind keeps the click tied to this row's current info and
            // position after recycling.
            convertView.setOnClickListener(new FlowerItemClickListener(FlowersListAdapter.this, info, position));
        }
        return convertView;
    }
}
