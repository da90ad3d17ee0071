/*
 * Asks the verify-fail fragment's AccountStateRouter, reached through the upload callback, to
 * request the user's account state again.
 */
package com.fentetix.coffee.fragment;

class StartPresenterTask implements Runnable {
    final VerifyFailAvatarUploadCallback callback;

    StartPresenterTask(VerifyFailAvatarUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.presenter.requestUserState();
    }
}
