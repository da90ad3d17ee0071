/*
 * A RelativeLayout that, on every size change, posts a KeyboardCheckRunnable carrying itself and
 * the new height to a shared handler. The check then runs as a separate message on that handler.
 */
package com.fentetix.coffee.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 尺寸变化时把新的高度交给handler处理
 */
public class ResizeLayout extends RelativeLayout {
    
    /**
     * Display height captured at construction; the context must be an Activity or the cast fails.
     */
    int screenHeight=0;
    boolean keyboardVisible = false;
    /**
     * The handler is static, so setHandler on any instance replaces it for every ResizeLayout;
     * with none set, size changes are ignored.
     */
    static Handler handler;
    
    public ResizeLayout(Context context){
        super(context);
        this.screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
    }
    
    public ResizeLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        this.screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
    }
    
    public void setHandler(Handler handler) {
        ResizeLayout.handler = handler;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (handler != null) {
            handler.post(new KeyboardCheckRunnable(this, h));
        }
    }
}
