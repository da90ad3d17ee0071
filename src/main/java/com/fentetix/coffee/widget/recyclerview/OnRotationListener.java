/*
 * One callback, with front true once the front side faces.
 */
package com.fentetix.coffee.widget.recyclerview;

/**
 * Told when a FinderItem has finished turning to its front or back side.
 */
public interface OnRotationListener {

    void onRotationEnd(boolean front);
}
