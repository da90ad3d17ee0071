package com.fentetix.coffee.activity;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.ScreenUtils;

/**
 * Base welcome activity that starts the JPush service on creation and binds it to the signed-in
 * user's id.
 */
public class WelcomeLoginActivity extends BaseTaskActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JPushInterface.init(getApplicationContext());
        // Binding is skipped when there is no login account or its user id is null.
        if (!(AppContext.loginAccount == null || AppContext.loginAccount.getUserId() == null)) {
            ScreenUtils.bindUserId(this, AppContext.loginAccount.getUserId());
        }
    }
}
