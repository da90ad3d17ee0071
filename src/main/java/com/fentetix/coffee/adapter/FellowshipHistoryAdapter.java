/*
 * Shows fellowship history entries in a RecyclerView, each row holding an image and an optional
 * title. The constructor computes one image width from the screen, setHistories or appendHistories
 * supply the list, and bindHistory loads the photo or a default drawable through the shared
 * ImageLoader. When a photo finishes loading, HistoryImageLoadListener reads imageWidth and
 * resizes the row's image to that width at the bitmap's aspect ratio. The image view's tag records
 * which image it already shows, so rebinding the same row does not start a second load.
 */
package com.fentetix.coffee.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.Coffee_FellowshipHistoryBean;
import com.fentetix.coffee.util.DensityUtils;

import java.util.List;

public class FellowshipHistoryAdapter extends RecyclerView.Adapter<FellowshipHistoryHolder> {

    private List<Coffee_FellowshipHistoryBean.FellowshipHistory> histories;
    private Context context;

    /**
     * Target width in pixels for every row image, read by HistoryImageLoadListener when it sizes a
     * loaded photo.
     */
    int imageWidth;

    public FellowshipHistoryAdapter(Context context) {
        this.context = context;

        // The context must be an Activity, because the screen width comes from its window manager.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full screen width minus 32 dp, converted to pixels by DensityUtils, so the image spans
        // the row apart from side margins.
        imageWidth = dm.widthPixels - DensityUtils.dip2px(context, 32.0F);
    }

    @Override
    public FellowshipHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FellowshipHistoryHolder holder, int position) {
        bindHistoryAt(holder, position);
    }

    @Override
    public int getItemCount() {
        // With no list set, the adapter reports zero rows.
        return histories == null ? 0 : histories.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setHistories(List<Coffee_FellowshipHistoryBean.FellowshipHistory> histories) {
        // A null or empty list is ignored, so this call can never clear rows that are already
        // shown.
        if (histories == null || histories.size() == 0) {
            return;
        }
        // The caller's list is kept as it is, and a later appendHistories adds its entries to that
        // same list.
        this.histories = histories;
        notifyDataSetChanged();
    }

    public void appendHistories(List<Coffee_FellowshipHistoryBean.FellowshipHistory> histories) {
        if (histories == null || histories.size() == 0) {
            return;
        }
        // Appending before any list has been set uses the given list as the whole data set.
        if (this.histories == null) {
            this.histories = histories;
        } else {
            this.histories.addAll(histories);
        }
        notifyDataSetChanged();
    }

    public void bindHistoryAt(FellowshipHistoryHolder holder, int position) {
        // A null entry binds nothing, so the recycled holder keeps the image and title from its
        // previous row.
        Coffee_FellowshipHistoryBean.FellowshipHistory history = histories.get(position);
        if (history != null) {
            bindHistory(holder, history);
        }
    }

    public FellowshipHistoryHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.coffee_followship_history_item, parent, false);
        FellowshipHistoryHolder holder = new FellowshipHistoryHolder(itemView);
        return holder;
    }

    private void bindHistory(FellowshipHistoryHolder holder,
                             Coffee_FellowshipHistoryBean.FellowshipHistory history) {
        if (TextUtils.isEmpty(history.photo)) {
            // no photo: show the default image, addressed by its drawable resource id
            if (!("drawable://" + R.drawable.fellowship_default).equals(holder.imageView.getTag())) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.fellowship_default, holder.imageView,
                        new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                                .imageScaleType(ImageScaleType.NONE)
                                .cacheOnDisc()
                                .cacheInMemory()
                                .build()
                );
                holder.imageView.setTag("drawable://" + R.drawable.fellowship_default);
            }
        } else {
            // The tag is set before the load starts, so a rebind with the same URL while the load
            // is still running does not start it again.
            if (!history.photo.equals(holder.imageView.getTag())) {
                holder.imageView.setTag(history.photo);
                ImageLoader.getInstance().displayImage(history.photo, holder.imageView,
                        new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                                .cacheOnDisc()
                                .cacheInMemory()
                                .showImageOnLoading(R.drawable.fellowship_default)
                                .showImageOnFail(R.drawable.fellowship_default)
                                .build(),
                        new HistoryImageLoadListener(this, holder)
                );
            }
        }

        // An empty title hides the title view, so the row shows only the image.
        if (TextUtils.isEmpty(history.title)) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(history.title);
        }
    }
}
