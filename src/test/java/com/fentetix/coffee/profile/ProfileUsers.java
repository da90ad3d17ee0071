/*
 * Helpers shared by the profile tests. They create and log in users by calling the server's HTTP
 * paths in the order of the app's sign-up, read records by reflection, and drive Robolectric views
 * and dialogs. A user must be logged in before openEditor, because the editor is only returned
 * once its profile has loaded. The dialog helpers search the latest dialog's view tree
 * depth-first. Each tap waits 550 ms before the click and 300 ms after it, so a test's running
 * time grows with its number of taps.
 */
package com.fentetix.coffee.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_MyInformationEditActivity;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Test helpers of the profile-editing tests: a user made through the stand-in's paths, and what it then holds. */
final class ProfileUsers {
    private ProfileUsers() {
    }

    /** POSTs form data (name, value, ...) to a path of the stand-in, as the app does, and returns the reply. */
    static JsonObject post(StandInServer server, String path, String token, String... kv) throws Exception {
        // Hands the name/value pairs to Host.post and parses the reply as JSON; no status is
        // checked here, so callers read the fields they need.
        return new Gson().fromJson(Host.post(server, path, token, kv), JsonObject.class);
    }

    /** Signs up a user with a work email and a nickname, and logs the app in as that user; answers the token. */
    static String login(StandInServer server, String mobile) throws Exception {
        // Order matters: send a code, read the code the server stored under this mobile, validate
        // it, then register.
        post(server, "account/mobileCodeSend.do", null, "mobile", mobile);
        post(server, "account/validateCode.do", null, "mobile", mobile, "code", (String) field(store(server, "codes", mobile), "code"));
        JsonObject reply = post(server, "account/register.do", null, "mobile", mobile, "password", "abc123", "gender", "1",
                "email", mobile + "@fentetix-corp.com", "birthday", "1990-01-01", "workcity", "101020100");
        // The token sits at data.cookieMap.token in the register reply.
        String token = reply.getAsJsonObject("data").getAsJsonObject("cookieMap").get("token").getAsString();
        // The nickname "小林" is set on the server after sign-up; emptyNicknameCannotBeConfirmed
        // relies on it.
        post(server, "user/updateUserInfo.do", token, "nickName", "小林");
        // The app is logged in with the register reply, not with a separate login reply.
        return login(server, reply);
    }

    /** The app logs in with the given login reply, as the login screen does; answers the token. */
    static String login(StandInServer server, JsonObject reply) {
        // Gson maps the whole reply onto AccountLoginBean, which AccountManager then holds as the
        // current user.
        AccountManager.getInstance().updateUser(new Gson().fromJson(reply, AccountLoginBean.class));
        return reply.getAsJsonObject("data").getAsJsonObject("cookieMap").get("token").getAsString();
    }

    /** A user whose company email and avatar passed review, logged in afresh. */
    static String loginVerified(StandInServer server, String mobile) throws Exception {
        login(server, mobile);
        // The userId comes from the server's own record for this mobile.
        String userId = (String) field(user(server, mobile), "userId");
        // Email and avatar are both settled as passed through the admin path; the login that
        // follows gives the app a reply carrying that state.
        post(server, "admin/settle.do", null, "userId", userId, "item", "email", "pass", "1");
        post(server, "admin/settle.do", null, "userId", userId, "item", "avatar", "pass", "1");
        return login(server, post(server, "account/login.do", null, "mobile", mobile, "password", "abc123"));
    }

    /** The stand-in's user with this mobile. */
    static Object user(StandInServer server, String mobile) throws Exception {
        // A linear scan of the server's users map, matching on mobile; it answers null when no
        // user has that number.
        for (Object u : ((Map<?, ?>) field(field(server, "store"), "users")).values()) {
            if (mobile.equals(field(u, "mobile"))) return u;
        }
        return null;
    }

    /**
     * Looks a key up in one of the server store's named maps, such as the sent codes keyed by
     * mobile.
     */
    private static Object store(StandInServer server, String map, String key) throws Exception {
        return ((Map<?, ?>) field(field(server, "store"), map)).get(key);
    }

    /** A field of the stand-in's state. */
    static Object field(Object owner, String name) throws Exception {
        // Delegates to Host.field; the tests also use it on the server itself and on an activity's
        // field such as audioPath.
        return Host.field(owner, name);
    }

    /** Opens the profile editor as the main screen's drawer does, once its profile has loaded. */
    static Activity openEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Coffee_MyInformationEditActivity.class);
        Activity edit = Robolectric.buildActivity(Coffee_MyInformationEditActivity.class, intent).setup().get();
        // A non-empty register time marks the profile as loaded; after 15 s without it the helper
        // throws AssertionError.
        if (!Host.runUntil(() -> text(edit, R.id.register_time).length() > 0, 15000)) throw new AssertionError("profile not loaded");
        return edit;
    }

    /**
     * The view must be a TextView, otherwise the cast throws.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view as the user does, past the app's 500 ms double-tap guard, and lets the app work. */
    static void tap(View v) {
        // 550 ms is more than the 500 ms guard, so two taps in a row both count.
        Host.runUntil(() -> false, 550);
        v.performClick();
        Host.runUntil(() -> false, 300);
    }

    /** Taps the view showing this text in the dialog shown last that holds it. */
    static void tapInDialog(String text) {
        View v = null;
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from newest to oldest, skips any no longer showing, and stops at
        // the first match; it throws when none holds the text.
        for (int i = shown.size() - 1; i >= 0 && v == null; i--) {
            if (shown.get(i).isShowing()) v = find(shown.get(i).getWindow().getDecorView(), text);
        }
        if (v == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        tap(v);
    }

    static View find(View root, String text) {
        // Depth-first and in child order; only an exact text match on a view that isShown counts,
        // so copies under hidden parents are passed over.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static <T extends View> T inDialog(Class<T> type) {
        // Takes the latest dialog whether or not it is still showing.
        return first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
    }

    static <T extends View> T first(View root, Class<T> type) {
        // The root itself is checked first, then its children in order; the first match wins, and
        // null means no view of the type.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = first(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** A plain JPEG of the given size in the app's cache, as a picked photo. */
    static java.io.File jpeg(int w, int h) throws Exception {
        // The pixels keep their initial value; the tests vary only the size.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // The file is made under the app's cache dir, so the app can open it through a file URI.
        java.io.File f = java.io.File.createTempFile("pick", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        javax.imageio.ImageIO.write(img, "jpg", f);
        return f;
    }
}
