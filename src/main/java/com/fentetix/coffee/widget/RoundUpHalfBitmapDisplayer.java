/*
 * A Universal Image Loader display step that copies the bitmap with only its top corners rounded
 * and sets the copy on the wrapped ImageView. The copy is made by drawing a mask, then drawing the
 * bitmap over it with SRC_IN. If memory runs out, the original bitmap is shown unchanged.
 */
package com.fentetix.coffee.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.L;

/**
 * Display step that rounds the two top corners of the bitmap, the bottom ones staying square. The
 * radius is a twentieth of the bitmap's width.
 */
public class RoundUpHalfBitmapDisplayer implements BitmapDisplayer {

    static Bitmap roundTopCorners(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // A 400px-wide bitmap gets a 20px radius.
            float radius = width / 20f;
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            // Filling the lower half squares off the bottom corners again, so only the top ones
            // stay round.
            canvas.drawRect(0, height / 2f, width, height, paint);
            // SRC_IN keeps the bitmap's pixels only where the mask was drawn.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            return output;
        } catch (OutOfMemoryError e) {
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
        }
        return bitmap;
    }

    /**
     * Expects the wrapped view to be an ImageView, which gets the rounded copy and not the loaded
     * bitmap.
     */
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        ((ImageView) imageAware.getWrappedView()).setImageBitmap(roundTopCorners(bitmap));
    }
}
