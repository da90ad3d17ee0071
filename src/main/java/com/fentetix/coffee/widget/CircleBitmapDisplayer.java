/*
 * Universal Image Loader displayer that shows each loaded bitmap clipped to a circle. display
 * unwraps the ImageView and calls toCircle, which reads the source size and has createCircleBitmap
 * paint a filled circle and then draw the source over it with SRC_IN, so only pixels inside the
 * circle survive. If drawing fails, including running out of memory, the error is logged and the
 * original bitmap is shown instead.
 */
package com.fentetix.coffee.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ImageView;

import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class CircleBitmapDisplayer implements BitmapDisplayer {

    private static Bitmap createCircleBitmap(final Bitmap bitmap, final int width, final int height) {
        // The output is a square whose side is the shorter source side, e.g. a 200x120 bitmap
        // gives 120x120; this value is the circle's diameter, so the circle is drawn with half of
        // it as its radius.
        int radius = width <= height ? width : height;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Bitmap circleBackground = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(circleBackground);
        canvas.drawCircle(radius / 2, radius / 2, radius / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source is drawn at its own size from the top-left, so for a 200x120 input the circle
        // covers columns 0 to 120 rather than the centre.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return circleBackground;
    }

    public static Bitmap toCircle(final Bitmap bitmap, final ImageView imageView) {
        final int srcWidth = bitmap.getWidth();
        final int srcHeight = bitmap.getHeight();
        try {
            return createCircleBitmap(bitmap, srcWidth, srcHeight);
        } catch (OutOfMemoryError e) {
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
        } catch (Exception e) {
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
        }
        // Reached only after a caught failure, so the caller displays the unclipped source.
        return bitmap;
    }

    @Override
    public void display(final Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        final ImageView imageView = (ImageView) imageAware.getWrappedView();
        final Bitmap circleBitmap = toCircle(bitmap, imageView);
        imageView.setImageBitmap(circleBitmap);
    }
}
