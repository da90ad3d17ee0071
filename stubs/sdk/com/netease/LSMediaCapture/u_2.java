// Stand-in for the NetEase live capture SDK's preview view (name u_2): a plain SurfaceView.
package com.netease.LSMediaCapture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class u_2 extends SurfaceView {

    public u_2(Context context) {
        super(context);
    }

    public u_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public u_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
