/*
 * When a gift is liked, requests a new recommendation from the fragment and then opens the mail
 * content.
 */
package com.fentetix.coffee.fragment;

class ResetCallbackListener implements OnGiftLikedListener {
    final RecommendFragment fragment;


    ResetCallbackListener(final RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLiked() {
        fragment.requestRecommend();

        fragment.openMailContent();
    }
}
