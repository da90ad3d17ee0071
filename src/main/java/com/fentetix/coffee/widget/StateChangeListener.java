package com.fentetix.coffee.widget;

/**
 * Receives the new visibility after a toggle, true when shown.
 */
public interface StateChangeListener {
	void onToggle(boolean visible);
}
