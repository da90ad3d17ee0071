/*
 * Helpers for the settings, beans and web-page tests. They send form and multipart posts to the
 * server, create accounts with a fixed password and birthday, and log the app in directly through
 * AccountManager and UserSession. The view helpers read toasts, match or click text and trigger a
 * SwipeRefreshLayout's listener. register runs the same code-send, code-check and register
 * sequence the app uses, and login builds on it. Server state is read by reflection through
 * Host.field.
 */
package com.fentetix.coffee.setting;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.util.UserSession;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/** Test helpers of the settings, beans, invite and web-page tests: accounts made through the stand-in's paths. */
final class Accounts {
    private Accounts() {
    }

    /** POSTs form data (name, value, ...) to a path of the stand-in, as the app does, and returns the reply. */
    static String post(StandInServer server, String path, String token, String... kv) throws Exception {
        // kv alternates field name and value. The raw reply text is returned for callers to search
        // with contains.
        return Host.post(server, path, token, kv);
    }

    /** What a page or file at the URL holds, fetched as the web view would. */
    static String get(String url) throws Exception {
        // A plain GET with no cookie. The body is decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** POSTs one file (field "file") with form fields to a path of the stand-in, e.g. admin/config.do. */
    static String upload(StandInServer server, String path, String fileName, byte[] bytes, String... kv) throws Exception {
        // The single-file form is the same request with one copy.
        return upload(server, path, fileName, bytes, 1, kv);
    }

    /** POSTs the file (field "file") the given number of times with form fields, e.g. an activity's photos to admin/activity.do. */
    static String upload(StandInServer server, String path, String fileName, byte[] bytes, int copies, String... kv) throws Exception {
        // Each request gets a new boundary, built from the current nanosecond time.
        String boundary = "b" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Fields are read in pairs. An odd-length kv throws ArrayIndexOutOfBoundsException on the
        // missing value.
        for (int i = 0; i < kv.length; i += 2) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // Every copy is its own part named "file", so copies = 2 sends the same bytes twice, like
        // two photos.
        for (int i = 0; i < copies; i++) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(bytes);
            body.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // The closing delimiter with a trailing "--" ends the multipart body.
        body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // The whole body is buffered before connecting and no cookie is sent. A token therefore
        // has to travel as a form field, as the album uploads in BeansTest do.
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toByteArray());
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Signs up a user with a work email through the SMS code the stand-in keeps; returns the login reply. */
    static AccountLoginBean register(StandInServer server, String mobile) throws Exception {
        post(server, "account/mobileCodeSend.do", null, "mobile", mobile);
        // The code is read back from the server rather than received by SMS.
        post(server, "account/validateCode.do", null, "mobile", mobile, "code", code(server, mobile));
        // substring(7) keeps the last four digits, so "13800000002" gets an email whose domain
        // starts with "corp0002". The follow-list test looks for exactly that text.
        String reply = post(server, "account/register.do", null, "mobile", mobile, "password", "abc123", "gender", "1",
                "email", "me@corp" + mobile.substring(7) + ".com", "birthday", "1990-01-01", "workcity", "上海");
        return new Gson().fromJson(reply, AccountLoginBean.class);
    }

    /** Signs up a user and logs the app in as that user. */
    static AccountLoginBean login(StandInServer server, String mobile) throws Exception {
        AccountLoginBean bean = register(server, mobile);
        // Both the account manager and the saved session get the user, which skips the login
        // screen.
        AccountManager.getInstance().updateUser(bean);
        UserSession.saveUserInfo(bean.getData());
        return bean;
    }

    /** Whether the screen (with its snackbars and dialogs' owner window) shows the text. */
    static boolean shows(android.app.Activity activity, String text) {
        return com.fentetix.coffee.Host.screen(activity).contains(text);
    }

    /** The text of the newest toast the app made (ToastUtil's own layout or a plain one). */
    static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Null when the app has made no toast yet.
        if (toast == null) return null;
        if (toast.getView() != null) {
            // A toast built on the app's own layout keeps its text in toast_msg. Otherwise
            // Robolectric's record of a plain toast's text is used.
            android.widget.TextView msg = toast.getView().findViewById(com.fentetix.coffee.R.id.toast_msg);
            if (msg != null) return msg.getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Taps the shown view under root whose text is the given one. */
    static boolean clickText(android.view.View root, String text) {
        // performClick returns true only when a click listener ran. So a matching label with no
        // listener returns false, and the search goes on to later views.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The user's pull-down on a list: the refresh listener the layout was given runs. */
    static void pullDown(android.support.v4.widget.SwipeRefreshLayout layout) throws Exception {
        // The listener is private in SwipeRefreshLayout and can only be read by reflection. If
        // none was set, the call below throws.
        Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // The layout is put into the refreshing state first, as after a real pull, and then the
        // listener runs on this thread.
        layout.setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    private static String code(StandInServer server, String mobile) throws Exception {
        return Host.smsCode(server, mobile);
    }

    /** A field of the stand-in's state. */
    static Object field(Object owner, String name) throws Exception {
        return Host.field(owner, name);
    }
}
