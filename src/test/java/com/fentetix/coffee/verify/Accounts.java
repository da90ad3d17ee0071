/*
 * Test helpers create accounts on a StandInServer through the same HTTP paths the app uses, then
 * log the app in by passing the login response to AccountManager, so screens start in the state a
 * real login leaves. Plain form requests go through Host.post, while send writes raw bodies such
 * as the multipart sign-up. Other helpers read the server's in-memory state through Host.field and
 * look users up by mobile. The rest inspect or click Robolectric views and dialogs by their text.
 * Sign-up must run in order: code sent, code validated, registration, then login.
 */
package com.fentetix.coffee.verify;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.StandInServer;

/** Sets up accounts on the stand-in the way the app does, and reads what the stand-in holds. */
final class Accounts {
    private Accounts() {
    }

    /** Signs a new user up with an avatar (no company yet) and logs the app in as that user; returns the token. */
    static String signUpAndLogin(StandInServer server, String mobile) throws Exception {
        post(server, null, "account/mobileCodeSend.do", "mobile", mobile);
        // The code is read from the server's own state instead of from a message.
        post(server, null, "account/validateCode.do", "mobile", mobile, "code", code(server, mobile));
        String boundary = "b0undary";
        // The multipart body is built by hand: each part opens with --boundary and CRLF, and
        // --boundary-- closes it. The nickname is 小 plus mobile.substring(7), so 13800000002 gives
        // 小0002, and a mobile shorter than 7 characters throws. The file part is a few literal
        // bytes, not a real image.
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"mobile\"\r\n\r\n" + mobile
                + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"password\"\r\n\r\n123456"
                + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"nickname\"\r\n\r\n小" + mobile.substring(7)
                + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\nJPEG"
                + "\r\n--" + boundary + "--\r\n";
        send(server, null, "account/registerByAvatar.do", "multipart/form-data; boundary=" + boundary, body);
        return login(server, mobile);
    }

    /** Logs the app in as that user, as the login screen does on success; returns the token. */
    static String login(StandInServer server, String mobile) throws Exception {
        // The fixed password matches the one registered in signUpAndLogin.
        AccountLoginBean bean = new Gson().fromJson(post(server, null, "account/login.do", "mobile", mobile, "password", "123456"),
                AccountLoginBean.class);
        // Passes the bean to AccountManager as the login screen does, so later screens see a
        // logged-in account.
        AccountManager.getInstance().onLoginSuccess(bean);
        return bean.getData().getCookieMap().get("token");
    }

    /**
     * Fetches a URL with a plain GET and returns the whole body as UTF-8 text; any I/O error
     * propagates to the test.
     */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The parameter order differs from Host.post: the token comes before the path here, and after
     * it there.
     */
    static String post(StandInServer server, String token, String path, String... kv) throws Exception {
        return Host.post(server, path, token, kv);
    }

    /**
     * Raw POST for bodies that are not form fields; the Cookie header carries the token only when
     * one is given.
     */
    private static String send(StandInServer server, String token, String path, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        if (token != null) c.setRequestProperty("Cookie", "token=" + token);
        // The body must be written and closed before the response is read. getInputStream throws
        // IOException on an error status, so a refused request fails the test.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }

    /** A field of the stand-in's state: the store, or one of its objects. */
    static Object field(Object of, String name) {
        return Host.field(of, name);
    }

    private static String code(StandInServer server, String mobile) throws Exception {
        return Host.smsCode(server, mobile);
    }

    /** The stand-in's record of the user with this mobile. */
    static Object user(StandInServer server, String mobile) throws Exception {
        // Linear scan of the store's users map that returns the first record whose mobile field
        // equals the argument, or null when none matches.
        for (Object u : ((Map<?, ?>) field(field(server, "store"), "users")).values()) {
            if (mobile.equals(field(u, "mobile"))) return u;
        }
        return null;
    }

    /** Whether the latest dialog is showing this text. */
    static boolean dialogShows(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Returns false when no dialog has been recorded or when it has been dismissed; the text
        // is matched as a substring of all texts joined with newlines.
        return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
    }

    /** Clicks the view of the latest dialog that shows this text. */
    static void clickInDialog(String text) {
        // If no view shows exactly this text, find returns null and the click throws
        // NullPointerException.
        android.view.View v = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        v.performClick();
    }

    /**
     * Depth-first, parent before children, returning the first view whose text equals the argument
     * exactly; buttons match too because they are TextViews.
     */
    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Gives the signed-up user a confirmed company email, as the mail's link does. */
    static void verifyByEmail(StandInServer server, String token, String mobile, String email) throws Exception {
        post(server, token, "account/createUserEmail.do", "email", email, "post", "101");
        // The activation token is read from the user's record on the server in place of the mailed
        // link; it is fetched after createUserEmail, which precedes it here.
        post(server, null, "account/activateEmail.do", "token", (String) field(user(server, mobile), "emailToken"));
    }

    /**
     * Collects the text of every TextView in depth-first order, one per line, so callers can test
     * it with contains.
     */
    static String texts(android.view.View v) {
        StringBuilder out = new StringBuilder(v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText() + "\n" : "");
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** Takes a photo for the screen's camera request, as the camera app would: a JPEG of size x size at its output. */
    static void takePhoto(android.app.Activity screen, int size) throws Exception {
        // getNextStartedActivity consumes the camera intent, so this must follow the click that
        // started the camera, and each call answers one request.
        android.content.Intent camera = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // A new TYPE_INT_RGB image is blank; only its size matters, for example 300 against the
        // 640x640 minimum the card screen reports.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "jpg", new java.io.File(out.getPath()));
        // The result carries no data, so the screen must read the photo from the output path it
        // supplied.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(camera, android.app.Activity.RESULT_OK, null);
    }

    /** Picks the first job in the screen's profession popup. */
    static void pickJob() {
        // Confirms the latest popup without changing its selection, so the job taken is whatever
        // the popup shows first.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(com.fentetix.coffee.R.id.confirm_view).performClick();
    }

    /** Settles a review as the stand-in's admin path does. */
    static void settle(StandInServer server, String mobile, String item, boolean pass) throws Exception {
        // pass is sent as 1 or 0, and the userId comes from the user's record on the server.
        post(server, null, "admin/settle.do", "userId", (String) field(user(server, mobile), "userId"), "item", item, "pass", pass ? "1" : "0");
    }
}
