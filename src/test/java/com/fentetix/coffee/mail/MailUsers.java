/*
 * Helpers shared by the mail tests, making server state through the same request paths the app
 * calls. user chains the SMS code request, code check, registration, an admin settle of the email
 * item, a nickname update and a final login, and answers that login's data. token and id read from
 * such data, and login also hands the reply to AccountManager so that screens built afterwards act
 * as that user. The view helpers search a view tree for shown text, climb from a label to its list
 * row, and click buttons in the dialog Robolectric saw last.
 */
package com.fentetix.coffee.mail;

import com.fentetix.coffee.Host;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetix.coffee.activity.MainActivity;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Users, matches, mails and flowers for the mail tests, made through the stand-in's own paths as the app would. */
final class MailUsers {
    private MailUsers() {
    }

    /** POSTs form data (with the token cookie when given) and answers the reply's JSON. */
    static JsonObject post(StandInServer server, String path, String token, String... kv) throws Exception {
        // Host.post answers the raw reply text, which Gson parses into a JsonObject; kv alternates
        // names and values, as in "mobile", mobile.
        return new Gson().fromJson(Host.post(server, path, token, kv), JsonObject.class);
    }

    /** A registered user with a passed company email and a nickname; answers the login reply's data. */
    static JsonObject user(StandInServer server, String mobile, String nickName) throws Exception {
        // Gender 1 is the default.
        return user(server, mobile, nickName, "1");
    }

    /** The same, with the given gender (1 man, 2 woman). */
    static JsonObject user(StandInServer server, String mobile, String nickName, String gender) throws Exception {
        post(server, "account/mobileCodeSend.do", null, "mobile", mobile);
        // The code sent to the mobile is read back from the server, so validation passes without a
        // real SMS.
        post(server, "account/validateCode.do", null, "mobile", mobile, "code", smsCode(server, mobile));
        // Every user gets the fixed password that login reuses, and an email built from the mobile
        // number, so no two users share an address.
        JsonObject data = post(server, "account/register.do", null, "mobile", mobile, "password", "pass1234",
                "gender", gender, "email", mobile + "@fentetix.com").getAsJsonObject("data");
        // The admin path is called with no token and acts on the userId taken from the
        // registration data.
        post(server, "admin/settle.do", null, "userId", data.get("userId").getAsString(), "item", "email", "pass", "1");
        post(server, "user/updateUserInfo.do", token(data), "nickName", nickName);
        // Logging in last means the answered data carries a token from a login, as the app would
        // hold it.
        return post(server, "account/login.do", null, "mobile", mobile, "password", "pass1234").getAsJsonObject("data");
    }

    static String token(JsonObject data) {
        // Gson's get answers null for a missing member, so data without cookieMap or token fails
        // here with a NullPointerException.
        return data.getAsJsonObject("cookieMap").get("token").getAsString();
    }

    /** The app logs in with this user's login reply, as the login screen does; answers the new login data. */
    static JsonObject login(StandInServer server, String mobile) throws Exception {
        JsonObject reply = post(server, "account/login.do", null, "mobile", mobile, "password", "pass1234");
        // The whole reply is mapped to AccountLoginBean and handed to the AccountManager
        // singleton, so the app's requests made later carry this user's login.
        AccountManager.getInstance().onLoginSuccess(new Gson().fromJson(reply, AccountLoginBean.class));
        return reply.getAsJsonObject("data");
    }

    /** Two users who like each other (contacts). */
    static void match(StandInServer server, JsonObject a, JsonObject b) throws Exception {
        // A contact needs both likes, each sent with the liker's token and like 1; a single like,
        // as in the limited chat test, does not make a contact.
        post(server, "like/like.do", token(a), "objUserId", id(b), "like", "1");
        post(server, "like/like.do", token(b), "objUserId", id(a), "like", "1");
    }

    /** MainActivity as a push of the given type opens it (2: the mail tab, 7: a date, 15: system notices). */
    static MainActivity openMain(int msgType, String sendUserId) {
        // The JSON is built by string concatenation. For example, openMain(7, "42") parses
        // {"msgType":7,"sendUserId":"42"}, so a sendUserId holding a quote would break it.
        PushItemBean push = new Gson().fromJson("{\"msgType\":" + msgType + ",\"sendUserId\":\"" + sendUserId + "\"}", PushItemBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_activity_from", push);
        // setup drives the activity through create, start and resume and makes it visible, so its
        // views exist when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The first text view in the tree whose text contains the given text, or null. */
    static TextView find(View root, String text) {
        // A TextView counts only if its text contains the target and it is shown. Buttons and
        // EditTexts are TextViews too, so they can match.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Depth first, children in index order; the first hit is answered, so with duplicate
            // texts the earliest in the tree wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows the given text. */
    static View row(View root, String text) {
        View v = find(root, text);
        // Climbs from the label until its parent is an AdapterView, so the answer is the row item
        // itself. The text must lie inside such a list, since RecyclerView rows are not
        // AdapterView children.
        while (!(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the button with the given text in the dialog shown last. */
    static void clickInDialog(String text) {
        // Only touchable views of the latest dialog are searched, and the text must match exactly,
        // unlike the contains match in find.
        for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                v.performClick();
                return;
            }
        }
        // Fails the test when no button carries the text, instead of clicking nothing.
        throw new AssertionError("no button " + text);
    }

    static void clickInDialog(int id) {
        // Clicks by view id in the latest dialog, for buttons whose label is not used.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static String id(JsonObject data) {
        return data.get("userId").getAsString();
    }

    private static String smsCode(StandInServer server, String mobile) throws Exception {
        return Host.smsCode(server, mobile);
    }

    static Object field(Object owner, String name) throws Exception {
        // Reads an object's field by name through Host, used for private members such as a
        // screen's popup.
        return Host.field(owner, name);
    }
}
