package com.fentetix.coffee.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public ItemSpaceDecoration(LiveRoomBaseActivity activity, int spacing){
        this.spacing=spacing;
    }

    /**
     * Items for which parent.getChildAdapterPosition(view) is not 0 get spacing on the right; other offsets stay as the
     * superclass sets them.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //不是第一个的格子都设一个右边的间距
        if(parent.getChildAdapterPosition(view)!=0){
            outRect.right=spacing;
        }
    }


}
