/*
 * Passes every scroll change to a LayoutChangeListener through onBoundsChanged, with the current
 * and previous offsets.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll to its listener as (x, y, old x, old y).
 */
public class ObservableScrollView extends ScrollView {

    private LayoutChangeListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(LayoutChangeListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The listener is optional. Super runs first, so the offsets are already applied when the
        // listener is called.
        if (scrollViewListener != null) {
            scrollViewListener.onBoundsChanged(x, y, oldx, oldy);
        }
    }
}
