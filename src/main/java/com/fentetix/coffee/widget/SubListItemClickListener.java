/*
 * Stores a clicked position row as the popup's subIndex and marks it in the position adapter under
 * the current industry. The choice is reported only when confirm is clicked.
 */
package com.fentetix.coffee.widget;

import android.view.View;
import android.widget.AdapterView;

class SubListItemClickListener implements AdapterView.OnItemClickListener {
    final ProfessionPopupWindow owner;

    SubListItemClickListener(ProfessionPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.subIndex = position;
        owner.subAdapter.setSelectedPosition(owner.mainIndex, owner.subIndex);
    }
}
