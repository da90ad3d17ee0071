/*
 * Second step of password recovery. The user types a new password twice, and the next-step item
 * posts request 503 with the phone number from the user bean, the new password, and the
 * verification code; the bean and code are passed from the first step. A successful reply shows
 * the server message and opens Coffee_LoginActivity, while a failed one only shows the message. As
 * in the first step, updateNextStep sets nextEnabled, and onPrepareOptionsMenu reads it after
 * invalidateOptionsMenu.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.UserBean;
import com.fentetix.coffee.util.EmailUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.ComplexEditText;

public class Coffee_FindPasswordStep2Activity extends BaseToolbarTaskActivity implements
		View.OnClickListener {
	ComplexEditText newPasswordEdit;
	ComplexEditText repeatPasswordEdit;

	String newPassword;
	String repeatPassword;

	/**
	 * Read from the "userbean" extra. The first step set its mobile, which is sent with the modify
	 * request.
	 */
	private UserBean user;

	/** 下一步是否激活 */
	private boolean nextEnabled = false;
	/**
	 * Verification code from the "501" extra, sent unchanged with request 503.
	 */
	private String code;

	/**
	 * Initialize menu.
	 */
	private void initToolbar() {
		// Uses the same menu resource as the first step, so the same next-step item id drives
		// onOptionsItemSelected and onPrepareOptionsMenu here.
		setMenuResId(R.menu.coffee_find_password_step1_menu);
		setToolbarTitleAndIcon(getString(R.string.txt_retrieve_pwd), R.drawable.coffee_activity_back_selector);
	}

	/*
	 *********************** check & 检查密码  ****************************
	 */
	/**
	 * Clear all right hints.
	 */
	private void clearRightHints() {
		newPasswordEdit.setBottomRightTextState(false);
		repeatPasswordEdit.setBottomRightTextState(false);
	}
	
	/**
	 * Clear all left hints.
	 */
	private void clearLeftHints() {
		newPasswordEdit.setBottomLeftTextState(false);
		repeatPasswordEdit.setBottomLeftTextState(false);
	}
	
	/**
	 * Checks for password  match.
	 * 
	 * @return true, if successful
	 */
	private boolean checkPasswordsMatch() {
		// Password mismatch
		if (!StringUtils.isEmpty(newPassword) && !StringUtils.isEmpty(repeatPassword)
				&& !newPassword.equals(repeatPassword)) {
			// The check fails only when both fields are non-empty and differ. "abc123" against
			// "abc124" puts the mismatch text on both fields and returns false, while an empty
			// value on either side returns true.
			newPasswordEdit.setBottomRightText(getString(R.string.re_input_passwd_err));
			repeatPasswordEdit.setBottomRightText(getString(R.string.re_input_passwd_err));
			return false;
		}
		return true;
	}

	/*
	 *********************** Methods 方法显示下一步 ****************************
	 */
	/**
	 * Activate next step.
	 */
	final void updateNextStep() {
		// 判断输入的密码是否为空
		if (StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(repeatPassword)) {
			// Enabled only when both fields are non-empty; format and match are not checked here.
			disableNextStep();
		} else {
			enableNextStep();
		}
	}

	/**
	 * Enable next step.
	 */
	private void enableNextStep() {
		nextEnabled = true;
		invalidateOptionsMenu();
	}

	/**
	 * Disable next step.
	 */
	final void disableNextStep() {
		nextEnabled = false;
		invalidateOptionsMenu();
	}

	/**
	 * Read the user and the msg code from the intent extras.
	 */
	private void readExtras() {
		Intent intent = getIntent();
		// A missing intent or missing extras leaves user and code null.
		if(intent != null) {
			Bundle bundle = intent.getExtras();
			if(bundle != null) {
				user = (UserBean) bundle.getSerializable("userbean");
				code = (String) bundle.getSerializable("501");
			}
		}
	}

	/*
	 *********************** Listeners ****************************
	 */
	/**
	 * Initialize listeners.
	 */
	private void initListeners() {
		newPasswordEdit.setEditTextFocusListener(new FindPasswordStep2SwitchListener(this));
		newPasswordEdit.setEditTextChangeListener(new FindPasswordStep2CodeWatcher(this));
		repeatPasswordEdit.setEditTextFocusListener(new FindPasswordStep2PhoneSwitchListener(this));
		repeatPasswordEdit.setEditTextChangeListener(new FindPasswordStep2PhoneWatcher(this));
	}

	/**
	 * Check the new password input.
	 * 
	 */
	final boolean validateNewPassword() {
		// Empty input gets the empty-password hint, and non-empty input is then checked by
		// EmailUtils.isValidPassword. Only input that passes both checks clears the hint and
		// returns true.
		if (StringUtils.isEmpty(newPassword)) {
			newPasswordEdit.setBottomRightText(getString(R.string.password_empty));
		} else if (!EmailUtils.isValidPassword(newPassword)) {
			newPasswordEdit.setBottomRightText(R.string.password_format_error);
		} else {
			newPasswordEdit.setBottomRightText("");
			return true;
		}
		return false;
	}

	/**
	 * Check the repeat password.
	 * 
	 */
	final boolean validateRepeatPassword() {

		// Same rule as validateNewPassword, applied to the repeat field.
		if (StringUtils.isEmpty(repeatPassword)) {
			repeatPasswordEdit.setBottomRightText(getString(R.string.password_empty));
		} else if (!EmailUtils.isValidPassword(repeatPassword)) {
			repeatPasswordEdit.setBottomRightText(R.string.password_format_error);
		} else {
			repeatPasswordEdit.setBottomRightText("");
			return true;
		}
		return false;
	}

	/*
	 *********************** Views ****************************
	 */
	/**
	 * Initialize views.
	 */
	private void initViews() {
		newPasswordEdit = (ComplexEditText) findViewById(R.id.new_passwd_edtxt);
		repeatPasswordEdit = (ComplexEditText) findViewById(R.id.reinput_new_passwd_edtxt);
		newPasswordEdit.setFocusTextChange(false);
		repeatPasswordEdit.setFocusTextChange(false);
	}

	/*
	 *********************** Receive messages from server acknowledgement ****************************
	 */
	@Override
	public void onSuccess(int requestCode, BaseBean bean) {
		// 找回密码：第二步
		if (503 == requestCode) {
			// Both outcomes show the server message; only success moves on to the login page.
			if (bean.isStatusSuccess()) {
				showToast(bean.getMsg());
				startActivityWithAnim(new Intent(this, Coffee_LoginActivity.class), new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
			} else {
				showToast(bean.getMsg());
			}
		}
		// Dismissed for every request code, after the branch for 503.
		dismissLoadingDialog();
		super.onSuccess(requestCode, bean);
	}
	
	/**
	 * Submission is gated only by the match check. The format checks in validateNewPassword and
	 * validateRepeatPassword are not called from here.
	 */
	protected boolean validateInput() {
		return checkPasswordsMatch();
		
	}
	
	@Override
	protected boolean isWelcomeRedirectEnabled() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_findpassword_step2);
		
		initToolbar();
		// The views must be found before initListeners attaches listeners to them.
		initViews();
		// Fills user and code, which the modify request reads when the next-step item is tapped.
		readExtras();
		initListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_next_step && validateInput()) {
			clearRightHints();
			clearLeftHints();
			showLoadingDialog();
			// Request code 503 is matched in onSuccess. The mobile comes from the user bean that
			// the first step filled in.
			startPostTaskWithParams(503, "account/modifyPasswordByRecover.do",
					BaseBean.class, "mobile", user.getMobile(),
					"newPassword", newPassword, "code", code);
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
		// Same first-item check as the first step: the next-step item's enabled state follows
		// nextEnabled.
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
