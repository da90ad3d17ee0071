/*
 * Holds a single callback, which takes no arguments.
 */
package com.fentetix.coffee.widget.userprofileview;

/**
 * Told when the "get flower" area of the profile is tapped.
 */
public interface OnGetFlowerClickListener {

    void onClick();
}
