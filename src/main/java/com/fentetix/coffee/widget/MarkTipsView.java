/*
 * Provides a frame overlay that hides itself on any touch it receives and returns false, so that
 * touch is not consumed.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MarkTipsView extends FrameLayout {

	public MarkTipsView(Context context) {
		super(context);
	}

	public MarkTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarkTipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		this.setVisibility(View.GONE);
		return false;
	}
}
