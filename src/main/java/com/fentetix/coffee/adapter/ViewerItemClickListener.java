/*
 * Callback with one method that receives the list position of a tapped viewer item.
 */
package com.fentetix.coffee.adapter;

/**
 * Told which audience avatar in the live room was tapped.
 */
public interface ViewerItemClickListener {

    void onViewerItemClick(int position);
}
