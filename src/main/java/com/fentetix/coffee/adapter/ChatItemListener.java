/*
 * Receives the adapter position of a chat row whose avatar was tapped.
 */
package com.fentetix.coffee.adapter;

public interface ChatItemListener {
    public void onItemClick(int position);
}
