/*
 * Binds live chat messages to recycled rows, choosing for each message between a system-notice
 * block and a normal chat bubble. Normal messages get an avatar through the activity's image
 * loader and either mention-aware text built by MentionSpanUtil or a plain two-color
 * sender-and-text line. Whether the current user sent or is mentioned in a message is checked
 * against the cached session user id, and that decides the highlighted background. Avatar taps
 * reach the registered ChatItemListener through ChatAvatarClickListener, which reads the
 * package-private listener field.
 */
package com.fentetix.coffee.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AudienceItem;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.MentionSpanUtil;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.websocket.MessageBean;

import java.util.List;

public class ChatMsgAdapter extends RecyclerView.Adapter {
	private BaseToolbarActivity activity;
	private List<MessageBean> messages;
	ChatItemListener listener;
	private Drawable petalIcon;
	private int nickColor;
	private boolean showNickname = false;

	public ChatMsgAdapter(BaseToolbarActivity activity, List<MessageBean> items) {
		this.activity = activity;
		this.messages = items;
		petalIcon = activity.getResources().getDrawable(R.drawable.icon_purple_petal);
		petalIcon.setBounds(0, 0, petalIcon.getMinimumWidth(), petalIcon.getMinimumHeight());
		nickColor = this.activity.getResources().getColor(R.color.color_chat_msg_nick_name);
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindMessage((ChatViewHolder) holder, position);
	}

    /**
     * Each branch sets both layouts' visibility, and each non-system path sets the bubble
     * background, since recycled holders would otherwise keep the previous message's look.
     */
    public void bindMessage(ChatViewHolder holder, int position) {
    	MessageBean info = messages.get(position);
    	// system message
    	if (info.getMsgType() == 105) {
    		holder.contentLayout.setVisibility(View.GONE);
    		holder.systemLayout.setVisibility(View.VISIBLE);
    		holder.systemTitle.setText(info.getMsgTitle());
    		holder.systemContent.setText(info.getChatmsg());
    	} else {
    		holder.contentLayout.setVisibility(View.VISIBLE);
    		holder.systemLayout.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(info.getAvatarUrl())) {
				activity.getImageLoader().displayImage(
						ImageUrlUtils.getImageUrl(info.getAvatarUrl(), AppContext.imageSizeSuffixW),
						holder.avatar,
						activity.getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
			} else {
				// Passing null instead of skipping the call lets the loader drop any earlier
				// request tied to this reused view and apply the options' empty-URI handling.
				activity.getImageLoader().displayImage(null, holder.avatar,
						activity.getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
			}
			// The click handler is attached only if a listener is registered when the row is
			// bound; rows bound earlier get one only when rebound.
			if (listener != null) {
				holder.avatar.setOnClickListener(new ChatAvatarClickListener(this, position));
			}
			if (info.getAtUserList() != null && info.getAtUserList().size() > 0) {
				// The current user id from the cached session is compared as a string with the
				// numeric sender id, so a message sent by oneself takes the first branch.
				String myUserId = UserSession.getCachedUserInfo().getUserId();
				if (myUserId.equals(String.valueOf(info.getSenderid()))) {
					String msg = info.getChatmsg();
					// For one's own mention message the all-mentions span builder is used and the
					// bubble gets the highlighted background.
					SpannableStringBuilder strBuilder = MentionSpanUtil
							.buildAllMentionSpannable(activity, info.getSendername(), msg, info.getAtUserList());
					holder.contentText.setText(strBuilder);
					holder.contentLayout.setBackgroundResource(R.drawable.live_msg_chat_special_bg_shape);
				} else {
					// For someone else's message the bubble is highlighted only when the current
					// user is among the mentioned users.
					if (containsAudienceUser(info.getAtUserList(), myUserId)) {
						holder.contentLayout.setBackgroundResource(R.drawable.live_msg_chat_special_bg_shape);
					} else {
						holder.contentLayout.setBackgroundResource(R.drawable.live_msg_chat_bg_shape);
					}
					String msg = info.getChatmsg();
					SpannableStringBuilder strBuilder = MentionSpanUtil
							.buildMentionSpannable(activity, info.getSendername(), msg, info.getAtUserList());
					holder.contentText.setText(strBuilder); 
				}
			} else {
				bindTextMessage(info, holder);
			}
    	}
    }
    
    private void bindTextMessage(MessageBean info, ChatViewHolder holder) {
		holder.contentLayout.setBackgroundResource(R.drawable.live_msg_chat_bg_shape);
		SpannableStringBuilder strBuilder = new SpannableStringBuilder();
		if (!StringUtils.isEmpty(info.getSendername())) {
			strBuilder.append(info.getSendername());
			int start = 0;
			int end = start + info.getSendername().length();
			StringUtils.applyColorSpan(
					activity.getResources().getColor(R.color.color_69ffffff), 
					start, end, strBuilder);
			
			strBuilder.append("  ");
			strBuilder.append(info.getChatmsg());
			// Example: sender "Ann" and message "hi" give "Ann  hi"; the name is colored over 0 to
			// 3, the two spaces are skipped, and the message color covers 5 to 7. Because start is
			// 0, start + end equals the name length.
			int crMsgStart = start + end + "  ".length();
			int crMsgEnd = crMsgStart + info.getChatmsg().length();
			StringUtils.applyColorSpan(
					activity.getResources().getColor(R.color.color_ffffff), 
					crMsgStart, crMsgEnd, strBuilder);
			
			holder.contentText.setText(strBuilder);
		} else {
			strBuilder.append(info.getChatmsg());
			StringUtils.applyColorSpan(
					activity.getResources().getColor(R.color.color_ffffff), 
					0, info.getChatmsg().length(), strBuilder);
			holder.contentText.setText(strBuilder);
		}
    }
    
    /**
     * Builds a probe item that carries only the user id and relies on List.contains, so the answer
     * depends on how AudienceItem defines equals.
     */
    private boolean containsAudienceUser(List<AudienceItem> users, String userId) {
    	AudienceItem user = new AudienceItem();
    	user.setObjUserId(userId);
    	return users.contains(user);
    }
        
    public void setOnChatItemClickListener(ChatItemListener listener) {
    	this.listener = listener;
    }
    
    public void setShowNickname(boolean showNickname) {
    	this.showNickname = showNickname;
    }
    
    public ChatViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.live_chat_item_view_layout, null);
		return new ChatViewHolder(this, convertView);
    }
}
