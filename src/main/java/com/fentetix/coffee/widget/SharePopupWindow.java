/*
 * A bottom popup with two WeChat share targets and a cancel view. setShareInfo stores the title,
 * content, link and image. A share click copies them into one ShareController, falling back to the
 * cached user's share title and content, then shares and closes the popup. Share results go to the
 * ShareResultListener given at construction.
 */
package com.fentetix.coffee.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.ShareController;
import com.fentetix.coffee.util.ShareResultListener;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
	private Activity activity;
	private ShareResultListener shareData;
	private View contentView;
	private ShareController shareHelper;
	private String shareTitle;
	private String shareContent;
	private String shareUrl;
	private String shareImageUrl;
	
	public SharePopupWindow(Activity activity, ShareResultListener shareData) {
		super(activity);
		this.activity = activity;
		this.shareData = shareData;
		shareHelper = new ShareController(this.activity);
		// initViews must run first, since bindListeners looks up the buttons inside contentView.
		initViews();
		bindListeners();
	}

	private void initViews() {
		contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_share_layout, null);
		
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setAnimationStyle(android.R.style.Animation_InputMethod);
	}

	private void bindListeners() {
		contentView.findViewById(R.id.wx_invite_friend_btn).setOnClickListener(this);
		contentView.findViewById(R.id.friend_circle_invite_friend_btn).setOnClickListener(this);
		contentView.findViewById(R.id.cancel_view).setOnClickListener(this);
		
		shareHelper.setShareListener(shareData);
	}

	/**
	 * Any argument may be empty. onClick checks each one before use.
	 */
	public void setShareInfo(String title, String content, String shareUrl, String shareImageUrl) {
		this.shareTitle = title;
		this.shareContent = content;
		this.shareUrl = shareUrl;
		this.shareImageUrl = shareImageUrl;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wx_invite_friend_btn:
			// Title and content are used only as a pair: if either is empty, both come from the
			// cached user info, which must then be present.
			if (StringUtils.isEmpty(shareContent) || StringUtils.isEmpty(shareTitle)){
				shareHelper.setShareTitleAndContent(
						UserSession.getCachedUserInfo().getShareTitle(),
						UserSession.getCachedUserInfo().getShareContent()
						);
			}else {
				shareHelper.setShareTitleAndContent(shareTitle, shareContent);
			}
			// An empty link or image is simply not passed, so the controller is not given one.
			if (!StringUtils.isEmpty(shareUrl)) {
				shareHelper.setShareUrl(shareUrl);
			}
			if (!StringUtils.isEmpty(shareImageUrl)) {
				shareHelper.setImagePath(shareImageUrl);
			}
			shareHelper.shareToWeixin();
			dismiss();
			break;
		// Same preparation as the WeChat button. Only the share target differs.
		case R.id.friend_circle_invite_friend_btn:
			if (StringUtils.isEmpty(shareContent) || StringUtils.isEmpty(shareTitle)){
				shareHelper.setShareTitleAndContent(
						UserSession.getCachedUserInfo().getShareTitle(),
						UserSession.getCachedUserInfo().getShareContent()
						);
			}else {
				shareHelper.setShareTitleAndContent(shareTitle, shareContent);
			}
			if (!StringUtils.isEmpty(shareUrl)) {
				shareHelper.setShareUrl(shareUrl);
			}
			if (!StringUtils.isEmpty(shareImageUrl)) {
				shareHelper.setImagePath(shareImageUrl);
			}
			shareHelper.shareToWeixinCircle();
			dismiss();
			break;
		// Cancel only closes the popup. Nothing is shared.
		case R.id.cancel_view:
			dismiss();
			break;	
		}
	}
}
