/*
 * Holds the working bitmap set by loadBitmap, which must run before rotate or getCroppedBitmap.
 * rotate replaces it with a turned copy and resets the view to a centered square frame.
 * getCroppedBitmap reads the view's frame as pixels of this bitmap, so the view must have been
 * given the same bitmap through setCropBitmap. saveToTempFile is static and writes any bitmap to a
 * JPEG in the cache directory.
 */
package com.fentetix.coffee.widget.image.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the bitmap a CropImageView shows, turns it, and cuts out the part under the crop frame.
 */
public class CropHelper {

    private final CropImageView cropView;
    private Bitmap bitmap;

    public CropHelper(Context context, CropImageView cropView, Handler handler) {
        this.cropView = cropView;
    }

    public void loadBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Turns the bitmap by degrees (negative is counter-clockwise) and shows it with a new frame.
     */
    public void rotate(float degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // The filter flag smooths the turned pixels, and the result takes the turned size, e.g. 90
        // degrees on 400x300 gives 300x400.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        cropView.setImageBitmap(bitmap);
        // The frame is rebuilt because the bitmap's size may have changed, which could leave the
        // old frame outside it.
        cropView.setCropBitmap(bitmap, true);
    }

    public Bitmap getCroppedBitmap() {
        Rect rect = cropView.getCropRect();
        // The frame is rounded to whole pixels and kept inside the bitmap by CropImageView's
        // clamping.
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * Writes bitmap as a JPEG into the app's cache directory and returns its path, or null when it
     * cannot be written.
     */
    public static String saveToTempFile(Bitmap bitmap, Context context) {
        // The millisecond timestamp keeps successive saves apart unless two fall within the same
        // millisecond.
        File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 on the 0 to 100 JPEG scale; try-with-resources closes the stream on every
            // path.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
