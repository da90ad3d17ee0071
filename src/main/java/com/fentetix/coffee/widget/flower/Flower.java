/*
 * Plain holder pairing a Path, a Bitmap and a float value; getResId and setResId read and write
 * the bitmap field.
 */
package com.fentetix.coffee.widget.flower;

import android.graphics.Bitmap;
import android.graphics.Path;

public class Flower {
    private Path path;
    private Bitmap bitmap;
    private float value;

    public Path getPath() {
        return path;
    }

    public Bitmap getResId() {
        return bitmap;
    }

    public float getValue() {
        return value;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setResId(Bitmap resId) {
        this.bitmap = resId;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
