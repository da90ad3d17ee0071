/*
 * Builds the guide pager's pages on demand as centred white TextViews. The ViewPager adds and
 * removes them through instantiateItem and destroyItem, and the adapter itself is the click
 * listener of the last page.
 */
package com.fentetix.coffee.activity;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The two guide pages, "limited chat" and "new discover"; a tap on the last page closes the guide.
 */
class LimitedChatGuidePagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * The page count and the last-page check both come from this array's length.
     */
    private static final String[] PAGES = {"限时聊天", "新发现"};

    final Coffee_LimitedChatAndNewDiscoverGuideActivity activity;

    LimitedChatGuidePagerAdapter(Coffee_LimitedChatAndNewDiscoverGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so comparing by identity
        // matches a view to its item.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(activity);
        page.setGravity(Gravity.CENTER);
        // The plain float overload takes scaled pixels, so the text follows the user's font size
        // setting.
        page.setTextSize(24);
        page.setTextColor(Color.WHITE);
        page.setText(PAGES[position]);
        // Only the last page gets the listener; with two pages, that is position 1.
        if (position == PAGES.length - 1) {
            page.setOnClickListener(this);
        }
        // Added at match-parent width and height, so the text is centred in the whole page.
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, so the container does not keep old
        // pages.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
