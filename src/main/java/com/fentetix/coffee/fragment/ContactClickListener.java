/*
 * Opens the profile screen for one contact row when it is tapped. It reaches the hosting activity
 * through the adapter's fragment and passes the contact's user id along.
 */
package com.fentetix.coffee.fragment;

import android.content.Intent;
import android.view.View;

import com.fentetix.coffee.activity.BaseActivity.ActivityAnim;
import com.fentetix.coffee.activity.Coffee_ThirdProfileActivity;
import com.fentetix.coffee.task.bean.ContactInfo;
import com.fentetix.coffee.util.StringUtils;

class ContactClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;

    ContactClickListener(ContactListAdapter adapter, ContactInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    final ContactInfo contact;

    public void onClick(View view) {
        // A contact with an empty user id does nothing on tap, so no profile screen starts without
        // an id to pass.
        if(!StringUtils.isEmpty(contact.getUserId())) {
            Intent intent = new Intent(adapter.friendFragment.mainActivity,Coffee_ThirdProfileActivity.class);
            intent.putExtra("extra_user_id",contact.getUserId());
            adapter.friendFragment.mainActivity.startActivityWithAnim(intent,ActivityAnim.ENTER_LEFT);
        }

    }
}
