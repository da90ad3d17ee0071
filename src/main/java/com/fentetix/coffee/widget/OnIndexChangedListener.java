/*
 * Callback told the new position whenever an index changes; FaceIndexListener implements it.
 */
package com.fentetix.coffee.widget;

public interface OnIndexChangedListener {
    public void onIndexChanged(int pos);
}
