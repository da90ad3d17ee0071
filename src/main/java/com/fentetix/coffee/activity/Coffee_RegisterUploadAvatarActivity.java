/*
 * Runs the registration step in which the user picks an avatar, crops it and uploads it. Tapping
 * the avatar area opens an AvatarAlterDialog. A picked image goes to PhotoCropActivity under
 * request 11. The cropped result is previewed in the dialog, and it unlocks the "next step" menu
 * item, which starts an AvatarUploadTask on the shared thread pool. registerByAvatar and
 * completeUserData send their requests through ApiClient, each wrapping its callback in a
 * MainThreadCallback bound to this activity. The login account, user bean, old-user flag and
 * dialog photo path are saved so the activity can rebuild them after recreation.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.net.ApiClient;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.NickNamePhotoBean;
import com.fentetix.coffee.task.bean.UserBean;
import com.fentetix.coffee.util.ScreenUtils;
import com.fentetix.coffee.widget.dialog.AvatarAlterDialog;

import java.io.File;

public class Coffee_RegisterUploadAvatarActivity extends BaseAvatarActivity implements View.OnClickListener {
	private RelativeLayout editAvatarLayout;
	ImageView avatarImage;
	String avatarPath;
	String nickName;
	AvatarAlterDialog avatarDialog;
	UserBean userBean;
	AvatarHandler uiHandler;
	/**
	 * Becomes true only after a crop returns RESULT_OK, and onPrepareOptionsMenu reads it to
	 * enable the next-step item.
	 */
	boolean avatarSelected = false;
	/**
	 * Read from the intent extra, then replaced by the saved value when the activity is recreated.
	 */
	boolean isOldUser;

	@Override
	protected boolean isWelcomeRedirectEnabled() {
		// Opts this screen out of the base class's welcome redirect.
		return false;
	}

	private void findViews() {
		editAvatarLayout = (RelativeLayout) findViewById(R.id.me_edit_avatar_img_lay);
		avatarImage = (ImageView) findViewById(R.id.avatar);
	}

	private void setListeners() {
		editAvatarLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_edit_avatar_img_lay:
			showAvatarDialog();
			MobclickAgent.onEvent(this, "1_2_3_avatar_upload_btn");
			break;
		}
	}

	private void showAvatarDialog() {
		if (avatarDialog == null) {
			// The dialog is built once and reused. It gets avatarPath as it is at that first call.
			avatarDialog = new AvatarAlterDialog(this, avatarPath, 2);
			avatarDialog.setCallback(new AvatarDialogListener(this));
		}
		avatarDialog.toggle();
	}

	@Override
	void onImageSelected(String path) {
		// Holds the raw picked path until the crop result replaces it in onActivityResult.
		avatarPath = path;
		showContentState();
		Intent i = new Intent(this, PhotoCropActivity.class);
		i.putExtra("path", path);
		// Request code 11 is the only one onActivityResult acts on.
		startActivityForResult(i, 11);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 11:
				// This runs only after a crop started from onImageSelected. If the activity was
				// recreated meanwhile, the dialog is opened here as by showAvatarDialog.
				if (avatarDialog == null) {
					showAvatarDialog();
				}
				// Expects a non-null result intent carrying a "path" extra, which becomes the path
				// that submitAvatar uploads.
				avatarPath = data.getStringExtra("path");
				avatarDialog.showPickedFile(this, new File(avatarPath));
				avatarSelected = true;
				// Makes the system call onPrepareOptionsMenu again, which now sees avatarSelected
				// true and enables the next-step item.
				invalidateOptionsMenu();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_register_upload_avatar);
		setupToolbar();
		findViews();
		setListeners();
		uiHandler = new AvatarHandler();
		// getExtras() must not be null, so the starting intent has to carry extras.
		userBean = (UserBean) getIntent().getExtras().getSerializable("userbean");
		nickName = getIntent().getExtras().getString("nick_name");
		isOldUser = getIntent().getBooleanExtra("isOldUser",false);
		// Saved values override the intent's. avatarPath comes back only if the dialog was showing
		// at save time, because "photoPath" is written only then; otherwise it is null.
		if (savedInstanceState != null) {
			// Restores the global login account only when it was lost, and also hands it to
			// AccountManager.
			if (AppContext.loginAccount == null) {
				AppContext.loginAccount = (AccountLoginBean.Data) savedInstanceState.getSerializable("memory");
				AccountManager.getInstance().setUser(AppContext.loginAccount);
			}
			avatarPath = savedInstanceState.getString("photoPath");
			userBean = (UserBean) savedInstanceState.getSerializable("userbean");
			isOldUser = savedInstanceState.getBoolean("isOldUser");
		}
		StatisticHelper.enqueueUpload(getBaseContext(), "coffee_UploadImageArrive");
		MobclickAgent.onEvent(this, "1_2_3_avatar_upload_page");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every pending message and callback so none reach the destroyed activity.
		uiHandler.removeCallbacksAndMessages(null);
	}

	private void setupToolbar() {
		setMenuResId(R.menu.coffee_register_avatar_upload_menu);
		setToolbarTitleAndIcon(getString(R.string.upload_avatar), R.drawable.coffee_activity_back_selector);
	}

	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_next_step:
			// An empty or null path skips the upload, and the item still falls through to the
			// superclass.
			if (avatarPath != null && !TextUtils.isEmpty(avatarPath)) {
				submitAvatar();
				MobclickAgent.onEvent(this, "1_2_3_avatar_upload_ensure_btn");
			}

			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Assumes the menu has at least one item and that the next-step item is first; otherwise
		// the menu is left as it is.
		if (menu.getItem(0).getItemId() == R.id.menu_next_step) {
			if (avatarSelected) {
				menu.getItem(0).setEnabled(true);
			} else {
				menu.getItem(0).setEnabled(false);
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	private void submitAvatar() {
		if (avatarPath != null && !TextUtils.isEmpty(avatarPath)) {
			// The loading state is shown before the upload runs on a pool thread; it is cleared by
			// showContentState in the responses this activity handles.
			showLoading();
			ThreadPoolManager.getInstance().execute(new AvatarUploadTask(this, new File(avatarPath)));
		}
	}

	final void loginByCookie() {
		String url = "account/cookieLogin.do";
		// Request id 123 is matched in onSuccess.
		startPostTask(123, url, AccountLoginBean.class);
	}

	void registerByAvatar(File avatar) {
		// Sends the user bean along with the image; the same File is also handed to
		// UploadAvatarFileCallback.
		ApiClient.registerUser("account/registerByAvatar.do", avatar, userBean, AccountLoginBean.class,
				new MainThreadCallback(this, new UploadAvatarFileCallback(this, avatar)));
	}

	void completeUserData(File avatar, String nickName) {
		ApiClient.uploadNickname("user/completeUserData.do", avatar, nickName, NickNamePhotoBean.class,
				new MainThreadCallback(this, new UploadAvatarCallback(this)));
	}

	private void bindPushAlias(String msg) {
		ScreenUtils.bindPushAlias(this, msg);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(AppContext.loginAccount != null) {
			outState.putSerializable("memory", AppContext.loginAccount);
		}
		// The photo path is saved only while the dialog is open, matching how onCreate restores
		// it.
		if (avatarDialog != null && avatarDialog.isShowing()) {
			outState.putBoolean("isShowing", true);
			outState.putString("photoPath", getPhotoPath());
		}
		outState.putSerializable("userbean",userBean);
		outState.putBoolean("isOldUser", isOldUser);
	}

	@Override
	public void onSuccess(int what, BaseBean beanObj) {
		super.onSuccess(what, beanObj);
		switch (what) {
		case 123:// Cookie 登录
			showContentState();
			// On a failed status the page only leaves the loading state and stays open.
			if (beanObj.isStatusSuccess()) {
				AccountLoginBean accountLoginBean = (AccountLoginBean) beanObj;
				AccountManager.getInstance().onLoginSuccess(accountLoginBean);
				startActivityAndFinish(new Intent(this, MainActivity.class), BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
			} 
			break;
		}
	}
	
	/**
	 * 跳转到“通过名片认证或邮箱认证”选择页面
	 * @param fromOldVersion 是否来自老版本认证流程
	 */
	void gotoVerifyChoice(boolean fromOldVersion){
		Intent intent = new Intent();
		// For example, fromOldVersion true with cardState 2 opens the work-card re-upload page
		// without the old-version flag. Any other case opens the choice page, flagged old-version
		// unless fromOldVersion is false.
		if(fromOldVersion){
			if(AppContext.loginAccount != null){
				if(AppContext.loginAccount.getCardState() == 2){
					//如果用户的名片认证状态是“2 失败”则直接跳到修改页面
					//否则跳到认证选择页面
					intent.setClass(this, Coffee_ReUploadWorkCardActivity.class);
				}else{
					intent.setClass(this, Coffee_RegisterVerifyChoiceActivity.class);
					intent.putExtra("is_from_old_version", true);
				}				
			}else{
				intent.setClass(this, Coffee_RegisterVerifyChoiceActivity.class);
				intent.putExtra("is_from_old_version", true);
			}
		}else{
			intent.setClass(this, Coffee_RegisterVerifyChoiceActivity.class);
		}
		startActivityAndFinish(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
	}
	
	/**
	 * 跳转到审核页面；
	 */
	final void navigateToVerifying(){
		Intent intent = new Intent(this, Coffee_RegisterVerifyingActivity.class);
		// Always opens the verifying page with profile_status 0 and closes this screen.
		intent.putExtra("profile_status", 0);
		startActivityAndFinish(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
	}

	@Override
	void onPhotoPickFailed() {
		
	}

}
