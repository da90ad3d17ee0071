/*
 * Provides the clock text from the fragment's countdown timer to ClockTimeProvider users, or null
 * while no timer exists.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.helper.ClockTimeProvider;

class TargetIdSupplier implements ClockTimeProvider {
    final RecommendFragment fragment;


    TargetIdSupplier(final RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getClockTime() {
        return fragment.countdownTimer != null ? fragment.countdownTimer.getTimeText() : null;
    }
}
