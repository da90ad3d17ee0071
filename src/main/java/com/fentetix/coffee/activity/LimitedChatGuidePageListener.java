/*
 * Highlights the dot for the selected guide page on Coffee_LimitedChatAndNewDiscoverGuideActivity.
 */
package com.fentetix.coffee.activity;

import android.support.v4.view.ViewPager;

class LimitedChatGuidePageListener extends ViewPager.SimpleOnPageChangeListener {

    final Coffee_LimitedChatAndNewDiscoverGuideActivity activity;

    LimitedChatGuidePageListener(Coffee_LimitedChatAndNewDiscoverGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Example: page 1 selects dotView2 at full alpha and dims dotView1 to 0.4. A position
        // above 1 would dim both dots.
        activity.dotView1.setSelected(position == 0);
        activity.dotView1.setAlpha(position == 0 ? 1f : 0.4f);
        activity.dotView2.setSelected(position == 1);
        activity.dotView2.setAlpha(position == 1 ? 1f : 0.4f);
    }
}
