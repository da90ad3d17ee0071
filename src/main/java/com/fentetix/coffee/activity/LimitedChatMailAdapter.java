/*
 * Backs the limited chat mail list with the activity's mailItems, showing each item as a tips row,
 * a right row or a left row. getView inflates a layout and builds the matching holder only when no
 * recycled row is given, and keeps the holder as the row's tag. It binds content and time on every
 * call. Left rows also show an avatar taken from the activity's mailContent, and clicking it opens
 * the profile.
 */
package com.fentetix.coffee.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.ImageOptionsManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.MailItem;
import com.fentetix.coffee.util.ImageUrlUtils;

class LimitedChatMailAdapter extends BaseAdapter {
    final Coffee_LimitedChatMailContentActivity activity;

    LimitedChatMailAdapter(Coffee_LimitedChatMailContentActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.mailItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.mailItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Items whose type is not 0 become tips rows (view type 0). Type 0 items become 1 when their
     * message type is 1 and 2 otherwise; for example, message type 3 gives a left row.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (this.activity.mailItems.get(position).getType() == 0) {
            type = this.activity.mailItems.get(position).getMessageType() == 1 ? 1 : 2;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns, so each recycled row comes back
        // only for its own kind and the holder casts below hold.
        return 3;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        MailItem item = this.activity.mailItems.get(position);
        int type = getItemViewType(position);
        // A recycled rowView already carries its holder as its tag, so inflation and findViewById
        // run only for new rows.
        if (rowView == null) {
            switch (type) {
                case 0:
                    TipsMessageHolder holder = new TipsMessageHolder(this.activity);
                    rowView = this.activity.getLayoutInflater().inflate(
                            R.layout.coffee_limited_chat_mail_content_tips, parent, false);
                    holder.contentView = (TextView) rowView.findViewById(R.id.txtContent);
                    holder.timeView = (TextView) rowView.findViewById(R.id.txtTime);
                    rowView.setTag(holder);
                    break;
                case 1:
                    RightMessageHolder holder2 = new RightMessageHolder(this.activity);
                    rowView = this.activity.getLayoutInflater().inflate(
                            R.layout.coffee_limited_chat_mail_content_right, parent, false);
                    holder2.itemLayout = (RelativeLayout) rowView.findViewById(R.id.item);
                    holder2.contentView = (TextView) rowView.findViewById(R.id.txtContent);
                    holder2.timeView = (TextView) rowView.findViewById(R.id.txtTime);
                    rowView.setTag(holder2);
                    break;
                case 2:
                    LeftMessageHolder holder3 = new LeftMessageHolder(this.activity);
                    rowView = this.activity.getLayoutInflater().inflate(
                            R.layout.coffee_limited_chat_mail_content_left, parent, false);
                    holder3.itemLayout = (RelativeLayout) rowView.findViewById(R.id.item);
                    holder3.avatarView = (ImageView) rowView.findViewById(R.id.imgAvatar);
                    holder3.contentView = (TextView) rowView.findViewById(R.id.txtContent);
                    holder3.timeView = (TextView) rowView.findViewById(R.id.txtTime);
                    rowView.setTag(holder3);
                    break;
            }
        }
        // Binding runs for new and recycled rows alike, so every shown view is set here to replace
        // values left over from an earlier item.
        switch (type) {
            case 0:
                TipsMessageHolder holder_one = (TipsMessageHolder) rowView.getTag();
                holder_one.contentView.setText(item.getContent());
                holder_one.timeView.setText(item.getSendTime());
                break;
            case 1:
                RightMessageHolder holder_three = (RightMessageHolder) rowView.getTag();
                holder_three.timeView.setText(item.getSendTime());
                holder_three.contentView.setText(item.getContent());
                break;
            case 2:
                LeftMessageHolder holder_two = (LeftMessageHolder) rowView.getTag();
                holder_two.timeView.setText(item.getSendTime());

                // The avatar comes from the activity's mailContent rather than from the item, so
                // every left row shows the same avatar, built with the shared W size suffix.
                String avatarCode = this.activity.mailContent.getObjAvatar();
                if (!TextUtils.isEmpty(avatarCode)) {
                    String url = ImageUrlUtils.buildAvatarUrl(avatarCode, AppContext.imageSizeSuffixW);
                    this.activity.getImageLoader().displayImage(url, holder_two.avatarView,
                            this.activity.getImageOptions(ImageOptionsManager.ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
                } else {
                    // Clearing the drawable stops a recycled row from keeping an old avatar when
                    // the code is empty or null.
                    holder_two.avatarView.setImageDrawable(null);
                }

                holder_two.contentView.setText(item.getContent());
                // A new listener is attached on each bind. It does not depend on the row, and any
                // click opens the same profile.
                holder_two.avatarView.setOnClickListener(new MailAvatarClickListener(this));
                break;
        }

        // type can only be 0, 1 or 2, so rowView is set by this point. Each bind replaces the
        // touch listener with a fresh one.
        if (rowView != null) {
            rowView.setOnTouchListener(new LimitedChatRowTouchListener(this));
        }
        return rowView;
    }
}
