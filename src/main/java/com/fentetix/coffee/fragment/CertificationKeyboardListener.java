/*
 * Layout listener that compares the height the window loses to the keyboard against
 * CompanyCertificationFragment's screen height, and calls hideTips or showTips on every layout
 * pass.
 */
package com.fentetix.coffee.fragment;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Hides the image and first two tips while the soft keyboard takes space, keeping the email field
 * in view.
 */
class CertificationKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CompanyCertificationFragment fragment;

    CertificationKeyboardListener(CompanyCertificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        fragment.rootLayout.getWindowVisibleDisplayFrame(rect);
        int visibleDistance = fragment.screenHeight;
        // Height lost between the root view and rl_root counts as keyboard above a third of screen
        // height. For example, a 1920 px screen gives a 640 px threshold.
        int invisibleDistance = fragment.rootLayout.getRootView().getHeight() -
                                fragment.rootLayout.getHeight();
        boolean keyboardShown = invisibleDistance > visibleDistance / 3;
        // This runs on every layout pass, so showTips or hideTips can be called repeatedly with
        // the same state.
        if (!keyboardShown) {
            fragment.showTips();
        } else {
            fragment.hideTips();
        }
    }
}
