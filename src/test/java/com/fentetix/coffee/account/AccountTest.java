package com.fentetix.coffee.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_FindPasswordActivity;
import com.fentetix.coffee.activity.Coffee_GuidePageActivity;
import com.fentetix.coffee.activity.Coffee_LoginActivity;
import com.fentetix.coffee.activity.Coffee_ModifyPasswordActivity;
import com.fentetix.coffee.activity.Coffee_SettingActivity;
import com.fentetix.coffee.activity.Coffee_WelcomeActivity;
import com.fentetix.coffee.activity.MainActivity;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.widget.ComplexEditText;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
        AppContext.loginAccount = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savedCompleteUserStartsOnMainScreen() throws Exception {
        AccountHelper.completeUser(server, "13800000001", "secret1");
        JsonObject login = AccountHelper.post(server, "account/login.do", null, "mobile", "13800000001", "password", "secret1");
        Map<String, String> cookies = new HashMap<>();
        login.getAsJsonObject("data").getAsJsonObject("cookieMap").entrySet()
                .forEach(e -> cookies.put(e.getKey(), e.getValue().getAsString()));
        AccountManager.getInstance().saveCookies(cookies);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity welcome = Robolectric.buildActivity(Coffee_WelcomeActivity.class, launch).setup().get();
        assertTrue(Host.runUntil(welcome::isFinishing, 8000));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", AppContext.loginAccount.getMobile());
    }

    private Coffee_LoginActivity openLogin() {
        Activity guide = Robolectric.buildActivity(Coffee_GuidePageActivity.class).setup().get();
        guide.findViewById(R.id.guide_login).performClick();
        return (Coffee_LoginActivity) Host.startNext(guide);
    }

    private static void type(Activity activity, int id, String text) {
        ((ComplexEditText) activity.findViewById(id)).setEditTextContent(text);
    }

    @Test
    public void logInRemembersPasswordAndShowsErrors() throws Exception {
        AccountHelper.completeUser(server, "13800000002", "secret2");
        Coffee_LoginActivity login = openLogin();
        type(login, R.id.password, "secret2");
        type(login, R.id.phone_num, "23800000002");
        assertTrue(Host.screen(login).contains(login.getString(R.string.phonenum_format_error)));
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());

        type(login, R.id.phone_num, "13800000002");
        type(login, R.id.password, "wrong99");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(Host.runUntil(() -> Host.screen(login).contains("密码错误"), 5000));

        ((CheckBox) login.findViewById(R.id.cbRememberPassword)).setChecked(true);
        type(login, R.id.password, "secret2");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 5000));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("secret2", PreferenceUtils.getString2("currentPW", null));

        Coffee_LoginActivity again = openLogin();
        assertEquals("secret2", ((ComplexEditText) again.findViewById(R.id.password)).getEditTextContent());
        assertTrue(again.findViewById(R.id.btnLogin).isEnabled());
    }
}
