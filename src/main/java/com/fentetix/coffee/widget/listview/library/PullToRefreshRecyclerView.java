/*
 * Supplies a RecyclerView as the inner view of PullToRefreshBase, which detects pulls at either
 * end through its canScrollVertically.
 */
package com.fentetix.coffee.widget.listview.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull to refresh around a vertical RecyclerView laid out by a LinearLayoutManager.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // Built without the layout's attributes, which go only to the wrapper; a RecyclerView
        // needs a layout manager before it can show items, so one is set here.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }
}
