/*
 * Displayer that keeps each bitmap at its own size and only rounds its corners. display passes a
 * radius of 8 to roundCornersWithRadius, which reads the source size and has drawRoundedRect paint
 * a rounded rectangle over the whole bitmap area, then draw the source over it with SRC_IN. Unlike
 * the neighbouring displayers its helpers are instance methods, and nothing is cropped or scaled.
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

public class RoundRectBitmapDisplayer implements BitmapDisplayer {

    private Bitmap drawRoundedRect(final Bitmap bitmap, final int width, final int height, final int roundPixels) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The output has exactly the source dimensions, so a 300x200 image stays 300x200 with only
        // its corners made transparent.
        final Bitmap roundRectBackground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        RectF oval = new RectF(0, 0, width, height);
        final Canvas canvas = new Canvas(roundRectBackground);
        canvas.drawRoundRect(oval, roundPixels, roundPixels, paint); // 第二个参数是x半径，第三个参数是y半径
        // SRC_IN keeps source pixels only where the rounded rectangle was painted.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return roundRectBackground;
    }

    @Override
    public void display(final Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        final ImageView imageView = (ImageView) imageAware.getWrappedView();
        // The radius is fixed at 8 pixels for every image shown through this displayer.
        final Bitmap roundedBitmap = roundCornersWithRadius(bitmap, imageView, 8);
        imageView.setImageBitmap(roundedBitmap);
    }

    public Bitmap roundCornersWithRadius(final Bitmap bitmap, final ImageView imageView, final int roundPixels) {
        final int srcWidth = bitmap.getWidth();
        final int srcHeight = bitmap.getHeight();
        // The full-size ARGB_8888 copy costs 4 bytes per pixel, e.g. 3.2 MB for 1000x800, and is
        // the allocation that may run out of memory; both failure kinds fall back to the source.
        try {
            return drawRoundedRect(bitmap, srcWidth, srcHeight, roundPixels);
        } catch (OutOfMemoryError e) {
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
        } catch (Exception e) {
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
        }
        return bitmap;
    }

}
