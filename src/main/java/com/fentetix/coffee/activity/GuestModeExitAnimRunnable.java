/*
 * Finishes Coffee_GuestModeReUploadAvatarActivity with the EXIT_DOWN animation when run, so the
 * exit can be posted to happen later.
 */
package com.fentetix.coffee.activity;

class GuestModeExitAnimRunnable implements Runnable {

    final Coffee_GuestModeReUploadAvatarActivity activity;

    GuestModeExitAnimRunnable(Coffee_GuestModeReUploadAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_DOWN);
    }
}
