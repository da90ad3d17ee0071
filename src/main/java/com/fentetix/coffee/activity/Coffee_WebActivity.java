/*
 * Hosts a web page in a WebView and bridges it to native actions. onCreate reads the launch
 * extras, then either takes a ready URL (type 0) or builds a query-string URL for one of two pages
 * (types 1 and 2), and initPage sets the toolbar, configures the WebView and loads it. Page
 * scripts call the JsInteration object registered as "control"; its methods post work to the UI
 * thread, fill the share fields read by showSharePopup, or start an app upgrade. notifyShareResult
 * reports the share outcome back to the page.
 */
package com.fentetix.coffee.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentetix.coffee.R;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.SharePopupWindow;

import org.json.JSONException;
import org.json.JSONObject;
import android.webkit.JavascriptInterface;
import com.fentetix.coffee.task.bean.VersionBean;
import com.fentetix.coffee.upgrade.UpgradeHelper;

public class Coffee_WebActivity extends BaseToolbarTaskActivity
{
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The exit animation is only overridden when the launcher passed extra_is_exit_right as
		// true.
		if (exitRight) {
			overrideExitAnim(ActivityAnim.EXIT_RIGHT);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_web_layout);
		type = getIntent().getByteExtra("extra_type", (byte) 0);
		hideToolbar = getIntent().getBooleanExtra("extra_hide_toolbar", false);
		exitRight = getIntent().getBooleanExtra("extra_is_exit_right", false);
		// Type 0 means the caller supplies the full address; any other type has it assembled by
		// buildPageUrl.
		if (type == 0) {
			url = getIntent().getStringExtra("extra_url");
			if (url == null || TextUtils.isEmpty(url)) {
				Toast.makeText(this, getString(R.string.error_url), Toast.LENGTH_SHORT).show();
				finish();
			}
		} else {
			buildPageUrl();
		}
		initPage();
	}

	/**
	 * Maps the share platform to a code the page expects: WEIXIN gives 3, WEIXIN_CIRCLE gives 2,
	 * any other gives 0. With WEIXIN and result 1 the page receives
	 * shareResultf({"types":3,"result":1}).
	 */
	void notifyShareResult(SHARE_MEDIA type, int result) {
		int shareType = 0;
		if (type.equals(SHARE_MEDIA.WEIXIN)) {
			shareType = 3;
		} else if (type.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
			shareType = 2;
		}
		JSONObject obj = new JSONObject();

		try {
			obj.put("types", shareType);
			obj.put("result", result);
		} catch (JSONException e) {
		}
		String func = "javascript:shareResultf(" + obj.toString() + ")";
		webView.loadUrl(func);
	}

	private void buildPageUrl() {
		StringBuilder sb = new StringBuilder();
		Intent intent = getIntent();
		// Only types 1 and 2 add a base address; the parameters below are appended either way.
		if (type == 1) {
			sb.append(AppContext.baseUrl).append("page/position.html").append("?");
		} else if (type == 2) {
			sb.append(AppContext.baseUrl).append("page/time.html").append("?");
		}
		String uid = intent.getStringExtra("extra_uid");
		if (!TextUtils.isEmpty(uid)) {
			sb.append("userId=").append(uid).append("&");
		}
		String time = intent.getStringExtra("extra_time");
		if (!TextUtils.isEmpty(time)) {
			sb.append("time=").append(time).append("&");
		}
		String token = intent.getStringExtra("extra_token");
		if (!TextUtils.isEmpty(token)) {
			// The token is the last pair with no trailing "&", so every later pair starts with its
			// own "&".
			sb.append("token=").append(token);
		}
		if (type == 1) {
			String lng = intent.getStringExtra("extra_loc");
			if (!TextUtils.isEmpty(lng)) {
				sb.append("&").append("lng=").append(lng);
			}
			String lat = intent.getStringExtra("extra_lat");
			if (!TextUtils.isEmpty(lat)) {
				sb.append("&").append("lat=").append(lat);
			}
		}
		sb.append("&platform=android");

		// Strip the "http://" prefix and the trailing slash from the base address
		StringBuilder url = new StringBuilder(AppContext.baseUrl);
		url.delete(0, 7);
		url.deleteCharAt(url.length() - 1);
		sb.append("&deBugIp=").append(url.toString());
		this.url = sb.toString();
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.cofffee_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDatabaseEnabled(true);
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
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
		// Page scripts reach the JsInteration methods under the name "control".
		webView.addJavascriptInterface(new JsInteration(this), "control");
		webView.setWebChromeClient(new WebChromeClientImpl(this));
		webView.setWebViewClient(new WebViewClientImpl(this));
	}

	@Override
	public void onSuccess(int requestCode, BaseBean result) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy so the WebView is released after the activity's
		// own teardown.
		webView.removeAllViews();
		webView.destroy();
	}

	private byte type;

	private boolean hideToolbar;

	private String url;

	private boolean exitRight;

	WebView webView;

	/**
	 * When set, the next onResume reloads the page once and clears the flag, so later resumes do
	 * not reload again.
	 */
	boolean needReload = false;

	/**
	 * Uses whatever share fields shareResult last stored; they stay null if no share data has
	 * arrived yet.
	 */
	final void showSharePopup() {
		SharePopupWindow popupWindow = new SharePopupWindow(this, new WebShareListener(this));
		popupWindow.setShareInfo(shareTitle, shareContent, shareUrl, shareImgUrl);
		popupWindow.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The toolbar title is fixed for types 1 and 2; type 0 uses extra_title or a fixed fallback.
	 */
	private void initPage() {
		if (hideToolbar) {
			hideToolbar();
		} else {
			if (type == 2) {
				setToolbarTitle("约会时间");
			} else if (type == 1) {
				setToolbarTitle("常去地点");
			} else {
				String title = getIntent().getStringExtra("extra_title");
				if (title != null && !TextUtils.isEmpty(title)) {
					setToolbarTitle(title);
				} else {
					setToolbarTitle("活动");
				}

			}
		}
		initWebView();
		// The page is loaded only when a URL was received or built.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}

		int statusBarColor = getIntent().getIntExtra("extra_statu_bar_color", 0);
		// Zero is the default when the extra is absent, so it leaves the status bar colour
		// unchanged.
		if (statusBarColor != 0) {
			setStatusBarColorRes(statusBarColor);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needReload && webView != null && !StringUtils.isEmpty(url)) {
			webView.loadUrl(url);
			needReload = false;
		}
	}

	/**
	 * These four share fields are written by JsInteration.shareResult and read by showSharePopup.
	 */
	String shareTitle;

	String shareUrl;

	String shareContent;

	String shareImgUrl;

	@SuppressWarnings("unused")
	public static class JsInteration {
		final Coffee_WebActivity activity;

		/**
		 * 构造方法
		 *
		 * @param c 传入的Activity实例
		 */
		public JsInteration(Coffee_WebActivity c) {
			activity = c;
		}

		@JavascriptInterface
		public void copyCode(final String content) {
			if (!StringUtils.isEmpty(content)) {
				// Empty text is ignored; otherwise copying runs on the UI thread through the
				// WebView's queue.
				activity.webView.post(new ClipboardCopyRunnable(this, content));
			}
		}

		@JavascriptInterface
		public void onSuccess() {
			activity.webView.post(new WebFinishRunnable(this));
		}

		@JavascriptInterface
		public void goBack() {
			activity.webView.post(new WebCloseRunnable(this));
		}

		@JavascriptInterface
		public void shareResult(String s) {

			JSONObject json = null;
			try {
				// Missing keys become empty strings through optString. If the text is not valid
				// JSON, the fields keep their earlier values and the popup is still shown.
				json = new JSONObject(s);
				activity.shareTitle = json.optString("shareTitle");
				activity.shareUrl = json.optString("shareUrl");
				activity.shareContent = json.optString("shareContent");
				activity.shareImgUrl = json.optString("shareImgUrl");
			} catch (JSONException e) {
			}
			// Bridge calls come on a background thread; the popup is shown on the UI thread.
			activity.webView.post(new Runnable() {
				public void run() {
					activity.showSharePopup();
				}
			});

		}

		@JavascriptInterface
		public void updateApp(String url,String version,long size) {
			// Only a package from the host of the page the app opened is downloaded.
			if (StringUtils.isEmpty(url) || StringUtils.isEmpty(version) || size == 0
					|| !Uri.parse(activity.url).getHost().equals(Uri.parse(url).getHost())) {
				activity.showSnackbar(R.string.update_error);
				return;
			}

			// Wraps the page's values in the same bean shape the upgrade helper consumes.
			VersionBean versionBean = new VersionBean();
			VersionBean.Data versionData = new VersionBean.Data();
			versionData.setUrl(url);
			versionData.setVersion(version);
			versionData.setFileSize(size);
			versionBean.setData(versionData);

			UpgradeHelper.startUpgrade(versionBean);
		}
	}
}
