/*
 * Callback for taps and long presses on interest rows, given the row's adapter position.
 */
package com.fentetix.coffee.adapter;

public interface InterestListener {
    public void onInterestClick(int position);

    public void onInterestLongClick(int position);
}
