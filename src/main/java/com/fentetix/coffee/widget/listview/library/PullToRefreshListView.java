/*
 * Pull to refresh around a plain ListView, with the list-specific setters and last-item callback
 * inherited from PullToRefreshAdapterViewBase. The base class detects pulls through the list's
 * canScrollVertically.
 */
package com.fentetix.coffee.widget.listview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The layout's list attributes (divider, selector...) apply to the list itself.
        ListView listView = new ListView(context, attrs);
        // Gives the inner list the platform's standard list id, so lookups by android.R.id.list
        // find it.
        listView.setId(android.R.id.list);
        return listView;
    }
}
