/*
 * Covers the settings area: the new-message push switch, feedback, the version check and download,
 * and date preferences with a location web page. Each test logs in a fresh user on a fresh server
 * and drives activities built by Robolectric. Asynchronous work is awaited with Host.runUntil.
 * Effects are read from Robolectric shadows (started services and activities, dialogs, toasts, the
 * web view) or from the server's store. The preference test runs the page's own save script in
 * Rhino. The web view's registered Java object is bound there as control, and requests go to the
 * server over real HTTP.
 */
package com.fentetix.coffee.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_AboutAppInfoActivity;
import com.fentetix.coffee.activity.Coffee_FeedbackActivity;
import com.fentetix.coffee.activity.Coffee_SettingActivity;
import com.fentetix.coffee.activity.DialogActivity;
import com.fentetix.coffee.receiver.JPushBroadcastReceiver;
import com.fentetix.coffee.service.DaemonService;
import com.fentetix.coffee.system.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import standin.StandInServer;
import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import com.fentetix.coffee.activity.Coffee_PreferenceActivity;
import com.fentetix.coffee.activity.Coffee_WebActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StandInServer server;
    private Application app;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
        token = Accounts.login(server, "13800000001").getData().getCookieMap().get("token");
        app = RuntimeEnvironment.getApplication();
        // A new process: the upgrade broadcasts through the app context.
        AppContext.appContext = app;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() brings the settings screen to resumed, so its switches show saved values.
     */
    private Coffee_SettingActivity openSettings() {
        return Robolectric.buildActivity(Coffee_SettingActivity.class, new Intent(app, Coffee_SettingActivity.class)).setup().get();
    }

    /** A new-message push as JPush hands it on; returns whether a notification was asked for. */
    private boolean pushNewMessage() {
        // getNextStartedService removes each entry, so this loop empties the queue and the check
        // below sees only what this push started.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        // A message push with msgType 1 and a short text, as the receiver gets it from JPush.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgType\":1,\"content\":\"你好\"}");
        new JPushBroadcastReceiver().onReceive(app, push);
        Intent started = shadowOf(app).getNextStartedService();
        // The receiver asks for a notification by starting DaemonService; any other service or
        // none counts as no.
        return started != null && DaemonService.class.getName().equals(started.getComponent().getClassName());
    }

    /** Job 5: turning the new-message reminder off mutes its pushes, and on again shows them. */
    @Test
    public void notificationSwitchTakesEffect() {
        Coffee_SettingActivity settings = openSettings();
        CheckBox newMsg = settings.findViewById(R.id.setting_remind_new_msg_checkbox);
        // The reminder is on for a new user.
        assertTrue(newMsg.isChecked());
        assertTrue(pushNewMessage());

        // Clicking the row, not the checkbox, toggles the switch.
        settings.findViewById(R.id.setting_remind_new_msg_lay).performClick();
        assertFalse(newMsg.isChecked());
        assertFalse(pushNewMessage());
        // Pumps the looper before toggling back.
        Host.runUntil(() -> false, 600);
        settings.findViewById(R.id.setting_remind_new_msg_lay).performClick();
        assertTrue(newMsg.isChecked());
        assertTrue(pushNewMessage());
    }

    /** Job 5: feedback of blanks is refused, text beyond 500 characters is cut, a message is sent and the settings say so. */
    @Test
    @SuppressWarnings("unchecked")
    public void feedbackSent() throws Exception {
        Coffee_SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_feed_back_lay).performClick();
        // Peeking leaves the request queued for Host.startNext, and the intent is kept to answer
        // it with receiveResult later.
        Intent asked = shadowOf(settings).peekNextStartedActivityForResult().intent;
        Coffee_FeedbackActivity feedback = (Coffee_FeedbackActivity) Host.startNext(settings);
        EditText input = feedback.findViewById(R.id.input_edit);

        input.setText("   ");
        // Lets the text change settle before the menu item is tapped.
        Host.runUntil(() -> false, 200);
        shadowOf(feedback).clickMenuItem(R.id.menu_next_step);
        assertTrue(Host.runUntil(() -> Accounts.shows(feedback, "内容不能为空"), 10000));

        input.setText("好".repeat(600));
        // The field keeps at most 500 characters, so 600 typed become 500.
        assertEquals(500, input.getText().length());
        input.setText("希望多办一些同城活动");
        Host.runUntil(() -> false, 200);
        shadowOf(feedback).clickMenuItem(R.id.menu_next_step);
        // The screen finishes only after the message was sent.
        assertTrue(Host.runUntil(feedback::isFinishing, 15000));
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
        // The server's store.records list holds one map per feedback, with its text under
        // "content".
        List<Map<String, Object>> records = (List<Map<String, Object>>) Accounts.field(Accounts.field(server, "store"), "records");
        assertTrue(records.stream().anyMatch(m -> "希望多办一些同城活动".equals(m.get("content"))));

        // Robolectric does not return results on its own. Handing RESULT_OK back is what makes
        // settings show the success text.
        shadowOf(settings).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(Host.runUntil(() -> Accounts.shows(settings, "提交成功"), 10000));
    }

    /** The shown dialog that offers a new version. */
    private static Dialog offer() {
        // getShownDialogs also lists dismissed dialogs. isShowing filters them out, and a
        // txtMessage view marks the update dialog's layout.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.txtMessage) != null) return d;
        }
        return null;
    }

    /** Job 6: the version shown; no newer version at first; a newer one on the stand-in is offered, downloaded and offered for install. */
    @Test
    public void aboutChecksAndDownloadsNewVersion() throws Exception {
        // The download goes to external storage, which must report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Coffee_SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_about_us_lay).performClick();
        Coffee_AboutAppInfoActivity about = (Coffee_AboutAppInfoActivity) Host.startNext(settings);
        assertTrue(Accounts.shows(about, "\"1.0\""));

        about.findViewById(R.id.app_version_lay).performClick();
        assertTrue(Host.runUntil(() -> Accounts.shows(about, "当前已是最新版本"), 15000));

        // copyOf pads the text with zero bytes to 4096, the size announced in versionSize and
        // checked after the download.
        byte[] apk = Arrays.copyOf("PK new coffee".getBytes(), 4096);
        Accounts.post(server, "admin/config.do", null, "key", "version", "value", "1.2");
        Accounts.post(server, "admin/config.do", null, "key", "versionSize", "value", String.valueOf(apk.length));
        Accounts.post(server, "admin/config.do", null, "key", "versionContent", "value", "更稳定");
        // The file upload sets versionUrl, after the version, size and notes are set.
        Accounts.upload(server, "admin/config.do", "coffee.apk", apk, "key", "versionUrl");
        about.findViewById(R.id.app_version_lay).performClick();
        assertTrue(Host.runUntil(() -> offer() != null, 15000));
        assertTrue(((TextView) offer().findViewById(R.id.txtMessage)).getText().toString().contains("1.2"));
        // Whichever of the two buttons says "立即更新" is clicked, so the test holds for either button
        // order.
        for (int id : new int[]{R.id.positiveButton, R.id.negativeButton}) {
            if ("立即更新".equals(((Button) offer().findViewById(id)).getText().toString())) {
                offer().findViewById(id).performClick();
            }
        }
        File apkFile = new File(Environment.getExternalStorageDirectory(), "Download");
        // Waits for exactly one file of 4096 bytes in Download, and reports the last toast if that
        // never happens.
        assertTrue(Accounts.lastToast(), Host.runUntil(() -> apkFile.listFiles() != null && apkFile.listFiles().length == 1 && apkFile.listFiles()[0].length() == apk.length, 5000));
        assertArrayEquals(apk, Files.readAllBytes(apkFile.listFiles()[0].toPath()));

        // The install prompt is started from the application context, not from the about screen.
        assertTrue(Host.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), asked.getComponent().getClassName());
        Activity install = Robolectric.buildActivity(DialogActivity.class, asked).setup().get();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(install.getString(R.string.UMDialog_InstallAPK), ((TextView) alert.findViewById(R.id.txtMessage)).getText().toString());
        // In this dialog the OK button is the negativeButton view.
        Button ok = alert.findViewById(R.id.negativeButton);
        assertEquals(install.getString(R.string.btn_ok), ok.getText().toString());
        ok.performClick();
        Intent view = shadowOf(install).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Installing views the downloaded file by its file URI.
        assertEquals(Uri.fromFile(apkFile.listFiles()[0]), view.getData());
    }

    /** Job 4: the place page gets the current location; its empty save is refused on the page and pays nothing, a good one shows and pays once; the pay switch saved both ways. */
    @Test
    public void preferencesWithLocationAndPaySwitch() throws Exception {
        // Permission, an enabled GPS provider and a fresh fix let the preference screen put
        // coordinates into the page URL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        Coffee_PreferenceActivity prefs = Robolectric.buildActivity(Coffee_PreferenceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Coffee_PreferenceActivity.class)).setup().get();
        CheckBox pay = prefs.findViewById(R.id.preference_willing_to_pay_check);
        // Waits for the loaded preferences: no place set yet and the pay switch off.
        assertTrue(Host.runUntil(() -> Accounts.shows(prefs, "愿意买单") && Accounts.shows(prefs, "未设置"), 15000));
        assertFalse(pay.isChecked());

        Host.runUntil(() -> false, 600);
        prefs.findViewById(R.id.perference_frequent_location_lay).performClick();
        Coffee_WebActivity page = (Coffee_WebActivity) Host.startNext(prefs);
        WebView web = page.findViewById(R.id.cofffee_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page URL carries the coordinates as lng=121.5 and lat=31.2.
        assertTrue(url, url.startsWith(server.baseUrl() + "page/position.html?") && url.contains("lng=121.5") && url.contains("lat=31.2"));
        String html = Accounts.get(url);
        assertTrue(html.contains("lng=121.5 lat=31.2"));
        // The Java object the activity registered on the web view as "control" is what the page
        // script calls.
        Object control = shadowOf(web).getJavascriptInterface("control");
        // An empty choice is refused on the page with its message, before any save pays.
        assertEquals("请选择后再保存", save(html, control, ""));
        assertEquals(0, preferencePayments());
        // An empty message means the page accepted the save, and the web screen finishes.
        assertEquals("", save(html, control, "徐家汇,静安寺"));
        assertTrue(Host.runUntil(page::isFinishing, 10000));
        // The two chosen places are shown separated by a space instead of the comma.
        assertTrue(Host.runUntil(() -> Accounts.shows(prefs, "徐家汇 静安寺") && Accounts.shows(prefs, "设置成功了"), 15000));
        assertEquals(1, preferencePayments());

        for (boolean expected : new boolean[]{true, false}) {
            Host.runUntil(() -> false, 600);
            prefs.findViewById(R.id.perference_willing_to_pay_lay).performClick();
            assertTrue(Host.runUntil(() -> pay.isChecked() == expected, 15000));
            // The server stores the switch as ispayFor 1 when on and 2 when off.
            assertTrue(Accounts.post(server, "setting/getRecommendSet.do", token).contains("\"ispayFor\":" + (expected ? 1 : 2)));
        }
        // Toggling the pay switch adds no payment beyond the place save.
        assertEquals(1, preferencePayments());
    }

    /** The rows of the user's bean history that paid for the date preference (funType 6). */
    private int preferencePayments() throws Exception {
        // split with limit -1 keeps trailing empty parts, so n matches give n + 1 parts. For
        // example, two rows give 3 parts, and 3 - 1 = 2.
        return Accounts.post(server, "account/my-coffee-history.do", token).split("\"funType\":6,", -1).length - 1;
    }

    /** Saves a preference page as its 保存 button does, running the page's own script (Rhino, with the web view's control), and returns the message the page then shows. */
    private static String save(String html, Object control, String value) {
        // (?s) lets the pattern span lines, and the group takes the onclick code of the 保存 button.
        // If there is no such button, the whole html is returned unchanged.
        String click = html.replaceFirst("(?s).*<button onclick=\"([^\"]*)\">保存</button>.*", "$1");
        // A Rhino Context is bound to the current thread. The finally exits it even when the
        // script throws.
        org.mozilla.javascript.Context js = org.mozilla.javascript.Context.enter();
        try {
            // Interpreted mode runs the script without compiling it to Java classes.
            js.setInterpretedMode(true);
            org.mozilla.javascript.Scriptable scope = js.initStandardObjects();
            org.mozilla.javascript.ScriptableObject.putProperty(scope, "control", org.mozilla.javascript.Context.javaToJS(control, scope));
            // A minimal DOM: element "v" holds the input value and "m" the message. XMLHttpRequest
            // is replaced by one that posts the body over java.net.URL at once and then calls
            // onload. Value goes inside single quotes as given.
            js.evaluateString(scope, "var shown={v:{value:'" + value + "'},m:{textContent:''}};"
                    + "var document={getElementById:function(id){return shown[id];}};"
                    + "function XMLHttpRequest(){}"
                    + "XMLHttpRequest.prototype={open:function(method,url){this.url=url;},setRequestHeader:function(){},send:function(body){"
                    + "var c=new java.net.URL(this.url).openConnection();c.setDoOutput(true);var out=c.getOutputStream();"
                    + "out.write(new java.lang.String(body).getBytes('UTF-8'));out.close();"
                    + "this.responseText=String(new java.lang.String(c.getInputStream().readAllBytes(),'UTF-8'));this.onload();}};", "page", 1, null);
            js.evaluateString(scope, click, "保存", 1, null);
            // The script's result shows only in m.textContent. An empty string means no message
            // was set.
            return String.valueOf(js.evaluateString(scope, "shown.m.textContent", "shown", 1, null));
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }
}
