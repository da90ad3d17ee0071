/*
 * Adapter behind MailListFragment's message list. It holds no data of its own and reads rows
 * straight from host.messages, along with the host's dot sizes, image loader and listTracked flag.
 * getItemViewType picks one of three row layouts. getView inflates or recycles that layout through
 * a MailItemViewHolder stored as the view tag, fills it from the MessageInfo, and attaches fresh
 * click and long-click listeners bound to that message. listTracked is set while a flower row at
 * position 0 is bound, and it decides which row shows the friend tips label.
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
import com.fentetix.coffee.task.bean.MessageInfo;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;

class MailListAdapter extends BaseAdapter {

    /**
     * Every method goes through this fragment, so the adapter is only usable while the host has
     * its messages and mainActivity.
     */
    final MailListFragment host;

    MailListAdapter(MailListFragment host) {
        this.host = host;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // getCount reports 0 when messages is null, so ListView requests no rows in that case.
        MessageInfo info = host.messages.get(position);
        int type = getItemViewType(position);
        // Only the holder for this row's view type gets assigned; the other two stay null.
        MailItemViewHolder holder = null, holder_sms = null, holder_flower = null;
        // A null convertView means a fresh row: the layout for the type is inflated and its views
        // are cached in a holder set as the tag. Later recycled calls then skip the findViewById
        // lookups.
        if (convertView == null) {
            switch (type) {
                case 0:
                    holder = new MailItemViewHolder();
                    view = host.mainActivity.getLayoutInflater().inflate(R.layout.coffee_mail_list_item, null);
                    holder.avatar = (ImageView) view.findViewById(R.id.imgPhoto);
                    holder.unreadCount = (TextView) view.findViewById(R.id.txtUnReadCount);
                    holder.nickname = (TextView) view.findViewById(R.id.txtNickname);
                    holder.sendTime = (TextView) view.findViewById(R.id.txtSendTime);
                    holder.content = (TextView) view.findViewById(R.id.txtContent);
                    holder.cutLine = view.findViewById(R.id.viewCutLine);
                    holder.friendTips = (TextView) view.findViewById(R.id.txtFriendTips);
                    holder.quietIcon = (ImageView) view.findViewById(R.id.imgIconQuiet);
                    view.setTag(holder);
                    break;
                case 1:
                    holder_sms = new MailItemViewHolder();
                    // The date-notification layout has no avatar, cut line or quiet icon, so those
                    // holder fields stay null and case 1 below never touches them.
                    view = host.mainActivity.getLayoutInflater().inflate(R.layout.coffee_mail_list_date_notification_item, null);
                    holder_sms.unreadCount = (TextView) view.findViewById(R.id.txtUnReadCount);
                    holder_sms.nickname = (TextView) view.findViewById(R.id.txtNickname);
                    holder_sms.sendTime = (TextView) view.findViewById(R.id.txtSendTime);
                    holder_sms.content = (TextView) view.findViewById(R.id.txtContent);
                    holder_sms.friendTips = (TextView) view.findViewById(R.id.txtFriendTips);
                    view.setTag(holder_sms);
                    break;
                case 2:
                    holder_flower = new MailItemViewHolder();
                    // The flowers layout has no cut line, friend tips or quiet icon, which case 2
                    // below never uses.
                    view = host.mainActivity.getLayoutInflater().inflate(R.layout.coffee_mail_list_flowers_item, null);
                    holder_flower.avatar = (ImageView) view.findViewById(R.id.imgPhoto);
                    holder_flower.unreadCount = (TextView) view.findViewById(R.id.txtUnReadCount);
                    holder_flower.nickname = (TextView) view.findViewById(R.id.txtNickname);
                    holder_flower.sendTime = (TextView) view.findViewById(R.id.txtSendTime);
                    holder_flower.content = (TextView) view.findViewById(R.id.txtContent);
                    view.setTag(holder_flower);
                    break;
                // getItemViewType only returns 0, 1 or 2, so the default branches are not taken.
                default:
                    break;
            }
        } else {
            // ListView only hands back a convertView created for the same view type, so the tag
            // holds a holder filled for this layout.
            switch (type) {
                case 0:
                    holder = (MailItemViewHolder) view.getTag();
                    break;
                case 1:
                    holder_sms = (MailItemViewHolder) view.getTag();
                    break;
                case 2:
                    holder_flower = (MailItemViewHolder) view.getTag();
                    break;
                default:
                    break;
            }
        }
        switch (type) {
            case 0:
                holder.nickname.setText(StringUtils.isEmpty(info.getObjNickname()) ? "" : info.getObjNickname());
                // View type 0 covers message type 0, type 1 and any type other than 2 and 3.
                // System rows (type 1) get a small empty dot. Others get a big dot with the count:
                // a count of 7 shows "7" and 12 shows "...".
                if (info.getMessageCount() > 0) {
                    holder.unreadCount.setVisibility(View.VISIBLE);
                    if (info.getType() == 1) {
                        holder.unreadCount.setBackgroundResource(R.drawable.unread_message_small_dot);
                        holder.unreadCount.setText("");
                        holder.unreadCount.setHeight(host.smallDotSize);
                        holder.unreadCount.setWidth(host.smallDotSize);
                    } else {
                        holder.unreadCount.setBackgroundResource(R.drawable.unread_message_big_dot);
                        holder.unreadCount.setHeight(host.bigDotHeight);
                        holder.unreadCount.setWidth(host.bigDotWidth);
                        if (info.getMessageCount() < 10) {
                            holder.unreadCount.setText(String.valueOf(info.getMessageCount()));
                        } else {
                            holder.unreadCount.setText("...");
                        }
                    }
                } else {
                    holder.unreadCount.setVisibility(View.GONE);
                }
                // 消息屏蔽图标
                if ((info.getType() == 0) && (info.getIsQuiet() == 2)) {
                    holder.quietIcon.setVisibility(View.VISIBLE);
                    holder.unreadCount.setBackgroundResource(R.drawable.unread_message_big_dot_gray);
                } else {
                    holder.quietIcon.setVisibility(View.GONE);
                }
                holder.sendTime.setText(StringUtils.isEmpty(info.getSendTime()) ? "" : info.getSendTime());
                // A notRead value of 1 selects hint_text; any other value selects text_gray.
                if (info.getNotRead() != 1) {
                    holder.content.setTextColor(host.mainActivity.getResources().getColor(R.color.text_gray));
                } else {
                    holder.content.setTextColor(host.mainActivity.getResources().getColor(R.color.hint_text));
                }
                holder.content.setText(StringUtils.isEmpty(info.getContent()) ? "" : info.getContent());
                // System rows show a fixed icon with the background cleared. Other rows keep the
                // default circle as background and either load the avatar URL or clear the image,
                // so a recycled row does not keep the previous user's picture.
                if (info.getType() == 1) {
                    holder.avatar.setImageResource(R.drawable.coffee_icon_system_msg);
                    holder.avatar.setBackgroundColor(0);
                } else {
                    holder.avatar.setBackgroundResource(R.drawable.icon_default_circle_avatar_list);
                    if (!TextUtils.isEmpty(info.getObjAvatar()))
                        host.getImageLoader().displayImage(ImageUrlUtils.getAvatarUrl(info.getObjAvatar(), AppContext.imageSizeSuffixW), holder.avatar, host.getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
                    else holder.avatar.setImageDrawable(null);
                }
                // The friend tips label shows on position 1 when listTracked is true, otherwise on
                // position 0. When a flower row occupies the top, the label therefore moves to the
                // row below it.
                if ((host.listTracked && (position == 1)) || ((!host.listTracked) && (position == 0))) {
                    holder.friendTips.setVisibility(View.VISIBLE);
                } else {
                    holder.friendTips.setVisibility(View.GONE);
                }
                break;
            case 1:
                holder_sms.nickname.setText(StringUtils.isEmpty(info.getObjNickname()) ? "" : info.getObjNickname());
                if (info.getMessageCount() > 0) {
                    holder_sms.unreadCount.setVisibility(View.VISIBLE);
                    holder_sms.unreadCount.setBackgroundResource(R.drawable.unread_message_big_dot);
                    holder_sms.unreadCount.setHeight(host.bigDotHeight);
                    holder_sms.unreadCount.setWidth(host.bigDotWidth);
                    if (info.getMessageCount() < 10) {
                        holder_sms.unreadCount.setText(String.valueOf(info.getMessageCount()));
                    } else {
                        holder_sms.unreadCount.setText("...");
                    }
                } else {
                    // Unlike view type 0, an empty count here uses INVISIBLE, which keeps the
                    // badge's space in the row layout.
                    holder_sms.unreadCount.setVisibility(View.INVISIBLE);
                }
                holder_sms.sendTime.setText(StringUtils.isEmpty(info.getSendTime()) ? "" : info.getSendTime());
                if (info.getNotRead() != 1) {
                    holder_sms.content.setTextColor(host.mainActivity.getResources().getColor(R.color.text_gray));
                } else {
                    holder_sms.content.setTextColor(host.mainActivity.getResources().getColor(R.color.hint_text));
                }
                holder_sms.content.setText(StringUtils.isEmpty(info.getContent()) ? "" : info.getContent());
                if ((host.listTracked && (position == 1)) || ((!host.listTracked) && (position == 0))) {
                    holder_sms.friendTips.setVisibility(View.VISIBLE);
                } else {
                    holder_sms.friendTips.setVisibility(View.GONE);
                }
                break;
            case 2:
                // This is set during binding and not cleared in this class. Only rows bound after
                // the flower row at position 0 see the flag.
                if (position == 0) host.listTracked = true;
                holder_flower.nickname.setText(StringUtils.isEmpty(info.getObjNickname()) ? "" : info.getObjNickname());
                if (info.getMessageCount() > 0) {
                    holder_flower.unreadCount.setVisibility(View.VISIBLE);
                    // No background is set here, so the flower badge keeps whatever its layout
                    // defines.
                    holder_flower.unreadCount.setHeight(host.bigDotHeight);
                    holder_flower.unreadCount.setWidth(host.bigDotWidth);
                    if (info.getMessageCount() < 10) {
                        holder_flower.unreadCount.setText(String.valueOf(info.getMessageCount()));
                    } else {
                        holder_flower.unreadCount.setText("...");
                    }
                } else {
                    holder_flower.unreadCount.setVisibility(View.INVISIBLE);
                }
                holder_flower.avatar.setBackgroundResource(R.drawable.icon_default_circle_avatar_list);
                host.getImageLoader().displayImage("drawable://" + R.drawable.coffee_icon_home_flower, holder_flower.avatar, host.getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
                holder_flower.sendTime.setText(StringUtils.isEmpty(info.getSendTime()) ? "" : info.getSendTime());
                if (info.getNotRead() != 1) {
                    holder_flower.content.setTextColor(host.mainActivity.getResources().getColor(R.color.text_gray));
                } else {
                    holder_flower.content.setTextColor(host.mainActivity.getResources().getColor(R.color.hint_text));
                }
                holder_flower.content.setText(StringUtils.isEmpty(info.getContent()) ? "" : info.getContent());
                break;
            default:
                break;
        }
        // view stays null only if the type fell to default. Listeners are recreated on every bind
        // because a recycled view would otherwise still act on the message it showed before.
        if (view != null) {
            view.setOnClickListener(new MailItemClickListener(this, info));
            view.setOnLongClickListener(new MailItemLongClickListener(this, info));
        }
        return view;
    }

    @Override
    public int getCount() {
        // A null messages list counts as empty instead of failing.
        return host.messages == null ? 0 : host.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Message type 2 maps to view type 1 and type 3 to view type 2. Every other type, for
        // example 0, 1 or 7, maps to view type 0.
        return host.messages.get(position).getType() == 2 ? 1 : host.messages.get(position).getType() == 3 ? 2 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns, 0 to 2, or ListView's recycling
        // would break.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return host.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever messages is reordered or shrinks.
        return position;
    }
}
