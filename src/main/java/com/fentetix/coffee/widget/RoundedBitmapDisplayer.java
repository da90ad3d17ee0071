/*
 * Crops images shown by Universal Image Loader into a circle with a white outline. display passes
 * the loaded bitmap to roundBitmap and shows the result. roundBitmap calls createCircleBitmap and,
 * if that throws an OutOfMemoryError or any exception, logs it and returns the source bitmap
 * unchanged.
 */
package com.fentetix.coffee.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 圆形图片处理
 */
public class RoundedBitmapDisplayer implements BitmapDisplayer{

    /**
     * 圆形bitmap处理
     */
    private static Bitmap createCircleBitmap(Bitmap bmp, int radius, int width, int height) {
        Bitmap circleBitmap = null;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The output is a square with the shorter side as its edge. Example: a 300x200 source
        // gives a 200x200 bitmap with a circle of radius 100 centred at (100,100).
        int minEdge = (width > height ? height : width);
        circleBitmap = Bitmap.createBitmap(minEdge, minEdge, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        // 绘制圆形
        canvas.drawCircle(minEdge / 2, minEdge / 2, minEdge / 2, paint);
        // 绘制Src图像
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps source pixels only where the circle was drawn. The source is drawn unscaled
        // at the origin, so a non-square image shows its top-left square, for example the left 200
        // columns of a 300x200 source.
        canvas.drawBitmap(bmp, 0, 0, paint);
        //描白边
        paint.setColor(Color.WHITE);
        // The stroke is centred on the circle's edge, so only about half of its 4 pixels falls
        // inside the bitmap.
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawCircle(minEdge / 2, minEdge / 2, minEdge / 2, paint);

        return circleBitmap;
    }

    /**
     * 转化为圆形bitmap处理，失败时返回原图
     */
    public static Bitmap roundBitmap(Bitmap src, ImageView imageAware, int cornerRadius ) {
        Bitmap roundedBitmap = src;
        int width = src.getWidth();
        int height = src.getHeight();

        // A zero-sized source makes createBitmap throw, and that is caught here too, so the
        // original is returned.
        try {
                     roundedBitmap = createCircleBitmap(src, cornerRadius, width, height);
         }catch (OutOfMemoryError e) {
                     com.nostra13.universalimageloader.utils.L.e(e  ,"Can't create bitmap with rounded corners. Not enough memory.");
         }catch ( Exception e) {
                     com.nostra13.universalimageloader.utils.L.e(e ,"Can't create bitmap with rounded corners. Not enough memory.");
         }
        return roundedBitmap;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Shows the circular result, or the original bitmap if it could not be created.
        Bitmap blurredBitmap = roundBitmap(bitmap, (ImageView) imageAware.getWrappedView(), 8);
        imageAware.setImageBitmap(blurredBitmap);
    }
}
