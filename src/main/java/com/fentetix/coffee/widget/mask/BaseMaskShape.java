/*
 * Base for mask shapes: it holds the bounds and the indexed hit rectangles that each subclass
 * rebuilds in updatePoints.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Rect;
import android.util.SparseArray;

abstract class BaseMaskShape implements MaskShape {

	Rect bounds;
	SparseArray<Rect> points;

	public SparseArray<Rect> getPoints() {
		return points;
	}

	abstract void updatePoints();
}
