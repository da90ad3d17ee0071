/*
 * Image loader displayer that resizes each bitmap according to its ImageView's scale type and
 * rounds the corners in one drawing pass. display calls scaleRoundedBitmap with the radius fixed
 * at construction; that method picks a source rectangle, a destination rectangle and an output
 * size for the scale type, and drawRoundedRect paints a rounded rectangle over the destination and
 * draws the chosen source area into it with SRC_IN. Output pixels outside the destination stay
 * transparent, and any drawing failure is logged and the unmodified source is shown.
 */
package com.fentetix.coffee.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.fentetix.coffee.util.AppLog;

public class ScaledRoundedDisplayer implements BitmapDisplayer {

    /**
     * Corner radius in pixels for both axes, set once in the constructor and passed to
     * scaleRoundedBitmap on every display call.
     */
    private final int roundPixels;

    public ScaledRoundedDisplayer(final int roundPixels) {
        this.roundPixels = roundPixels;
    }

    /**
     * srcImageRect picks the part of the source to draw, and destImageRect is both where it lands,
     * scaled to fit, and the shape that gets rounded inside a transparent desWidth x desHeight
     * bitmap.
     */
    private static Bitmap drawRoundedRect(final Bitmap sourceBitmap, final int roundPixels, final Rect srcImageRect, final Rect destImageRect,
            final int desWidth, final int desHeight) {
        final Bitmap circleBackground = Bitmap.createBitmap(desWidth, desHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(circleBackground);
        // Turns on anti-aliasing and bitmap filtering for every draw on this canvas, so the
        // rounded edge and any scaled source are smoothed.
        final PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pfd);
        final Paint paint = new Paint();
        final RectF rectF = new RectF(destImageRect);
        paint.setAntiAlias(true); // 设置画笔无锯齿
        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas
        // Only the alpha of this shape matters to SRC_IN below; opaque black lets the source show
        // at full strength inside the rounded rectangle.
        paint.setColor(Color.BLACK);
        // 绘制圆角矩形，第二个参数是x半径，第三个参数是y半径
        canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);
        // 设置当两个图形相交时的模式，SRC_IN为取SRC图形相交的部分，多余的将被去掉
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // canvas将bitmap画在circleBackground上
        canvas.drawBitmap(sourceBitmap, srcImageRect, rectF, paint);
        return circleBackground;
    }


    public static Bitmap scaleRoundedBitmap(final Bitmap sourceBitmap, final ImageView imageView, final int roundPixels) {
        final int srcWidth = sourceBitmap.getWidth();
        final int srcHeight = sourceBitmap.getHeight();
        int desWidth;
        int desHeight;
        // A view not measured yet reports 0, so that side falls back to the source size, e.g. a
        // 0x0 view with a 300x200 image is treated as 300x200.
        final int viewWidth = imageView.getWidth() > 0 ? imageView.getWidth() : srcWidth;
        final int viewHeight = imageView.getHeight() > 0 ? imageView.getHeight() : srcHeight;
        Rect srcImageRect = null;
        Rect destImageRect = null;
        switch (imageView.getScaleType()) {
            case CENTER_INSIDE: {
                // Compares aspect ratios to find the limiting side. Example: view 200x100, source
                // 400x400: 2 > 1, so desHeight = min(100, 400) = 100, desWidth = 400 / 4 = 100,
                // left = 50, top = 0; a 40x40 source keeps its size and is centred at (80, 30).
                final boolean widthFilled = (float) viewWidth / viewHeight > (float) srcWidth / srcHeight;
                if (widthFilled) {
                    desHeight = Math.min(viewHeight, srcHeight);
                    desWidth = (int) (srcWidth / ((float) srcHeight / desHeight));
                } else {
                    desWidth = Math.min(viewWidth, srcWidth);
                    desHeight = (int) (srcHeight / ((float) srcWidth / desWidth));
                }
                final int left = (viewWidth - desWidth) / 2;
                final int top = (viewHeight - desHeight) / 2;
                srcImageRect = new Rect(0, 0, srcWidth, srcHeight);
                destImageRect = new Rect(left, top, left + desWidth, top + desHeight);
                // the output bitmap keeps the view size, the image is centered inside it
                desWidth = viewWidth;
                desHeight = viewHeight;
                break;
            }
            case FIT_CENTER: {
                // Takes the centred square of the source, e.g. for 100x300, min = 100 and ajust =
                // 100 give source rectangle (0, 100, 100, 200); that square is then scaled over
                // the full view width and height.
                final int min = Math.min(srcWidth, srcHeight);
                final int ajust = Math.abs(srcWidth - srcHeight) / 2;
                if (srcWidth == min && srcHeight == min) {
                    desHeight = viewHeight;
                    srcImageRect = new Rect(0, 0, srcWidth, srcHeight);
                } else if (srcWidth == min) {
                    desHeight = viewHeight;
                    srcImageRect = new Rect(0, ajust, srcWidth, ajust + min);
                } else if (srcHeight == min) {
                    desHeight = viewHeight;
                    srcImageRect = new Rect(ajust, 0, ajust + min, srcHeight);
                } else {
                    desHeight = 0;
                }
                // A non-positive height falls back to the whole source at its own height, while
                // the width stays the view width.
                if (desHeight <= 0) {
                    desHeight = srcHeight;
                    srcImageRect = new Rect(0, 0, srcWidth, srcHeight);
                }
                desWidth = viewWidth;
                destImageRect = new Rect(0, 0, desWidth, desHeight);
                break;
            }
            case CENTER_CROP: {
                final boolean extraWidth = (float) viewWidth / viewHeight > (float) srcWidth / srcHeight;
                // right and bottom start as the full source size and end up as the crop's width
                // and height rather than its edges, which is why the source rectangle adds left
                // and top to them.
                int left = 0, top = 0, right = srcWidth, bottom = srcHeight;
                if (extraWidth) {
                    // Example: view 200x100, source 400x400: crop height = 100 * 400 / 200 = 200,
                    // top = 100, source rectangle (0, 100, 400, 300), output 200x100; a 50x50
                    // source gives crop (0, 12, 50, 37) and only a 50x25 output.
                    final int caculateHeight = (int) (viewHeight * ((float) srcWidth / viewWidth));
                    top = (srcHeight - caculateHeight) / 2;
                    bottom = caculateHeight;
                } else {
                    final int caculateWidth = (int) (viewWidth * ((float) srcHeight / viewHeight));
                    left = (srcWidth - caculateWidth) / 2;
                    right = caculateWidth;
                }
                // Each output side is capped at the matching crop side.
                desWidth = Math.min(viewWidth, right);
                desHeight = Math.min(viewHeight, bottom);
                srcImageRect = new Rect(left, top, left + right, top + bottom);
                destImageRect = new Rect(0, 0, desWidth, desHeight);
                break;
            }
            case FIT_XY:
                // The whole source is stretched to the view size, each axis scaled independently.
                srcImageRect = new Rect(0, 0, srcWidth, srcHeight);
                desWidth = viewWidth;
                desHeight = viewHeight;
                destImageRect = new Rect(0, 0, desWidth, desHeight);
                break;
            case CENTER:
            case MATRIX: {
                // No scaling: a centred area of at most the view size is copied 1:1, e.g. view
                // 100x100 and source 300x200 give source rectangle (100, 50, 200, 150) and a
                // 100x100 output.
                desWidth = Math.min(viewWidth, srcWidth);
                desHeight = Math.min(viewHeight, srcHeight);
                final int left = (srcWidth - desWidth) / 2;
                final int top = (srcHeight - desHeight) / 2;
                srcImageRect = new Rect(left, top, left + desWidth, top + desHeight);
                destImageRect = new Rect(0, 0, desWidth, desHeight);
                break;
            }
            case FIT_START:
            case FIT_END:
            default: {
                // FIT_START, FIT_END and every other type get the same result: the whole source
                // scaled to touch the limiting side, with the output sized to the image rather
                // than the view. Example: view 200x100, source 40x40 gives desWidth = 40 / 0.4 =
                // 100 and a 100x100 output, so small images are enlarged here.
                final boolean widthFilled = (float) viewWidth / viewHeight > (float) srcWidth / srcHeight;
                if (widthFilled) {
                    desWidth = (int) (srcWidth / ((float) srcHeight / viewHeight));
                    desHeight = viewHeight;
                } else {
                    desHeight = (int) (srcHeight / ((float) srcWidth / viewWidth));
                    desWidth = viewWidth;
                }
                srcImageRect = new Rect(0, 0, srcWidth, srcHeight);
                destImageRect = new Rect(0, 0, desWidth, desHeight);
                break;
            }
        }
        try {
            return drawRoundedRect(sourceBitmap, roundPixels, srcImageRect, destImageRect, desWidth, desHeight);
        } catch (OutOfMemoryError e) {
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
        } catch (Exception e) {
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
            // Only the Exception branch writes this detailed line; it can read both rectangles
            // because every switch branch assigns them.
            if (AppLog.debugEnabled) {
                AppLog.debug("load_image", "error: roundPixels=" + roundPixels + ", ScaleType=" + imageView.getScaleType()
                        + ", width=" + desWidth + ", height=" + desHeight + ", vw=" + viewWidth + ", vh=" + viewHeight + ", srcRect=["
                        + rectToString(srcImageRect) + "], destRect=[" + rectToString(destImageRect) + "]");
            }
        }
        return sourceBitmap;
    }

    private static String rectToString(final Rect rect) {
        return "left=" + rect.left + ", top=" + rect.top + ", right=" + rect.right + ", bottom=" + rect.bottom;
    }

    @Override
    public void display(final Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        final ImageView imageView = (ImageView) imageAware.getWrappedView();
        final Bitmap scaledBitmap = ScaledRoundedDisplayer.scaleRoundedBitmap(bitmap, imageView, roundPixels);
        imageView.setImageBitmap(scaledBitmap);
    }
}
