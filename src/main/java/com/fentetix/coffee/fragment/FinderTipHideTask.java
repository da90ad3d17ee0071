/*
 * Delayed task that reaches the finder fragment through its pre-draw owner and removes the
 * send-flower mask.
 */
package com.fentetix.coffee.fragment;

class FinderTipHideTask implements Runnable {
    final FinderTipPreDrawListener owner;

    FinderTipHideTask(FinderTipPreDrawListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.removeSendFlowerMask();
    }
}
