/*
 * Shows a centered, frame-animated loading indicator. create builds the dialog and stores it and
 * its ImageView in static fields. The animation starts when the window's focus changes and is
 * stopped when the window detaches, which also clears both static fields. onWindowFocusChanged
 * uses the static view set by create, so a dialog built only with the constructor has no view of
 * its own to animate.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.fentetix.coffee.R;

/**
 * 自定义帧动画实现的LoadingDialog，需要额外资源drawable
 *
 */
public class LiveLoadingDialog extends Dialog {
    private Context context;
    /**
     * This is static, and each create() call overwrites it, so only the latest dialog is tracked.
     */
    private static LiveLoadingDialog instance=null;
    private static ImageView loadingView;
    /**
     * Per-dialog handle on the running drawable, so onDetachedFromWindow can stop it.
     */
    private AnimationDrawable animation=null;

    public LiveLoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
    }

    /**
     * Builds a new centered loading dialog that touches outside it cannot dismiss.
     */
    public static LiveLoadingDialog create(Context context) {

        instance=new LiveLoadingDialog(context, R.style.CustomProgressDialog);
        // Must come before findViewById, which searches the content set here.
        instance.setContentView(R.layout.activity_coffee_live_loading);
        instance.getWindow().getAttributes().gravity= Gravity.CENTER;
        instance.setCanceledOnTouchOutside(false);
        loadingView=(ImageView) instance.findViewById(R.id.loadingview);
        return instance;
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animation!=null&&animation.isRunning()){
            // Stops the frame loop so the drawable does not keep animating after its window is
            // gone.
            animation.stop();
            if(loadingView!=null){
                loadingView.clearAnimation();
            }
        }
        // Clears the static references so the detached dialog and its view are no longer held.
        if (instance!=null){
            instance=null;
        }
        if (loadingView!=null){
            loadingView=null;
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Starts the frame animation from the view's background. The layout background must be an
        // AnimationDrawable, or the cast throws.
        if(instance!=null) {
            // 开始动画
            animation = (AnimationDrawable) loadingView.getBackground();
            // Every focus change, gained or lost, reaches this line and calls start again.
            animation.start();
        }
    }


}
