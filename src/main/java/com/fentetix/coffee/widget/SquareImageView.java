/*
 * An ImageView kept square by measuring with its width spec for both dimensions.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/* WIDTH is dominated */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Reusing the whole spec also copies the width's mode, so a fixed width yields an equal
		// fixed height.
		heightMeasureSpec = widthMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
