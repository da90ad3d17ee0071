/*
 * Callback for a click on a mask shape, passed an int index.
 */
package com.fentetix.coffee.widget.mask;

public interface ShapeClickListener {

	public void onShapeClick(int index);
}
