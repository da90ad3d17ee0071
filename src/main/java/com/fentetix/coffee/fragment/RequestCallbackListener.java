/*
 * Refreshes the RecommendFragment's buttons once a gift is reported as sent.
 */
package com.fentetix.coffee.fragment;

class RequestCallbackListener implements OnGiftSentListener {
    final RecommendFragment fragment;


    RequestCallbackListener(final RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSent() {
        fragment.updateButtons();
    }
}
