/*
 * A Universal Image Loader displayer that redraws each loaded bitmap with 10-pixel rounded corners
 * at its own size and sets the result on the wrapped view. That view is cast to ImageView, so
 * other targets fail.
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
 * 圆角的bitmap
 */
public class RoundedBitmapProcessor implements BitmapDisplayer {

    /**
     * Draws a rounded rectangle as a mask, then draws the source with SRC_IN so only pixels inside
     * the mask are kept; the corners stay transparent in the new ARGB_8888 bitmap.
     */
    private static Bitmap createRoundedBitmap(Bitmap bitmap, int width, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap croppedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        RectF rectF = new RectF(0, 0, width, height);
        Canvas canvas = new Canvas(croppedBitmap);

        float roundPx = 10;

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, 0, 0, paint);

        return croppedBitmap;
    }

    public static Bitmap roundBitmap(Bitmap bitmap, ImageView imageView, int radius/* unused */) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // If allocating or drawing fails, the error is logged and the original square-cornered
        // bitmap is returned, so the image still shows.
        try {
            bitmap = createRoundedBitmap(bitmap, width, height);
        } catch (OutOfMemoryError e) {
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
        } catch (Exception e) {
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
        }

        return bitmap;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The result is set on the view.
        ImageView imageView = (ImageView) imageAware.getWrappedView();
        bitmap = roundBitmap(bitmap, imageView, 10);
        imageView.setImageBitmap(bitmap);
    }
}
