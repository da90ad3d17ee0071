/*
 * Contract for mask shapes: the bounds, the indexed hit rectangles, and drawing onto a canvas.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;

public interface MaskShape {

	public Rect getBounds();

	public SparseArray<Rect> getPoints();

	public void draw(Canvas canvas);

}
