package com.fentetix.coffee.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TakeMeSpacingDecoration extends RecyclerView.ItemDecoration {
    final Coffee_TakeMeListActivity activity;
    private int spacing;

    public TakeMeSpacingDecoration(Coffee_TakeMeListActivity activity, int spacing) {
        this.activity = activity;
        this.spacing = spacing;
    }

    /**
     * Adds top spacing only where parent.getChildAdapterPosition(view) is non-zero. Other sides of outRect are never
     * touched.
     */
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = this.spacing;
        }
    }
}
