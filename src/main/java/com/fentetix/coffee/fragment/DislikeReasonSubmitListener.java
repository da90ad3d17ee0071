/*
 * Holds the RecommendFragment it was built with and forwards both strings to it unchanged, with no
 * checks of its own.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.helper.DislikeSubmitListener;

/**
 * Passes the chosen dislike reasons and the written reason to the owning fragment's sendDislike.
 */
class DislikeReasonSubmitListener implements DislikeSubmitListener {
    final RecommendFragment owner;


    DislikeReasonSubmitListener(final RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDislikeSubmit(final String reasonIds, final String reason) {
        owner.sendDislike(reasonIds, reason);
    }
}
