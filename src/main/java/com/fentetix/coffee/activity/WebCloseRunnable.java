package com.fentetix.coffee.activity;

/**
 * Closes the web activity for its script bridge, calling finish and then finishWithAnim with the
 * exit-to-right animation.
 */
class WebCloseRunnable implements Runnable {
    final Coffee_WebActivity.JsInteration interaction;

    WebCloseRunnable(Coffee_WebActivity.JsInteration interaction) {
        this.interaction = interaction;
    }

    public void run() {
        this.interaction.activity.finish();
        this.interaction.activity.finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_RIGHT);
    }
}
