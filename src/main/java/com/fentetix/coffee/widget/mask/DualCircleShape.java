/*
 * Draws two circles of one radius, one in the top-left and one in the bottom-right corner of the
 * bounds. Each circle's enclosing square is registered as its own hit rectangle, at indexes 0 and
 * 1.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;

class DualCircleShape extends BaseMaskShape {

	private Rect bounds;
	private int radius;

	@Override
	public Rect getBounds() {
		return bounds;
	}

	public void draw(Canvas canvas) {
		canvas.drawCircle(bounds.left + radius, bounds.top + radius, radius, MaskShapes.paint);
		canvas.drawCircle(bounds.right - radius, bounds.bottom - radius, radius, MaskShapes.paint);
	}

	public void configure(Rect bounds, int radius) {
		this.bounds = bounds;
		this.radius = radius;
		updatePoints();
	}

	@Override
	void updatePoints() {
		if (points == null) {
			points = new SparseArray<Rect>();
		} else {
			points.clear();
		}
		// Each square has side 2*radius and is anchored to its corner. For example, bounds
		// (0,0,300,100) with radius 40 give squares (0,0,80,80) and (220,20,300,100); clearing
		// first keeps exactly these two entries.
		points.append(0, new Rect(bounds.left, bounds.top, bounds.left + (radius << 1), bounds.top + (radius << 1)));
		points.append(1, new Rect(bounds.right - (radius << 1), bounds.bottom - (radius << 1), bounds.right, bounds.bottom));
	}

}
