/*
 * A square view that, while its animating flag is set, draws a darker outer circle with a lighter
 * inner circle, centred at half its width. Each call to onDraw flips between two size pairs.
 * startAnimation sets the flag and posts message 1 to animHandler after 400 ms. stopAnimation
 * clears the flag, removes pending messages and invalidates, so the next draw paints nothing.
 * Detaching cancels pending messages and drops the paint; attaching rebuilds the paint and, if
 * still animating, reposts the message.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.fentetix.coffee.util.DensityUtils;

public class AudioAnimView extends View{

	public AudioAnimView(Context context) {
		super(context);
		initPaint();
	}

	public AudioAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	public AudioAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	/**
	 * The handler is built with this view, and message 1 is the only message this class sends or
	 * removes.
	 */
	Handler animHandler = new AudioAnimHandler(this);
	
	private final static int outerColor = Color.parseColor("#341f45");
	private final static int innerColor = Color.parseColor("#72637D");
	
	private Paint paint;
	
	private int minRadius;
	private int expandedOuterRadius;
	private int normalInnerRadius;
	private int expandedInnerRadius;
	
	// toggles between the two ring sizes on each draw
	private boolean expanded;
	private boolean animating;
	
	private void initPaint(){
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(innerColor);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
	}
	
	public void startAnimation(){
		animating = true;
		expanded = false;
		animHandler.sendEmptyMessageDelayed(1, 400);
	}
	
	public void stopAnimation(){
		animating = false;
		expanded = false;
		animHandler.removeMessages(1);
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(paint == null){
			initPaint();
		}
		if(animating){
			// The pending message is removed before being reposted, so reattaching never leaves
			// two messages queued.
			animHandler.removeMessages(1);
			animHandler.sendEmptyMessageDelayed(1, 400);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		animHandler.removeMessages(1);
		if(paint != null){
			// The paint is recreated in onAttachedToWindow, so a reattached view can draw again.
			paint = null;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Radii are resolved lazily on the first draw with minRadius still 0, when the width is
		// known. The three dp radii are computed only inside this branch.
		if(minRadius == 0){
			minRadius = getWidth()/2;
			if(expandedOuterRadius == 0){
				expandedOuterRadius =  DensityUtils.dip2px(getContext(),75);
				normalInnerRadius = DensityUtils.dip2px(getContext(),70);
				expandedInnerRadius = DensityUtils.dip2px(getContext(),66);
			}
		}
		if(animating) {
			// The normal state uses minRadius both as the centre and as the outer radius, filling
			// the view. The expanded state uses the fixed 75 dp outer ring and 66 dp inner circle.
			if(expanded) {
				paint.setColor(outerColor);
				canvas.drawCircle(minRadius, minRadius, expandedOuterRadius, paint);
				paint.setColor(innerColor);
				canvas.drawCircle(minRadius, minRadius, expandedInnerRadius, paint);
				expanded = false;
			}else{
				paint.setColor(outerColor);
				canvas.drawCircle(minRadius, minRadius, minRadius, paint);
				paint.setColor(innerColor);
				canvas.drawCircle(minRadius, minRadius, normalInnerRadius, paint);
				expanded = true;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed for both dimensions, so the height always follows the width and
		// the view is square.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
	
	/**
	 * A nonzero value set before the first draw stops onDraw from deriving the centre from the
	 * width and from computing the dp radii.
	 */
	public void setMinRadius(int minRadius){
		this.minRadius = minRadius;
	}
}
