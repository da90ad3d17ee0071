/*
 * Bitmap helpers that turn an ImageView grey through a colour filter, blur a bitmap in two
 * one-dimensional box passes, read EXIF rotation, decode with power-of-two downsampling, and write
 * JPEG files or PNG bytes. Every method is static and stands alone. fastBlur drives blurPass
 * twice: first across rows into a temporary buffer, then down columns back into the pixel array.
 */
package com.fentetix.coffee.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.media.ExifInterface;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 图片变为黑白
     */
    public static void desaturate(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every colour to its luminance; the bitmap's pixels are untouched and
        // only the view's drawing is filtered.
        matrix.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * 横竖两遍滑动窗口均值模糊; canReuseInBitmap为false时在副本上处理
     */
    public static Bitmap fastBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // setPixels needs a mutable bitmap, so an immutable input is copied even when reuse is
        // allowed. With radius below 1 the caller still gets this bitmap, possibly a copy,
        // unchanged.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
                : sentBitmap.copy(sentBitmap.getConfig(), true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // In the horizontal pass, lines are rows of w pixels one apart. The vertical pass swaps
        // the roles, so lines are columns of h pixels w apart, and it writes the result back into
        // pixels.
        blurPass(pixels, temp, w, h, radius, 1, w);
        blurPass(temp, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 对count行(每行length个像素, 相邻像素间隔step, 相邻行间隔lineStep)做一维均值模糊
     */
    private static void blurPass(int[] in, int[] out, int length, int count, int radius, int step, int lineStep) {
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // Seeds the window for position 0 with indices clamped to the line, so the first pixel
            // counts radius+1 times; with radius 1 the sum is p0+p0+p1.
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + Math.min(Math.max(i, 0), length - 1) * step];
                // The unsigned shift keeps alpha in 0..255 despite the sign bit.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            int size = radius * 2 + 1;
            for (int i = 0; i < length; i++) {
                // Each channel average truncates by integer division. The window then slides: the
                // pixel at i-radius leaves and the one at i+radius+1 enters, both clamped. With
                // radius 1 at i=0, p0 leaves and p2 enters, giving p0+p1+p2 for i=1.
                out[base + i * step] = ((a / size) << 24) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
                int pOut = in[base + Math.max(i - radius, 0) * step];
                int pIn = in[base + Math.min(i + radius + 1, length - 1) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    /**
     * 照片EXIF里记录的旋转角度
     */
    public static int getExifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations, and a missing tag, all fall to the default and
            // give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that cannot be read is treated as unrotated instead of raising an error.
            return 0;
        }
    }

    /**
     * 按2的幂缩小解码, 使长边不超过maxSize; 解码失败返回null
     */
    public static Bitmap loadCompressedBitmap(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles until the long side fits: 4000x3000 with maxSize 1024 gives 4000, then 2000,
        // then 1000, so sampleSize is 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // This second decode, with bounds-only turned off, is the one that allocates the scaled
        // bitmap.
        return BitmapFactory.decodeFile(path, options);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // Quality 90 JPEG. The result is compress's own success flag, and the stream is closed
            // in finally on every path.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            AppLog.error("BitmapUtils", "save bitmap failed: " + path, e);
            return false;
        } finally {
            IoUtils.closeOutputStream(out);
        }
    }

    public static byte[] toPngBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect. Recycling waits until the bytes are
        // in output; with needRecycle true the caller must not use the bitmap afterwards.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
