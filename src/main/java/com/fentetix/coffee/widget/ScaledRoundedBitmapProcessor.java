/*
 * A displayer that rounds the corners of a loaded bitmap to match how its ImageView scales
 * content. roundBitmap picks a source rectangle in the bitmap, a destination rectangle and a
 * canvas size from the ScaleType and view size. drawRoundedBitmap then masks the scaled copy with
 * a rounded rectangle of the configured radius. On failure the original bitmap is displayed
 * unchanged.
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

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.L;
import com.fentetix.coffee.util.AppLog;

/**
 * 可缩放的圆角bitmap
 */
public class ScaledRoundedBitmapProcessor implements BitmapDisplayer {

    /**
     * Corner radius in pixels passed to roundBitmap on every display.
     */
    private final int radius;

    public ScaledRoundedBitmapProcessor(int radius) {
        this.radius = radius;
    }

    /**
     * Paints an opaque rounded rectangle over destRect, then draws srcRect scaled into destRect
     * with SRC_IN so the image only shows inside that shape; everything outside destRect stays
     * transparent.
     */
    private static Bitmap drawRoundedBitmap(Bitmap bitmap, int roundPixels, Rect srcRect, Rect destRect, int width,
            int height) {

        Bitmap creatBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(creatBitmap);
        // Adds anti-aliasing and bitmap filtering to every draw on this canvas so scaled edges and
        // corners are smooth.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        RectF rect = new RectF(destRect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(rect, roundPixels, roundPixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, rect, paint);
        return creatBitmap;
    }

    /**
     * 根据ImageView的ScaleType将其中的bitmap切成圆角
     */
    public static Bitmap roundBitmap(Bitmap bitmap, ImageView imageView, int roundPixels) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int vw = imageView.getWidth(); // view可能会取得错误的值, 即元素的宽高为加载到view之前的值
        int vh = imageView.getHeight(); // view可能会取得错误的值, 即元素的宽高为加载到view之前的值
        // An unmeasured view reports 0, and then the bitmap's own size is used instead.
        vw = vw > 0 ? vw : width;
        vh = vh > 0 ? vh : height;
        int targetW = 0;
        int targetH = 0;

        Rect srcRect = null;
        Rect destRect = null;

        switch (imageView.getScaleType()) {
            case CENTER_CROP:
                // 这里需要根据view的ScaleType来确定srcRect的取值, 分几种情况:
                // 1. srcRect为图片的中间部分
                //    图片的宽高比大于view的宽高比时
                //    图片的宽高比小于view的宽高比时
                // 2. destRect就是一个宽高与srcRect取值后的宽高相同的Rect
                if (((float) vw) / vh > ((float) width) / height) { // 如果左右相对已经偏长
                    // 将图片宽度扩展至与view宽度相同, 就会发现图片的高度超出了view, 所以根据等比压缩得到和图片压缩后宽高一致的rect
                    targetH = (int) ((vh) * (((float) width) / vw)); // 以压缩后的宽度为单位1，得到目标bimap的高度, 单位为像素
                    // Example: a 200x100 view and a 300x300 bitmap give a band height of 100 * 300
                    // / 200 = 150, so srcRect is (0, 75, 300, 225), the vertical middle with the
                    // view's 2:1 ratio.
                    int top = (height - targetH) / 2;
                    int bottom = top + targetH;
                    int left = 0;
                    int right = width;

                    targetW = width;

                    // 画布的宽取view与图片中较小的一方, 高按view的宽高比计算
                    // The canvas never exceeds the bitmap, so small bitmaps are not scaled up.
                    targetW = Math.min(vw, width);
                    // Continuing the example, targetW is min(200, 300) = 200 and targetH is 200 *
                    // 100 / 200 = 100, so the band is scaled into a 200x100 canvas.
                    targetH = (int) (targetW * (((float) vh) / vw));

                    // 这里的rect是按照压缩后图片的宽高来计算的
                    srcRect = new Rect(left, top, right, bottom);
                    // 这里就直接使用裁剪画布本身为边界
                    destRect = new Rect(0, 0, targetW, targetH);

                } else {
                    // 以高度为基准, 将图片宽度压缩, 则宽度会偏少, 因此rect要根据压缩后的图片大小和view的内容区域计算
                    targetW = (int) (vw * (((float) height) / vh)); // 以高度为单位1，得到目标bimap的宽度, 单位为像素
                    int top = 0;
                    int bottom = height;
                    // Example: a 100x200 view and a 300x300 bitmap give a 150-pixel-wide band,
                    // srcRect (75, 0, 225, 300); targetH is min(200, 300) = 200 and targetW is
                    // 100.
                    int left = (width - targetW) / 2;
                    int right = left + targetW;

                    targetH = height;

                    // view的宽高很小的时候为了防止越界, 仍然用小图片的大小处理, 这里将高度绑定为较小值, 宽度按view的宽高比计算
                    targetH = Math.min(vh, height);
                    targetW = (int) (targetH * (((float) vw) / vh));

                    // 这里的rect是按照压缩后图片的宽高来计算的
                    srcRect = new Rect(left, top, right, bottom);
                    // 这里就直接使用裁剪画布本身为边界
                    destRect = new Rect(0, 0, targetW, targetH);
                }

                break;

            case FIT_CENTER:
                // ImageView以中心点为中心, 根据图片的宽高和比较来适当缩放
                int side = Math.min(width, height); // 对应正方形的边长
                int offset = (Math.abs(width - height)) / 2;
                int fitH;
                // Takes a square from the bitmap: all of a square image, the top square of a tall
                // one, or the centred square of a wide one; 400x300 gives offset 50 and srcRect
                // (50, 0, 350, 300).
                if (width == side && height == side) {
                    srcRect = new Rect(0, 0, width, height);
                    fitH = vh;
                } else if (width == side) {
                    srcRect = new Rect(0, 0, side, side);
                    fitH = vh;
                } else if (height == side) {
                    srcRect = new Rect(offset, 0, side + offset, height);
                    fitH = vh;
                } else {
                    fitH = 0;
                }

                if (fitH <= 0) {
                    srcRect = new Rect(0, 0, width, height); // 前半侧为图片的宽
                } else {
                    height = fitH;
                }

                // When fitH is positive the square is stretched over a canvas of vw by vh, taking
                // the view's shape.
                destRect = new Rect(0, 0, vw, height); // 后半侧为view的宽
                targetH = height;
                targetW = vw;

                break;

            case CENTER_INSIDE:
                if (((float) vw) / vh > ((float) width) / height) { // 如果左右相对已经偏长
                    // The image keeps its ratio and never grows past its own size: a 100x100
                    // bitmap in a 200x100 view stays 100x100, centred at left 50.
                    targetH = Math.min(vh, height);
                    targetW = (int) (width / (((float) height) / targetH)); // 以压缩后的高度为单位1，得到目标bimap的宽度, 单位为像素
                } else {
                    targetW = Math.min(vw, width);
                    targetH = (int) (height / (((float) width) / targetW)); // 以压缩后的宽度为单位1，得到目标bimap的高度, 单位为像素
                }

                // 图片在view中居中
                int left = (vw - targetW) / 2;
                int top = (vh - targetH) / 2;

                srcRect = new Rect(0, 0, width, height); // 前半侧为图片的宽
                destRect = new Rect(left, top, left + targetW, targetH + top);
                // The canvas takes the full view size, so the margins around destRect stay
                // transparent.
                targetH = vh;
                targetW = vw;

                break;

            case MATRIX:
            case CENTER:// 中心有效区域画出图片
                // No scaling: the middle targetW by targetH block is copied one to one, so a
                // 300x300 bitmap in a 200x100 view gives srcRect (50, 100, 250, 200).
                targetW = Math.min(vw, width);
                targetH = Math.min(vh, height);

                srcRect = new Rect((width - targetW) / 2, (height - targetH) / 2, (width - targetW) / 2 + targetW,
                        (height - targetH) / 2 + targetH); // 前半侧为图片的宽
                destRect = new Rect(0, 0, targetW, targetH); // 后半侧为view的宽

                break;

            case FIT_XY:
                // The whole bitmap is stretched to the view size, ignoring its aspect ratio.
                srcRect = new Rect(0, 0, width, height); // 前半侧为图片的宽
                destRect = new Rect(0, 0, vw, vh);
                targetW = vw;
                targetH = vh;

                break;

            default:// 先转换成和imageView相同的宽高比
                // The whole bitmap is scaled to fit inside the view, keeping its ratio and aligned
                // top left: a 100x50 bitmap in a 100x100 view becomes 100x50.
                if (((float) vw) / vh > ((float) width) / height) { // 如果左右相对已经偏长
                    targetW = (int) (width / (((float) height) / vh)); // 以高度为单位1，得到目标bimap的宽度, 单位为像素
                    targetH = vh;
                } else {
                    targetH = (int) (height / (((float) width) / vw)); // 以宽度为单位1，得到目标bimap的高度, 单位为像素
                    targetW = vw;
                }

                srcRect = new Rect(0, 0, width, height); // 前半侧为图片的宽
                destRect = new Rect(0, 0, targetW, targetH);

                break;
        }

        // On failure the original bitmap is returned. For exceptions other than OutOfMemoryError,
        // the chosen sizes and rectangles are also logged when AppLog debugging is on.
        try {
            bitmap = drawRoundedBitmap(bitmap, roundPixels, srcRect, destRect, targetW, targetH);
        } catch (OutOfMemoryError e) {
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
        } catch (Exception e) {
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
            if (AppLog.debugEnabled) {
                AppLog.debug("load_image",
                        "error: roundPixels=" + roundPixels + ", ScaleType=" + imageView.getScaleType() + ", width="
                                + targetW + ", height=" + targetH + ", vw=" + vw + ", vh=" + vh + ", srcRect=["
                                + describeRect(srcRect) + "], destRect=[" + describeRect(destRect) + "]");
            }
        }

        return bitmap;
    }

    private static String describeRect(Rect rect) {
        return "left=" + rect.left + ", top=" + rect.top + ", right=" + rect.right + ", bottom=" + rect.bottom;
    }

    @Override
    public void display(Bitmap sourceBitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The wrapped view must be an ImageView, since its ScaleType and size drive the rounding.
        ImageView imageView = (ImageView) imageAware.getWrappedView();
        // The result is set on the view here.
        Bitmap retBitmap = roundBitmap(sourceBitmap, imageView, radius);
        imageView.setImageBitmap(retBitmap);
    }
}
