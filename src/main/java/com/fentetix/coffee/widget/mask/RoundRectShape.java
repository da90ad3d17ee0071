/*
 * Draws a rounded rect with separate x and y corner radii. configure copies the Rect into a RectF
 * once, so later edits to the passed Rect move the hit rectangle but not the drawing.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

class RoundRectShape extends RectMaskShape {

	private int radiusX;
	private int radiusY;
	private RectF rectF;

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(rectF, radiusX, radiusY, MaskShapes.paint);
	}

	public void configure(Rect rect, int x, int y) {
		setBounds(rect);
		rectF = new RectF(rect.left, rect.top, rect.right, rect.bottom);
		radiusX = x;
		radiusY = y;
		updatePoints();
	}
}
