/*
 * Shares a title, text, link and image to WeChat, WeChat Moments, Sina Weibo or QQ through the
 * Umeng ShareAction. The constructor registers platform keys and a loading dialog with the SDK,
 * then fills in title, content and link from the logged-in account; setters can override them
 * before a share call. Each share method first requires title, content and link to be non-empty.
 * It then picks an image from the path, else the bytes, else the launcher icon, and sends with a
 * ShareCallback that reports back through shareListener.
 */
package com.fentetix.coffee.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.fentetix.coffee.R;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.widget.dialog.LoadingDialog;

public class ShareController {
	private Activity activity;
	private ShareAction shareAction;
	private String shareContent;
	private String shareTitle;
	private UMImage image;
	private String imagePath;
	private byte[] imageBytes;
	private int imageResId;
	private String shareUrl;
	private LoadingDialog progressDialog;
	/**
	 * Package-private so ShareCallback can read it. It may be null, and results are then only
	 * logged.
	 */
	ShareResultListener shareListener;
	private UMShareListener callback = new ShareCallback(this);

	public ShareController(Activity activity) {
		this.activity = activity;
		this.shareAction = new ShareAction(activity);
		// Platforms and the dialog are set up before the content is loaded. With no logged-in
		// account the content stays null, so every share fails the data check unless setters fill
		// it.
		initPlatforms();
		loadShareContent();
		// Turns on the SDK's own logging through a static flag.
		Log.LOG = true;
	}
	
	public void setShareListener(ShareResultListener listener){
		shareListener = listener;
	}

	private void loadShareContent() {
		// With no account, content, link and title stay null and imageResId stays 0.
		if (AppContext.loginAccount != null) {

			shareContent = AppContext.loginAccount.getShareContent();
			shareUrl = AppContext.loginAccount.getShareUrl();
			shareTitle = AppContext.loginAccount.getShareTitle();
			// The launcher icon is the fallback image when neither a path nor bytes are set.
			imageResId = R.drawable.ic_launcher2;
			imageBytes = null;
		}
	}

	private void initPlatforms() {
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY",
				"YOUR_SINA_APP_SECRET");

		// The dialog is created once per controller and handed to the SDK through the static
		// Config.dialog, so the most recently built controller sets the dialog the SDK uses.
		if (progressDialog == null) {
			progressDialog = LoadingDialog.create(activity);
			progressDialog.setCancelable(true);
		}

		Config.dialog = progressDialog;
	}

	/**
	 * Returns true when title, content or link is empty, after a long toast asking the user to log
	 * in again. Callers share only on false.
	 */
	private boolean checkShareDataInvalid() {
		if (StringUtils.isEmpty(shareContent) || StringUtils.isEmpty(shareUrl)
				|| StringUtils.isEmpty(shareTitle)) {
			Toast.makeText(activity,
					activity.getString(R.string.alert_error_data_relogin),
					Toast.LENGTH_LONG).show();
			return true;
		}
		return false;
	}

	public void shareToWeixin() {
		if (!checkShareDataInvalid()) {
			// Image priority: a non-empty path first, then bytes, then the resource icon. The
			// choice is stored in image on every call.
			if (!StringUtils.isEmpty(imagePath)) {
				image = new UMImage(activity, imagePath);
			} else if (imageBytes != null) {
				image = new UMImage(activity, imageBytes);
			} else {
				image = new UMImage(activity, imageResId);
			}

			shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(callback)
					.withText(shareContent).withTitle(shareTitle)
					.withMedia(image).withTargetUrl(shareUrl).share();
		}
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Null or empty values are accepted, and they make the next share fail the data check.
	 */
	public void setShareTitleAndContent(String shareTitle, String shareContent) {
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
	}

	public void setImageBytes(byte[] imageBytes) {
		this.imageBytes = imageBytes;
	}

	public void shareToSina() {
		if (!checkShareDataInvalid()) {
			if (!StringUtils.isEmpty(imagePath)) {
				image = new UMImage(activity, imagePath);
			} else if (imageBytes != null) {
				image = new UMImage(activity, imageBytes);
			} else {
				image = new UMImage(activity, imageResId);
			}

			// For Sina the title is sent as the text and the content as the title, the reverse of
			// the other platforms.
			shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(callback)
					.withText(shareTitle).withTitle(shareContent)
					.withMedia(image).withTargetUrl(shareUrl).share();
		}
	}

	public void setShareUrl(String shareUrl) {
		// A null or empty URL is ignored, so the link from the account stays.
		if (!TextUtils.isEmpty(shareUrl)) {
			this.shareUrl = shareUrl;
		}
	}

	public void shareToWeixinCircle() {
		if (!checkShareDataInvalid()) {
			if (!StringUtils.isEmpty(imagePath)) {
				image = new UMImage(activity, imagePath);
			} else if (imageBytes != null) {
				image = new UMImage(activity, imageBytes);
			} else {
				image = new UMImage(activity, imageResId);
			}

			shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
					.setCallback(callback).withText(shareContent)
					.withTitle(shareTitle).withMedia(image)
					.withTargetUrl(shareUrl).share();
		}
	}

	public void shareToQq() {
		if (!checkShareDataInvalid()) {
			if (!StringUtils.isEmpty(imagePath)) {
				image = new UMImage(activity, imagePath);
			} else if (imageBytes != null) {
				image = new UMImage(activity, imageBytes);
			} else {
				image = new UMImage(activity, imageResId);
			}

			shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(callback)
					.withText(shareContent).withTitle(shareTitle)
					.withMedia(image).withTargetUrl(shareUrl).share();
		}

	}

	/**
	 * Used by ShareCallback to report a cancelled share.
	 */
	final void showToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
