/*
 * Hosts a city event web page in a WebView and connects it to native sharing, guest-mode checks
 * and app upgrades. The page calls the JsInteration object registered as "control". Those calls
 * store share data or toggle the share menu item, and the UI work they need is posted to the
 * WebView's thread. The share menu opens a lazily built dialog whose listener and ShareController
 * carry out the share. A share-call request sent with id 409 comes back through onSuccess, which
 * raises a coffee-bean event and shows a toast. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.fentetix.coffee.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.ShareController;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.dialog.ShareDialog;

import java.util.HashMap;
import android.webkit.JavascriptInterface;
import com.fentetix.coffee.task.bean.VersionBean;
import com.fentetix.coffee.task.bean.VersionBean;
import com.fentetix.coffee.upgrade.UpgradeHelper;
import java.io.Serializable;

/**
 * 城市活动页
 */
public class Coffee_CityWebViewActivity extends BaseToolbarTaskActivity {

    /**
     * Built together with shareDialog in initShareDialog, so it stays null until the share dialog
     * has been opened once.
     */
    private ShareController shareHelper;
    private ShareDialog shareDialog;

    // 右上角分享按钮是否显示，由h5页设置
    boolean isShareAvailable;

    /**
     * Raw JSON handed over by the page through shareResultsInfo; it is parsed again on every
     * share.
     */
    String shareInfo;
    /**
     * Package-private so the nested JsInteration can post work onto it.
     */
    WebView webView;
    private String cityUrl;

    HashMap<String, String> pageTitles = new HashMap<String, String>();

    /**
     * Maps the platform to a code (QQ to 3, WEIXIN_CIRCLE to 2, anything else to 1) and posts it
     * with a fixed shareType of 5. Request id 409 is what onSuccess matches to handle the reply.
     */
    void shareTo(SHARE_MEDIA type) {
        int shareType = 5;
        int platType = 1;
        if (type == SHARE_MEDIA.QQ) {
            platType = 3;
        } else if (type == SHARE_MEDIA.WEIXIN_CIRCLE) {
            platType = 2;
        } else {
            platType = 1;
        }
        startPostTaskWithParams(409, "recommend/share-call.do",
                Coffee_ShareCallBean.class, "sharePlat", String.valueOf(platType), "shareType",
                String.valueOf(shareType));

    }

    /**
     * Posting through the WebView moves the work onto the UI thread, since callers may be on the
     * JavaScript bridge thread.
     */
    private void setIntercepted(boolean isIntercept) {
        webView.post(new GuestModeResultTask(this, isIntercept));
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.city_webview);

        WebSettings webSettings = webView.getSettings();

        webSettings.setDatabaseEnabled(true);
        // The app-private "database" directory is reused as the geolocation permission store set
        // just below.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setDomStorageEnabled(true);

        webView.requestFocus();
        webView.requestFocusFromTouch();

        // Page scripts reach the JsInteration methods as window.control. The interface and both
        // clients are attached before loadUrl, so the first page load already sees them.
        webView.addJavascriptInterface(new JsInteration(this), "control");
        webView.setWebViewClient(new CityWebViewClient(this));
        webView.setWebChromeClient(new CityWebChromeClient(this));
        webView.loadUrl(cityUrl);
    }

    /**
     * 网页能后退时先在网页内后退
     */
    @Override
    public void onBackPressed() {

        // The null check covers a back press that arrives before initWebView has assigned the
        // field.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    // 0: QQ，1: 微信，2: 微信朋友圈
    void shareByChannel(final int seq) {
        // Nothing is shared until the page has sent its share data through shareResultsInfo.
        if (TextUtils.isEmpty(shareInfo)) {
            return;
        }

        // Gson fills only the four public strings; the transient field is skipped. A JSON body of
        // null yields a null bean, handled by the early return.
        ShareBean bean = new Gson().fromJson(shareInfo,
                ShareBean.class);

        if (null != bean) {
            shareHelper.setShareTitleAndContent(bean.shareTitle, bean.shareContent);
            shareHelper.setImagePath(bean.shareImgUrl);
        } else {
            return;
        }

        // Each channel appends its own tag to the page's URL. For example, a shareUrl ending in
        // "from=" becomes "from=QQ" for seq 0 and "from=WXTimeline" for seq 2; any other seq sets
        // the text and image but shares nothing.
        switch (seq) {
        case 0:
            shareHelper.setShareUrl(bean.shareUrl + "QQ");
            shareHelper.shareToQq();
            break;

        case 1:
            shareHelper.setShareUrl(bean.shareUrl + "WX");
            shareHelper.shareToWeixin();
            break;

        case 2:
            shareHelper.setShareUrl(bean.shareUrl + "WXTimeline");
            shareHelper.shareToWeixinCircle();
            break;

        default:
            break;
        }

    }

    /**
     * Builds the dialog on first use only, so later calls reuse the same dialog and
     * ShareController.
     */
    final void showShareDialog() {
        if (shareDialog == null) {
            initShareDialog();
        }
        shareDialog.show();
    }

    private void initShareDialog() {
        shareDialog = new ShareDialog(this);
        shareDialog.setBackground(Color.parseColor("#ffffff"));
        shareDialog.setTipsTextColor(Color.parseColor("#666666"));
        shareDialog.setItemBackgrounds(R.drawable.btn_invite_wechat, R.drawable.btn_invite_circle, R.drawable.btn_invite_qq);
        shareDialog.setTips(getString(R.string.city_activity_content));
        shareDialog.setTitle(getString(R.string.city_activity_title));
        shareDialog.setWeiboVisible(false);
        shareDialog.setCancelBackground(R.drawable.coffee_city_acticity_btn_bg_selector);

        shareDialog.setListener(new CityChoiceListener(this));

        shareHelper = new ShareController(this);
        shareHelper.setShareListener(new CityShareListener(this));
    }

    @Override
    public void onSuccess(int reqid, BaseBean baseBean) {
        super.onSuccess(reqid, baseBean);
        switch (reqid) {
        case 409:
            // The instanceof check guards the cast, because onSuccess receives every request's
            // BaseBean.
            if (baseBean.isStatusSuccess() && baseBean instanceof Coffee_ShareCallBean) {
                Coffee_ShareCallBean bean = (Coffee_ShareCallBean) baseBean;

                // A positive bean count is broadcast so other screens can refresh their balance;
                // zero or negative counts post nothing.
                if (bean.getaCoffeeCount() > 0) {
                    de.greenrobot.event.EventBus.getDefault().post(new Events.BeanCount(bean.getaCoffeeCount()));
                }

                // 分享获得咖啡豆
                if (bean.data.getCoffee > 0) {
                    // The formatted message is used when the reply reports coffee beans earned;
                    // otherwise a plain "shared successfully" toast appears.
                    showToast(String.format(getString(R.string.txt_share_get_coffee_bean),
                            bean.data.getCoffee));
                } else {
                    showToast("成功分享");
                }

            }

            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_city_webview_activity);
        cityUrl = getIntent().getStringExtra("city_h5_url");
        // finish() only schedules closing, so the rest of onCreate still runs. That keeps the
        // register call below paired with the unregister in onDestroy.
        if (StringUtils.isEmpty(cityUrl)) {
            finish();
        }
        de.greenrobot.event.EventBus.getDefault().register(this);
        setToolbarColors(R.color.city_title_color, R.color.color_000000);
        setToolbarTitleRes(R.string.txt_fellowship, R.drawable.icon_back_navbar_purple_default);
        setMenuResId(R.menu.city_activity_share_menu);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() releases the WebView's native resources.
        webView.removeAllViews();
        webView.destroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @de.greenrobot.event.Subscribe
    public void onEvent(Events.VerifyInterceptEvent event) {
        // Only click id 0 is forwarded; other ids from the same event type are ignored.
        switch (event.getIdClick()) {
        case 0:
            setIntercepted(event.isIntercept());
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        case android.R.id.home:
            // Home steps back in web history and consumes the event while history remains.
            // Otherwise it finishes the activity and still falls through to super.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
            break;
        case R.id.city_activity_share_menu:
            showShareDialog();
            break;
        default:
            break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Only the first menu item is checked, so the share item must stay first in
        // city_activity_share_menu for the page's setting to apply.
        if (menu.getItem(0).getItemId() == R.id.city_activity_share_menu) {
            if (isShareAvailable) {
                menu.getItem(0).setVisible(true);
            } else {
                menu.getItem(0).setVisible(false);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    // 城市活动页与h5页交互的对象，方法由页面中的JS调用
    public static class JsInteration {
        final Coffee_CityWebViewActivity activity;

        public JsInteration(Coffee_CityWebViewActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void getTitle(final String title) {
            activity.webView.post(new JsTitleUpdateTask(this, title));
        }

        @JavascriptInterface
        public void isGuestMode() {
            // When the guest-mode check returns false, the page is told right away that it is not
            // intercepted.
            if (!Coffee_GuestModeDialogActivity.checkGuestMode(activity, 0)) {
                activity.setIntercepted(false);
            }
        }

        @JavascriptInterface
        public void isShowRightShareItem(boolean isDisplay) {
            // The flag is read by onPrepareOptionsMenu when the menu is next prepared.
            activity.isShareAvailable = isDisplay;
            activity.webView.post(new JsMenuRefreshTask(this));
        }

        @JavascriptInterface
        public void shareResultsInfo(String shareInfo) {

            // Only stored here; shareByChannel parses it when a channel is chosen.
            activity.shareInfo = shareInfo;

        }

        @JavascriptInterface
        public void showShareAlertView() {
            activity.webView.post(new JsReloadTask(this));
        }

        @JavascriptInterface
        public void updateApp(String url, String newVersion, long fileSize) {
            // Only a package from the host of the page the app opened is downloaded.
            if (StringUtils.isEmpty(url) || StringUtils.isEmpty(newVersion) || fileSize == 0L
                    || !Uri.parse(activity.cityUrl).getHost().equals(Uri.parse(url).getHost())) {
                activity.showSnackbar(R.string.update_error);
                return;
            }
            // The page's three values are wrapped in a VersionBean so the upgrade can go through
            // UpgradeHelper.startUpgrade.
            VersionBean info = new VersionBean();
            VersionBean.Data data = new VersionBean.Data();
            data.setUrl(url);
            data.setVersion(newVersion);
            data.setFileSize(fileSize);
            info.setData(data);
            UpgradeHelper.startUpgrade(info);
        }
    }

    /**
     * Gson target for the page's share JSON. Only the four public strings come from the page.
     */
    public final static class ShareBean implements Serializable {
        public String shareTitle;
        public String shareContent;
        public String shareUrl;
        public String shareImgUrl;
        /**
         * Being transient, this field is not written by Java serialization and is skipped by
         * Gson's default exclusion.
         */
        final transient Coffee_CityWebViewActivity this$0;

        public ShareBean(Coffee_CityWebViewActivity activity) {
            this$0 = activity;
        }
    }
}
