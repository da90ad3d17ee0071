/*
 * Base for shapes whose bounds come from setBounds and whose single hit rectangle, at index 0, is
 * that same bounds object.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Rect;
import android.util.SparseArray;

abstract class RectMaskShape extends BaseMaskShape {

	@Override
	public Rect getBounds() {
		return bounds;
	}

	public void setBounds(Rect bounds) {
		this.bounds = bounds;
	}

	void updatePoints() {
		if (points == null) {
			points = new SparseArray<Rect>();
		} else {
			points.clear();
		}
		// Call this after setBounds, because it stores whatever bounds holds at that moment.
		points.append(0, bounds);
	}

}
