package com.fentetix.coffee.widget.flower;

import android.graphics.Bitmap;
import android.graphics.Path;

public class Flower {
    private Path path;
    private Bitmap resId;
    private float value;

    public Path getPath() {
        return path;
    }

    public Bitmap getResId() {
        return resId;
    }

    public float getValue() {
        return value;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setResId(Bitmap resId) {
        this.resId = resId;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
