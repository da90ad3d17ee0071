// Stand-in for the NetEase live filter SDK's camera preview view: a plain SurfaceView sized to the preview.
package com.netease.livestreamingFilter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CameraSurfaceView extends SurfaceView {

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewSize(int width, int height) {
        getHolder().setFixedSize(width, height);
    }
}
