/*
 * Click listener bound to one list position: it looks up the displayed interest at that index,
 * asks the activity to delete it by interest id, then dismisses confirmDialog.
 */
package com.fentetix.coffee.activity;

import android.view.View;

import com.fentetix.coffee.task.bean.InterestSecondItem;

class DeleteInterestClickListener implements View.OnClickListener{

    final Coffee_SecondInterestActivity activity;
    final int position;

    DeleteInterestClickListener(Coffee_SecondInterestActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        InterestSecondItem item = activity.displayedInterests.get(position);
        activity.deleteCustomInterest(item.getInterestId());
        activity.confirmDialog.dismiss();
    }
}
