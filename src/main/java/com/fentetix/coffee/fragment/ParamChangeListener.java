package com.fentetix.coffee.fragment;

import com.fentetix.coffee.helper.DislikeSubmitListener;

/**
 * Passes dislike feedback to the static RecommendFragment.onDislikeSubmit with the owning
 * fragment.
 */
class ParamChangeListener implements DislikeSubmitListener {
    final RecommendFragment owner;


    ParamChangeListener(final RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDislikeSubmit(final String userId, final String feedback) {
        owner.sendGift(userId, feedback);
    }
}
