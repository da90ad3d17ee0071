/*
 * Built exactly like GridViewLegacy, from the layout's attributes, and adds no behaviour of its
 * own.
 */
package com.fentetix.coffee.widget.listview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid PullToRefreshGridView holds from API 9 on.
 */
class GridViewSdk9 extends GridView {

    GridViewSdk9(PullToRefreshGridView owner, Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
