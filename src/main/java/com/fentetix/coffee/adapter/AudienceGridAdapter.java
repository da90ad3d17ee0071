/*
 * BaseAdapter that shows one grid page of audience members, each as an avatar and a nickname.
 * getView creates or reuses a cell with its AudienceViewHolder, and bindAudience fills it from the
 * list item at that position.
 */
package com.fentetix.coffee.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AudienceItem;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;

import java.util.List;

/**
 * Grid adapter for one page of audience members. Looked-up views are cached in the convertView
 * tag.
 */
public class AudienceGridAdapter extends BaseAdapter {
	/**
	 * Provides the image loader, the image options and the context for inflating cells.
	 */
	private BaseToolbarActivity activity;
	private List<AudienceItem> audiences;
	
	/**
	 * The list is kept by reference. AudiencePagerAdapter passes in a per-page copy.
	 */
	public AudienceGridAdapter(BaseToolbarActivity activity, List<AudienceItem> audiences) {
		this.activity = activity;
		this.audiences = audiences;
	}
	
	/**
	 * Only a non-empty avatar URL is loaded, with the imageSizeSuffixW size and round-circle
	 * options. The nickname is set on every bind.
	 */
	private void bindAudience(AudienceViewHolder holder, int position) {
		AudienceItem item = audiences.get(position);
		if (!StringUtils.isEmpty(item.getAvatar())) {
			activity.getImageLoader().displayImage(
					ImageUrlUtils.getImageUrl(item.getAvatar(), AppContext.imageSizeSuffixW),
					holder.avatar,
					activity.getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR)
					);
		}
		holder.nicknameText.setText(item.getNickname());
	}
	
	@Override
	public int getCount() {
		// Reads the caller's list as it is now, since the adapter does not copy it.
		return audiences.size();
	}
	
	@Override
	public Object getItem(int position) {
		return audiences.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay tied to an item when the list
		// changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AudienceViewHolder holder = null;
		// Views are inflated and looked up once per new view. Recycled views reuse the holder
		// stored in their tag.
		if (convertView == null) {
			// Inflated with a null root, so layout params declared on the item root are not
			// applied.
			convertView = LayoutInflater.from(activity).inflate(R.layout.live_user_item_layout, null);
			holder = new AudienceViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.live_user_avatar_imgview);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.live_user_nickname_view);
			convertView.setTag(holder);
		} else {
			// The tag was set when this adapter inflated the view, so the cast holds for views it
			// created.
			holder = (AudienceViewHolder) convertView.getTag();
		}
		bindAudience(holder, position);
		return convertView;
	}
}
