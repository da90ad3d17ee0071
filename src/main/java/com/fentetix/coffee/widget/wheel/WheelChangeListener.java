/*
 * Gets the wheel and the old and new indexes; it is never called when they match.
 */
package com.fentetix.coffee.widget.wheel;

/**
 * Told when the wheel's current item changes, by a scroll or by setCurrentItem.
 */
public interface WheelChangeListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
