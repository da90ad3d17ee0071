/*
 * Opens the profile through the adapter's activity, whichever row's avatar was clicked.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class MailAvatarClickListener implements View.OnClickListener {
    final LimitedChatMailAdapter adapter;

    MailAvatarClickListener(LimitedChatMailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.openProfile();
    }
}
