/*
 * Factory that builds each concrete shape and configures it in one call. Callers therefore receive
 * a MaskShape whose bounds and hit rectangles are already filled in.
 */
package com.fentetix.coffee.widget.mask;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class MaskShapes {

	/**
	 * One shared anti-aliased paint used by every shape's draw method, so any change to it affects
	 * all shapes.
	 */
	static Paint paint;

	static {
		paint = new Paint(Color.BLACK);
		paint.setAntiAlias(true);
	}

	public static MaskShape createDualCircle(Rect bounds, int radius) {
		MaskShape shape = new DualCircleShape();
		((DualCircleShape) shape).configure(bounds, radius);
		return shape;
	}
	
	/**
	 * The rounded rect takes separate corner radii; MaskAndTipsView passes the same value for
	 * both.
	 */
	public static MaskShape createRoundRect(Rect bounds, int rX, int rY) {
		MaskShape shape = new RoundRectShape();
		((RoundRectShape) shape).configure(bounds, rX, rY);
		return shape;
	}

	public static MaskShape createBitmap(Rect bounds, Bitmap bitmap) {
		MaskShape shape = new BitmapShape();
		((BitmapShape) shape).configure(bounds, bitmap);
		return shape;
	}

	public static MaskShape createCircle(Rect bounds, int radius) {
		MaskShape shape = new CircleShape();
		((CircleShape) shape).configure(bounds, radius);
		return shape;
	}
}
