/*
 * Click listener for the avatar on left-side mail rows that opens the profile through the
 * adapter's activity.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class MailContentAvatarClickListener implements View.OnClickListener {

    final MailContentAdapter adapter;


    MailContentAvatarClickListener(MailContentAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        // The activity is reached through the adapter, so this listener holds no reference of its
        // own.
        adapter.activity.openProfile();
    }

}
