/*
 * Shows a guest-mode company verification page and keeps other screens in step with the user's
 * verification states. Each onResume, and each push whose msgType is 34, 51, 52, 53, 55 or 56,
 * posts request 2101 for all user states. Every reply with data is turned into a GuestModeEvent
 * and an UpdateCompanyEvent on the default EventBus. After such a push, a reply showing completed
 * guest-mode verification opens MainActivity. Close and back both finish with a downward exit, and
 * first open MainActivity when the activity was started with the GuestModeCompanyVerifyRouter
 * extra.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailOrCompanyCardVerifyBean;
import com.fentetix.coffee.task.bean.Events;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class Coffee_GuestModeCompanyVerifyingActivity extends BaseToolbarTaskActivity implements View.OnClickListener {

	private boolean unusedFlag = false;

	private ImageView topImage;
	private TextView goBackText;

	private int fromType;

	private boolean isResumed = true;
	/**
	 * Stays true across later onResume requests, so a reply that follows a resume can also trigger
	 * navigation.
	 */
	private boolean needsRefresh;
	// Closing goes back to the main page
	private boolean fromRouter;

	/**
	 * 更新游客模式各状态
	 * @param cardVerifyBean
	 */
	private void postGuestModeEvent(CheckEmailOrCompanyCardVerifyBean cardVerifyBean) {
		// Each state is copied from the reply's data into the event unchanged; onSuccess calls
		// this only when getData is non-null.
		int emailState = cardVerifyBean.getData().getEmailState();
		int cardState = cardVerifyBean.getData().getCardState();
		int avatarState = cardVerifyBean.getData().getAvatarState();
		int inviteState = cardVerifyBean.getData().getInviteState();
		int businessCardState = cardVerifyBean.getData().getBusinessCardState();


		Events.GuestModeEvent guestModeEvent = new Events.GuestModeEvent();
		guestModeEvent.setAvatarState(avatarState);
		guestModeEvent.setEmailState(emailState);
		guestModeEvent.setBusinessCardState(businessCardState);
		guestModeEvent.setCardState(cardState);
		guestModeEvent.setInviteState(inviteState);

		guestModeEvent.setVerifyAvatar(cardVerifyBean.getData().getVerifyAvatarState());
		guestModeEvent.setVerifyCompany(cardVerifyBean.getData().getVerify());
		guestModeEvent.setIsAuth(cardVerifyBean.getData().getIsAuth());
		guestModeEvent.setIsAuthSwitch(cardVerifyBean.getData().getIsAuthSwitch());
		// Posted to the default bus, so every registered subscriber for GuestModeEvent receives
		// it.
		EventBus.getDefault().post(guestModeEvent);
	}

	/**
	 * 更新 游客入驻预览公司
	 * @param cardVerifyBean
	 */
	private void postUpdateCompanyEvent(CheckEmailOrCompanyCardVerifyBean cardVerifyBean) {
		// Card state 1 with invite state 1 gives true. Card or business card state 1 with invite
		// state 0, or neither card state equal to 1, gives false.
		boolean isInFinder = false;
		// 名片或者企业认证通过后显示预览公司
		if ((cardVerifyBean.getData().getCardState() == 1 || cardVerifyBean.getData().getBusinessCardState() == 1) && cardVerifyBean.getData().getInviteState() == 1) {
			isInFinder = true;
		}
		// Posted with a null first argument and the computed flag.
		Events.UpdateCompanyEvent updateCompanyEvent = new Events.UpdateCompanyEvent(null, isInFinder);
		EventBus.getDefault().post(updateCompanyEvent);
	}

	/**
	 * Request all user verification states.
	 */
	private void requestUserStates() {
		// Request code 2101 is what onSuccess matches, and the reply is parsed as
		// CheckEmailOrCompanyCardVerifyBean.
		startPostTask(2101, "account/getAllUserState.do", CheckEmailOrCompanyCardVerifyBean.class);
	}

	private void openMainActivity() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		intent.putExtra("extra_is_not_push_type_back_main_activity", true);
		intent.putExtra("extra_tag", 3);
		startActivityWithAnim(intent, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_UP});
	}

	private void initViews() {
		goBackText = (TextView) findViewById(R.id.go_back);
		topImage = (ImageView) findViewById(R.id.top_img);

		goBackText.setText(R.string.edit_more_profile);

		View close = findViewById(R.id.close);
		close.setVisibility(View.VISIBLE);
		close.setOnClickListener(this);
		// Called after topImage is found, because it sets the bitmap on that view.
		loadTopImage();
	}

	private void initListeners() {
		goBackText.setOnClickListener(this);
	}

	private void loadTopImage() {
		BitmapFactory.Options option = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, and inSampleSize 2 halves the
		// width and height. The decoded bitmap therefore takes about an eighth of the memory of a
		// full-size ARGB_8888 decode.
		option.inPreferredConfig = Bitmap.Config.RGB_565;
		option.inSampleSize = 2;
		topImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.guide_02, option));
	}

	private void openMyInformationEdit() {
		Intent intent = new Intent(this, Coffee_MyInformationEditActivity.class);
		startActivityWithAnim(intent, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_UP});

	}

	@Override
	public void onSuccess(int requestCode, BaseBean bean) {
		if (requestCode == 2101) {
			// The cast relies on request 2101 having been started with
			// CheckEmailOrCompanyCardVerifyBean as its result class.
			CheckEmailOrCompanyCardVerifyBean cardVerifyBean = (CheckEmailOrCompanyCardVerifyBean) bean;
			if (cardVerifyBean.getData() != null) {
				postGuestModeEvent(cardVerifyBean);
				postUpdateCompanyEvent(cardVerifyBean);
			}
			// Events are posted on every reply with data, but navigation is checked only after a
			// matching push has set needsRefresh. It is cleared once the main page opens.
			if (needsRefresh) {
				CheckEmailOrCompanyCardVerifyBean.Data data = cardVerifyBean.getData();
				if (data != null) {
					boolean isGuestModeVerify = false;
					// Verification counts as complete when isAuth is 1, or when company
					// verification (verify, card or business card state 1) comes with an approved
					// avatar (avatar or verifyAvatar state 1). For example, isAuth 0, cardState 1
					// and verifyAvatarState 1 gives true, while cardState 1 with both avatar
					// states 0 gives false.
					if (data.getIsAuth() == 1) {
						isGuestModeVerify = true;
					}
					if (data.getVerify() == 1 || data.getCardState() == 1 || data.getBusinessCardState() == 1) {
						if (data.getAvatarState() == 1 || data.getVerifyAvatarState()==1) {
							isGuestModeVerify = true;
						}
					}
					if (isGuestModeVerify) {
						needsRefresh = false;
						openMainActivity();
					}
				}
			}
		}
		// The superclass is called after the 2101 handling and for every other request code.
		super.onSuccess(requestCode, bean);
	}

	@Override
	public void onBackPressed() {
		// When started from the router, leaving goes to MainActivity first; otherwise the page
		// just closes with the downward exit.
		if(fromRouter){
			startActivityWithAnim(new Intent(this, MainActivity.class), new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
			hideKeyboard();
			finishWithAnim(new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.EXIT_DOWN});
		}else {
			finishWithAnim(new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.EXIT_DOWN});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_back:
				openMyInformationEdit();
				break;

			case R.id.close:
				// Same handling as onBackPressed.
				if (fromRouter) {// 进入主界面
					startActivityWithAnim(new Intent(this, MainActivity.class), new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
					hideKeyboard();
					finishWithAnim(new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.EXIT_DOWN});
				}else {
					finishWithAnim(new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.EXIT_DOWN});
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.coffee_company_verifying);
		fromType = getIntent().getIntExtra("modify_verifying_from", -1);
		fromRouter = getIntent().getBooleanExtra("GuestModeCompanyVerifyRouter",false);

		// Registered here and unregistered in onDestroy, so onEvent receives pushes for the whole
		// life of the activity, including while it is paused.
		EventBus.getDefault().register(this);

		hideToolbar();
		initViews();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRegistered check avoids unregistering an instance that is not registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Subscribe
	public void onEvent(PushItemBean pushItemBean) {
		// Any other message type is ignored and leaves needsRefresh unchanged.
		switch (pushItemBean.getMsgType()) {
			case 34:
			case 51:
			case 52:
			case 53:
			case 55:
			case 56:
				needsRefresh = true;
				requestUserStates();
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		// Refreshes the states each time the page returns to the foreground, which also posts both
		// events when the reply has data.
		requestUserStates();
	}
}
