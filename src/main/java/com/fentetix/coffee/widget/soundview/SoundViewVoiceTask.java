/*
 * Runnable that cycles voiceFrame through 0, 1, 2 and requests a redraw; drawState reposts it in
 * state 21, and changeState removes it.
 */
package com.fentetix.coffee.widget.soundview;

/*
 * 语音图标动画帧循环
 * */
class SoundViewVoiceTask implements Runnable {
    SoundViewVoiceTask( SoundView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.voiceFrame = (view.voiceFrame + 1) % 3;
        view.postInvalidate();
    }

    private SoundView view;
}
