/*
 * Shows the invite-friend screen: it fetches invite reward figures as task 514, writes them into
 * three hint texts, and lets the user share an app link to Weixin, the Weixin friend circle or QQ,
 * or open a reward breakdown dialog. onCreate wires the views, starts the request and binds the
 * buttons. onSuccess hands the figures to bindDetail, which stores them in fields that the bonus
 * dialog reads later. A task 409 result, for a share callback, shows a toast with any coffee
 * earned, and showLoading re-sends the same invite request.
 */
package com.fentetix.coffee.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.ShareController;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_InviteFriendBean;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;
import com.fentetix.coffee.task.bean.Events;

import de.greenrobot.event.EventBus;

/**
 * invite friend
 * 
 * 
 */
public class Coffee_InviteFriendActivity extends BaseToolbarTaskActivity implements View.OnClickListener {

	/**
	 * Reward figures from the last task 514 result. They stay 0 until it arrives, and the bonus
	 * dialog shows whatever they hold when it is first built.
	 */
	private int shareAppCoffee = 0;
	private int giveCoffee = 0;
	private int successInviteCoffee = 0;
	private int shareAppTimes = 0;
	private int giveTimes = 0;

	/**
	 * Built on the first click of the bonus-detail button and reused afterwards, so it keeps the
	 * figures from that first build even if a later response changes the fields.
	 */
	Dialog bonusDetailDialog;
	
	private ShareController shareHelper;

	private TextView inviteTitleHint;
	private TextView inviteTipText;
	private TextView inviteContentText;
	
	/**
	 * bind detail
	 * 
	 * @param bean
	 *            Bean detail
	 */
	private void bindDetail(Coffee_InviteFriendBean.BeanDetail bean) {
		// A null detail leaves the fields and texts untouched. Texts are reformatted only for
		// positive amounts, so a 0 keeps the layout's default text; for example,
		// successInviteCoffee 5 puts 5 into both the title hint and the content text.
		if (bean != null) {
			shareAppCoffee = bean.getShareappCoffee();
			giveCoffee = bean.getGiveCoffee();
			successInviteCoffee = bean.getSuccessInviteCoffee();
			shareAppTimes = bean.getShareappTimes();
			giveTimes = bean.getGiveTimes();
			if (successInviteCoffee > 0) {
				inviteTitleHint.setText(String.format(getString(R.string.txt_invite_friend_title_hint), successInviteCoffee));
				inviteContentText.setText(String.format(getString(R.string.txt_invite_friend_content),	successInviteCoffee));
			}
			if (shareAppCoffee > 0) {
				inviteTipText.setText(String.format(getString(R.string.txt_invite_friend_tip), shareAppCoffee));
			}
		}
	}
	
	/**
	 * Looks up the three hint views and creates the share controller; must run before
	 * initShareButtons, which calls shareHelper.
	 */
	private void initViews(){
		inviteTitleHint = (TextView) findViewById(R.id.invite_friend_title_hint);
		inviteTipText = (TextView) findViewById(R.id.invite_friend_tip);
		inviteContentText = (TextView) findViewById(R.id.invite_friend_content);
		
		shareHelper = new ShareController(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_invite_friend_activity);
		setToolbarTitle("邀请好友");
		initViews();
		// Starts the invite-data request (task 514) through requestInviteData.
		loadInviteData();
		initShareButtons();
		// The loading state is ended by dismissLoadingDialog once a successful task 514 result has
		// been bound.
		showLoadingIf(true);
	}

	private void loadInviteData() {
		requestInviteData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void showLoading() {
		super.showLoading();
		// Re-issues the invite-data request after the base loading view is shown.
		requestInviteData();
	}

	private void requestInviteData() {
		startTask(514, "recommend/invite-share.do", Coffee_InviteFriendBean.class);
	}

	/**
	 * Binds the click listeners and prepares the share link.
	 */
	private void initShareButtons() {
		findViewById(R.id.wx_invite_friend_btn).setOnClickListener(this);
		findViewById(R.id.friend_circle_invite_friend_btn).setOnClickListener(this);
		findViewById(R.id.qq_invite_friend_btn).setOnClickListener(this);
		findViewById(R.id.invite_friend_bonus_detail_btn) .setOnClickListener(this);
		
		shareHelper.setShareListener(new InviteFriendShareListener(this));
		// The cached share URL carries {1} and {2} placeholders, replaced here with a click source
		// and a channel tag. initViews must already have created shareHelper.
		String shareUrl = UserSession.getCachedUserInfo().getShareUrl().replace("{1}", "share_call_click").replace("{2}", "qqweixin");
		shareHelper.setShareUrl(shareUrl);
		
	}
	
	@Override
	public void onSuccess(int taskId, BaseBean bean) {
		super.onSuccess(taskId, bean);
		// super.onSuccess runs first for every result; a non-success status is then ignored for
		// every task.
		if (bean.isStatusSuccess()) { // SUCCESS
			switch (taskId) {
			case 514: // 获取邀请好友数据
				Coffee_InviteFriendBean beanInvitefriend = (Coffee_InviteFriendBean) bean;
				bindDetail(beanInvitefriend.getData());
				dismissLoadingDialog();
				// A positive invite-success amount is also posted on EventBus for any subscribers.
				if (beanInvitefriend.getData().getSuccessInviteCoffee() > 0) {
					EventBus.getDefault().post(new Events.InviteSucCoffee(beanInvitefriend.getData().getSuccessInviteCoffee()));
				}
				break;
			case 409: // 分享后回调
				// Queues a share-success statistic, then toasts the earned coffee count if it is
				// positive, or a plain success message otherwise.
				if (bean != null && bean instanceof Coffee_ShareCallBean) {
					StatisticHelper.enqueueUpload(getBaseContext(), "coffee_FriendShareSuccess");
					Coffee_ShareCallBean shareBean = (Coffee_ShareCallBean) bean;
					if (shareBean != null) {
						if (shareBean.data.getCoffee > 0) {
							showToast(String.format(getString(R.string.txt_share_get_coffee_bean), shareBean.data.getCoffee));
						} else {
							showToast("成功分享!");
						}
					}
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Clicks are handled only when DensityUtils.isClickAccepted returns true for the current time.
		if (DensityUtils.isClickAccepted(System.currentTimeMillis())) {
			switch (v.getId()) {
			case R.id.wx_invite_friend_btn: // 分享至微信好友
				// Each share button checks the account's share switch; when it is off, a snackbar
				// replaces the share. Title and content are read from the cached user info at
				// click time, and a click event is logged after the share starts.
				if (AppContext.loginAccount.getIsShowShare()) {
					shareHelper.setShareTitleAndContent(UserSession.getCachedUserInfo().getShareTitle(), UserSession.getCachedUserInfo().getShareContent());
					shareHelper.shareToWeixin();
					MobclickAgent.onEvent(this, "coffee_weixin_share_app_count");
				} else {
					showSnackbar(R.string.coffee_share_close);
				}
				break;
			case R.id.friend_circle_invite_friend_btn:// 分享至微信朋友圈
				if (AppContext.loginAccount.getIsShowShare()) {
					shareHelper.setShareTitleAndContent(UserSession.getCachedUserInfo().getShareTitle(), UserSession.getCachedUserInfo().getShareContent());
					shareHelper.shareToWeixinCircle();
					MobclickAgent.onEvent(this, "coffee_friend_share_app_count");
				} else {
					showSnackbar(R.string.coffee_share_close);
				}
				break;
			case R.id.qq_invite_friend_btn:// 分享至QQ
				if (AppContext.loginAccount.getIsShowShare()) {
					shareHelper.setShareTitleAndContent(UserSession.getCachedUserInfo().getShareTitle(), UserSession.getCachedUserInfo().getShareContent());
					shareHelper.shareToQq();
					MobclickAgent.onEvent(this, "coffee_qq_share_app_count");
				} else {
					showSnackbar(R.string.coffee_share_close);
				}
				break;
			case R.id.invite_friend_bonus_detail_btn:// 查看奖励明细
				if (bonusDetailDialog == null) {
					bonusDetailDialog = DialogUtils.showFormDialog(this,
							getString(R.string.txt_share_detail_title),
							String.valueOf(shareAppCoffee),
							String.format(getString(R.string.txt_share_detail_app_hint), shareAppTimes),
							String.valueOf(giveCoffee),
							String.format(getString(R.string.txt_share_detail_give_hint), giveTimes),
							String.valueOf(successInviteCoffee),
							String.format(getString(R.string.txt_share_detail_invite_success_hint),
							successInviteCoffee),
							new InviteFriendDialogListener(this));
				}
				bonusDetailDialog.show();
				break;
			default:
				break;
			}

		}
	}

}
