/*
 * Forwards each change of the remember checkbox to Coffee_LoginActivity.processRemember with the
 * new checked state.
 */
package com.fentetix.coffee.activity;

import android.widget.CompoundButton;

class LoginRememberCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Coffee_LoginActivity activity;


    LoginRememberCheckListener(Coffee_LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.processRemember(isChecked);
    }

}
