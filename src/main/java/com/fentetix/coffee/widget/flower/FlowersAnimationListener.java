package com.fentetix.coffee.widget.flower;

/**
 * Set through FlowerView.setFlowersAnimationListener. This is also called when the last wave is
 * cancelled.
 */
public interface  FlowersAnimationListener {

    /**
     * Called when the last phase of the flower animation has ended.
     */
    void onAnimationEnd();
}
