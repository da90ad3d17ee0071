/*
 * Covers the web screens and their JavaScript bridges against a local test server that serves a
 * city page, along with the fellowship signup and history screens. The bridge objects registered
 * on each WebView are fetched from Robolectric's shadow and called directly in place of page
 * script. Their effects are checked on the screen, in the options menu, on the clipboard, in
 * popups and in the server's records. setUp logs in one account, so the share rewards and the
 * signups belong to it.
 */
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
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.fentetix.coffee.activity.Coffee_CompanyFellowshipActivity;
import com.fentetix.coffee.activity.Coffee_FellowshipHistoryActivity;
import com.fentetix.coffee.widget.listview.library.PullToRefreshRecyclerView;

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
        // Stores the city page address as server config, so that getCitySwitch returns it under
        // cityUrlH5.
        Accounts.post(server, "admin/config.do", null, "key", "cityUrlH5", "value", server.baseUrl() + "page/city.html");
        // The regex replaces the whole reply with the captured quoted value, so a reply without
        // that key would come back unchanged.
        String cityUrl = Accounts.post(server, "activity/getCitySwitch.do", null).replaceAll(".*\"cityUrlH5\":\"([^\"]*)\".*", "$1");
        Coffee_CityWebViewActivity city = Robolectric.buildActivity(Coffee_CityWebViewActivity.class,
                new Intent(app, Coffee_CityWebViewActivity.class).putExtra("city_h5_url", cityUrl)).setup().get();
        WebView web = city.findViewById(R.id.city_webview);
        assertEquals(server.baseUrl() + "page/city.html", shadowOf(web).getLastLoadedUrl());
        // The served page asks for the share item, but Robolectric's WebView runs no script, so
        // the menu stays hidden until the bridge is called by hand.
        assertTrue(Accounts.get(cityUrl).contains("control.isShowRightShareItem(true)"));
        assertFalse(shadowOf(city).getOptionsMenu().findItem(R.id.city_activity_share_menu).isVisible());

        // This is the object the activity registered under the name "control".
        Coffee_CityWebViewActivity.JsInteration control = (Coffee_CityWebViewActivity.JsInteration) shadowOf(web).getJavascriptInterface("control");
        control.getTitle("上海同城活动");
        control.isShowRightShareItem(true);
        control.shareResultsInfo("{\"shareTitle\":\"同城活动\",\"shareContent\":\"一起来喝咖啡\",\"shareUrl\":\"" + cityUrl + "?from=\"}");
        // Lets any queued UI work from the bridge calls run before the title and the menu are
        // checked.
        Host.runUntil(() -> false, 300);
        assertTrue(Accounts.shows(city, "上海同城活动"));
        assertTrue(shadowOf(city).getOptionsMenu().findItem(R.id.city_activity_share_menu).isVisible());

        int[] buttons = {R.id.share_weixin_friends__btn, R.id.share_qq_btn};
        for (int button : buttons) {
            // Resetting makes getLatestDialog return the dialog opened by this round's menu click.
            ShadowDialog.reset();
            shadowOf(city).clickMenuItem(R.id.city_activity_share_menu);
            Dialog share = ShadowDialog.getLatestDialog();
            Host.tap(share.findViewById(button));
            assertTrue(Host.runUntil(() -> Accounts.shows(city, "分享成功，获得2咖啡豆"), 15000));
            // Waits for the success text to go, so the second share's toast isn't mistaken for the
            // first.
            Host.runUntil(() -> !Accounts.shows(city, "分享成功"), 5000);
        }
        // Two share entries in the history split the reply into three pieces.
        assertTrue(Accounts.post(server, "account/my-coffee-history.do", null, "token", token()).split("\"分享\"").length == 3);

        // An apk address on another host is refused with the bad-update message.
        control.updateApp("http://elsewhere.invalid/coffee.apk", "1.2", 100);
        assertTrue(Host.runUntil(() -> Accounts.shows(city, "更新信息有误，请稍后重试"), 10000));
        Host.runUntil(() -> !Accounts.shows(city, "更新信息有误"), 5000);
        // An empty address is refused in the same way.
        control.updateApp("", "1.2", 0);
        assertTrue(Host.runUntil(() -> Accounts.shows(city, "更新信息有误，请稍后重试"), 10000));
    }

    /** Job 7: a web page without an address is refused; a banner page's bridge copies a code to the clipboard. */
    @Test
    public void webPageAndCopyBridge() throws Exception {
        Coffee_WebActivity empty = Robolectric.buildActivity(Coffee_WebActivity.class,
                new Intent(app, Coffee_WebActivity.class).putExtra("extra_url", "")).setup().get();
        // An empty extra_url finishes the activity during setup and shows an error toast.
        assertTrue(empty.isFinishing());
        assertEquals("链接地址有误", ShadowToast.getTextOfLatestToast());

        String url = server.baseUrl() + "page/city.html";
        Coffee_WebActivity page = Robolectric.buildActivity(Coffee_WebActivity.class,
                new Intent(app, Coffee_WebActivity.class).putExtra("extra_url", url).putExtra("extra_title", "同城活动")).setup().get();
        WebView web = page.findViewById(R.id.cofffee_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(Accounts.shows(page, "同城活动"));
        ((Coffee_WebActivity.JsInteration) shadowOf(web).getJavascriptInterface("control")).copyCode("COFFEE2026");
        // Lets the copy's UI work run before the clipboard and the toast are read.
        Host.runUntil(() -> false, 300);
        assertEquals("COFFEE2026", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // The page's share call comes on the bridge's own thread; Moments gets the title as its title.
        Thread bridge = new Thread(() -> ((Coffee_WebActivity.JsInteration) shadowOf(web).getJavascriptInterface("control"))
                .shareResult("{\"shareTitle\":\"同城活动\",\"shareContent\":\"一起来喝咖啡\",\"shareUrl\":\"" + url + "\"}"));
        // The share call is made on a separate thread, and it is joined so the call has returned
        // before the test polls for the popup.
        bridge.start();
        bridge.join();
        assertTrue(Host.runUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing(), 5000));
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        Host.tap(share.getContentView().findViewById(R.id.friend_circle_invite_friend_btn));
        // Reaches the share helper inside the popup by reflection to confirm the Moments share
        // used the page title as its title.
        assertEquals("同城活动", Host.field(Host.field(share, "shareHelper"), "shareTitle"));
    }

    private static String token() {
        // Reads the token from the app's static login account, which the login in setUp is
        // expected to fill.
        return com.fentetix.coffee.system.AppContext.loginAccount.getCookieMap().get("token");
    }

    /** Job 8: this week's event; sign up, a cancel taken back, then cancelled; past events paged to the end. */
    @Test
    public void signUpCancelAndPastEvents() throws Exception {
        byte[] photo = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9};
        // Five events are posted, and the screen must show the fifth and last one.
        for (int i = 1; i <= 5; i++) {
            Accounts.upload(server, "admin/activity.do", "p.jpg", photo, 3, "activityName", "第" + i + "期联谊",
                    "activityTime", "周六 14:00", "activityPlace", "静安寺咖啡馆" + i, "activityDetail", "咖啡与桌游", "activityAttendWay", "报名后等待通知");
        }
        Coffee_CompanyFellowshipActivity mixer = Robolectric.buildActivity(Coffee_CompanyFellowshipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Coffee_CompanyFellowshipActivity.class)).setup().get();
        TextView join = mixer.findViewById(R.id.company_fellowship_join_btn);
        assertTrue(Host.runUntil(() -> Accounts.shows(mixer, "静安寺咖啡馆5"), 15000));
        // Before any signup, the button offers to sign up for this week's event.
        assertEquals("报名参加本周活动", join.getText().toString());

        join.performClick();
        assertTrue(Host.runUntil(() -> "已报名参加".equals(join.getText().toString()), 15000));
        assertTrue(Accounts.shows(mixer, "报名成功"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The success dialog is dismissed so that the next dialog lookup finds the cancel prompt.
        ShadowDialog.getLatestDialog().dismiss();

        Host.runUntil(() -> false, 600);
        join.performClick();
        // The "点错了" option backs out of cancelling, so after the pause the signup label must be
        // unchanged.
        assertTrue(Accounts.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点错了"));
        Host.runUntil(() -> false, 600);
        assertEquals("已报名参加", join.getText().toString());
        join.performClick();
        // The confirming option cancels, and the button goes back to its signup text.
        assertTrue(Accounts.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是的，不想参加了"));
        assertTrue(Host.runUntil(() -> "报名参加本周活动".equals(join.getText().toString()), 15000));
        assertTrue(Host.runUntil(() -> Accounts.shows(mixer, "已取消报名"), 10000));

        Host.runUntil(() -> false, 600);
        mixer.findViewById(R.id.company_fellowship_review_btn).performClick();
        Coffee_FellowshipHistoryActivity history = (Coffee_FellowshipHistoryActivity) Host.startNext(mixer);
        PullToRefreshRecyclerView list = history.findViewById(R.id.coffee_followship_history_lv);
        RecyclerView rows = list.getRefreshableView();
        // The first page of the history holds 10 rows.
        assertTrue(Host.runUntil(() -> rows.getAdapter().getItemCount() == 10, 15000));
        assertTrue(Accounts.shows(history, "第4期联谊"));
        // Here the refresh loads the next page: 10 rows become 12, and one more load finds nothing
        // further and keeps the count at 12.
        list.startRefreshing();
        assertTrue(Host.runUntil(() -> rows.getAdapter().getItemCount() == 12, 15000));
        list.startRefreshing();
        assertTrue(Host.runUntil(() -> Accounts.shows(history, "没有更多数据"), 10000));
        assertEquals(12, rows.getAdapter().getItemCount());
    }
}
