/*
 * Applies the user's push alias and tags through JPush on a worker thread. A set action stores the
 * wanted alias in preferences, and the set, check and reset actions all go through checkAlias.
 * checkAlias calls setAlias only when the wanted alias differs from the last applied one. On
 * timeout, JpushAliasCallback calls retrySetAlias, which schedules a reset intent by alarm so the
 * comparison runs again with fresh preference values.
 */
package com.fentetix.coffee.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.util.AppLog;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class JpushService extends IntentService {

    public JpushService() {
        super("JpushService");
        System.out.println("  JpushService    JpushService   ");
    }

    /**
     * The PendingIntent uses request code 0 with FLAG_CANCEL_CURRENT, so a new retry replaces any
     * that is still pending. It carries the account and the next attempt number and fires 10
     * seconds later, waking the device if needed.
     */
    final void retrySetAlias(int retryCount, AccountLoginBean.Data loginAccount) {
        AppLog.logError("JpushService",
                "retrySetJpushAlias currentCount=" + retryCount);
        AlarmManager am = (AlarmManager) AppContext.appContext.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(AppContext.appContext, JpushService.class);
        i.putExtra("extra_action", "action.service.alias.reset");
        i.putExtra("EXTRA_LOGIN_ACCOUNT", loginAccount);
        i.putExtra("extra_set_count", retryCount + 1);
        PendingIntent pi = PendingIntent.getService(AppContext.appContext, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);

        // 10秒钟后重新设置
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10 * 1000, pi);
    }

    private void checkAlias(Intent intent) {
        String toBeSettedAlias = PreferenceUtils.getString2(
                "KEY_TO_BE_SET_ALIAS", "");
        String alias = PreferenceUtils.getString2(
                "KEY_SET_ALIAS", "");

        AppLog.debug("JpushService", "checkJpushAlias aliasToBeSet=" + toBeSettedAlias + ", alias=" + alias);
        // For example, with wanted alias u1 and applied alias u1 nothing happens; an empty wanted
        // alias also stops here.
        if (!TextUtils.isEmpty(toBeSettedAlias) && !toBeSettedAlias.equals(alias)) {

            AccountLoginBean.Data loginAccount = (AccountLoginBean.Data) intent.getSerializableExtra("EXTRA_LOGIN_ACCOUNT");
            // A missing count means a first attempt, numbered 0.
            int setCount = intent.getIntExtra("extra_set_count", 0);
            setAlias(toBeSettedAlias, loginAccount, setCount);
        }
    }

    private void setAlias(String alias, AccountLoginBean.Data loginAccount,
                          int currentCount) {
        AppLog.debug("JpushService", "setJpushAlias=[" + alias + "]"
                + "  currentCount=" + currentCount + " loginAccount="
                + loginAccount);

        // Without network the request is skipped and no callback runs, so no retry is scheduled
        // either.
        if (!AppContext.networkAvailable) {
            AppLog.logError("JpushService","the network unavailable!");
            return;
        }

        Set<String> tagSet = new HashSet<String>();
        if (loginAccount != null) {
            tagSet.add(StringUtils.isMale(loginAccount.getGender()) ? "male" : "female");
        }
        // Tags are the gender when an account is given, the app version with dots turned into
        // underscores, and the current year and month as yyyy_MM. JPush then filters out any
        // invalid tags.
        tagSet.add(AppContext.versionName.replaceAll("\\.", "_"));
        String time = new SimpleDateFormat("yyyy_MM").format(new Date());
        tagSet.add(time);

        tagSet = JPushInterface.filterValidTags(tagSet);
        Log.i("JpushService", alias + "-----------");

        JPushInterface.setAliasAndTags(AppContext.appContext, alias, tagSet, new JpushAliasCallback(this, currentCount, loginAccount));
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            AppLog.logError("JpushService", "intent is null");
            return;
        }

        String action = intent.getStringExtra("extra_action");
        AppLog.debug("JpushService", "action=" + action);

        if ("action.service.alias.set".equals(action)) {
            String alias = intent.getStringExtra("extra_alias");
            if (TextUtils.isEmpty(alias)) {
                AppLog.logError("JpushService", "[JPUSH]to be set alias is empty!!!");
                return;
            }
            // Storing the wanted alias before checking lets later check and reset intents, which
            // carry no alias, still find it.
            PreferenceUtils.putString2(
                    "KEY_TO_BE_SET_ALIAS",
                    alias);

            checkAlias(intent);

        } else if ("action.service.alias.check".equals(action)) {
            checkAlias(intent);
        } else if ("action.service.alias.reset".equals(action)) {
            checkAlias(intent);
        }
    }
}
