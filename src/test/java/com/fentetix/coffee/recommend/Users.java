/*
 * Builds users by calling the server's HTTP endpoints in the order the app's sign-up uses, and
 * reads the server's in-memory state back by reflection. user() chains code send, code check,
 * registration, admin approval of email and avatar, a nickname change and a final login. It
 * returns the login data, from which token() and id() pull the cookie token and userId for later
 * calls. The view helpers walk a view tree depth first to find or click text. next, stored and
 * field expose started screens and stored records for assertions. Every request blocks until the
 * server answers.
 */
package com.fentetix.coffee.recommend;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.StandInServer;

/** Users for the main screen, recommendation and discover tests, made through the stand-in's own paths as the app would. */
final class Users {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Users() {
    }

    /** POSTs form data (with the token cookie when given) and answers the reply's JSON. */
    static JsonObject post(StandInServer server, String path, String token, String... kv) throws Exception {
        // The raw reply body is parsed as one JSON object, so a reply that is not an object makes
        // Gson throw.
        return new Gson().fromJson(Host.post(server, path, token, kv), JsonObject.class);
    }

    /** A registered user (gender 1 man, 2 woman) with passed email and avatar and a nickname; answers the login reply's data. */
    static JsonObject user(StandInServer server, String mobile, String nickName, int gender) throws Exception {
        // A code must be sent before it can be checked. The next line reads the sent code back
        // from the server instead of an SMS.
        post(server, "account/mobileCodeSend.do", null, "mobile", mobile);
        post(server, "account/validateCode.do", null, "mobile", mobile, "code", smsCode(server, mobile));
        // The "data" of the registration reply carries the userId and the cookie token that the
        // approval, upload and nickname steps need.
        JsonObject data = post(server, "account/register.do", null, "mobile", mobile, "password", "pass1234",
                "gender", String.valueOf(gender), "email", mobile + "@fentetix.com").getAsJsonObject("data");
        // Approves the email right away through the admin path, in the order the user would wait
        // for it.
        post(server, "admin/settle.do", null, "userId", id(data), "item", "email", "pass", "1");
        // The avatar has to be uploaded before the approval on the next line can pass it.
        upload(server, "album/addUserHead.do", token(data));
        post(server, "admin/settle.do", null, "userId", id(data), "item", "avatar", "pass", "1");
        post(server, "user/updateUserInfo.do", token(data), "nickName", nickName);
        // A fresh login after all changes, so the returned data reflects the finished user.
        return post(server, "account/login.do", null, "mobile", mobile, "password", "pass1234").getAsJsonObject("data");
    }

    /** Uploads a small picture as a file part, as the app's photo upload does. */
    static void upload(StandInServer server, String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // The boundary is fixed at XyZ. The body below must use exactly this marker for its part
        // and closing line.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        c.setRequestProperty("Cookie", "token=" + token);
        try (OutputStream out = c.getOutputStream()) {
            // One part named "file" with a jpg filename and a four-byte body, "JPEG".
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\nJPEG\r\n--XyZ--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the reply makes the request complete. HttpURLConnection throws here on an error
        // status, so a refused upload fails the test.
        c.getInputStream().readAllBytes();
    }

    static String token(JsonObject data) {
        // Takes data.cookieMap.token. If the reply has no cookieMap, this throws instead of
        // returning null.
        return data.getAsJsonObject("cookieMap").get("token").getAsString();
    }

    static String id(JsonObject data) {
        return data.get("userId").getAsString();
    }

    /** The app logs in with this user, as the login screen does before it opens the main screen. */
    static void login(StandInServer server, String mobile) throws Exception {
        JsonObject reply = post(server, "account/login.do", null, "mobile", mobile, "password", "pass1234");
        // Feeds the parsed login reply to AccountManager as a successful login, so openMain finds
        // a logged-in app.
        AccountManager.getInstance().onLoginSuccess(new Gson().fromJson(reply, AccountLoginBean.class));
    }

    /** The main screen as the login screen opens it, for a logged-in user. */
    static android.app.Activity openMain() {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.fentetix.coffee.activity.MainActivity.class);
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        return org.robolectric.Robolectric.buildActivity(com.fentetix.coffee.activity.MainActivity.class, intent).setup().get();
    }

    /** The first shown view under root that is of the given class and holds the text (or is a TextView with it). */
    static android.view.View find(android.view.View root, Class<?> type, String text) {
        if (type.isInstance(root) && holds(root, text)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean holds(android.view.View view, String text) {
        if (view instanceof android.widget.TextView) {
            // Uses contains, so "阿明 25" matches the text "阿明". Any TextView below a group counts.
            return ((android.widget.TextView) view).getText().toString().contains(text);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holds(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the button with the text in the newest dialog the app showed. */
    static void clickInDialog(String text) {
        // Takes the most recent dialog Robolectric recorded. If no dialog was shown, this throws.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        exact(dialog.getWindow().getDecorView(), text).performClick();
    }

    private static android.view.View exact(android.view.View root, String text) {
        // Unlike holds, this needs the whole text to be equal, so a button whose label merely
        // contains the text is not clicked.
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = exact(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The class name of the screen the activity asked to open last, or null. */
    static String next(android.app.Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the next
        // one or null.
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // Everything up to the last dot is stripped, e.g. ".activity.MainActivity" becomes
        // "MainActivity", whether the short name is relative or full.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static String smsCode(StandInServer server, String mobile) throws Exception {
        return Host.smsCode(server, mobile);
    }

    /** The stand-in's record of a user. */
    static Object stored(StandInServer server, String userId) throws Exception {
        // The record comes from the server's store.users map keyed by userId. An unknown id gives
        // null.
        return ((Map<?, ?>) field(field(server, "store"), "users")).get(userId);
    }

    /** A field of the stand-in's state. */
    static Object field(Object owner, String name) throws Exception {
        return Host.field(owner, name);
    }
}
