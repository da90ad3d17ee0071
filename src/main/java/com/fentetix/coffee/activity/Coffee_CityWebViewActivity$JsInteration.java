package com.fentetix.coffee.activity;

import android.webkit.JavascriptInterface;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.VersionBean;
import com.fentetix.coffee.task.bean.VersionBean;
import com.fentetix.coffee.upgrade.UpgradeHelper;
import com.fentetix.coffee.util.StringUtils;

// 城市活动页与h5页交互的对象，方法由页面中的JS调用
public class Coffee_CityWebViewActivity$JsInteration {
    final Coffee_CityWebViewActivity this$0;

    public Coffee_CityWebViewActivity$JsInteration(Coffee_CityWebViewActivity activity) {
        this$0 = activity;
    }

    @JavascriptInterface
    public void getTitle(final String title) {
        this$0.webView.post(new JsTitleUpdateTask(this, title));
    }

    @JavascriptInterface
    public void isGuestMode() {
        if (!Coffee_GuestModeDialogActivity.checkGuestMode(this$0, 0)) {
            Coffee_CityWebViewActivity.access$3200(this$0, false);
        }
    }

    @JavascriptInterface
    public void isShowRightShareItem(boolean isDisplay) {
        this$0.isShareAvailable = isDisplay;
        this$0.webView.post(new JsMenuRefreshTask(this));
    }

    @JavascriptInterface
    public void shareResultsInfo(String shareInfo) {

        this$0.shareInfo = shareInfo;

    }

    @JavascriptInterface
    public void showShareAlertView() {
        this$0.webView.post(new JsReloadTask(this));
    }

    @JavascriptInterface
    public void updateApp(String url, String newVersion, long fileSize) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(newVersion) || fileSize == 0L) {
            this$0.showToastByRes(R.string.update_error);
            return;
        }
        VersionBean info = new VersionBean();
        VersionBean.Data data = new VersionBean.Data();
        data.setUrl(url);
        data.setVersion(newVersion);
        data.setFileSize(fileSize);
        info.setData(data);
        UpgradeHelper.startUpgrade(info);
    }
}
