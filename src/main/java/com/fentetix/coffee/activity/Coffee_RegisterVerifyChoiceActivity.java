/*
 * Shows the screen where the user chooses a verification route (company email, work card or
 * business card) and sends them on according to their current verification states. Every onResume
 * fetches all states under request 2101 and caches them in fields. A tap stores verifyType and
 * calls navigateByState, which picks the next page from verifyType, the cached states and whether
 * the screen came from profile editing. In the old-version flow each state response routes the
 * user by itself, without a tap. EventBus push messages and close events can also move on or
 * finish the screen, while back in registration mode goes through an ExitHandler.
 */
package com.fentetix.coffee.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailOrCompanyCardVerifyBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.ExitHandler;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 通过邮箱或者名片验证选择页面
 */
public class Coffee_RegisterVerifyChoiceActivity extends EventBusActivity implements View.OnClickListener {

	private View companyMailVerifyLayout, workCardVerifyLayout, visitingCardVerifyLayout;// 邮箱认证，工作证认证，名片认证
	private View applyCertificationView;

	/** 后退控制 */
	private ExitHandler backHandler = null;
	/**
	 * The -1 defaults stand until the first 2101 response. Before that, a work-card tap sees
	 * cardState -1, which is neither 0 nor 1, so it opens Coffee_WorkCardActivity.
	 */
	private int emailState = -1;// 邮箱认证标识
	private int cardState = -1;// 工作证认证标识
	private int avatarState = 0;
	private int inviteState = 1;
	private int businessCardState = -1;// 商务名片认证标识
	/**
	 * Set by onClick before each navigateByState call; it stays 0 until the first tap, so a
	 * new-version call with 0 matches no branch.
	 */
	private int verifyType;// 标示跳转那个认证页面 1 企业邮箱认证,2 工作证认证,3 商务名片认证
	private boolean isFromModify;// 判断是否为修改资料页面跳来的 默认为false
	private boolean isFromOldVersion;// 是否是由老版本注册流程数据默认是为false
	/**
	 * Set in onPause and cleared in onResume; push events are ignored while it is true.
	 */
	private boolean isPaused = false;
	private String userMail;// 用户邮箱
	private Dialog companyTipDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.coffee_register_company_certification_select);
		isFromModify = getIntent().getBooleanExtra("is_from_modify", false);
		isFromOldVersion = getIntent().getBooleanExtra("is_from_old_version", false);
		userMail = getIntent().getStringExtra("user_mail");
		setupTitle();
		findViews();
		bindClickListeners();
		backHandler = new ExitHandler(this);

		MobclickAgent.onEvent(this, "1_2_3_company_outh_page");
		EventBus.getDefault().post(new Events.ResiterEarlyCloseEvent(true));
		StatisticHelper.enqueueUpload(getBaseContext(), "coffee_CompanyArrive");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// In registration mode the home button returns false and does nothing here; only the
		// modify flow and all other items reach the superclass.
		if (item.getItemId() == android.R.id.home) {
			if (isFromModify) {
				return super.onOptionsItemSelected(item);
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// In registration mode back goes through ExitHandler instead of closing this page
		// directly.
		if (!isFromModify && backHandler != null) {
			backHandler.handleBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// States are fetched again on every resume, so a return from a sub-page sees fresh values
		// and, in the old-version flow, is routed again.
		requestAllUserState();
		isPaused = false;
	}

	private void findViews() {
		companyMailVerifyLayout = findViewById(R.id.company_mail_verify_layout);
		workCardVerifyLayout = findViewById(R.id.work_card_verify_layout);
		visitingCardVerifyLayout = findViewById(R.id.visiting_card_verify_layout);
		applyCertificationView = findViewById(R.id.txt_certification_apply);
	}

	private void bindClickListeners() {
		companyMailVerifyLayout.setOnClickListener(this);
		workCardVerifyLayout.setOnClickListener(this);
		visitingCardVerifyLayout.setOnClickListener(this);
		applyCertificationView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_mail_verify_layout:// 公司邮箱认证
			MobclickAgent.onEvent(this, "1_2_3_company_outh_email_btn");
			verifyType = 1;
			navigateByState();
			break;
		case R.id.work_card_verify_layout:// 工作牌认证
			MobclickAgent.onEvent(this, "1_2_3_company_outh_work_card_btn");
			verifyType = 2;
			navigateByState();
			break;
		case R.id.visiting_card_verify_layout:// 名片认证
			verifyType = 3;
			navigateByState();
			break;
		case R.id.txt_certification_apply:// 申请认证
			showCompanyTipDialog();
			break;
		}
	}


	/**
	 * 初始化申请认证提示窗
	 */
	private void showCompanyTipDialog() {
		// The dialog is built once and shown again on later taps; both button listeners receive
		// this activity.
		if (companyTipDialog == null) {
			companyTipDialog = DialogUtils.showAlertColorDialog(this, 0, getString(R.string.alert_alert),
					getString(R.string.apply_company_dialog_tip), getString(R.string.register_company_selector_cancle),
					getResources().getColorStateList(R.color.button_cancel_text_bg_selector),
					new DismissDialogListener(this), getString(R.string.txt_goto_apply),
					getResources().getColorStateList(R.color.button_ensure_text_bg_selector),
					new CompanyPetitionListener(this));
		}

		companyTipDialog.show();
	}

	private void setupTitle() {
		if (isFromModify) {
			setToolbarTitle(getString(R.string.update_company_title));
		} else {// 初始化的页面
			View view = LayoutInflater.from(this).inflate(R.layout.register_verify_choice_title, null);
			setCustomTitleLayout(view);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 100 is the request code used for the email page; when it finishes with RESULT_OK
			// this chooser closes too.
			case 100:
				finish();
				break;
			}
		}
	}

	private void requestCookieLogin() {
		String url = "account/cookieLogin.do";
		startTask(123, url, AccountLoginBean.class);
	}

	/**
	 * 获取邮箱，名片等认证状态
	 */
	private void requestAllUserState() {
		String url = "account/getAllUserState.do";
		startPostTask(2101, url, CheckEmailOrCompanyCardVerifyBean.class);
	}

	@Override
	public void onSuccess(int what, BaseBean beanObj) {
		super.onSuccess(what, beanObj);
		// All five states are cached; only the old-version flow routes right away, while the
		// new-version flow waits for a tap.
		if (what == 2101) {
			CheckEmailOrCompanyCardVerifyBean bean = (CheckEmailOrCompanyCardVerifyBean) beanObj;
			emailState = bean.getData().getEmailState();
			cardState = bean.getData().getCardState();
			avatarState = bean.getData().getAvatarState();
			inviteState = bean.getData().getInviteState();
			businessCardState = bean.getData().getBusinessCardState();
			if (isFromOldVersion) {
				navigateByState();
			}
		} else if (what == 123) {
			// On success the account is logged in and MainActivity replaces this screen. On
			// failure the server message is shown only if it is not empty.
			if (beanObj.isStatusSuccess()) {
				AccountLoginBean accountLoginBean = (AccountLoginBean) beanObj;
				AccountManager.getInstance().onLoginSuccess(accountLoginBean);
				showRequestStatus(BaseToolbarActivity.REQUEST_STATUS.SUC);
				startActivityAndFinish(new Intent(Coffee_RegisterVerifyChoiceActivity.this, MainActivity.class), BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
			}else {
				showRequestStatus(BaseToolbarActivity.REQUEST_STATUS.FAILURE);
				if(!TextUtils.isEmpty(beanObj.getMsg()))
					showToast(beanObj.getMsg());
			}
		}
	}

	private void navigateByState() {
		// The old-version branch ignores verifyType and acts only if any of the email, work-card
		// or business-card states is 1. For example, emailState 0, cardState 1 and avatarState 2
		// lead to the verifying page with profile_status 2. avatarState 1 opens MainActivity
		// without finishing, and other avatar values do nothing.
		if (isFromOldVersion) {
			// 如果数据是来自老版本
			if (emailState == 1 || cardState == 1 || businessCardState == 1) {
				if (avatarState == 1) {
					// 跳转到主页
					startActivityWithAnim(this, MainActivity.class, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
				} else if (avatarState == 0) {
					// 跳转到审核页面状态为0
					Intent intent = new Intent(this, Coffee_RegisterVerifyingActivity.class);
					intent.putExtra("profile_status", 0);
					startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
					finish();
				} else if (avatarState == 2) {
					// 跳转到审核页面状态为2
					Intent intent = new Intent(this, Coffee_RegisterVerifyingActivity.class);
					intent.putExtra("profile_status", 2);
					startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
					finish();
				}
			}
		} else {// 是新版本
			if (verifyType == 1) {
				// 直接跳转到邮箱认证页面
				Intent intent = new Intent(this, Coffee_RegisterMailVerifyActivity.class);
				intent.putExtra("is_from_modify", isFromModify);
				intent.putExtra("work_card_status", cardState);
				// With emailState 0 the mail page gets the stored address and status 0, and this
				// screen closes. Otherwise the mail page is started for result 100 and this screen
				// stays underneath.
				if (emailState == 0) {
					// 邮箱认证中 带上邮箱地址
					intent.putExtra("user_mail", userMail);
					intent.putExtra("mail_verify_status", 0);
					startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
					finish();
				} else {
					startActivityForResultWithAnim(intent, 100, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
				}
			} else if (verifyType == 2) {
				// (工作证认证)
				if (!isFromModify && cardState == 2) {
					// 如果是注册页且工作证认证失败
					Intent intent = new Intent(this, Coffee_ReUploadWorkCardActivity.class);
					intent.putExtra("is_from_modify", isFromModify);
					startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
					return;
				} else if (cardState != 0 && cardState != 1) {
					// 既不在审核中也未通过
					Intent intent = new Intent(this, Coffee_WorkCardActivity.class);
					intent.putExtra("is_from_modify", isFromModify);
					startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
					return;
				} else {
					// 审核中或已通过
					Intent intent = null;
					if (isFromModify) {
						if (cardState == 0) {// 审核中
							intent = new Intent(this, Coffee_CompanyVerifyingActivity.class);
							intent.putExtra("modify_verifying_from", 1);// param 1 为工作证,2为商务名片
						} else {// 已通过
							intent = new Intent(this, Coffee_WorkCardActivity.class);
						}
					} else {
						intent = new Intent(this, Coffee_RegisterVerifyingActivity.class);
					}
					intent.putExtra("is_from_modify", isFromModify);
					intent.putExtra("profile_status", 0);
					startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
				}
			} else if (verifyType == 3) {
				// (名片认证)
				if (!isFromModify && businessCardState == 2) {
					// 如果是注册页且名片认证失败
					Intent intent = new Intent(this, Coffee_ReUploadBusinessCardActivity.class);
					intent.putExtra("is_from_modify", isFromModify);
					startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
					return;
				} else if (businessCardState != 0 && businessCardState != 1) {
					// 既不在审核中也未通过
					Intent intent = new Intent(this, Coffee_BusinessCardActivity.class);
					intent.putExtra("is_from_modify", isFromModify);
					startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
					return;
				} else {
					// 审核中或已通过
					Intent intent = null;
					if (isFromModify) {
						if (businessCardState == 0) {// 审核中
							intent = new Intent(this, Coffee_CompanyVerifyingActivity.class);
							intent.putExtra("modify_verifying_from", 2);// param 1 为工作证,2为商务名片
						} else {// 已通过
							intent = new Intent(this, Coffee_BusinessCardActivity.class);
						}
					} else {
						intent = new Intent(this, Coffee_RegisterVerifyingActivity.class);
					}
					intent.putExtra("is_from_modify", isFromModify);
					intent.putExtra("profile_status", 0);
					startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
				}
			}
		}

	}

	@Override
	@Subscribe
	public void onEvent(PushItemBean pushItem) {// 收到推送信息时做相应跳转
		// 页面暂停或来自修改页面时不处理
		if (isPaused || isFromModify) {
			return;
		}
		int msgType = pushItem.getMsgType();
		switch (msgType) {
		case 24:
			// Type 24 with an empty cached nickname triggers a cookie login, whose response is
			// handled under id 123; otherwise MainActivity opens directly.
			if (StringUtils.isEmpty(UserSession.getCachedUserInfo().getNickName())) {
				requestCookieLogin();
			} else {
				startActivityAndFinish(new Intent(this, MainActivity.class), BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
			}
			break;
		// 信息认证消息
		case 22:
			// Types 22 and 21 open the verifying page with profile_status 2 and 0 respectively;
			// other types are ignored.
			Intent intent1 = new Intent(this, Coffee_RegisterVerifyingActivity.class);
			intent1.putExtra("profile_status", 2);
			startActivityAndFinish(intent1, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
			break;
		case 21:
			Intent intent2 = new Intent(this, Coffee_RegisterVerifyingActivity.class);
			intent2.putExtra("profile_status", 0);
			startActivityAndFinish(intent2, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
			break;
		default:
			break;
		}
	}

	@Subscribe
	public void onEvent(Events.ModifyPageCloseEvent event) {
		// A null event, or one whose isClose is false, leaves the screen open.
		if (event != null) {
			if (event.isClose()) {
				finish();
			}
		}
	}
}
