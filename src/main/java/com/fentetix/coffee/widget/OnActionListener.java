/*
 * Single no-argument callback fired when its owner's action happens.
 */
package com.fentetix.coffee.widget;

public interface OnActionListener {
    public void onAction();
}
