/*
 * Mask shape that draws a bitmap with its top-left corner at the bounds' top-left, using the
 * shared MaskShapes paint. Its single hit rectangle is the bounds.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

class BitmapShape extends RectMaskShape {

	private Bitmap bitmap;

	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, getBounds().left, getBounds().top, MaskShapes.paint);
	}

	public void configure(Rect rect, Bitmap bitmap) {
		setBounds(rect);
		this.bitmap = bitmap;
		updatePoints();
	}
}
