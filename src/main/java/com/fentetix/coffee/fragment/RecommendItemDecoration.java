/*
 * Adds equal spacing on all four sides of every grid item except the one at adapter position 0,
 * which keeps the zero offsets from the base class. With a spacing of 6 px, two neighbouring items
 * end up 12 px apart.
 */
package com.fentetix.coffee.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecommendItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    final RecommendHistoryFragment fragment;

    public RecommendItemDecoration(RecommendHistoryFragment fragment, int spacing) {
        this.fragment = fragment;
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.right = spacing;
            outRect.top = spacing;
            outRect.left = spacing;
            outRect.bottom = spacing;
        }
    }
}
