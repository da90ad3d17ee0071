/*
 * Binds a list of followed users to recycled rows showing avatar, nickname, company with job
 * title, and a follow button whose look reflects the follow state. Job titles are turned into
 * display text by one IndustryPositionData created with the adapter. Each bind records the row
 * position on the holder, and FollowViewHolder receives this adapter when it is created; the
 * listener lives in a package-private field set through setListener.
 */
package com.fentetix.coffee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fentetix.coffee.R;
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.FollowItem;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.CircleBitmapDisplayer;

import java.util.List;

public class FollowListAdapter extends RecyclerView.Adapter {
	private Context context;
	private List<FollowItem> items;
	FollowListener listener;
	private IndustryPositionData postFormatter;
	
	public FollowListAdapter(Context context, List<FollowItem> items) {
		this.context = context;
		postFormatter = new IndustryPositionData();
		this.items = items;
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty rather than failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}
	
	public void setListener(FollowListener listener) {
		this.listener = listener;
	}
	
	public void bindItem(FollowViewHolder holder, int position) {
		holder.position = position;
		FollowItem item = items.get(position);
		// Display options are rebuilt on every bind: full-color bitmaps with no scaling, a loading
		// picture for both failure and empty URIs, disk and memory caching, the view reset before
		// loading so a recycled row does not show the previous avatar, and a circular displayer.
		ImageLoader.getInstance().displayImage(
				ImageUrlUtils.getImageUrl(item.getAvatar(), AppContext.imageSizeSuffixW), 
				holder.avatar, 
				new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.NONE)
				.showImageOnFail(R.drawable.pic_loading_4)
				.showImageForEmptyUri(R.drawable.pic_loading_4)
				.cacheOnDisc()
				.cacheInMemory()
				.resetViewBeforeLoading()
				.displayer(new CircleBitmapDisplayer())
				.build()
		);
		holder.nickNameAndAge.setText(item.getNickname());
		if (!StringUtils.isEmpty(item.getPost())) {
			// With a post the line reads short name, comma, title, for example "Shortname,Title";
			// without one only the short name is shown.
			String position_ = postFormatter.findPosition(item.getPost());
			holder.companyText.setText(item.getCompanyShortName() + "," + 
					position_);
		} else {
			holder.companyText.setText(item.getCompanyShortName());
		}
		
		// Only the value 1 counts as followed; any other value gets the purple follow style and
		// label.
		if (item.getIsFollow() == 1) {
			holder.followBtnIcon.setBackgroundResource(R.drawable.coffee_followed_icon_selector);
			holder.followBtnText.setText("已关注");
			holder.followBtnText.setTextColor(context.getResources().getColorStateList(
					R.color.coffee_followed_btn_text_color_selector));
			holder.followBtnLayout.setBackgroundResource(R.drawable.coffee_followed_btn_bg_selector);
		} else {
			holder.followBtnIcon.setBackgroundResource(R.drawable.coffee_followe_purple_icon_selector);
			holder.followBtnText.setText("关注");
			holder.followBtnText.setTextColor(context.getResources().getColorStateList(
					R.color.coffee_follow_purple_btn_text_color_selector));
			holder.followBtnLayout.setBackgroundResource(R.drawable.coffee_followed_btn_purple_bg_selector);
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((FollowViewHolder) holder, position);
	}
	
	public FollowViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with no root and attach false, so the row is not added to any parent here.
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.coffee_my_follow_list_item, 
				null,
				false);
		return new FollowViewHolder(this, itemView);
	}
}
