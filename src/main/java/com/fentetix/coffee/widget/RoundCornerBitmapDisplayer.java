/*
 * Image loader displayer that crops each bitmap to a square with rounded corners. display calls
 * roundCorners, which reads the source size and has makeRoundedRect paint a rounded square and
 * then draw the source over it with SRC_IN, so only pixels inside the shape remain. The square's
 * side is the shorter source side and its corner radii are fixed at 10 pixels. On any failure the
 * error is logged and the source bitmap is shown unchanged.
 */
package com.fentetix.coffee.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.ImageView;

import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class RoundCornerBitmapDisplayer implements BitmapDisplayer {

    private static Bitmap makeRoundedRect(final Bitmap bitmap, final int width, final int height) {
        // Example: a 300x200 source gives a 200x200 output; since the source is drawn from its
        // top-left corner, its right 100 columns fall outside and are cut off.
        int radius = width <= height ? width : height;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Bitmap circleBackground = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        RectF oval = new RectF(0, 0, radius, radius);// 设置个新的长方形
        final Canvas canvas = new Canvas(circleBackground);
        canvas.drawRoundRect(oval, 10, 10, paint); // 第二个参数是x半径，第三个参数是y半径
        // SRC_IN keeps source pixels only where the rounded square was painted, so the four
        // corners become transparent in the ARGB_8888 output.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return circleBackground;
    }

    public static Bitmap roundCorners(final Bitmap bitmap, final ImageView imageView, final int roundPixels) {
        final int srcWidth = bitmap.getWidth();
        final int srcHeight = bitmap.getHeight();
        try {
            return makeRoundedRect(bitmap, srcWidth, srcHeight);
        } catch (OutOfMemoryError e) {
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
        } catch (Exception e) {
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
        }
        // Reached only after a caught failure, so the original, uncropped bitmap is displayed.
        return bitmap;
    }

    @Override
    public void display(final Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        final ImageView imageView = (ImageView) imageAware.getWrappedView();
        final Bitmap roundedBitmap = roundCorners(bitmap, imageView, 8);
        imageView.setImageBitmap(roundedBitmap);
    }

}
