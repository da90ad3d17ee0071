/*
 * PagerAdapter that inflates one page per photo URL and loads each image asynchronously, using the
 * imageSizeSuffixX size and the profile-cover options. ImageLoadListener receives the loading
 * icon, the loading layout, the image view and the fade-in for the load result. Taps go to a
 * PhotoItemClickListener built with the page's position. The package-visible fields let these
 * helpers read the URLs, the context and canOpenScan.
 */
package com.fentetix.coffee.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.ImageOptionsManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.BitmapUtils;
import com.fentetix.coffee.util.ImageUrlUtils;

import java.util.List;

/**
 * Pager of photos loaded from URLs. Tapping a page opens the full album unless canOpenScan is off.
 */
public class ProfilePhotoPagerAdapter extends PagerAdapter {
    /**
     * Kept by reference. After it changes, notifyDataSetChanged rebuilds every page.
     */
    List<String> photoUrls;
    private LayoutInflater inflater;
    /**
     * Holds the Activity passed to the constructor, typed as Context.
     */
    Context activity;
    private boolean zoomable;
    boolean canOpenScan;

    public ProfilePhotoPagerAdapter(Activity activity, List<String> urls) {
        this.photoUrls = urls;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        // Opening the album on tap is on by default.
        this.canOpenScan = true;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    public void setCanOpenScan(boolean canOpenScan) {
        this.canOpenScan = canOpenScan;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photoUrls == null ? 0 : photoUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated against the pager to get its layout params but not attached yet; it is added
        // further down.
        View imageLayout = inflater.inflate(R.layout.coffee_viewpager_item, view, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imgPhoto);
        // zoomable is read as each page is created, so changing it affects only pages instantiated
        // afterwards.
        if (zoomable)
            BitmapUtils.desaturate(imageView);

        // Each page gets its own listener carrying its position. The position stays valid because
        // every page is rebuilt when the data changes.
        imageView.setOnClickListener(new PhotoItemClickListener(this, position));

        //初始化加载过渡动画
        final ImageView loadingIcon = (ImageView) imageLayout.findViewById(R.id.imgLoading);
        final View loadingLayout = imageLayout.findViewById(R.id.layoutImageLoading);
        // Fades from transparent to opaque over 200 ms. fillAfter keeps the view opaque once the
        // fade ends.
        final Animation fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnim.setDuration(200);
        fadeInAnim.setInterpolator(new LinearInterpolator());
        fadeInAnim.setFillAfter(true);

        // loadImage does not put the bitmap into any view itself; the listener receives it
        // together with the views it must update.
        ImageLoader.getInstance()
                .loadImage(ImageUrlUtils.getImageUrl(photoUrls.get(position), AppContext.imageSizeSuffixX),
                        ImageOptionsManager.getInstance().getOptions(ImageOptionsManager.ImageOptionsStyle.COVER_PHOTO_PROFILE),
                        new ImageLoadListener(this, loadingIcon, loadingLayout, imageView, fadeInAnim));

        // Index 0 only sets the child order. The pager places pages by their own positions, not by
        // that order.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem uses the page view itself as its key, so a view matches only itself.
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // changed URL list is shown.
        return POSITION_NONE;
    }
}
