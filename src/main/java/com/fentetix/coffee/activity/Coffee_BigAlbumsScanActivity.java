/*
 * Shows a full-screen pager of photos passed in the intent, with a row of dots marking the current
 * page. The list arrives either as serialized PhotoInfo objects or as URL strings, depending on
 * the from extra. Once the pager and dots are built, a page-change listener and a close-button
 * listener are attached. updateIndicators repaints the dots from currentIndex, which is shared
 * with those listeners, and onDestroy clears the adapter.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.PhotoPagerAdapter;
import com.fentetix.coffee.task.bean.PhotoInfo;
import com.fentetix.coffee.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class Coffee_BigAlbumsScanActivity extends BaseToolbarActivity {
    private List<PhotoInfo> photos;

    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;

    private View[] indicatorViews;

    /**
     * Page index read from big_albums_index, -1 when absent; it decides which dot is selected.
     */
    int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarEnabled(false);
        setContentView(R.layout.coffee_big_albums_scan_layout);
        initViews();
    }

    /**
     * readPhotosFromIntent must run first, because the adapter, the initial page and the indicators
     * all read photos and currentIndex.
     */
    private void initViews() {
        getToolbar().setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.coffee_big_albums_scan_viewpager);
        pagerAdapter = new PhotoPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        readPhotosFromIntent();
        pagerAdapter.setPhotos(photos);
        // An index of 0 or -1 leaves the pager on its first page. An index past the end, such as 5
        // with 3 photos, is ignored.
        if (photos != null && currentIndex > 0 && photos.size() > currentIndex)
            viewPager.setCurrentItem(currentIndex);
        createIndicators();
        initListeners();
    }

    private void readPhotosFromIntent() {
        Intent intent = getIntent();
        // A from value of 0 reads a serialized PhotoInfo list. Any other value wraps each string
        // under albums in a new PhotoInfo as its URL, and photos stays null if that list is
        // missing.
        byte from = intent.getByteExtra("from", (byte) 0);
        if (from == 0)
            photos = (List<PhotoInfo>) getIntent().getExtras().getSerializable(
                    "albums");
        else {
            ArrayList<String> tempStrs = intent.getExtras()
                    .getStringArrayList("albums");
            if (tempStrs != null) {
                photos = new ArrayList<PhotoInfo>();
                PhotoInfo tempInfo;
                for (String temp : tempStrs) {
                    tempInfo = new PhotoInfo();
                    tempInfo.setPhotoUrl(temp);
                    photos.add(tempInfo);
                }
            }
        }
        currentIndex = getIntent().getIntExtra("big_albums_index", -1);
    }

    /**
     * Repaints every dot, giving only the one at currentIndex the selected drawable.
     */
    final void updateIndicators() {
        if (indicatorViews != null) {
            for (int i = 0; i < indicatorViews.length; i++)
                if (i == currentIndex)
                    indicatorViews[i]
                            .setBackgroundResource(R.drawable.big_albums_indicator_selected);
                else
                    indicatorViews[i]
                            .setBackgroundResource(R.drawable.big_albums_indicator_unselected);

        }
    }

    private void initListeners() {
        viewPager.addOnPageChangeListener(new BigAlbumsPageChangeListener(this));

        findViewById(R.id.coffee_big_albums_scan_close).setOnClickListener(
                new BigAlbumsCloseListener(this));
    }

    /**
     * Each dot is 6dp square with a 5dp right margin, so 3 photos take 3 × 11 = 33dp. With no
     * photos, indicatorViews stays null and updateIndicators does nothing.
     */
    private void createIndicators() {
        ViewGroup indicatorLay = (ViewGroup) findViewById(R.id.coffee_big_albums_scan_indicator_lay);
        if (photos != null && photos.size() > 0) {
            indicatorViews = new View[photos.size()];
            int mLeft = DensityUtils.dip2px(this, 5.0F);
            int wid = DensityUtils.dip2px(this, 6.0F);
            for (int i = 0; i < photos.size(); i++) {
                indicatorViews[i] = new View(this);
                // With currentIndex at -1 or past the end, no dot starts selected.
                if (currentIndex == i)
                    indicatorViews[i]
                            .setBackgroundResource(R.drawable.big_albums_indicator_selected);
                else
                    indicatorViews[i]
                            .setBackgroundResource(R.drawable.big_albums_indicator_unselected);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        wid, wid);
                lp.setMargins(0, 0, mLeft, 0);
                indicatorLay.addView(indicatorViews[i], lp);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pagerAdapter.clear();
    }

}
