package com.fentetix.coffee.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_CityWebViewActivity;
import com.fentetix.coffee.activity.Coffee_WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
        Accounts.login(server, "13800000001");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job 7: the city page from the stand-in; its bridge sets the title, turns on sharing, shares to WeChat and QQ; a bad update is refused. */
    @Test
    public void cityPageAndItsBridge() throws Exception {
        Accounts.post(server, "admin/config.do", null, "key", "cityUrlH5", "value", server.baseUrl() + "page/city.html");
        String cityUrl = Accounts.post(server, "activity/getCitySwitch.do", null).replaceAll(".*\"cityUrlH5\":\"([^\"]*)\".*", "$1");
        Coffee_CityWebViewActivity city = Robolectric.buildActivity(Coffee_CityWebViewActivity.class,
                new Intent(app, Coffee_CityWebViewActivity.class).putExtra("city_h5_url", cityUrl)).setup().get();
        WebView web = city.findViewById(R.id.city_webview);
        assertEquals(server.baseUrl() + "page/city.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(Accounts.get(cityUrl).contains("control.isShowRightShareItem(true)"));
        assertFalse(shadowOf(city).getOptionsMenu().findItem(R.id.city_activity_share_menu).isVisible());

        Coffee_CityWebViewActivity.JsInteration control = (Coffee_CityWebViewActivity.JsInteration) shadowOf(web).getJavascriptInterface("control");
        control.getTitle("上海同城活动");
        control.isShowRightShareItem(true);
        control.shareResultsInfo("{\"shareTitle\":\"同城活动\",\"shareContent\":\"一起来喝咖啡\",\"shareUrl\":\"" + cityUrl + "?from=\"}");
        Host.runUntil(() -> false, 300);
        assertTrue(Accounts.shows(city, "上海同城活动"));
        assertTrue(shadowOf(city).getOptionsMenu().findItem(R.id.city_activity_share_menu).isVisible());

        int[] buttons = {R.id.share_weixin_friends__btn, R.id.share_qq_btn};
        for (int button : buttons) {
            ShadowDialog.reset();
            shadowOf(city).clickMenuItem(R.id.city_activity_share_menu);
            Dialog share = ShadowDialog.getLatestDialog();
            share.findViewById(button).performClick();
            assertTrue(Host.runUntil(() -> Accounts.shows(city, "分享成功，获得2咖啡豆"), 5000));
            Host.runUntil(() -> !Accounts.shows(city, "分享成功"), 5000);
        }
        assertTrue(Accounts.post(server, "account/my-coffee-history.do", null, "token", token()).split("\"分享\"").length == 3);

        control.updateApp("", "1.2", 0);
        assertTrue(Host.runUntil(() -> Accounts.shows(city, "更新信息有误，请稍后重试"), 3000));
    }

    /** Job 7: a web page without an address is refused; a banner page's bridge copies a code to the clipboard. */
    @Test
    public void webPageAndCopyBridge() throws Exception {
        Coffee_WebActivity empty = Robolectric.buildActivity(Coffee_WebActivity.class,
                new Intent(app, Coffee_WebActivity.class).putExtra("extra_url", "")).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("链接地址有误", ShadowToast.getTextOfLatestToast());

        String url = server.baseUrl() + "page/city.html";
        Coffee_WebActivity page = Robolectric.buildActivity(Coffee_WebActivity.class,
                new Intent(app, Coffee_WebActivity.class).putExtra("extra_url", url).putExtra("extra_title", "同城活动")).setup().get();
        WebView web = page.findViewById(R.id.cofffee_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(Accounts.shows(page, "同城活动"));
        ((Coffee_WebActivity.JsInteration) shadowOf(web).getJavascriptInterface("control")).copyCode("COFFEE2026");
        Host.runUntil(() -> false, 300);
        assertEquals("COFFEE2026", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    private static String token() {
        return com.fentetix.coffee.system.AppContext.loginAccount.getCookieMap().get("token");
    }
}
