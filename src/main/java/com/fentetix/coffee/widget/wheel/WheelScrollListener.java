/*
 * The default methods forward the wheel's two calls to the short names, so implementing either
 * pair works. Overriding a long name bypasses its short one, and every method does nothing by
 * default.
 */
package com.fentetix.coffee.widget.wheel;

/**
 * Told when the user starts moving the wheel and when it has come to rest on an item. Listeners
 * implement either pair of names; the wheel calls onScrollingStarted and onScrollingFinished.
 */
public interface WheelScrollListener {

    default void onScrollingStarted(WheelView wheel) {
        onScrollStart(wheel);
    }

    default void onScrollingFinished(WheelView wheel) {
        onScrollEnd(wheel);
    }

    default void onScrollStart(WheelView wheel) {
    }

    default void onScrollEnd(WheelView wheel) {
    }
}
