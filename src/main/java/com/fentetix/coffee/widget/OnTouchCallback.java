/*
 * Callback that handles a touch event and returns whether it consumed it.
 */
package com.fentetix.coffee.widget;

import android.view.MotionEvent;
import android.view.View;

public interface OnTouchCallback {
    public boolean handleTouch(View v, MotionEvent event);
}
