/*
 * First step of password recovery. The user enters a phone number, asks the server for a
 * verification code, and then has the phone and code checked before moving on. The get-code button
 * posts request 320 and starts a 60-second countdown driven by countdownHandler messages. The
 * next-step menu item posts request 319, and a successful reply opens
 * Coffee_FindPasswordStep2Activity with the user bean and code. nextEnabled is the shared flag
 * that onPrepareOptionsMenu reads each time invalidateOptionsMenu is called.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.MsmCode;
import com.fentetix.coffee.task.bean.UserBean;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.ComplexEditText;

/**
 *  找回密码：第一步
 */
public class Coffee_FindPasswordActivity extends BaseToolbarTaskActivity implements
		View.OnClickListener {

	/**
	 * Message code for each one-second countdown tick on countdownHandler; resetCountdown and
	 * onDestroy remove it.
	 */
	private static final int WHAT_COUNT_DOWN = 1;

	ComplexEditText phoneEdit;
	ComplexEditText codeEdit;
	TextView getCodeButton;

	String phone;
	String code;

	private Handler countdownHandler;
	/**
	 * Seconds shown on the get-code button. It starts at 60, each tick decrements it, and
	 * resetCountdown puts it back to 60.
	 */
	int countdown = 60;

	/**
	 * Created in onCreate; step 2 receives it with the phone number set.
	 */
	private UserBean user;

	/** 下一步是否激活 */
	private boolean nextEnabled = false;

	/**
	 * Disable next step.
	 */
	final void disableNextStep() {
		nextEnabled = false;
		invalidateOptionsMenu();
	}

	/**
	 * Tick countdown.
	 */
	final void tickCountdown() {
		getCodeButton.setEnabled(false);
		// The current value is shown before it is decremented, so with countdown at 60 the button
		// reads "60s" and countdown becomes 59.
		getCodeButton.setText(String.valueOf((countdown--)) + "s");
		// Removing any pending tick first keeps at most one tick queued, and the next one is
		// posted 1000 ms later.
		countdownHandler.removeMessages(WHAT_COUNT_DOWN);
		countdownHandler.sendEmptyMessageDelayed(WHAT_COUNT_DOWN, 1000);
	}

	/**
	 * Reset countdown.
	 */
	final void resetCountdown() {
		countdown = 60;
		// Dropping the queued tick stops further ticks from landing after the button is re-enabled
		// with its original label.
		countdownHandler.removeMessages(WHAT_COUNT_DOWN);
		getCodeButton.setEnabled(true);
		getCodeButton.setText(R.string.regiter_get_vertity_code2);
	}

	private void clearRightHints() {
		// Used together with clearLeftHints before the validate request is posted, so stale hints
		// from an earlier attempt are not left on either field.
		codeEdit.setBottomRightTextState(false);
		phoneEdit.setBottomRightTextState(false);
	}

	private void clearLeftHints() {
		codeEdit.setBottomLeftTextState(false);
		phoneEdit.setBottomLeftTextState(false);
	}

	/**
	 * Verify msg code.
	 * 
	 * @return true, if successful
	 */
	final boolean validateCode() {

		// A null or empty code, or one shorter than six characters, fails. "12345" (5 characters)
		// shows the input tip on the code field and returns false, while "123456" passes and
		// clears the hint.
		if (StringUtils.isEmpty(code)
				|| code.length() < 6) {
			codeEdit.setBottomRightText(getString(R.string.txt_input_msgcode_tip));
			return false;
		}
		codeEdit.setBottomRightText("");
		return true;
	}

	/**
	 * Enable next step.
	 */
	private void enableNextStep() {
		nextEnabled = true;
		invalidateOptionsMenu();
	}

	/*
	 *********************** 方法 ****************************
	 */
	/**
	 * Activate next step.
	 */
	final void updateNextStep() {
		// Only emptiness is checked here. Code length is checked by validateInput when the
		// next-step item is tapped.
		if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(code)) {
			nextEnabled = false;
			invalidateOptionsMenu();
		} else {
			nextEnabled = true;
			invalidateOptionsMenu();
		}
	}

	/**
	 * Verify phone number.
	 * 
	 * @return true, if successful
	 */
	final boolean validatePhone() {
		// Only emptiness is checked, so any non-empty phone passes and its hint is cleared.
		if (StringUtils.isEmpty(phone)) {
			phoneEdit.setBottomRightText(R.string.phonenum_empty);
			return false;
		}
		phoneEdit.setBottomRightText("");
		return true;
	}

	/*
	 *********************** 服务器 ****************************
	 */
	/**
	 * Send msg code.
	 */
	private void sendCode() {
		// Without a phone, the countdown is not started and no request is sent. Otherwise the
		// countdown begins before the reply arrives, and onSuccess resets it if the server reports
		// failure.
		if (!validatePhone())
			return;
		codeEdit.setBottomLeftTextState(false);
		tickCountdown();
		showLoadingDialog();
		// Request code 320 is what onSuccess matches to handle the send-code reply.
		startPostTaskWithParams(320, "account/forgetSendCode.do", MsmCode.class,
				"mobile", phone);
	}

	/**
	 * Redirect the next page.
	 */
	private void goToStep2() {
		Intent intent = new Intent(this, Coffee_FindPasswordStep2Activity.class);
		// user is created in onCreate by createUserBean, before any menu action can run.
		if (user != null) {
			user.setMobile(phone);
		}
		Bundle bundle = new Bundle();
		// The keys "userbean" and "501" are the ones Coffee_FindPasswordStep2Activity.readExtras
		// reads back, so changing one side requires changing the other.
		bundle.putSerializable("userbean", user);
		bundle.putSerializable("501", code);
		intent.putExtras(bundle);
		startActivityWithAnim(intent, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
	}

	/**
	 * Create the user bean.
	 */
	private void createUserBean() {
		user = new UserBean();
	}

	/*
	 *********************** 监听 ****************************
	 */
	/**
	 * Initialize listeners.
	 */
	private void initListeners() {
		phoneEdit.setEditTextFocusListener(new FindPasswordConfirmListener(this));
		phoneEdit.setEditTextChangeListener(new FindPasswordAccountWatcher(this));
		codeEdit.setEditTextFocusListener(new FindPasswordSwitchListener(this));
		codeEdit.setEditTextChangeListener(new FindPasswordCodeWatcher(this));
		getCodeButton.setOnClickListener(this);
	}

	/*
	 *********************** 视图 ****************************
	 */
	/**
	 * Initialize views.
	 */
	private void initViews() {
		phoneEdit = (ComplexEditText) findViewById(R.id.find_passwd_phone_edtxt);
		codeEdit = (ComplexEditText) findViewById(R.id.reg_msgcode_edtxt);
		getCodeButton = (TextView) findViewById(R.id.reget_code_btn);
		phoneEdit.setFocusTextChange(false);
		codeEdit.setFocusTextChange(false);
		// The button starts disabled; resetCountdown is the only method in this class that enables
		// it.
		getCodeButton.setEnabled(false);
	}

	/**
	 * Initialize handler, menu and toolbar.
	 */
	private void initHandlerAndToolbar() {
		countdownHandler = new FindPasswordHandler(this);
		setMenuResId(R.menu.coffee_find_password_step1_menu);
		setToolbarTitleAndIcon(getString(R.string.txt_retrieve_pwd),R.drawable.coffee_activity_back_selector);
	}

	@Override
	public void onSuccess(int requestCode, BaseBean bean) {
		// 发送验证码
		if (requestCode == 320) {
			codeEdit.setBottomRightText("");
			// Status 1 keeps the countdown running and shows the code field's bottom-left hint.
			// Any other status ends the countdown early so the user can request again, and shows
			// the server message.
			if (bean.getStatus() == 1) {
				codeEdit.setBottomLeftTextState(true);
			} else {
				resetCountdown();
				showToast(bean.getMsg());
			}
		} else if (319 == requestCode) {
			// 验证手机号和验证码
			if (bean.isStatusSuccess()) {
				goToStep2();
			} else {
				// On failure, the server message replaces the code field's bottom-right hint only
				// when the message is non-empty.
				if (!TextUtils.isEmpty(bean.getMsg())) {
					codeEdit.setBottomRightText(bean.getMsg());
				}
			}
		}
		// The loading dialog is dismissed for every request code, after the branch-specific
		// handling.
		dismissLoadingDialog();
		super.onSuccess(requestCode, bean);
	}

	protected boolean validateInput() {
		// The phone is checked first. A failed check disables the next-step item and skips the
		// code check, so only one field's hint is updated.
		if (!validatePhone()) {
			disableNextStep();
			return false;
		}
		if (!validateCode()) {
			disableNextStep();
			return false;
		}
		enableNextStep();
		return true;
	}

	@Override
	protected boolean isWelcomeRedirectEnabled() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reget_code_btn:
			sendCode();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_findpassword_step1);
		
		// Order matters. countdownHandler must exist before any countdown call, and the views must be
		// found before listeners are attached.
		initHandlerAndToolbar();
		initViews();
		createUserBean();
		initListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any queued countdown tick so that none is delivered after the activity is gone.
		countdownHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// validateInput runs only for the next-step item, and the request is posted only when it
		// returns true. The item is passed to the superclass in every case.
		if (item.getItemId() == R.id.menu_next_step && validateInput()) {
			clearRightHints();
			clearLeftHints();
			showLoadingDialog();
			startPostTaskWithParams(319, "account/validateCode.do",
					BaseBean.class, "mobile", phone, "code", code);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		hideKeyboard();
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Only the first menu item is examined. When it is the next-step item, its enabled state
		// mirrors nextEnabled.
		if (menu.getItem(0).getItemId() == R.id.menu_next_step) {
			if (nextEnabled) {
				menu.getItem(0).setEnabled(true);
			} else {
				menu.getItem(0).setEnabled(false);
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

}
