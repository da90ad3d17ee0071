/*
 * Helpers shared by the push tests that drive a StandInServer over HTTP the way the app and its
 * admin would, and then run the intent services the app queued, under Robolectric. register chains
 * post through logOf: it captures everything printed while the SMS send runs and reads the
 * verification code from that text, so the send must happen inside logOf. runServices drains the
 * Robolectric application's started-service queue one intent at a time. logIn hands a log-in reply
 * to AccountManager so that AppContext holds the signed-in account.
 */
package com.fentetix.coffee.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.service.DaemonService;
import com.fentetix.coffee.service.JpushService;
import com.fentetix.coffee.statistic.ZAStatisticService;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Users set up on the stand-in through its HTTP paths, as the app and its admin would; the services the app
 * starts, run as Android would.
 */
final class Stand {
    /**
     * Only static helpers, so no instances.
     */
    private Stand() {
    }

    /** POSTs form data (name, value, ...) with the token cookie (or none) and returns the reply. */
    static String post(StandInServer server, String token, String path, String... params) throws Exception {
        return Host.post(server, path, token, params);
    }

    /**
     * Lets a lambda that throws checked exceptions, such as one calling post, be passed to logOf.
     */
    interface Step {
        void run() throws Exception;
    }

    /** What the stand-in (and the app) print while the step runs. */
    static String logOf(Step step) throws Exception {
        // The old System.out is kept and put back in finally, so a failing step still leaves later
        // output going to the console.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            step.run();
        } finally {
            System.setOut(out);
        }
        // Decoded with the same UTF-8 charset the PrintStream wrote with, so Chinese text in the
        // log comes back intact.
        return log.toString("UTF-8");
    }

    /** Registers a user by SMS code and work email, names them, settles avatar and email: a complete account, its log-in reply. */
    static AccountLoginBean register(StandInServer server, String mobile, String nickName, int gender) throws Exception {
        String log = logOf(() -> post(server, null, "account/mobileCodeSend.do", "mobile", mobile));
        // If no printed line matches, find returns false and group(1) throws
        // IllegalStateException, which fails the registration early.
        Matcher code = Pattern.compile("SMS to " + mobile + ": your code is (\\d+)").matcher(log);
        code.find();
        post(server, null, "account/validateCode.do", "mobile", mobile, "code", code.group(1));
        // The register reply already carries the user id and the token cookie that the profile
        // update needs.
        AccountLoginBean bean = new Gson().fromJson(post(server, null, "account/register.do", "mobile", mobile,
                "password", "abc123", "gender", String.valueOf(gender), "email", mobile + "@fentetix.com"), AccountLoginBean.class);
        String userId = bean.getData().getUserId(), token = bean.getData().getCookieMap().get("token");
        post(server, token, "user/updateUserInfo.do", "nickName", nickName);
        // Admin paths are posted without a token; avatar and email each get their own settle call
        // with pass 1.
        post(server, null, "admin/settle.do", "userId", userId, "item", "avatar", "pass", "1");
        post(server, null, "admin/settle.do", "userId", userId, "item", "email", "pass", "1");
        // Logs in again so the returned reply comes after the nickname and both settles, not from
        // the bare registration.
        return new Gson().fromJson(post(server, null, "account/login.do", "mobile", mobile, "password", "abc123"), AccountLoginBean.class);
    }

    /** Runs each intent service the app asked for, one intent at a time; returns their class names. */
    static List<String> runServices() {
        List<String> ran = new ArrayList<>();
        Intent intent;
        // Loops until the shadow queue is empty, so a service that starts another service has it
        // run on a later turn.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            // Only the simple name is kept, e.g. com.fentetix.coffee.service.JpushService becomes
            // JpushService.
            ran.add(name.substring(name.lastIndexOf('.') + 1));
            // Any class name other than DaemonService or JpushService is run as
            // ZAStatisticService.
            Class<? extends IntentService> cls = name.equals(DaemonService.class.getName()) ? DaemonService.class
                    : name.equals(JpushService.class.getName()) ? JpushService.class : ZAStatisticService.class;
            // Runs the service's handler for this one intent on the test thread, then tears the
            // service down.
            Robolectric.buildIntentService(cls, intent).create().handleIntent().destroy();
            // The condition never holds, so this always waits the full 100 ms, giving work the
            // service posted time to run before the next intent.
            Host.runUntil(() -> false, 100);
        }
        return ran;
    }

    /** Keeps the log-in as the app does on a successful log-in. */
    static AccountLoginBean.Data logIn(AccountLoginBean bean) {
        // The value returned is whatever onLoginSuccess left in AppContext.loginAccount.
        AccountManager.getInstance().onLoginSuccess(bean);
        return AppContext.loginAccount;
    }
}
