/*
 * RecyclerView adapter that shows each audience member as a round avatar, loaded from the avatar
 * URL with the imageSizeSuffixW size. Avatar taps are reported to a ViewerItemClickListener by
 * adapter position. The list is kept by reference, so the owner must call a notify method after
 * changing it. release drops the listener, so later taps do nothing.
 */
package com.fentetix.coffee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AudienceItem;
import com.fentetix.coffee.util.ImageUrlUtils;

import java.util.List;

public class AudienceAdapter extends RecyclerView.Adapter<AudienceAdapter.AvatarHolder> {
	private List<AudienceItem> audiences;
	private BaseToolbarActivity activity;
	private ViewerItemClickListener listener;

	public AudienceAdapter(List<AudienceItem> audiences, BaseToolbarActivity activity) {
		this.audiences = audiences;
		this.activity = activity;
	}

	public void setViewerPhotoClickListener(ViewerItemClickListener listener) {
		this.listener = listener;
	}

	public void release() {
		listener = null;
	}

	@Override
	public int getItemCount() {
		return audiences.size();
	}

	@Override
	public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AvatarHolder(LayoutInflater.from(activity).inflate(R.layout.live_audience_item_layout, parent, false));
	}

	@Override
	public void onBindViewHolder(final AvatarHolder holder, int position) {
		activity.getImageLoader().displayImage(
				ImageUrlUtils.getImageUrl(audiences.get(position).getAvatar(), AppContext.imageSizeSuffixW),
				holder.avatar, activity.getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
		// A new listener is set on every bind. It asks the holder for its current adapter position
		// at tap time, so a tap after items move reports the current index. That value can be
		// NO_POSITION while an update is pending.
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null before setViewerPhotoClickListener and after release.
				if (listener != null) {
					listener.onViewerItemClick(holder.getAdapterPosition());
				}
			}
		});
	}

	static class AvatarHolder extends RecyclerView.ViewHolder {
		ImageView avatar;

		AvatarHolder(View itemView) {
			super(itemView);
			avatar = (ImageView) itemView.findViewById(R.id.live_audience_avatar);
		}
	}
}
