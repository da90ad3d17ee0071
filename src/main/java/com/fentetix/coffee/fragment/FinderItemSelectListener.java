/*
 * Reacts to page changes in the finder pager by syncing the fragment's position, current bean and
 * action buttons. Scroll-state changes are ignored, and only onPageChanged writes into the
 * fragment's shared fields.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.FinderNewBeans;
import com.fentetix.coffee.widget.recyclerview.OnPageChangeListener;

/**
 * 页面切换事件
 */
class FinderItemSelectListener implements OnPageChangeListener {
    final Coffee_FinderFragment fragment;

    FinderItemSelectListener(Coffee_FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStateChanged(int state) {

    }

    /**
     * Called when the selected item has changed.
     *
     * @param previousIndex the index of the previously selected item.
     * @param index         the index of the current item.
     */
    @Override
    public void onPageChanged(int previousIndex, int index) {
        // This is set before the view-type check, so every branch, including the special item
        // types, leaves position matching the visible page.
        fragment.position = index;
        // View types 1 and 2 get identical treatment: both buttons are selected and the like
        // selector is used as the background.
        if (fragment.adapter.getItemViewType(index) == 1) {
            fragment.takeButton.setSelected(true);
            fragment.giveButton.setSelected(true);
            fragment.rightImageButton.setBackgroundResource(R.drawable.like_finder_btn_selector);
        } else if (fragment.adapter.getItemViewType(index) == 2) {
            fragment.takeButton.setSelected(true);
            fragment.giveButton.setSelected(true);
            fragment.rightImageButton.setBackgroundResource(R.drawable.like_finder_btn_selector);
        } else {
            // Only items of view types other than 1 and 2 are treated as finder beans. The cast
            // throws if such an item is of another class.
            fragment.currentBean = (FinderNewBeans.FinderNewBean) fragment.finderList.get(index);
            fragment.updateActionButtons(fragment.currentBean.getLiked());
        }
    }
}
