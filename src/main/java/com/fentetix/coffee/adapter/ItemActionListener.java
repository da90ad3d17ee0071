/*
 * Callbacks for page events in a paged list, each given a position or an index.
 */
package com.fentetix.coffee.adapter;

public interface ItemActionListener {
    public abstract void onPageSelected(int position);

    public abstract void onPageScrolled(int position);

    public abstract void onPageChanged(int position);

    public abstract void onPageRemoved(int index);
}
