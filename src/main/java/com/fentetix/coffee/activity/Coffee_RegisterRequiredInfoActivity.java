/*
 * Hosts the required-information step of registration in one fragment container. The
 * "profile_status" extra (default 4) selects basic info, the work-card step or the pending page,
 * and any other value leaves for the main screen. The activity registers with EventBus in initView
 * and unregisters in onDestroy. A type-15 push starts invite-switch task 2113, and a reply with
 * inviteSwitch 2 switches to basic info. For the avatar, onImageSelected keeps the picked path and
 * starts cropping with request 11. onActivityResult then gives the cropped file to the dialog that
 * a fragment registered through setPhotoUploader.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.fentetix.coffee.R;
import com.fentetix.coffee.fragment.AvatarNotVerifiedFragment;
import com.fentetix.coffee.fragment.RegisterRequiredInfoFragment;
import com.fentetix.coffee.fragment.RegisterWaitVerifyFragment;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.system.AppConstants;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.GetInviteSwitch;
import com.fentetix.coffee.util.ScreenUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.dialog.AvatarAlterDialog;

import java.io.File;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 注册流程完善必要信息页
 * 
 */
public class Coffee_RegisterRequiredInfoActivity extends BaseAvatarActivity {

	private boolean hasExtraFlag;
	private boolean submitEnabled;
	private AvatarAlterDialog photoUploader;
	private int profileStatus;
	private String avatarPath;

	private FragmentManager fragmentManager;
	private RegisterRequiredInfoFragment basicInfoFragment;
	private RegisterWaitVerifyFragment workFragment;
	private AvatarNotVerifiedFragment pendingFragment;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean interceptBack() {
		// Always reports true to BaseAvatarActivity.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.coffee_register_required_info_activity);

		// routeByProfileStatus needs both the fragment manager and profileStatus, so
		// initFragmentManager and readIntentExtras must run before it.
		initView();
		initFragmentManager();
		readIntentExtras();
		routeByProfileStatus();
	}

	/**
	 * 根据认证状态展示不同页面
	 */
	public void routeByProfileStatus() {
		// 4 shows basic info, 0 shows work step 0, and 2 shows the pending page and clears
		// hasExtraFlag. Anything else, such as 3, opens the main screen and finishes.
		if (profileStatus == 4) {
			showBasicInfo();
		} else if (profileStatus == 0) {
			showWorkStepInitial();
		} else if (profileStatus == 2) {
			if (hasExtraFlag) {
				hasExtraFlag = false;
				showPendingStep();
			} else {
				showPendingStep();
			}
		} else {
			openMainActivity();
		}
	}

	/**
	 * 获取fragmentManager，便于切换页面
	 */
	private void initFragmentManager() {
		fragmentManager = getSupportFragmentManager();

	}

	/**
	 * 显示基本信息
	 */
	public void showBasicInfo() {
		if (basicInfoFragment == null) {
			basicInfoFragment = new RegisterRequiredInfoFragment();
		}

		showFragment(basicInfoFragment);
	}

	/**
	 * 显示等待认证页面
	 */
	public void showPendingStep() {
		if (pendingFragment == null) {
			pendingFragment = new AvatarNotVerifiedFragment();
		}

		showFragment(pendingFragment);
	}

	/**
	 * 显示工牌上传
	 * @param step 当前位于第几步
	 */
	public void showWorkStep(int step) {
		if (workFragment == null) {
			workFragment = new RegisterWaitVerifyFragment();
		}

		// The state is set on the reused fragment before it replaces the container's current
		// fragment.
		workFragment.setWaitingVerifyState(step);
		showFragment(workFragment);
	}

	/**
	 * 工牌上传
	 */
	public void showWorkStepInitial() {
		showWorkStep(0);
	}

	public void setProfileStatus(int profileStatus) {
		this.profileStatus = profileStatus;
	}

	/**
	 * 显示基本信息
	 * @param type 类别
	 */
	public void resetToBasicInfo(int type) {
		// type is not used; every call shows basic info.
		showBasicInfo();
	}

	/**
	 * 显示fragment
	 * @param fragment 目标fragment
	 */
	private void showFragment(Fragment fragment) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.register_step3_required_content, (fragment));
		ft.commit();
	}

	private void initView() {
		hideToolbar();
		setStatusBarEnabled(false);
		// Paired with EventBus.getDefault().unregister(this) in onDestroy.
		EventBus.getDefault().register(this);
	}

	/**
	 * 读取前页传入的状态信息
	 */
	private void readIntentExtras() {
		// A missing extra gives 4, so a bare launch opens basic info.
		profileStatus = getIntent().getIntExtra("profile_status", 4);
		hasExtraFlag = getIntent().getBooleanExtra(AppConstants.sourceType, false);
		// The push alias is bound only when an account is logged in and bindPushAlias finds its id
		// non-empty.
		if (AppContext.loginAccount != null) {
			String userId = AppContext.loginAccount.getUserId();
			bindPushAlias(userId);
		}

	}

	/**
	 * 用户id非空时交给ScreenUtils
	 * @param userId 用户id
	 */
	private void bindPushAlias(String userId) {
		if (!StringUtils.isEmpty(userId)) {
			ScreenUtils.setUserId(this, userId);
		}
	}

	/**
	 * 打开工牌上传页
	 */
	public void openReUploadWorkCard() {
		startActivityAndFinish(new Intent(this, Coffee_ReUploadWorkCardActivity.class), ActivityAnim.ENTER_LEFT);
	}

	/**
	 * 打开主页
	 */
	private void openMainActivity() {
		startActivityAndFinish(new Intent(this, MainActivity.class), ActivityAnim.ENTER_LEFT);
	}

	@Override
	public void onDialogConfirmed() {
		showBasicInfo();
	}

	@Override
	@Subscribe
	public void onEvent(Events.ActivityCloseEvent event) {
		if (event == null) {
			return;
		}
		if (event.isClose()) {
			finish();
		}
	}

	@Override
	public void onEvent(PushItemBean e) {
		// The base handler runs first for every push, and only type 15 adds the invite-switch
		// request.
		super.onEvent(e);
		int type = e.getMsgType();
		if (type == 15) {
			startPostTask(2113, "invite/getInviteSwitch.do", GetInviteSwitch.class);
		}
	}

	@Override
	public void onSuccess(int taskId, BaseBean result) {
		super.onSuccess(taskId, result);
		if (taskId == 2113) {
			if (result.isStatusSuccess()) {
				// The type is checked before the cast. Only inviteSwitch 2 changes the page; other
				// values and failed statuses leave it unchanged.
				if (result instanceof GetInviteSwitch) {
					GetInviteSwitch getInviteSwitch = (GetInviteSwitch) result;
					int step = getInviteSwitch.data.inviteSwitch;
					if (step == 2) {
						showBasicInfo();
					}
				}
			}
		}
	}

	public void setPhotoUploader(AvatarAlterDialog photoUploader) {
		this.photoUploader = photoUploader;
	}

	public boolean isSubmitEnabled() {
		return submitEnabled;
	}

	public void setSubmitEnabled(boolean submitEnabled) {
		this.submitEnabled = submitEnabled;
	}

	public String getPhotoPath() {
		return avatarPath;
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Drops the reference to the dialog that a fragment supplied.
		photoUploader = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 11:
					// Request 11 is the crop started in onImageSelected. The picked path is
					// replaced by the cropped one, and data and photoUploader must both be
					// non-null by this point.
					avatarPath = data.getStringExtra("path");
					photoUploader.showPickedFile(this, new File(avatarPath));
					break;
				default:
					break;
			}
		}
	}

	@Override
	void onImageSelected(String photoPath) {
		// Holds the uncropped path until a crop result replaces it.
		avatarPath = photoPath;
		dismissLoadingDialog();
		System.out.println(photoPath);

		Intent intent = new Intent(this, PhotoCropActivity.class);
		intent.putExtra("path", photoPath);
		startActivityForResult(intent, 11);
	}

	@Override
	void onPhotoPickFailed() {
		// Only dismisses the loading dialog; avatarPath keeps any earlier value.
		dismissLoadingDialog();
	}
}
