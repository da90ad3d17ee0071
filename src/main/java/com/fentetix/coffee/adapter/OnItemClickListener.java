/*
 * Receives the adapter position of a tapped finder row.
 */
package com.fentetix.coffee.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
