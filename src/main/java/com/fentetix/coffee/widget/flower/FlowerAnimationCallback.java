package com.fentetix.coffee.widget.flower;

/**
 * Takes no arguments, so a completed run and a cancelled one look the same.
 */
public interface FlowerAnimationCallback {

    /**
     * Called when the flower animation has ended.
     */
    void onAnimationEnd();
}
