/*
 * Robolectric tests of the account flows: routing from the welcome screen, login with a remembered
 * password and errors, password recovery and change, log-out and losing the session to a second
 * login, and switching servers from the hidden debug dialog. Each test gets a new StandInServer
 * from setUp and a cleared AppContext.loginAccount, then creates accounts over HTTP with
 * AccountHelper before driving screens by clicks and typing. Screens are chained with
 * Host.startNext on the activity that started the next one. Asynchronous results are awaited with
 * Host.runUntil, mostly with a 15-second limit.
 */
package com.fentetix.coffee.account;

import static com.fentetix.coffee.account.AccountHelper.inLatestDialog;
import static com.fentetix.coffee.account.AccountHelper.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_GuidePageActivity;
import com.fentetix.coffee.activity.Coffee_LoginActivity;
import com.fentetix.coffee.activity.Coffee_SettingActivity;
import com.fentetix.coffee.activity.Coffee_WelcomeActivity;
import com.fentetix.coffee.activity.MainActivity;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.widget.ComplexEditText;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A new server for each test, stopped in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
        // loginAccount is a static field, so without this it would carry the previous test's user
        // into this one.
        AppContext.loginAccount = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savedCompleteUserStartsOnMainScreen() throws Exception {
        AccountHelper.completeUser(server, "13800000001", "secret1");
        // Logs in over HTTP rather than through the UI, only to get the cookies the server returns
        // under data.cookieMap.
        JsonObject login = AccountHelper.post(server, "account/login.do", null, "mobile", "13800000001", "password", "secret1");
        Map<String, String> cookies = new HashMap<>();
        login.getAsJsonObject("data").getAsJsonObject("cookieMap").entrySet()
                .forEach(e -> cookies.put(e.getKey(), e.getValue().getAsString()));
        // The test relies on these saved cookies for the welcome screen to send the user straight
        // to MainActivity and fill loginAccount.
        AccountManager.getInstance().saveCookies(cookies);

        // A main launcher intent, as when the app icon is tapped.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity welcome = Robolectric.buildActivity(Coffee_WelcomeActivity.class, launch).setup().get();
        // The welcome screen finishes itself once it has routed, so its next started activity can
        // be read after this wait.
        assertTrue(Host.runUntil(welcome::isFinishing, 15000));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", AppContext.loginAccount.getMobile());
    }

    @Test
    public void welcomeShowsServersPictureThenGuidePages() throws Exception {
        // Writes a real 90x160 JPEG into the app cache so the image loader has a decodable file
        // behind a file URI.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "home.jpg");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Points the server's homePic.coffeePic001 setting at that file before the welcome screen
        // starts and reads it.
        AccountHelper.post(server, "admin/config.do", null, "key", "homePic.coffeePic001", "value", Uri.fromFile(pic).toString());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity welcome = Robolectric.buildActivity(Coffee_WelcomeActivity.class, launch).setup().get();
        // Memory cache keys begin with the image URI but can carry a size suffix, so a prefix
        // match is used. This proves the picture loaded before the screen moved on.
        assertTrue(Host.runUntil(() -> ImageLoader.getInstance().getMemoryCache().keys().stream()
                .anyMatch(key -> key.startsWith(Uri.fromFile(pic).toString())), 15000));
        assertTrue(Host.runUntil(welcome::isFinishing, 15000));
        // With no saved cookies, the welcome screen goes to the guide pages instead of
        // MainActivity.
        assertEquals(Coffee_GuidePageActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the login screen as a new user does, from the guide page's login button, and returns
     * the activity that button started.
     */
    private Coffee_LoginActivity openLogin() {
        Activity guide = Robolectric.buildActivity(Coffee_GuidePageActivity.class).setup().get();
        guide.findViewById(R.id.guide_login).performClick();
        return (Coffee_LoginActivity) Host.startNext(guide);
    }

    @Test
    public void logInRemembersPasswordAndShowsErrors() throws Exception {
        AccountHelper.completeUser(server, "13800000002", "secret2");
        Coffee_LoginActivity login = openLogin();
        type(login, R.id.password, "secret2");
        // A number starting with 2 fails the phone format check. The error shows and the login
        // button stays disabled, even though a password is already typed.
        type(login, R.id.phone_num, "23800000002");
        assertTrue(Host.screen(login).contains(login.getString(R.string.phonenum_format_error)));
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());

        type(login, R.id.phone_num, "13800000002");
        // Right number, wrong password. The refusal comes after a round trip, so the test waits
        // for the error text.
        type(login, R.id.password, "wrong99");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(Host.runUntil(() -> Host.screen(login).contains("密码错误"), 15000));

        ((CheckBox) login.findViewById(R.id.cbRememberPassword)).setChecked(true);
        // Remember-password is ticked before the successful login. Afterwards the password is
        // stored in preferences under currentPW.
        type(login, R.id.password, "secret2");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("secret2", PreferenceUtils.getString2("currentPW", null));

        // A fresh login screen reads the remembered password back and enables the button with
        // nothing typed.
        Coffee_LoginActivity again = openLogin();
        assertEquals("secret2", ((ComplexEditText) again.findViewById(R.id.password)).getEditTextContent());
        assertTrue(again.findViewById(R.id.btnLogin).isEnabled());
    }

    /** Logs in through the login screen, as the user does. */
    private void logIn(String mobile, String password) {
        Coffee_LoginActivity login = openLogin();
        type(login, R.id.phone_num, mobile);
        type(login, R.id.password, password);
        login.findViewById(R.id.btnLogin).performClick();
        // Success is seen as the login screen starting MainActivity.
        assertTrue(Host.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void findLostPasswordThenChangeItInSettings() throws Exception {
        AccountHelper.completeUser(server, "13800000003", "secret3");
        Coffee_LoginActivity login = openLogin();
        ((CheckBox) login.findViewById(R.id.cbRememberPassword)).setChecked(true);
        // Remember-password is ticked here so the password set later in settings is expected to
        // appear prefilled at the end.
        login.findViewById(R.id.txtForgetPassword).performClick();
        Activity step1 = Host.startNext(login);
        type(step1, R.id.find_passwd_phone_edtxt, "13800000003");
        step1.findViewById(R.id.reget_code_btn).performClick();
        // Waits until the server has recorded a code for the number. Any exception from smsCode
        // counts as not yet.
        assertTrue(Host.runUntil(() -> {
            try {
                return AccountHelper.smsCode(server, "13800000003") != null;
            } catch (Exception e) {
                return false;
            }
        }, 15000));
        // Types a code that surely differs from the real one: 000000, or 111111 when the real code
        // happens to be 000000. This gets the wrong-code error first.
        type(step1, R.id.reg_msgcode_edtxt, "000000".equals(AccountHelper.smsCode(server, "13800000003")) ? "111111" : "000000");
        // Next step is an action bar menu item, so it is clicked through the shadow rather than as
        // a view.
        shadowOf(step1).clickMenuItem(R.id.menu_next_step);
        assertTrue(Host.runUntil(() -> Host.screen(step1).contains("验证码错误"), 15000));

        type(step1, R.id.reg_msgcode_edtxt, AccountHelper.smsCode(server, "13800000003"));
        shadowOf(step1).clickMenuItem(R.id.menu_next_step);
        assertTrue(Host.runUntil(() -> shadowOf(step1).peekNextStartedActivity() != null, 15000));
        // Step two takes the new password twice. On success the app returns to the login screen,
        // and the server holds the new password.
        Activity step2 = Host.startNext(step1);
        type(step2, R.id.new_passwd_edtxt, "newpass3");
        type(step2, R.id.reinput_new_passwd_edtxt, "newpass3");
        shadowOf(step2).clickMenuItem(R.id.menu_next_step);
        assertTrue(Host.runUntil(() -> shadowOf(step2).peekNextStartedActivity() != null, 15000));
        assertEquals(Coffee_LoginActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
        assertEquals("newpass3", AccountHelper.password(server, "13800000003"));

        logIn("13800000003", "newpass3");
        Activity settings = Robolectric.buildActivity(Coffee_SettingActivity.class).setup().get();
        // Each pass changes the password from passwords[i-1] to passwords[i]: newpass3 to
        // changed3, then changed3 to again3.
        String[] passwords = {"newpass3", "changed3", "again3"};
        for (int i = 1; i < passwords.length; i++) {
            // The condition is always false and the result is ignored, so this only lets up to 600
            // ms pass before the next click.
            Host.runUntil(() -> false, 600);
            settings.findViewById(R.id.setting_modify_pw_lay).performClick();
            // Each pass opens a new modify screen from the same settings activity.
            Activity modify = Host.startNext(settings);
            type(modify, R.id.old_pw_editText, passwords[i - 1]);
            type(modify, R.id.new_pw_editText, passwords[i]);
            shadowOf(modify).clickMenuItem(R.id.action_save_btn);
            // A successful change finishes the modify screen, and the server then holds
            // passwords[i].
            assertTrue(Host.runUntil(modify::isFinishing, 15000));
            assertEquals(passwords[i], AccountHelper.password(server, "13800000003"));
        }
        Coffee_LoginActivity again = openLogin();
        // The remembered password follows the change made in settings, so again3 is prefilled and
        // logging in with it works.
        assertEquals("again3", ((ComplexEditText) again.findViewById(R.id.password)).getEditTextContent());
        again.findViewById(R.id.btnLogin).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(again).peekNextStartedActivity() != null, 15000));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutAndKickOutReturnToGuidePages() throws Exception {
        AccountHelper.completeUser(server, "13800000004", "secret4");
        logIn("13800000004", "secret4");
        Activity settings = Robolectric.buildActivity(Coffee_SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_log_out_btn).performClick();
        // Confirms the log-out dialog through the button found by its leading text.
        inLatestDialog("退出").performClick();
        assertEquals(Coffee_GuidePageActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertNull(AppContext.loginAccount);
        // Log-out sends the app to the guide pages and clears both the static account and the
        // saved cookies.
        assertTrue(AccountManager.getInstance().getCookies().isEmpty());

        logIn("13800000004", "secret4");
        // A second login over HTTP, with no cookie, after the app has logged in. The rest of the
        // test expects the app's session to be refused after this.
        AccountHelper.post(server, "account/login.do", null, "mobile", "13800000004", "password", "secret4");
        Activity settings2 = Robolectric.buildActivity(Coffee_SettingActivity.class).setup().get();
        settings2.findViewById(R.id.setting_modify_pw_lay).performClick();
        Activity modify = Host.startNext(settings2);
        type(modify, R.id.old_pw_editText, "secret4");
        type(modify, R.id.new_pw_editText, "changed4");
        shadowOf(modify).clickMenuItem(R.id.action_save_btn);
        // The app's change request is refused. The app goes to the guide pages and drops
        // loginAccount, and the server still holds secret4.
        assertTrue(Host.runUntil(() -> shadowOf(modify).peekNextStartedActivity() != null, 15000));
        assertEquals(Coffee_GuidePageActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
        assertNull(AppContext.loginAccount);
        assertEquals("secret4", AccountHelper.password(server, "13800000004"));
    }

    @Test
    public void debugSwitchChangesServer() throws Exception {
        // A second server, started directly. The user exists only on this one, so the login at the
        // end proves the app really switched to it.
        StandInServer other = StandInServer.start(0);
        try {
            AccountHelper.completeUser(other, "13800000005", "secret5");
            Activity guide = Robolectric.buildActivity(Coffee_GuidePageActivity.class).setup().get();
            // Eight taps on click_view open the server choice dialog.
            for (int i = 0; i < 8; i++) {
                guide.findViewById(R.id.click_view).performClick();
            }
            ((View) inLatestDialog("外网-").getParent()).performClick();
            assertEquals("http://api.example/", AppContext.baseUrl);

            // The item text's third parent is taken to be the dialog's ListView. Scrolling to the
            // last row makes the manual-entry item exist as a view.
            android.widget.ListView list = (android.widget.ListView) inLatestDialog("外网-").getParent().getParent().getParent();
            list.setSelection(list.getCount() - 1);
            ((View) inLatestDialog("手动输入[").getParent()).performClick();
            // Manual entry opens another dialog, with IP and port fields.
            Dialog manual = ShadowDialog.getLatestDialog();
            ((EditText) manual.findViewById(R.id.editIp)).setText("127.0.0.1");
            ((EditText) manual.findViewById(R.id.editPort)).setText(String.valueOf(other.port()));
            Host.tap(inLatestDialog("确定"));
            // The new base URL is set in AppContext and also saved under test_server_url.
            assertEquals(other.baseUrl(), AppContext.baseUrl);
            assertEquals(other.baseUrl(), PreferenceUtils.getString2("test_server_url", null));

            logIn("13800000005", "secret5");
            assertEquals("13800000005", AppContext.loginAccount.getMobile());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the second server running.
            other.stop();
        }
    }
}
