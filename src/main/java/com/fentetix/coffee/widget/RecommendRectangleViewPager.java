/*
 * A ViewPager whose height spec is taken from its width spec, less the top tab height in pixels
 * read once from resources when the spec is larger.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.fentetix.coffee.R;

public class RecommendRectangleViewPager extends ViewPager{
    private int topTabHeight;
	public RecommendRectangleViewPager(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    initTopTabHeight();
	}
	
	public RecommendRectangleViewPager(Context context) {
        super(context);
        initTopTabHeight();
    }
	
	private void initTopTabHeight() {
        topTabHeight = getContext().getResources().getDimensionPixelSize(R.dimen.main_activity_top_tab_height);
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // When the width spec is not larger than the tab height, it is passed through unchanged as
	    // the height spec.
	    heightMeasureSpec = widthMeasureSpec > topTabHeight ? (widthMeasureSpec - topTabHeight) : widthMeasureSpec;
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
