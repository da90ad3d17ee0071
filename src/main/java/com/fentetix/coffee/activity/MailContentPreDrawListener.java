/*
 * Waits for the first pre-draw of the activity's mask view, then unregisters itself and becomes
 * that view's click listener, so a later tap calls removeContactMask.
 */
package com.fentetix.coffee.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class MailContentPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnClickListener {

    final Coffee_LimitedChatMailContentActivity activity;

    MailContentPreDrawListener(Coffee_LimitedChatMailContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first limits the setup to a single pass, and returning true lets the
        // frame draw.
        activity.maskView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.maskView.setOnClickListener(this);
        return true;
    }

    @Override
    public void onClick(View v) {
        activity.removeContactMask();
    }
}
