/*
 * PagerAdapter for the guide screens. It decodes each page's drawable at most once into bitmaps
 * and shares that bitmap among all pager positions that map to the same page. Each position gets a
 * fresh center-cropped ImageView. release recycles the cached bitmaps, so it should only run once
 * no page view shows them.
 */
package com.fentetix.coffee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentetix.coffee.R;

/**
 * The four guide pages, one full-screen image each. With loop set the pager can run on without
 * end; getRealPosition maps a pager position back to a page.
 */
public class GuidePagerAdapter extends PagerAdapter {

    private static final int[] PAGES = {R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03, R.drawable.guide_04};

    private final Context context;
    private final boolean loop;
    private final Bitmap[] bitmaps = new Bitmap[PAGES.length];

    public GuidePagerAdapter(Context context, boolean loop) {
        this.context = context;
        this.loop = loop;
    }

    /**
     * Takes the position modulo the page count; for example, position 9 with four pages gives page
     * 1, the second image.
     */
    public int getRealPosition(int position) {
        return position % PAGES.length;
    }

    @Override
    public int getCount() {
        // When looping, Integer.MAX_VALUE gives a practically endless run of positions.
        return loop ? Integer.MAX_VALUE : PAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int page = getRealPosition(position);
        if (bitmaps[page] == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four and has no alpha, which halves the
            // memory these bitmaps take.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmaps[page] = BitmapFactory.decodeResource(context.getResources(), PAGES[page], options);
        }
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmaps[page]);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Frees the page bitmaps; pages shown afterwards decode them again.
     */
    public void release() {
        // Each slot is set to null after recycle, so a later instantiateItem decodes the page
        // again instead of showing a recycled bitmap.
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                bitmaps[i].recycle();
                bitmaps[i] = null;
            }
        }
    }
}
