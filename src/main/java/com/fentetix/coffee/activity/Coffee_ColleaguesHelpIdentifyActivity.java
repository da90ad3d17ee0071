/*
 * Shows a screen that asks colleagues to help confirm where the user works: it decodes a header
 * image, fetches invite text and a link template, and lets the user share them. Requests and their
 * replies are matched by task id in onSuccess. The invite-info reply (2102) stores the share
 * fields, fills the link's placeholders and sends the user-state request (2101). That reply shows
 * the success view when the email state is 1.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.util.ShareController;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailOrCompanyCardVerifyBean;
import com.fentetix.coffee.task.bean.Coffee_InviteInfoBean;
import com.fentetix.coffee.task.bean.Coffee_InviteInfoBean;

public class Coffee_ColleaguesHelpIdentifyActivity extends EventBusActivity {

	private ImageView topImageView;

	private TextView shareButton;

	/**
	 * Share text and link. They are set from the invite-info reply, and inviteUrl is rewritten
	 * there once its placeholders are filled.
	 */
	String inviteTitle, inviteContent, inviteUrl;
	private String inviteMobile;
	ShareController shareHelper;

	Coffee_InviteInfoBean.InviteDetail inviteDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_colleagues_help_identify);
		setToolbarTitleRes(R.string.txt_colleagues_help_identify);
		setMenuResId(R.menu.coffee_register_step1_menu);

		// initViews must run before loadTopImage, which writes into topImageView, and before the
		// click listener below is bound to shareButton.
		initViews();

		loadTopImage();

		requestInviteInfo();

		shareButton.setOnClickListener(new ShareButtonClickListener(this));

	}

	private void initViews() {
		topImageView = (ImageView) findViewById(R.id.colleagues_identify_top_view);
		shareButton = (TextView) findViewById(R.id.share_to_colleagues_btn);
		shareHelper = new ShareController(this);

		shareHelper.setShareListener(new SharePlatformListener(this));
	}

	private void loadTopImage() {
		// RGB_565 uses 2 bytes per pixel instead of 4, and inSampleSize 2 halves each side. A
		// 1000x600 source decodes to 500x300, an eighth of the full ARGB memory.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_colleagues_identify, opt);
		topImageView.setImageBitmap(bitmap);
	}

	/**
	 * Reached from the toolbar next-step item and from push messages of type 19.
	 */
	private void openRegisterInfo() {
		Intent intent = new Intent();
		intent.setClass(this, Coffee_RegisterRequiredInfoActivity.class);
		intent.putExtra("profile_status", 4);
		intent.putExtra(com.fentetix.coffee.system.IntentExtras.KEY_FROM_IDENTIFY, true);
		startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.EXIT_RIGHT);
	}

	@Override
	public void onSuccess(int taskId, BaseBean bean) {
		super.onSuccess(taskId, bean);

		// Replies whose status is not success are ignored for every task id.
		if (bean.isStatusSuccess()) {
			switch (taskId) {
			case 2101:
				CheckEmailOrCompanyCardVerifyBean checkEmailBean = (CheckEmailOrCompanyCardVerifyBean) bean;
				int emailState = checkEmailBean.getData().getEmailState();

				if (checkEmailBean != null && emailState == 1) {
					showVerifySuccess();
				}
				break;
			case 2102:
				MobclickAgent
						.onEvent(
								Coffee_ColleaguesHelpIdentifyActivity.this,
								"colleagues_help_identify_share_page_show");
				inviteDetail = ((Coffee_InviteInfoBean) bean).getData();
				inviteTitle = inviteDetail.getTitle();
				inviteContent = inviteDetail.getContent();
				inviteUrl = inviteDetail.getUrl();
				inviteMobile = inviteDetail.getMobile();
				requestUserState();
				// Fills the template in order. For example, a={1}&b={2}&m={3} becomes
				// a=inviteWorkMateClick&b=weixinfriend&m= followed by the invite mobile.
				inviteUrl = inviteUrl.replace("{1}", "inviteWorkMateClick");
				inviteUrl = inviteUrl.replace("{2}", "weixinfriend");
				inviteUrl = inviteUrl.replace("{3}", inviteMobile);
				System.out.println(inviteMobile + ":+++" + inviteUrl);
				break;
			default:
				break;
			}
		}
	}

	protected boolean isTitleBarVisible() {
		return true;
	}

	@Override
	public void handleToolbarItem(MenuItem menuItem) {
		super.handleToolbarItem(menuItem);
		if (menuItem.getItemId() == R.id.menu_next_step)
			openRegisterInfo();
	}

	public boolean isBackEnabled() {
		return true;
	}

	/**
	 * Sent as a POST, and its reply arrives in onSuccess as task 2101.
	 */
	public void requestUserState() {
		startPostTask(2101,
				"account/getAllUserState.do", CheckEmailOrCompanyCardVerifyBean.class);
	}

	/**
	 * Its reply arrives as task 2102. It is also sent from onCreate and from showLoading.
	 */
	public void requestInviteInfo() {
		startTask(2102, "invite/getInviteInfo.do",
				Coffee_InviteInfoBean.class);
	}

	@Override
	public void onEvent(PushItemBean event) {
		super.onEvent(event);
		int type = event.getMsgType();
		switch (type) {
		// Type 19 is the only push type this screen reacts to.
		case 19:
			openRegisterInfo();
			break;
		default:
			break;
		}

	}

	@Override
	public void showLoading() {
		super.showLoading();
		// Every call to showLoading also re-sends the invite-info request.
		requestInviteInfo();
	}

	/**
	 * True only after an invite-info reply with success status has been stored.
	 */
	public boolean hasInviteData() {
		return inviteDetail != null;
	}
}
