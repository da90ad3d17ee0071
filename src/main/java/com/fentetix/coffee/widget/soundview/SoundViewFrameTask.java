/*
 * Runnable that steps SoundView's loading frame through 0..7 and requests a redraw; drawState
 * reposts it every 125 ms, and each frame rotates the icon 45 degrees.
 */
package com.fentetix.coffee.widget.soundview;

/*
 * 加载图标旋转动画的帧推进
 * */
class SoundViewFrameTask implements Runnable {
    SoundViewFrameTask( SoundView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.loadingFrame = (view.loadingFrame + 1) % 8;
        view.postInvalidate();
    }

    private SoundView view;
}
