/*
 * Reuses FrontHideListener with hidden index 1, so the back turns out and the front turns in.
 */
package com.fentetix.coffee.widget.recyclerview;

/**
 * Hides the back of the card and turns the front face-on, as FrontHideListener does the other way.
 */
class BackHideListener extends FrontHideListener {

    BackHideListener(FinderItem item) {
        super(item, 1);
    }
}
