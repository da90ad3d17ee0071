/*
 * Shows recommendation history entries in a RecyclerView, each as a head image and a like message.
 * Clicks and long clicks go to a StateListener that each holder receives when it is created.
 * setListener must therefore be called before the list creates its holders; holders made earlier
 * keep the listener they were given. Head images load through ImageLoader, and each view's tag
 * holds its last URL to avoid reloading.
 */
package com.fentetix.coffee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fentetix.coffee.R;
import com.fentetix.coffee.listener.StateListener;
import com.fentetix.coffee.task.bean.Coffee_RecommendHistoryBean;
import com.fentetix.coffee.util.ImageUrlUtils;

import java.util.List;

public class RecommendHistoryAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<Coffee_RecommendHistoryBean.RecommendHistoryBean> items;

    private StateListener listener;

    public RecommendHistoryAdapter(Context mContext, List<Coffee_RecommendHistoryBean.RecommendHistoryBean> objects) {
        this.context = mContext;
        this.items = objects;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRecommendViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindRecommendItem((RecommendHistoryViewHolder) viewHolder, i);
    }

    public void bindRecommendItem(RecommendHistoryViewHolder holder, int position) {
        Coffee_RecommendHistoryBean.RecommendHistoryBean item = items.get(position);
        holder.likeState.setText(item.likeMsg);
        // Stored for the click listeners, which read it at tap time.
        holder.position = position;
        // No head URL: the placeholder drawable is shown and recorded in the tag, so a later real
        // URL is seen as different.
        if (TextUtils.isEmpty(item.head)) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("drawable://" + R.drawable.pic_loading_2, holder.headIcon,
                    new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE)
                            .cacheOnDisc().cacheInMemory().build());
            holder.headIcon.setTag("drawable://" + R.drawable.pic_loading_2);
        } else {
            String url = ImageUrlUtils.getSizedUrl(item.head, "-30");
            // A load starts only when the tag differs from the sized URL, so a rebind of the same
            // entry keeps the current image.
            if (holder.headIcon.getTag() == null || !holder.headIcon.getTag().equals(url)) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, holder.headIcon,
                        new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.pic_loading_2)
                                .showImageOnFail(R.drawable.pic_loading_2).showImageOnLoading(R.drawable.pic_loading_2).cacheOnDisc()
                                .cacheInMemory().build());
            }
            holder.headIcon.setTag(url);
        }

    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public RecommendHistoryViewHolder createRecommendViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the Context given to the constructor, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.coffee_recommend_item, null);
        // Passes the current listener, which the new holder keeps for its lifetime.
        return new RecommendHistoryViewHolder(view, listener);
    }
}
