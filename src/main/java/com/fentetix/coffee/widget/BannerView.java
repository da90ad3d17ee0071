/*
 * FrameLayout for a pager of banners: setBannerData ignores null or empty lists and otherwise
 * attaches the stored adapter to the ViewPager, while setBannerListener hands a listener to that
 * adapter.
 */
package com.fentetix.coffee.widget;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.fentetix.coffee.adapter.BannerAdapter;
import com.fentetix.coffee.task.bean.BannerBean;

import java.util.List;

public class BannerView extends FrameLayout {

    private ViewPager viewPager;
    private BannerAdapter adapter;

    public void setBannerData(List<BannerBean> list){
        if (list==null || list.size()<=0){
            return;
        }
        viewPager.setAdapter(adapter);
    }

    public void setBannerListener(BannerListener listener){
        // With no adapter present the listener is dropped, not kept for later.
        if (adapter!=null){
            adapter.setBannerListener(listener);
        }
    }

    protected BannerView() {
        super(null);
    }

}
