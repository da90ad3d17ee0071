/*
 * Runs the phone-and-password login screen. onResume loads the stored account and password into
 * savedAccount and savedPassword, with any typed password taking precedence, and fills the fields.
 * The login click validates those two fields and calls login from BaseLoginActivity.
 * onLoginSuccess then maps the returned state to success or to an error hint. On success the
 * account is always written to PreferenceUtils, and the password only when the remember box is
 * checked. The package-private methods and the listener objects built in setInputListeners receive
 * this activity.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.util.EmailUtils;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.ComplexEditText;

public class Coffee_LoginActivity extends BaseLoginActivity implements View.OnClickListener{

	ComplexEditText phoneNumEdit;
	ComplexEditText passwordEdit;
	private CheckBox rememberCheckBox;
	TextView loginButton;
	private TextView forgetPasswordText;

	/**
	 * Shared by restoreSavedCredentials, the login click, checkPassword and saveCredentials. They
	 * are refilled on every onResume.
	 */
	String savedAccount;
	String savedPassword;

	@Override
	protected boolean isWelcomeRedirectEnabled(){
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_login_activity);
		initViews();
		setInputListeners();
		setToolbarTitleRes(R.string.login_txt);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running this in onResume refills the fields each time the screen returns to the
		// foreground.
		restoreSavedCredentials();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btnLogin: {// 点击登录
			// Validates the stored fields rather than reading the edit texts directly. Both checks
			// must pass before doLogin runs.
			if (isPhoneNumAvailable(savedAccount) && checkPassword(savedPassword)) {
				doLogin();
			}
			break;
		}
		case R.id.txtForgetPassword: {// 点击找回密码
			openFindPassword();
			break;
		}
		default:
			break;
		}
	}

	private void doLogin() {
		showLoadingDialog();
		hideKeyboard();
		login(savedAccount, savedPassword);
	}

	private void openFindPassword() {
		startActivityWithAnim(new Intent(Coffee_LoginActivity.this,
				Coffee_FindPasswordActivity.class), ActivityAnim.ENTER_LEFT);
	}

	private void clearErrorHints() {
		phoneNumEdit.setLoginBottomRightText("");
		passwordEdit.setLoginBottomRightText("");
	}

	/**
	 * When isPhoneNumber rejects the value, an empty value shows the empty hint and any other
	 * value shows the format hint. Only an accepted number clears the hint and returns true.
	 */
	boolean isPhoneNumAvailable(String savedAccount) {
		boolean ok = false;
		if (!EmailUtils.isPhoneNumber(savedAccount)) {
			if (StringUtils.isEmpty(savedAccount)) {
				phoneNumEdit
						.setLoginBottomRightText(R.string.phonenum_empty);
			} else {
				phoneNumEdit
						.setLoginBottomRightText(R.string.phonenum_format_error);
			}
		} else {
			phoneNumEdit.setLoginBottomRightText("");
			ok = true;
		}
		return ok;
	}

	boolean checkPassword(String savedPassword) {
		// Also stores the argument in savedPassword, so a later login and saveCredentials use this
		// value. Returns true only for a non-empty password that isValidPassword accepts.
		this.savedPassword = savedPassword;
		return !TextUtils.isEmpty(this.savedPassword)
				&& EmailUtils.isValidPassword(this.savedPassword);
	}

	/**
	 * Only sets the hint under the password field: the empty hint, the format hint, or no text for
	 * a valid password.
	 */
	void showPasswordInvalid(String password) {
		if (TextUtils.isEmpty(password)) {
			passwordEdit
					.setLoginBottomRightText(R.string.password_empty);
		} else {
			if (!EmailUtils.isValidPassword(password)) {
				passwordEdit
						.setLoginBottomRightText(R.string.login_password_error_hint);
			} else {
				passwordEdit.setLoginBottomRightText("");
			}
		}
	}

	private void saveCredentials(String savedAccount, String savedPassword) {
		PreferenceUtils.putString2("currentAccount", savedAccount);
		if (rememberCheckBox.isChecked()) {
			PreferenceUtils.putString2("currentPW", savedPassword);
		} else {
			// Writing "" when unchecked replaces any password remembered earlier.
			PreferenceUtils.putString2("currentPW", "");
		}

	}
	
	void processRemember(boolean remember) {
		// Stored under the key that isPasswordRemembered reads when initViews sets the checkbox.
		PreferenceUtils.putBoolean2("currentPW_status", remember);

	}

	private boolean isPasswordRemembered() {
		return PreferenceUtils.getBoolean2(
				"currentPW_status", false);
	}
	
	private String getSavedAccount() {
		return PreferenceUtils.getString2(
				"currentAccount", null);
	}

	private String getSavedPassword() {
		return PreferenceUtils.getString2(
				"currentPW", null);
	}

	private void initViews() {
		phoneNumEdit = (ComplexEditText) findViewById(R.id.phone_num);
		passwordEdit = (ComplexEditText) findViewById(R.id.password);
		rememberCheckBox = (CheckBox) findViewById(R.id.cbRememberPassword);
		loginButton = (TextView) findViewById(R.id.btnLogin);
		forgetPasswordText = (TextView) findViewById(R.id.txtForgetPassword);

		phoneNumEdit.setFocusTextChange(false);
		passwordEdit.setFocusTextChange(false);

		loginButton.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		
		// The button starts disabled. In this file only restoreSavedCredentials enables it, when a
		// stored account and a password are filled in with remember checked.
		loginButton.setEnabled(false);
		if (isPasswordRemembered()) {
			rememberCheckBox.setChecked(true);
		}
	}

	private void restoreSavedCredentials() {
		this.savedAccount = getSavedAccount();
		this.savedPassword = getSavedPassword();
		
		// A password already typed into the field replaces the stored one.
		if (!StringUtils.isEmpty(passwordEdit.getEditTextContent())) {
			this.savedPassword = passwordEdit.getEditTextContent();
		}

		if (!StringUtils.isEmpty(this.savedAccount)) {
			phoneNumEdit.setEditTextContent(this.savedAccount);
			phoneNumEdit.setSelection(this.savedAccount.length());

			// The password field is filled, and login enabled, only when an account exists, a
			// password exists and remember is checked.
			if (!StringUtils.isEmpty(this.savedPassword) && rememberCheckBox.isChecked()) {
				passwordEdit.setEditTextContent(this.savedPassword);
				loginButton.setEnabled(true);
			}
		}
	}

	private void setInputListeners() {
		passwordEdit
				.setEditTextFocusListener(new LoginPhoneFocusListener(
						Coffee_LoginActivity.this));
		phoneNumEdit
				.setEditTextFocusListener(new LoginPasswordFocusListener(
						Coffee_LoginActivity.this));
		passwordEdit
				.setEditTextChangeListener(new LoginPhoneTextListener(
						Coffee_LoginActivity.this));
		phoneNumEdit
				.setEditTextChangeListener(new LoginPasswordTextListener(
						Coffee_LoginActivity.this));
		rememberCheckBox
				.setOnCheckedChangeListener(new LoginRememberCheckListener(
						Coffee_LoginActivity.this));

	}

	@Override
	void onLoginSuccess(AccountLoginBean result) {
		// Hints are cleared first, so only the hint for this result stays visible.
		clearErrorHints();
			// State 0 hands the result to AccountManager, saves the credentials and opens
			// MainActivity. State 1 marks the phone field and state 2 marks the password field.
			// Any other state changes nothing beyond the cleared hints.
			switch (result.getData().getState()) {
			case 0: {
				AccountManager.getInstance().onLoginSuccess(
						result);
				saveCredentials(savedAccount, savedPassword);
				Coffee_LoginActivity.this.gotoMain();
				break;
			}
			case 1: {
				phoneNumEdit
						.setLoginBottomRightText(R.string.user_not_exist_txt);
				break;
			}
			case 2: {
				passwordEdit
						.setLoginBottomRightText(R.string.password_error_txt);
				break;
			}
		}
	}

	private void gotoMain() {

		Intent mainTabIntent = new Intent(Coffee_LoginActivity.this,
				MainActivity.class);
		startActivityWithAnim(mainTabIntent, ActivityAnim.ENTER_LEFT);

	}
}
