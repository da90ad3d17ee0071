/*
 * A FrameLayout kept square by passing its width measure spec as the height spec too, so the
 * height follows whatever width the parent offers.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFramelayout extends FrameLayout {

	public SquareFramelayout(Context context) {
		super(context);
	}

	public SquareFramelayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareFramelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/* WIDTH is dominated */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Children are measured against the same square spec.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
