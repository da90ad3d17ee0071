package com.fentetix.coffee.activity;

import android.webkit.JavascriptInterface;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.VersionBean;
import com.fentetix.coffee.upgrade.UpgradeHelper;
import com.fentetix.coffee.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class Coffee_WebActivity$JsInteration {
	final Coffee_WebActivity activity;

	/**
	 * 构造方法
	 *
	 * @param c 传入的Activity实例
	 */
	public Coffee_WebActivity$JsInteration(Coffee_WebActivity c) {
		activity = c;
	}

	@JavascriptInterface
	public void copyCode(final String content) {
		if (!StringUtils.isEmpty(content)) {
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
			json = new JSONObject(s);
			activity.shareTitle = json.optString("shareTitle");
			activity.shareUrl = json.optString("shareUrl");
			activity.shareContent = json.optString("shareContent");
			activity.shareImgUrl = json.optString("shareImgUrl");
		} catch (JSONException e) {
		}
		activity.initFailureView();

	}

	@JavascriptInterface
	public void updateApp(String url,String version,long size) {
		if (StringUtils.isEmpty(url) || StringUtils.isEmpty(version) || size == 0) {
			activity.showSnackbar(R.string.update_error);
			return;
		}

		VersionBean versionBean = new VersionBean();
		VersionBean.Data versionData = new VersionBean.Data();
		versionData.setUrl(url);
		versionData.setVersion(version);
		versionData.setFileSize(size);
		versionBean.setData(versionData);

		UpgradeHelper.startUpgrade(versionBean);
	}
}
