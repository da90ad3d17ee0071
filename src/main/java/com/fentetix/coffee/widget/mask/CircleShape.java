/*
 * Mask shape that draws one circle centred radius in from the bounds' left and top. A square
 * bounds of side 2*radius is filled exactly, and the hit rectangle is the whole bounds.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Canvas;
import android.graphics.Rect;

class CircleShape extends RectMaskShape {

	private int radius;

	@Override
	public void draw(Canvas canvas) {
		canvas.drawCircle(getBounds().left + radius, getBounds().top + radius, radius, MaskShapes.paint);
	}

	public void configure(Rect rect, int radius) {
		setBounds(rect);
		this.radius = radius;
		updatePoints();
	}
}
