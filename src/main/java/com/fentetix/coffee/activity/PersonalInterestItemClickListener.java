/*
 * Opens the interest editor for the tapped row on the personal-data screen and records that row.
 */
package com.fentetix.coffee.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fentetix.coffee.task.bean.InterestItem;
import com.fentetix.coffee.util.StringUtils;

class PersonalInterestItemClickListener implements AdapterView.OnItemClickListener {
    final Coffee_MyPersonalDataActivity activity;
    PersonalInterestItemClickListener(Coffee_MyPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows with an empty type are ignored. No editor opens and the selected index keeps its
        // old value.
        if (!StringUtils.isEmpty(((InterestItem) activity.interestItems.get(position)).getType())) {
            activity.openInterestEditor(((InterestItem) activity.interestItems.get(position)).getType(),((InterestItem) activity.interestItems.get(position)).getTypeName());
            // The index is set only after openInterestEditor, so that call sees the previous
            // selection.
            activity.selectedInterestIndex = position;
        }
    }
}
