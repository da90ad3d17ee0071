/*
 * Restarts push setup for a known user when this receiver fires. It takes the user id from the
 * in-memory login account or, failing that, the last recorded login. Only when one is found does
 * it initialize JPush, hand the id to AppContext as the alias and start JpushService.
 */
package com.fentetix.coffee.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.service.JpushService;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.StringUtils;

/**
 * 自启动广播接收器
 */
public class AutoStartReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String userId = getCurrentUserId();
        if (!StringUtils.isEmpty(userId)) {
            JPushInterface.init(context);
            AppContext.getInstance(context).setJpushAlias(userId);

            Intent service = new Intent(context, JpushService.class);
            context.startService(service);
        }
    }

    private String getCurrentUserId() {
        // An account whose user id is empty counts as absent, so the stored last-login id is used
        // instead.
        if (AppContext.loginAccount != null && !StringUtils.isEmpty(AppContext.loginAccount.getUserId()))
            return AppContext.loginAccount.getUserId();
        return AccountManager.getInstance().getLastLoginUserId();
    }

}
