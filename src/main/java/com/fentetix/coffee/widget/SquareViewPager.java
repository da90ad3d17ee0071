/*
 * A ViewPager whose height spec is replaced by its width spec, so it is laid out as a square as
 * wide as the pager may be.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SquareViewPager extends ViewPager {


    public SquareViewPager(Context context) {
		super(context);
	}

	public SquareViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/* WIDTH is dominated */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		heightMeasureSpec = widthMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
