/*
 * Handles clicks on the industry list of ProfessionPopupWindow. Section clicks are ignored, and a
 * row click changes the popup's main selection.
 */
package com.fentetix.coffee.widget;

import android.view.View;
import android.widget.AdapterView;

class MainListItemClickListener extends SectionItemClickListener {

    final ProfessionPopupWindow owner;

    MainListItemClickListener(ProfessionPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onSectionItemClick(
            AdapterView<?> parent, View view, int section, int position, long id) {
    }

    @Override
    public void onRowItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the section index passed on by SectionItemClickListener. A new industry
        // resets subIndex to 0, updates both adapters and scrolls the position list to the top.
        // Clicking the current industry keeps the chosen position.
        if (owner.mainIndex != position) {
            owner.mainIndex = position;
            owner.subIndex = 0; //切换index后重置子item的选中项
            owner.mainAdapter.setSelectedPosition(position);
            owner.subAdapter.setSelectedPosition(position, owner.subIndex);
            owner.subListView.setSelection(0);
        }

    }
}
