package com.fentetix.coffee.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.MailItem;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;

/**
 * List adapter for a mail conversation that reads rows from the activity's mailItems. Each row is
 * shown in one of three layouts: a tip, a right-side message, or a left-side message with the
 * other party's avatar. Each layout's views are cached in a holder stored in the row's tag.
 * getView first finds or builds the holder for the row's type, then binds the MailItem into it.
 * Touch and avatar listeners route back to the activity.
 */
class MailContentAdapter extends BaseAdapter {

    /**
     * These values must stay within 0 to getViewTypeCount() - 1, because ListView uses them as
     * indexes into its recycler.
     */
    private static final int VIEW_TIPS = 0;
    private static final int VIEW_RIGHT = 1;
    private static final int VIEW_LEFT = 2;

    final Coffee_MailContentActivity activity;


    MailContentAdapter(Coffee_MailContentActivity activity) {
        this.activity = activity;
    }


    @Override
    public int getCount() {
        // The count is read live from the activity's list, so changes to mailItems appear only
        // after the adapter is notified.
        return activity.mailItems.size();
    }


    @Override
    public Object getItem(int position) {
        return activity.mailItems.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getViewTypeCount() {
        // This must equal the number of VIEW_ constants. ListView recycles rows separately for
        // each type, so getView only receives a convertView whose tag holds the matching holder.
        return 3;
    }


    @Override
    public int getItemViewType(int position) {
        // A getType() other than 0 gives VIEW_TIPS. For type 0, a messageType of 1 gives
        // VIEW_RIGHT and any other messageType gives VIEW_LEFT. For example, type 0 with
        // messageType 2 is drawn as VIEW_LEFT.
        return activity.mailItems.get(position).getType() == 0 ? activity.mailItems.get(position)
                .getMessageType() == 1 ? VIEW_RIGHT : VIEW_LEFT : VIEW_TIPS;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MailTipsViewHolder tipsHolder = null;
        MailRightViewHolder rightHolder = null;
        MailLeftViewHolder leftHolder = null;

        MailItem item = activity.mailItems.get(position);

        int type = getItemViewType(position);
        // A new row is inflated with parent but not attached, so the list can lay it out itself.
        // The views are looked up once and kept in the holder set as the tag.
        if (convertView == null) {
            switch (type) {
            case VIEW_TIPS:
                tipsHolder = new MailTipsViewHolder(activity);
                convertView = activity.getLayoutInflater().inflate(R.layout.kj_mail_content_tips, parent, false);
                tipsHolder.contentText = (TextView) convertView.findViewById(R.id.txtContent);
                tipsHolder.timeText = (TextView) convertView.findViewById(R.id.txtTime);
                convertView.setTag(tipsHolder);
                break;
            case VIEW_RIGHT:
                rightHolder = new MailRightViewHolder(activity);
                convertView = activity.getLayoutInflater().inflate(R.layout.kj_mail_content_right, parent, false);
                rightHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item);
                rightHolder.contentText = (TextView) convertView.findViewById(R.id.txtContent);
                rightHolder.timeText = (TextView) convertView.findViewById(R.id.txtTime);
                convertView.setTag(rightHolder);
                break;
            case VIEW_LEFT:
                leftHolder = new MailLeftViewHolder(activity);
                convertView = activity.getLayoutInflater().inflate(R.layout.kj_mail_content_left, parent, false);
                leftHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item);
                leftHolder.avatar = (ImageView) convertView.findViewById(R.id.imgAvatar);
                leftHolder.contentText = (TextView) convertView.findViewById(R.id.txtContent);
                leftHolder.timeText = (TextView) convertView.findViewById(R.id.txtTime);
                convertView.setTag(leftHolder);
                break;
            }
        } else {
            // For a recycled row, only the holder that matches the type is read from the tag. The
            // other two holders stay null and are not used in the binding switch below.
            switch (type) {
            case VIEW_TIPS:
                tipsHolder = (MailTipsViewHolder) convertView.getTag();
                break;
            case VIEW_RIGHT:
                rightHolder = (MailRightViewHolder) convertView.getTag();
                break;
            case VIEW_LEFT:
                leftHolder = (MailLeftViewHolder) convertView.getTag();
                break;
            }
        }

        switch (type) {
        case VIEW_TIPS:
            tipsHolder.contentText.setText(item.getContent());
            // The tip's time line collapses to GONE when the send time is empty, so a tip can show
            // its content alone.
            if (!StringUtils.isEmpty(item.getSendTime())) {
                tipsHolder.timeText.setVisibility(View.VISIBLE);
                tipsHolder.timeText.setText(item.getSendTime());
            } else {
                tipsHolder.timeText.setVisibility(View.GONE);
            }
            break;
        case VIEW_RIGHT:
            // Right rows set text only. Their itemLayout is looked up but not bound here.
            rightHolder.timeText.setText(item.getSendTime());
            rightHolder.contentText.setText(item.getContent());
            break;
        case VIEW_LEFT:
            leftHolder.timeText.setText(item.getSendTime());
            // Every left row uses the same avatar, taken from the activity's mailContent rather
            // than from the MailItem.
            final String objAvatar = activity.mailContent.getObjAvatar();
            if (!TextUtils.isEmpty(objAvatar)) {
                activity.getImageLoader().displayImage(ImageUrlUtils.getSizedUrl(objAvatar, AppContext.imageSizeSuffixW),
                        leftHolder.avatar, activity.getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
            } else {
                // The drawable is cleared when there is no avatar, so a recycled row does not keep
                // a previous image.
                leftHolder.avatar.setImageDrawable(null);
            }
            leftHolder.contentText.setText(item.getContent());
            // A new click listener is attached on each bind. Tapping the avatar opens the profile
            // through the activity.
            leftHolder.avatar.setOnClickListener(new MailContentAvatarClickListener(this));
            break;
        }
        if (convertView != null) {
            // Every row, whatever its type, gets a touch listener that hides the keyboard.
            convertView.setOnTouchListener(new MailContentItemTouchListener(this));
        }
        return convertView;
    }

}
