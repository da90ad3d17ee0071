/*
 * Routes a request to edit the company. Verified users get the company modify screen, entering
 * from the left; everyone else goes to GuestModeRouter.routeExclusive with this activity.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;

import com.fentetix.coffee.manager.GuestModeRouter;
import com.fentetix.coffee.system.AppContext;

class OpenCompanyModifyRunnable implements Runnable {
    final Coffee_MyInformationEditActivity activity;

    OpenCompanyModifyRunnable(Coffee_MyInformationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppContext.isVerified()) {

            Intent intent = new Intent(activity, Coffee_CompanyModifyActivity.class);
            activity.startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
        } else
            GuestModeRouter.routeExclusive(activity);
    }
}
