/*
 * A LinearLayoutManager for RecyclerView that turns off predictive item animations and keeps an
 * IndexOutOfBoundsException during child layout from crashing the app.
 */
package com.fentetix.coffee.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class SafeLinearLayoutManager extends LinearLayoutManager {

	public SafeLinearLayoutManager(Context context) {
		super(context);
	}


    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass that predictive add and
        // remove animations need.
        return false;
    }


    // 布局时的越界异常只打印，不抛出
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try
        {
            // IndexOutOfBoundsException from super.onLayoutChildren is printed and swallowed; every other
            // exception still propagates.
            super.onLayoutChildren(recycler, state);
        }
        catch (IndexOutOfBoundsException e)        {
            e.printStackTrace();
        }
    }
}
