/*
 * Hears RecyclerViewPager scroll states and page changes; previousIndex starts at -1.
 */
package com.fentetix.coffee.widget.recyclerview;

public interface OnPageChangeListener {

    void onPageStateChanged(int state);

    void onPageChanged(int previousIndex, int index);
}
