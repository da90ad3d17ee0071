/*
 * Receives the two ids picked in a double-wheel dialog.
 */
package com.fentetix.coffee.widget.dialog;

public interface DoubleWheelCallback {

    public void onSelected(String id1, String id2);

}
