/*
 * Measures a RecyclerView to fit its content by measuring every adapter item on each measure pass
 * and summing along the orientation. Each item is fetched from the recycler, measured with its
 * margins into the shared childSize array, and handed back to the recycler. onMeasure then
 * replaces a dimension with the spec size only when that dimension's mode is EXACTLY.
 */
package com.fentetix.coffee.widget.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 堆式布局管理器<br/>
 * 
 */
public class StackLayoutManager extends LinearLayoutManager {
	private static final String TAG = StackLayoutManager.class.getSimpleName();
	/**
	 * Reused for every child; measureChild writes the width into index 0 and the height into index
	 * 1.
	 */
	private int[] childSize = new int[2];

	public StackLayoutManager(Context context) {
		super(context);
	}

	// 对具体的子view测量
	// @param recycler
	// @param position
	// @param outDimensions 测量结果，存放子view的width和height
	private void measureChild(RecyclerView.Recycler recycler, int position, int parentWidthSpec, int parentHeightSpec, int[] outDimensions) {
		// If the view cannot be obtained or measured, the exception is printed and outDimensions
		// keeps the previous child's values, which onMeasure then adds again.
		try {
			View child = recycler.getViewForPosition(position);// 获取一个子view，也可以是用addView
			if (child != null) {
				RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
				// The child specs subtract this layout manager's padding from the parent spec.
				int childW = ViewGroup.getChildMeasureSpec(parentWidthSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width);
				int childHeight = ViewGroup.getChildMeasureSpec(parentHeightSpec, getPaddingTop() + getPaddingBottom(), layoutParams.height);
				child.measure(childW, childHeight);
				outDimensions[0] = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
				outDimensions[1] = child.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
				// Handed back to the recycler so the measured view can be reused during layout.
				recycler.recycleView(child);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When getOrientation() is 0, child widths are summed and the height comes from the first child; otherwise
	 * heights are summed and the width comes from the first child. E.g. widths 100, 120 and 80
	 * give a width of 300.
	 */
	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		final int widthMode = View.MeasureSpec.getMode(widthSpec);
		final int heightMode = View.MeasureSpec.getMode(heightSpec);

		final int widthSize = View.MeasureSpec.getSize(widthSpec);
		final int heightSize = View.MeasureSpec.getSize(heightSpec);

		int width = 0;
		int height = 0;

		for (int i = 0; i < getItemCount(); i++) {
			// Both specs are UNSPECIFIED, so children are not limited by the RecyclerView's own
			// size.
			int childSpecWith = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
			int childSpecHeight = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
			measureChild(recycler, i, childSpecWith, childSpecHeight, childSize);
			if (getOrientation() == 0) {
				width = width + childSize[0];
				if (i == 0) {
					height = childSize[1];
				}
			} else {
				height = height + childSize[1];
				if (i == 0) {
					width = childSize[0];
				}
			}
		}
		// Only EXACTLY replaces the summed size; AT_MOST and UNSPECIFIED keep it. For example, an
		// AT_MOST limit of 200 with children summing to 300 leaves 300.
		switch (widthMode) {
		case View.MeasureSpec.EXACTLY:
			width = widthSize;
		case View.MeasureSpec.AT_MOST:
		case View.MeasureSpec.UNSPECIFIED:
		}

		switch (heightMode) {
		case View.MeasureSpec.EXACTLY:
			height = heightSize;
		case View.MeasureSpec.AT_MOST:
		case View.MeasureSpec.UNSPECIFIED:
		}
		setMeasuredDimension(width, height);
	}
}
