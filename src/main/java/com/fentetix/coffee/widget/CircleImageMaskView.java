/*
 * Draws a translucent filled circular segment that covers the bottom part of the view. Its height
 * is a fraction between 0 and 1 of the view height, set through setMaskHeightPercent. onDraw turns
 * that fraction into a start angle and sweep for drawArc without the centre, so the chord forms
 * the mask's flat top edge.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleImageMaskView extends View {

	public CircleImageMaskView(Context context) {
		super(context);
		init();
	}

	public CircleImageMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleImageMaskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	 private Paint paint;
	 private RectF arcRect;
	 private float maskHeightPercent = 0f;
	 
	 private void init(){
		 paint = new Paint();
		 paint.setAntiAlias(true);
		 paint.setColor(0x9A19181A);
		 paint.setStyle(Paint.Style.FILL);
		 arcRect = new RectF();
	 }
	 
	 public float getMaskHeightPercent(){
	        return maskHeightPercent;
	 }
	 
	 @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        int height = getHeight();

        // The distance from the centre to the chord, in pixels. Its arcsine against the radius
        // gives the chord's angle from the horizontal.
        float distance = Math.abs(height * maskHeightPercent - height / 2);
        float angle;
        // At 1 the angle is fixed at 90. Because height / 2 is integer division, an odd height
        // would otherwise give a ratio above 1 and an asin of NaN.
        if (maskHeightPercent == 1) {
            angle = 90;
        } else {
            angle = (float) (Math.asin(distance / (height / 2)) * 180 / Math.PI);
        }
        float startAngle;
        float sweepAngle;
        // Example with height 200 and percent 0.75: distance is 50 and the angle is 30. This gives
        // start 330 and sweep 240, so the chord sits at y 50 and covers the lower 75%. At 0.25 the
        // result is start 30, sweep 120, covering y 150 to 200.
        if (maskHeightPercent > 0.5f) {
            startAngle = 360 - angle;
            sweepAngle = 180 + angle * 2;
        } else {
            startAngle = angle;
            sweepAngle = 180 - angle * 2;
        }

        arcRect.set(0, 0, getWidth(), getHeight());
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint);
		
	}
	 
	 public void setMaskHeightPercent(float percent) {
	    // Values are clamped to 0 to 1. postInvalidate allows calling this from a thread other
	    // than the UI thread.
	    if (percent < 0) {
	        percent = 0;
	    } else if (percent > 1) {
	        percent = 1;
	    }
	    maskHeightPercent = percent;
	    postInvalidate();
	 }
}
