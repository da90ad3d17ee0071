/*
 * Runs the mail-verification step of registration, or of profile modification when
 * "is_from_modify" is set. Extras from the launching Intent pick which of two fragments fills a
 * single container: the mail-edit fragment or the waiting fragment. Push messages and the result
 * of a cookie-login task then decide which screen starts next. setupToolbar records whether the
 * home button should go back to the done step. A push that arrives while the activity is paused is
 * kept in pendingEvent and replayed from onResume. In the modify flow, finishModifyFlow broadcasts
 * a close event, and modifyClosed stops this instance from also finishing itself on that event.
 */
package com.fentetix.coffee.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;

import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.ExitHandler;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class Coffee_RegisterMailVerifyActivity extends EventBusActivity {

	private String userMail;
	public int workCardStatus;
	private boolean fromModify;
	private int mailVerifyStatus;
	private PushItemBean pendingEvent;
	private boolean paused = false;

	private FragmentManager fragmentManager;

	private com.fentetix.coffee.fragment.MailVerifyWaitFragment doneFragment;
	private com.fentetix.coffee.fragment.RegisterMailEditFragment verifyFragment;

	private boolean needsRestart = false;
	private ExitHandler backHandler;
	private boolean modifyClosed = false;

	@Override
	public void onBackPressed() {
		// In the modify flow back always takes the default path. Otherwise the ExitHandler takes
		// back only while the waiting fragment is on screen.
		if (fromModify) {
			super.onBackPressed();
			return;
		}

		if (backHandler != null && doneFragment != null && doneFragment.isVisible()) {
			backHandler.handleBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Returns false without calling super, so the base class's home handling is skipped
			// while the waiting fragment is visible outside the modify flow.
			if (!fromModify && doneFragment != null && doneFragment.isVisible()) {
				return false;
			}

			// needsRestart is true only after showMailStep(2). Home then goes back to the done
			// step instead of leaving the activity.
			if (needsRestart) {
				showDoneStep();
				return false;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.coffee_register_mail_step);

		// A missing extra gives -1, which showInitialStep treats as "show the mail step in mode
		// 1".
		mailVerifyStatus = getIntent().getIntExtra("mail_verify_status", -1);
		userMail = getIntent().getStringExtra("user_mail");
		workCardStatus = getIntent().getIntExtra("work_card_status", -1);
		fromModify = getIntent().getBooleanExtra("is_from_modify", false);

		initFields();
		showInitialStep();
	}

	/**
	 * 根据初始状态显示对应步骤
	 */
	private void showInitialStep() {
		// Only -1 and 0 are handled. Any other status shows no fragment, and the container stays
		// empty.
		switch (mailVerifyStatus) {
			case -1:
				showMailStep(1);
				break;
			case 0:
				showDoneStep();
				break;
		}
	}

	private void initFields() {
		fragmentManager = getSupportFragmentManager();
		backHandler = new ExitHandler(this);
	}

	/**
	 * 显示指定fragment
	 * @param fragment 目标fragment
	 */
	private void showFragment(Fragment fragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace drops whatever fragment is in the container. commit runs asynchronously, so the
		// new fragment is not attached yet when this method returns.
		transaction.replace(R.id.register_step3_content, fragment);
		transaction.commit();
	}

	/**
	 * 进入完成步骤
	 */
	public void showDoneStep() {
		setupToolbar(3);
		// RESULT_OK is set each time the done step is shown, so a caller waiting for a result sees
		// success once the waiting fragment has been reached.
		setResult(Activity.RESULT_OK);

		// Each fragment is created once and reused when the activity switches back to it.
		if (doneFragment == null) {
			doneFragment = new com.fentetix.coffee.fragment.MailVerifyWaitFragment();
		}

		showFragment(doneFragment);
	}

	/**
	 * 进入填写邮箱步骤
	 * @param mode 模式
	 */
	public void showMailStep(int mode) {
		setupToolbar(mode);

		if (verifyFragment == null) {
			verifyFragment = new com.fentetix.coffee.fragment.RegisterMailEditFragment();
		}

		showFragment(verifyFragment);
	}

	private void setupToolbar(int step) {
		// Cleared first so that only the most recent step decides how home behaves. Steps 1 and 2
		// get a back icon, and step 2 also sets needsRestart. Any other step, such as 3 from
		// showDoneStep, gets a title only, set by a different call depending on fromModify.
		needsRestart = false;

		if (step != 1 && step != 2) {
			if (fromModify) {
				setToolbarTitle(getString(R.string.txt_verify_company));
			} else {
				setTitleWithoutIcon(getString(R.string.txt_verify_company));
			}
		} else {
			if (step == 2) {
				needsRestart = true;
			}

			setToolbarTitleAndIcon(getString(R.string.txt_verify_company), R.drawable.coffee_activity_back_selector);
		}
	}

	public void setUserMail(String userMail) {
		this.userMail = userMail;
	}

	public String getUserMail() {
		// Never returns null: a missing mail comes back as "".
		return userMail == null ? "" : userMail;
	}

	@Override
	@Subscribe
	public void onEvent(PushItemBean pushItemBean) {
		// The event is stored first. If the activity is active it is cleared and handled at once.
		// If paused it stays for onResume, and a later event overwrites an earlier one, so only
		// the last event received while paused is kept.
		pendingEvent = pushItemBean;

		if (!paused) {
			pendingEvent = null;

			switch (pushItemBean.getMsgType()) {
				// Type 24 ends the modify flow, or else logs in by cookie when the cached nickname
				// is empty and opens the main screen otherwise. Types 21 and 22 open the verifying
				// screen with profile_status 0 and 2. Other types are dropped, because
				// pendingEvent was already cleared.
				case 24:
					if (isModifyFlow()) {
						finishModifyFlow();
					} else {
						if (StringUtils.isEmpty(UserSession.getCachedUserInfo().getNickName())) {
							loginByCookie();
						} else {
							startActivityAndFinish(new Intent(this, MainActivity.class), ActivityAnim.ENTER_LEFT);
						}
					}
					break;
				case 21:
					Intent verifyingIntent = new Intent(this, Coffee_RegisterVerifyingActivity.class);
					verifyingIntent.putExtra("profile_status", 0);
					startActivityAndFinish(verifyingIntent, ActivityAnim.ENTER_LEFT);
					break;
				case 22:
					Intent failureIntent = new Intent(this, Coffee_RegisterVerifyingActivity.class);
					failureIntent.putExtra("profile_status", 2);
					startActivityAndFinish(failureIntent, ActivityAnim.ENTER_LEFT);
					break;
			}
		}
	}

	/**
	 * 是否为修改流程
	 * @return true修改流程
	 */
	public boolean isModifyFlow() {
		return fromModify;
	}

	@Override
	public void onSuccess(int taskId, BaseBean result) {
		super.onSuccess(taskId, result);

		// Task 123 is the cookie login started by loginByCookie. Only a successful status is cast
		// to AccountLoginBean.
		if (taskId == 123) {
			if (result.isStatusSuccess()) {
				AccountLoginBean accountLoginBean = (AccountLoginBean) result;
				AccountManager.getInstance().onLoginSuccess(accountLoginBean);

				showRequestStatus(REQUEST_STATUS.SUC);
				startActivityAndFinish(new Intent(this, MainActivity.class), ActivityAnim.ENTER_LEFT);
			} else {
				showRequestStatus(REQUEST_STATUS.FAILURE);
				if (!TextUtils.isEmpty(result.getMsg())) {
					showToast(result.getMsg());
				}
			}
		}
	}

	public void openVerifying() {
		if (fromModify) {
			finishModifyFlow();
		} else {
			startActivityAndFinish(new Intent(this, Coffee_RegisterVerifyingActivity.class), ActivityAnim.ENTER_LEFT);
		}
	}

	public void openVerifyChoice() {
		Intent verifyChoiceIntent = new Intent(this, Coffee_RegisterVerifyChoiceActivity.class);
		// The modify flag and the current mail are passed on so the choice screen can keep the
		// same flow.
		verifyChoiceIntent.putExtra("is_from_modify", fromModify);
		verifyChoiceIntent.putExtra("user_mail", userMail);
		startActivityAndFinish(verifyChoiceIntent, ActivityAnim.ENTER_LEFT);
	}

	/**
	 * 完成修改流程
	 */
	private void finishModifyFlow() {
		// 修改完成
		modifyClosed = true;
		// modifyClosed is set before posting, so if EventBus delivers the event to this instance
		// synchronously, its own handler does not call finish. Other open instances receive the
		// event and finish.
		EventBus.getDefault().post(new Events.ModifyPageCloseEvent(true));

		Intent doneIntent = new Intent(this, Coffee_MyInformationEditActivity.class);
		doneIntent.putExtra("is_update_successful", true);
		startActivityAndFinish(doneIntent, ActivityAnim.ENTER_LEFT);
	}

	@Subscribe
	public void onEvent(Events.ModifyPageCloseEvent event) {
		if (event != null && event.isClose()) {
			// Only instances that did not post the event close here.
			if (!modifyClosed) {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 通过cookie登陆
	 */
	private void loginByCookie() {
		// The response comes back through onSuccess with task id 123.
		startTask(123, "account/cookieLogin.do", AccountLoginBean.class);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		paused = false;

		if (pendingEvent != null) {
			// Replays an event that arrived while paused. paused is already false here, so the
			// event is handled rather than stored again.
			onEvent(pendingEvent);
		}
	}
}
