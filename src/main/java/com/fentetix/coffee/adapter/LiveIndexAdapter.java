/*
 * Binds live-room entries to square cards and exposes taps through a LiveIndexListener kept in a
 * package-private field that the click listeners read. The constructor measures the screen width
 * once, keeps one layout-params object that every LiveIndexViewHolder applies to its card, and
 * builds the cover-image options once for reuse. Binding stores the position on the holder, fills
 * the texts, avatar, cover and follow button, and attaches a fresh follow-button listener carrying
 * the current bean.
 */
package com.fentetix.coffee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.Coffee_LiveIndexBean;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;

import java.util.List;

public class LiveIndexAdapter extends RecyclerView.Adapter {
	private BaseToolbarActivity activity;
	private List<Coffee_LiveIndexBean> items;
	LiveIndexListener listener;
	private int screenWidth;
	private IndustryPositionData postFormatter;
	private DisplayImageOptions imageOptions;
	/**
	 * Shared by all holders; width matches the parent and height equals the screen width, so a
	 * 1080-pixel-wide screen gives cards 1080 pixels tall.
	 */
	LinearLayout.LayoutParams itemLayoutParams;

	public LiveIndexAdapter(BaseToolbarActivity activity, List<Coffee_LiveIndexBean> items) {
		this.activity = activity;
		this.items = items;
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		itemLayoutParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth);
		initImageOptions();
		postFormatter = new IndustryPositionData();
	}

	private void fillLiveItem(LiveIndexViewHolder holder, int position) {
		Coffee_LiveIndexBean liveTheme = items.get(position);
		holder.nameText.setText(liveTheme.getNickname());
		holder.roomNameText.setText(liveTheme.getThemeName());
		holder.companyText.setText(liveTheme.getCompanyShortName());
		String position_ = postFormatter.findPosition(liveTheme.getPost());
		holder.professionText.setText(position_);
		holder.personCountText.setText(activity.getString(R.string.live_online_tips, liveTheme.getOnlineNum()));

		activity.getImageLoader().displayImage(
				ImageUrlUtils.getImageUrl(liveTheme.getAvatar(), AppContext.imageSizeSuffixW),
				holder.avatar,
				activity.getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
		// An empty cover URL shows the loading picture directly instead of going through the image
		// loader.
		if (!StringUtils.isEmpty(liveTheme.getPhoto())) {
			loadImage(holder.livingImage, liveTheme.getPhoto());
		} else {
			holder.livingImage.setImageResource(R.drawable.pic_loading_1);
		}
		// 关注状态
		if (liveTheme.getIsFollow() == 1) {
			// Value 1 means followed and gets grey text, a grey background and the focused icon;
			// any other value gets the light style with the plain follow icon.
			holder.attentionText.setTextColor(
					activity.getResources().getColor(R.color.attention_grey_color));
			holder.attentionView.setBackgroundResource(R.drawable.attention_btn_grey_bg_selctor);
			holder.attentionText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_btn_follow_fucus, 0, 0, 0);
			holder.attentionText.setText(activity.getString(R.string.already_attention));
		} else {
			holder.attentionText.setTextColor(
					activity.getResources().getColor(R.color.attention_light_color));
			holder.attentionView.setBackgroundResource(R.drawable.attention_btn_light_bg_selctor);
			holder.attentionText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_btn_follow, 0, 0, 0);
			holder.attentionText.setText(activity.getString(R.string.attention));
		}
		// A new listener per bind carries this bean and position, so a recycled card never reports
		// the entry it showed before.
		holder.attentionView.setOnClickListener(new LiveAttentionClickListener(this, liveTheme, position));
	}

    private void initImageOptions() {
    	// RGB_565 uses two bytes per pixel against four for ARGB_8888, which matters for large
    	// covers; the loading picture is shown both while loading and on failure, and results are
    	// cached on disk and in memory.
    	imageOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.NONE)
		.cacheOnDisc()
		.showImageOnFail(R.drawable.pic_loading_1)
		.showImageOnLoading(R.drawable.pic_loading_1)
		.cacheInMemory()
		.build();
    }
    
	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((LiveIndexViewHolder) holder, position);
	}

	public void loadImage(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, imageOptions);
	}

	public void bindItem(LiveIndexViewHolder holder, int position) {
		// The position must be stored before filling, because the card's item click listener reads
		// holder.position at tap time.
		holder.position = position;
		fillLiveItem(holder, position);
	}
	
	public void setListener(LiveIndexListener listener) {
		this.listener = listener;
	}

	public LiveIndexViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent with attach false, so the root's layout attributes are
		// resolved without adding the view, which RecyclerView does itself.
		View itemView = LayoutInflater.from(activity).inflate(
				R.layout.coffee_live_index_item_view, 
				parent, 
				false);
		return new LiveIndexViewHolder(this, itemView);
	}
}
