/*
 * Detects the soft keyboard from this layout's own height changes and reports them to a
 * TabSelectListener through onSelectionChanged(shown, delta). A change only counts when the width
 * is unchanged and the height moves by more than a quarter.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that notices the soft keyboard by its own resizing: when its height drops or
 * grows by more than a quarter, the listener gets (true, keyboard height) or (false, height
 * regained).
 */
public class KeyboardListenerLayout extends RelativeLayout {

    private TabSelectListener keyboardListener;

    public KeyboardListenerLayout(Context context) {
        super(context);
    }

    public KeyboardListenerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnShowkeyboardListener(TabSelectListener listener) {
        keyboardListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An old height of 0 means the first layout. A width change means rotation or resizing,
        // not the keyboard.
        if (keyboardListener == null || oldh == 0 || w != oldw) {
            return;
        }
        // For example, oldh 1600 and h 900: 700 is more than 400, so the call is (true, 700).
        if (oldh - h > oldh / 4) {
            keyboardListener.onSelectionChanged(true, oldh - h);
        } else if (h - oldh > h / 4) {
            keyboardListener.onSelectionChanged(false, h - oldh);
        }
    }
}
