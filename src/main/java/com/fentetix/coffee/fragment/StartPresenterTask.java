package com.fentetix.coffee.fragment;

/**
 * Asks the fragment's presenter for the account state after an avatar upload succeeds.
 */
class StartPresenterTask implements Runnable {
    final AvatarUploadCallback2 callback;

    StartPresenterTask(AvatarUploadCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.presenter.requestUserState();
    }
}
