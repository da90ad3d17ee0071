/*
 * Single-method callback, so a lambda can receive two coordinate doubles.
 */
package com.fentetix.coffee.location;

public interface OnLocatedListener {
    void onLocated(double latitude, double longitude);
}
