/*
 * Supplies the fragment's countdown timer text as a StringSupplier, and returns null while
 * countdownTimer is unset.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.helper.StringSupplier;

class TargetKeySupplier implements StringSupplier {
    final RecommendFragment fragment;


    TargetKeySupplier(final RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String get() {
        return fragment.countdownTimer != null ? fragment.countdownTimer.getTimeText() : null;
    }
}
