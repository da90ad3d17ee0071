/*
 * Collects an old and a new password in two ComplexEditText fields and submits them as task 120.
 * The field listeners call enableSave and disableSave, which set saveEnabled and invalidate the
 * menu, so onPrepareOptionsMenu enables or greys out the save item. On success the activity saves
 * the returned cookies, stores the new password if password remembering is on, sets RESULT_OK and
 * finishes. A toast appears after every response.
 */
package com.fentetix.coffee.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.widget.ComplexEditText;

public class Coffee_ModifyPasswordActivity extends BaseToolbarTaskActivity {

	ComplexEditText oldPasswordEdit;
	ComplexEditText newPasswordEdit;

	String oldPassword;
	String newPassword;
	
	private void modifyPassword(String oldPasswd, String newPasswd){
		startPostTaskWithParams(120, "account/modify-pass.do", AccountLoginBean.class, "oldPassword", oldPasswd,
				"newPassword", newPasswd);
	}
	
	/**
	 * Null or zero length counts as empty, with no trimming, so a single space is not empty.
	 */
	boolean isTextEmpty(String txt){
		if(txt == null || txt.length() == 0)
			return true;
		else 
			return false;
	}
	
	void showPasswordInvalid(String hintTxt, int modifyField){
		// modifyField 1 targets the old password field and 2 the new one; other values do nothing.
		// A null hint hides the bottom-left text.
		switch(modifyField){
		case 1:
			if(hintTxt != null){
				oldPasswordEdit.setBottomLeftTextState(true);
				oldPasswordEdit.setBottomLeftText(hintTxt);
			}else {
				oldPasswordEdit.setBottomLeftTextState(false);
			}
			break;
		case 2:
			if(hintTxt != null){
				newPasswordEdit.setBottomLeftTextState(true);
				newPasswordEdit.setBottomLeftText(hintTxt);
			}else {
				newPasswordEdit.setBottomLeftTextState(false);
			}
			break;
		default: 
			break;
		}
	}
	
	private boolean saveEnabled = false;
	
	private void initToolbar(){
		setToolbarTitle("修改密码");
		setMenuResId(R.menu.coffee_modify_password_menu);
	}
	private void findViews(){
		oldPasswordEdit = (ComplexEditText) findViewById(R.id.old_pw_editText);
		newPasswordEdit = (ComplexEditText) findViewById(R.id.new_pw_editText);
	}
	private void setTextChangeListeners(){
		oldPasswordEdit.setEditTextChangeListener(new ModifyPasswordSubmitListener(this));
		newPasswordEdit.setEditTextChangeListener(new ModifyPasswordSubmitAltListener(this));
	}
	final void enableSave(){
		saveEnabled = true;
		invalidateOptionsMenu();
	}
	
	final void disableSave(){
		saveEnabled = false;
		invalidateOptionsMenu();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_modify_pw_activity);

		initToolbar();
		findViews();
		setTextChangeListeners();

	}

	
	@Override
	public void onSuccess(int type, BaseBean bean) {
		super.onSuccess(type, bean);
		switch(type){
		case 120:
			// The cast assumes a task 120 response is an AccountLoginBean, which is the class
			// passed to startPostTaskWithParams.
			if(bean != null &&bean.isStatusSuccess()){
				AccountLoginBean dataBean = (AccountLoginBean) bean;
				AccountManager.getInstance().saveCookies(
						dataBean.getData()
								.getCookieMap());

				if (AccountManager.getInstance()
						.isRememberPassword()) {
					PreferenceUtils
							.putString2(
									"currentPW",
									newPassword);
				}
				setResult(RESULT_OK);
				finish();
			} 
			
			
			
			// Runs on success as well, after finish, showing the server message, or a fixed
			// failure text when no response object arrived.
			if(bean != null)
				showToast(bean.getMsg());
			else
				showToast("密码修改失败");	
			
			break;
		default:
			break;
		}
	}

	@Override
	public void handleToolbarItem(MenuItem item) {
		super.handleToolbarItem(item);
		
		switch(item.getItemId()){
		case R.id.action_save_btn:
			hideKeyboard();
			// The values are kept in fields so that onSuccess can store newPassword.
			oldPassword = oldPasswordEdit.getEditTextContent();
			newPassword = newPasswordEdit.getEditTextContent();
			modifyPassword(oldPassword, newPassword);
			
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Only the first menu item is checked, and only when it is the save button.
		if (menu.getItem(0).getItemId() == R.id.action_save_btn) {
			if (saveEnabled)
				menu.getItem(0).setEnabled(true);
			else
				menu.getItem(0).setEnabled(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

}
