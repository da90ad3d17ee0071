/*
 * Callback for a view that tells whether scrolling has moved past a marked position.
 */
package com.fentetix.coffee.widget;

public interface ArriveListener {

    /**
     * Called with true when the scroll passes the tag position, and with false when it goes back
     * above it.
     */
    void onArriveChanged(boolean arrived);
}
