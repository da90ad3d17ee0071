/*
 * A FrameLayout that never measures taller than the screen height minus the dialog's title row,
 * button row and a minimum vertical margin, so long dialog content stays on screen.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fentetix.coffee.R;

/**
 * 限制最大高度的Dialog主体内容布局
 * 
 */
public class DialogContentFrameLayout extends FrameLayout {
	/** 对话框中容器的最大高度 **/
	private int maxHeight = 0;

	public DialogContentFrameLayout(Context context) {
		super(context);
		computeMaxHeight(context);
	}

	public DialogContentFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		computeMaxHeight(context);
	}

	public DialogContentFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		computeMaxHeight(context);
	}

	/**
	 * 估算maxHeight
	 * 
	 * @param context
	 */
	private void computeMaxHeight(Context context) {

		// Uses the screen height at construction time. For example, a 1920 px screen with a 120 px
		// title, 120 px buttons and a 48 px margin gives 1632 px. The button row is sized with the
		// same dimension as the title.
		Resources resources = context.getResources();
		int screenHeight = resources.getDisplayMetrics().heightPixels;
		int titleLayoutHeight = resources.getDimensionPixelSize(R.dimen.dialog_title_text_height);
		int minVMargin = resources.getDimensionPixelSize(R.dimen.dialog_min_margin);
		int buttonLayoutHeight = resources.getDimensionPixelSize(R.dimen.dialog_title_text_height);
		maxHeight = screenHeight - titleLayoutHeight - buttonLayoutHeight - minVMargin;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int measuredHeight = getMeasuredHeight();
		// The width is taken from the spec size rather than from the measured width; only the
		// height is capped at maxHeight.
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (measuredHeight > maxHeight) {
			setMeasuredDimension(measuredWidth, maxHeight);
		} else {
			setMeasuredDimension(measuredWidth, measuredHeight);
		}
	}

}
