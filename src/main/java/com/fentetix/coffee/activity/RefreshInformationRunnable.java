/*
 * Calls openAvatarMask on the information-edit activity when run.
 */
package com.fentetix.coffee.activity;

class RefreshInformationRunnable implements Runnable {
    final Coffee_MyInformationEditActivity activity;

    RefreshInformationRunnable(Coffee_MyInformationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openAvatarMask();
    }
}
