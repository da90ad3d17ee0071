/*
 * Helpers that set up accounts on a StandInServer over its HTTP paths and find or fill the app's
 * views under Robolectric. Every server call goes through post, which parses the reply as one JSON
 * object. completeUser chains code send, code check, register and two admin reviews in the order
 * the server needs them. password reads the server's user store by reflection through field. The
 * view helpers type into ComplexEditText fields and search the showing dialogs, newest first, for
 * a text view by its leading text.
 */
package com.fentetix.coffee.account;

import com.fentetix.coffee.Host;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetix.coffee.widget.ComplexEditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Sets up accounts on the stand-in through its HTTP paths, as the app or an admin would. */
final class AccountHelper {
    private AccountHelper() {
    }

    /** POSTs form data (key, value, ...) with an optional Cookie header and returns the JSON reply. */
    static JsonObject post(StandInServer server, String path, String cookie, String... kv) throws Exception {
        return JsonParser.parseString(Host.post(server, path, cookie, kv)).getAsJsonObject();
    }

    /** The SMS code the stand-in last "texted" to the mobile (what it prints to its log). */
    static String smsCode(StandInServer server, String mobile) throws Exception {
        return Host.smsCode(server, mobile);
    }

    /** The password the stand-in holds for the mobile. */
    static String password(StandInServer server, String mobile) throws Exception {
        // Walks the server's store.users map by reflection and compares each user's mobile field.
        // It returns null when no user has that mobile. A null mobile argument throws
        // NullPointerException at equals.
        for (Object u : ((Map<?, ?>) field(field(server, "store"), "users")).values()) {
            if (mobile.equals(field(u, "mobile"))) {
                return (String) field(u, "password");
            }
        }
        return null;
    }

    /** A registered user whose company email and avatar passed review; returns the userId. */
    static String completeUser(StandInServer server, String mobile, String password) throws Exception {
        // The code has to be sent and validated before register.do will accept the number. The
        // code passed to validateCode is read back from the server, not typed in the app.
        post(server, "account/mobileCodeSend.do", null, "mobile", mobile);
        post(server, "account/validateCode.do", null, "mobile", mobile, "code", smsCode(server, mobile));
        JsonObject reply = post(server, "account/register.do", null, "mobile", mobile, "password", password,
                "email", "u" + mobile + "@fentetix-corp.com");
        // The new id sits under data.userId in the register reply. If data is absent,
        // getAsJsonObject returns null and the chained call throws.
        String userId = reply.getAsJsonObject("data").get("userId").getAsString();
        // Only the email review reply is checked for status 1; the avatar review reply on the next
        // line is not checked.
        assertTrue(post(server, "admin/settle.do", null, "userId", userId, "item", "email", "pass", "1")
                .get("status").getAsInt() == 1);
        post(server, "admin/settle.do", null, "userId", userId, "item", "avatar", "pass", "1");
        return userId;
    }

    /** Types into one of the app's ComplexEditText fields. */
    static void type(Activity activity, int id, String text) {
        ((ComplexEditText) activity.findViewById(id)).setEditTextContent(text);
    }

    /** The shown view whose text starts with this text, in the newest showing dialog that has one. */
    static View inLatestDialog(String text) {
        // Runs pending main-looper work first, so dialogs shown from posted tasks are already in
        // the shown list.
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the end of the list, where the newest dialog is, and skips dialogs that
        // were dismissed. It returns null if nothing matches, so a caller that chains performClick
        // then throws NullPointerException.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View found = shown.get(i).isShowing() ? find(shown.get(i).getWindow().getDecorView(), text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View root, String text) {
        // Depth-first in child order. The first shown TextView, which includes Buttons, whose text
        // starts with the given prefix wins. A short prefix therefore also matches a longer label.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        return Host.field(owner, name);
    }
}
