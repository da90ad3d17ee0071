/*
 * A GridView built with the layout's attributes for a PullToRefreshGridView to hold; it adds no
 * behaviour of its own.
 */
package com.fentetix.coffee.widget.listview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid PullToRefreshGridView holds below API 9.
 */
class GridViewLegacy extends GridView {

    GridViewLegacy(PullToRefreshGridView owner, Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
