/*
 * One callback for RecyclerViewPager scroll states, sent before the page listeners hear them.
 */
package com.fentetix.coffee.widget.recyclerview;

public interface OnScrollStateListener {

    void onScrollStateChanged(int state);
}
