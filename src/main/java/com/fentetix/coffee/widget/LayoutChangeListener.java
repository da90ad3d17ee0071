/*
 * Receives the new left, top, right and bottom bounds after a layout change.
 */
package com.fentetix.coffee.widget;

public interface LayoutChangeListener {
	void onBoundsChanged(int l, int t, int r, int b);
}
