/*
 * Finds the child of a RecyclerView that covers the list's horizontal or vertical midpoint,
 * comparing on-screen coordinates. The find methods walk the children in index order and return
 * the first one whose matching isChildAtCenter test passes. When two neighbours both touch the
 * midpoint, for example one ending exactly where the next begins, the lower index wins. The
 * position variants run the same scan but turn the child into its layout position, and return
 * NO_POSITION when nothing matches or the list is empty.
 */
package com.fentetix.coffee.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewHelper {

    /**
     * 查找RecyclerView中横向处于中间位置的子View
     */
    public static View findCenterChildX(RecyclerView mRecyclerView) {
        // With no children the loop is skipped and the method returns null.
        int countChildCount = mRecyclerView.getChildCount();
        if (0 < countChildCount) {
            View view;
            for (int childIndex = 0; childIndex < countChildCount; ++childIndex) {
                view = mRecyclerView.getChildAt(childIndex);
                if (isChildAtCenterX(mRecyclerView, view)) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * 判断子View是否覆盖RecyclerView的横向中点
     */
    public static boolean isChildAtCenterX(RecyclerView mRecyclerView, View view) {
        int countChildCount = mRecyclerView.getChildCount();
        int[] recyclerViewPostion = new int[2];
        int[] childViewPostion = new int[2];
        // Both locations are taken in screen coordinates, so the child's offset inside the list
        // does not have to be worked out separately.
        mRecyclerView.getLocationOnScreen(recyclerViewPostion);
        // The midpoint uses integer division: a list at screen x 20 with width 301 gives a centre
        // of 20 + 150 = 170.
        int recyclerViewCenterX = recyclerViewPostion[0] + mRecyclerView.getWidth() / 2;
        if (0 < countChildCount) {
            view.getLocationOnScreen(childViewPostion);
            int viewX = childViewPostion[0];
            // Both ends are inclusive, so a child at x 100 with width 70 covers 100..170 and
            // matches centre 170, and so does a neighbour that starts at 170.
            return viewX <= recyclerViewCenterX && viewX + view.getWidth() >= recyclerViewCenterX;
        }
        return false;
    }

    /**
     * 获取横向处于中间项的位置，找不到时返回RecyclerView.NO_POSITION
     */
    public static int getCenterPositionX(RecyclerView mRecyclerView) {
        int countChildCount = mRecyclerView.getChildCount();
        if (0 < countChildCount) {
            View view;
            for (int childIndex = 0; childIndex < countChildCount; ++childIndex) {
                view = mRecyclerView.getChildAt(childIndex);
                if (isChildAtCenterX(mRecyclerView, view)) {
                    // The layout position reflects the last completed layout pass, so it can
                    // differ from the adapter position while adapter changes are pending.
                    return mRecyclerView.getChildLayoutPosition(view);
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * 判断子View是否覆盖RecyclerView的纵向中点
     */
    public static boolean isChildAtCenterY(RecyclerView mRecyclerView, View view) {
        int countChildCount = mRecyclerView.getChildCount();
        int[] recyclerViewPostion = new int[2];
        int[] childViewPostion = new int[2];
        mRecyclerView.getLocationOnScreen(recyclerViewPostion);
        // The vertical midpoint uses the same screen-coordinate and integer-division rules as the
        // horizontal check.
        int recyclerViewCenterY = recyclerViewPostion[1] + mRecyclerView.getHeight() / 2;
        if (0 < countChildCount) {
            view.getLocationOnScreen(childViewPostion);
            int viewY = childViewPostion[1];
            return viewY <= recyclerViewCenterY && viewY + view.getHeight() >= recyclerViewCenterY;
        }
        return false;
    }

    /**
     * 查找RecyclerView中纵向处于中间位置的子View
     */
    public static View findCenterChildY(RecyclerView mRecyclerView) {
        int countChildCount = mRecyclerView.getChildCount();
        if (0 < countChildCount) {
            View view;
            for (int childIndex = 0; childIndex < countChildCount; ++childIndex) {
                view = mRecyclerView.getChildAt(childIndex);
                if (isChildAtCenterY(mRecyclerView, view)) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * 获取纵向处于中间项的位置，找不到时返回RecyclerView.NO_POSITION
     */
    public static int getCenterPositionY(RecyclerView mRecyclerView) {
        int countChildCount = mRecyclerView.getChildCount();
        if (0 < countChildCount) {
            View view;
            for (int childIndex = 0; childIndex < countChildCount; ++childIndex) {
                view = mRecyclerView.getChildAt(childIndex);
                if (isChildAtCenterY(mRecyclerView, view)) {
                    return mRecyclerView.getChildLayoutPosition(view);
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
