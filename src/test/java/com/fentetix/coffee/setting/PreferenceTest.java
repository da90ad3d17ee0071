package com.fentetix.coffee.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_PreferenceActivity;
import com.fentetix.coffee.activity.Coffee_WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {
    private StandInServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
        token = Accounts.login(server, "13800000001").getData().getCookieMap().get("token");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job 4: the pay switch saved both ways; the place page gets the current location, and what it saves shows. */
    @Test
    public void preferencesWithLocationAndPaySwitch() throws Exception {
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
        assertTrue(Host.runUntil(() -> Accounts.shows(prefs, "愿意买单") && Accounts.shows(prefs, "未设置"), 5000));
        assertFalse(pay.isChecked());
        for (boolean expected : new boolean[]{true, false}) {
            Host.runUntil(() -> false, 600);
            prefs.findViewById(R.id.perference_willing_to_pay_lay).performClick();
            assertTrue(Host.runUntil(() -> pay.isChecked() == expected, 5000));
            assertTrue(Accounts.post(server, "setting/getRecommendSet.do", token).contains("\"ispayFor\":" + (expected ? 1 : 2)));
        }

        Host.runUntil(() -> false, 600);
        prefs.findViewById(R.id.perference_frequent_location_lay).performClick();
        Coffee_WebActivity page = (Coffee_WebActivity) Host.startNext(prefs);
        WebView web = page.findViewById(R.id.cofffee_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "page/position.html?") && url.contains("lng=121.5") && url.contains("lat=31.2"));
        assertTrue(Accounts.get(url).contains("lng=121.5 lat=31.2"));

        Accounts.post(server, "setting/saveRecommendSet.do", null, "token", token, "oftenPlace", "徐家汇 静安寺");
        ((Coffee_WebActivity.JsInteration) shadowOf(web).getJavascriptInterface("control")).onSuccess();
        assertTrue(Host.runUntil(page::isFinishing, 3000));
        assertTrue(Host.runUntil(() -> Accounts.shows(prefs, "徐家汇 静安寺") && Accounts.shows(prefs, "设置成功了"), 5000));
    }
}
