/*
 * Forwards the live widget's cost-bean count callback to Coffee_LivePlayerActivity, which uploads
 * the coffee cost.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.live.IUploadCostBeanCountListener;

class UploadCostCountListener implements IUploadCostBeanCountListener {

    private final Coffee_LivePlayerActivity activity;

    UploadCostCountListener(Coffee_LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void uploadCostCount(int countNum) {
        // countNum goes unchanged to uploadCoffeeCost; nothing is counted here.
        activity.uploadCoffeeCost(countNum);
    }
}
