/*
 * Flips a container between child 0 (front) and child 1 (back) when either child is clicked. On
 * the first layout, the container registers itself as the click listener of both children. onClick
 * then animates the visible child away, but only when the container lies in the left half of the
 * screen and is not locked. setFront jumps straight to one side without animating.
 */
package com.fentetix.coffee.widget.recyclerview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The controller of the front and back view.  It hide and bring front/back view
 * by tap/click.
 */
@SuppressLint("NewApi")
public class FinderItem extends LinearLayout implements View.OnClickListener {
	/**
	 * Toggled in onClick as soon as the animation starts, not when it finishes.
	 */
	private boolean isFront = true;
	OnRotationListener rotationListener;
	/**
	 * While true, clicks start no flip and leave isFront unchanged.
	 */
	boolean locked;
	private int halfWidth;
	private boolean laidOut;

	public FinderItem(Context context) {
		this(context, null);
	}

	public FinderItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FinderItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Flip from front view to back view.
	 */
	private void hideFront() {
		// Over 150 ms, turns the front edge-on (90 degrees around Y) and shrinks it to 40% width
		// and 50% height.
		getChildAt(0).animate().rotationY(90).scaleY(0.5f).scaleX(0.4f)
				.setDuration(150).setListener(new FrontHideListener(this));
	}

	/**
	 * Flip from back view to front view.
	 */
	private void hideBack() {
		getChildAt(1).animate().rotationY(-90).scaleY(0.5f).scaleX(0.4f)
				.setDuration(150).setListener(new BackHideListener(this));
	}

	/**
	 * Whether the container has two children(front and back view).
	 */
	private boolean hasTwoChildren() {
		boolean hasTwo = getChildCount() == 2;
		if (!hasTwo) {
			Log.e("FinderItem", "FinderItem has no two children!");
		}
		return hasTwo;
	}

	/**
	 * Whether the view is in the left half of screen.
	 */
	private boolean isOnLeftHalf() {
		// halfWidth is computed once and then cached. The cast requires the context to be an
		// Activity. For example, a width of 1080 pixels gives 540.
		if (halfWidth == 0) {
			DisplayMetrics displaymetrics = new DisplayMetrics();

			((Activity) getContext()).getWindowManager().getDefaultDisplay()
					.getMetrics(displaymetrics);
			halfWidth = displaymetrics.widthPixels / 2;
		}
		int[] location = new int[2];
		getLocationOnScreen(location);
		// Only the left edge is tested, and x = 0 is excluded. With halfWidth 540, x = 300 gives
		// true, while x = 0 or x = 600 gives false.
		return location[0] > 0 && location[0] < halfWidth;
	}

	@Override
	public void onClick(View v) {
		if (hasTwoChildren()) {
			if (isOnLeftHalf()) {
				if (isFront) {
					if (!locked) {
						hideFront();
						isFront = !isFront;
					}
				} else {
					if (!locked) {
						hideBack();
						isFront = !isFront;
					}
				}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Listeners are attached only on the first layout pass, when the children already exist.
		if (!laidOut) {
			laidOut = true;
			if (hasTwoChildren()) {
				getChildAt(0).setOnClickListener(this);
				getChildAt(1).setOnClickListener(this);
			}
		}
		if (!isHardwareAccelerated()) {
			setLayerType(LAYER_TYPE_HARDWARE, null);
		}
	}

	/**
	 * Restores the rotation and scale left by an animation so the chosen side shows at full size.
	 * Does nothing unless there are exactly two children.
	 */
	public void setFront(boolean front) {
		if (hasTwoChildren()) {
			isFront = front;
			if (isFront) {
				getChildAt(0).setVisibility(VISIBLE);
				if (getChildAt(0).getRotationY() != 0) {
					getChildAt(0).setRotationY(0);
				}
				if (getChildAt(0).getScaleX() < 1) {
					getChildAt(0).setScaleX(1);
				}
				if (getChildAt(0).getScaleY() < 1) {
					getChildAt(0).setScaleY(1);
				}
				getChildAt(1).setVisibility(GONE);
			} else {
				getChildAt(0).setVisibility(GONE);
				getChildAt(1).setVisibility(VISIBLE);
				if (getChildAt(1).getRotationY() != 0) {
					getChildAt(1).setRotationY(0);
				}
				if (getChildAt(1).getScaleX() < 1) {
					getChildAt(1).setScaleX(1);
				}
				if (getChildAt(1).getScaleY() < 1) {
					getChildAt(1).setScaleY(1);
				}
			}
		}
	}

	public void setOnRotationListener(OnRotationListener l) {
		rotationListener = l;
	}
}
