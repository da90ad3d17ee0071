/*
 * PagerAdapter that builds each banner page on demand as a center-cropped ImageView, loaded from
 * the banner's imageUrl by the shared ImageLoader, and removes the page when the pager destroys
 * it. The page view itself is the key returned by instantiateItem.
 */
package com.fentetix.coffee.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentetix.coffee.task.bean.BannerBean;
import com.fentetix.coffee.widget.BannerListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One page per banner, showing its image.
 */
public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private final List<BannerBean> banners;
    private BannerListener listener;

    public BannerAdapter(Context context, List<BannerBean> banners) {
        this.context = context;
        this.banners = banners;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * Same effect as setBannerListener; either call replaces the stored listener.
     */
    public void setCallback(BannerListener listener) {
        setBannerListener(listener);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for a position.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(banners.get(position).imageUrl, imageView);
        // MATCH_PARENT in both directions makes the image fill the whole pager page.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
