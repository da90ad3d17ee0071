/*
 * Screen shown while a new account's registration waits for review, built on the loading base
 * fragment and hosted by the required-info registration activity. On one path it repeats cookie
 * login (request 123) and routes the activity by the returned profile status. When
 * waitingVerifyState is 1, it instead queries the email and work-card review state (request 2101)
 * and moves the activity to the matching step. Requests are sent on retry, on every resume after
 * the first, and on push messages delivered through EventBus while the fragment is resumed.
 * onSuccess dismisses the activity's loading dialog for both request codes.
 */
package com.fentetix.coffee.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity.ActivityAnim;
import com.fentetix.coffee.activity.BaseToolbarActivity.REQUEST_STATUS;
import com.fentetix.coffee.activity.Coffee_MyPersonalDataActivity;
import com.fentetix.coffee.activity.Coffee_RegisterRequiredInfoActivity;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailOrCompanyCardVerifyBean;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class RegisterWaitVerifyFragment extends BaseLoadingTaskFragment implements View.OnClickListener {

	private Coffee_RegisterRequiredInfoActivity registerActivity;
	private TextView goCompleteButton;

	private View rootView;
	/**
	 * Read from the intent key waiting_verify_state with default 0; 1 selects the review-state
	 * query, and any other value selects cookie login.
	 */
	private int waitingVerifyState;
	private ImageView topImage;
	/**
	 * True makes the next onResume send nothing. It starts true and setWaitingVerifyState sets it
	 * again, so the first resume after creation or after a state change skips the request.
	 */
	private boolean shouldRefresh = true;
	
	
	private void initData() {
		waitingVerifyState = registerActivity.getIntent().getIntExtra(
				"waiting_verify_state", 0);
	}

	private void initView() {
		setToolbarVisible(false);
		goCompleteButton = (TextView) rootView
				.findViewById(R.id.goComplete_Info_btn);
		goCompleteButton.setOnClickListener(this);
		
		topImage = (ImageView) rootView.findViewById(R.id.top_img);
		loadTopImage();
	}
	
	private void loadTopImage(){
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Half width and height at two bytes per pixel: with no density scaling, a 1080x1920 image
		// decodes to 540x960, about 1 MB instead of about 8 MB at full size in ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = 2;
		topImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.guide_02, options));
	}
	
	//查询邮箱和工牌的审核状态
	private void requestVerifyState(){
		postRequest(2101,
				"account/getAllUserState.do",
				CheckEmailOrCompanyCardVerifyBean.class);
	}

	private void requestCookieLogin(){
		startRequest(123,
				"account/cookieLogin.do",
				AccountLoginBean.class);
	}
	
	@Override
	public void showLoading() {
		// The base class shows the loading view first, then cookie login is sent; the failure
		// panel's retry button also ends up here.
		super.showLoading();
		requestCookieLogin();
	}

	public void setWaitingVerifyState(int waitingVerifyState) {
		this.waitingVerifyState = waitingVerifyState;
		shouldRefresh = true;
	}

	@Override
	public void onSuccess(int ePlatformDataTasks, BaseBean result) {
		switch (ePlatformDataTasks) {
		case 123:
			// Login data goes to the account manager, and when present its data state decides
			// where the activity routes; content is shown whether or not data came back.
			if (result.isStatusSuccess()) {
				AccountLoginBean accountInfo = (AccountLoginBean) result;
				AccountManager.getInstance().onLoginSuccess(accountInfo);
				AccountLoginBean.Data data = accountInfo.getData();
				if(data != null){
					registerActivity.setProfileStatus(data.getDataState());
					registerActivity.routeByProfileStatus();
				}
				showRequestStatus(REQUEST_STATUS.SUC);
			} else {
				// A failed status shows the failure panel with its retry button, plus the server
				// message when there is one.
				showRequestStatus(REQUEST_STATUS.FAILURE);
				if (!TextUtils.isEmpty(result.getMsg())) {
					showMessage(result.getMsg());
				}
			}
			break;
		case 2101:
			if (result.isStatusSuccess()) {
				CheckEmailOrCompanyCardVerifyBean verifyBean = (CheckEmailOrCompanyCardVerifyBean) result;
				CheckEmailOrCompanyCardVerifyBean.Data d = verifyBean.getData();
				if(d != null){
					// Email approval is checked before card state. Approved email acts only when
					// the waiting state is nonzero. Card state 1 shows the initial work step at
					// waiting state 0 and otherwise resets to basic info with the invite state.
					// Card state 2 reopens the card upload. A failed status or any other value
					// changes nothing.
					if(d.getEmailState() == 1){
						if(waitingVerifyState != 0){
							registerActivity.showVerifySuccess();
						}
					}else if(d.getCardState() == 1){
						if(waitingVerifyState == 0){
							registerActivity.showWorkStepInitial();
						}else{
							registerActivity.resetToBasicInfo(d.getInviteState());
						}
					}else if(d.getCardState() == 2){
						registerActivity.openReUploadWorkCard();
					}
				}
			}
			break;
		}
		// Runs for every request code, including ones not handled above, before the base class
		// handling.
		registerActivity.dismissLoadingDialog();
		super.onSuccess(ePlatformDataTasks, result);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The rest of the fragment reads registerActivity, so the host must be this activity type.
		if (activity instanceof Coffee_RegisterRequiredInfoActivity) {
			registerActivity = (Coffee_RegisterRequiredInfoActivity) activity;
			MobclickAgent.onEvent(registerActivity,
					"register_wait_verify_show_count");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goComplete_Info_btn:
			MobclickAgent.onEvent(registerActivity,
					"register_wait_verify_gocompleteinfo_count");
			Intent intent = new Intent(registerActivity,
					Coffee_MyPersonalDataActivity.class);
			registerActivity.startActivityWithAnim(intent,
					new ActivityAnim[] {});
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The wrapped view is kept when the view is recreated; a View can have only one parent, so
		// it is removed from its old container before it is returned again.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.coffee_register_wait_verify, null);
			rootView = wrapContent(rootView);
		} else {

			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// Both run on every view creation, so the state is read from the intent again and the
		// image is decoded again.
		initData();
		initView();
		return rootView;
	}

	@Subscribe
	public void onEvent(PushItemBean pushItem) {
		// While the waiting state is 1, message types 4, 55 and 56 trigger the review-state query;
		// otherwise types 4 and 14 trigger cookie login. Other types are ignored.
		if (waitingVerifyState == 1) {
			switch (pushItem.getMsgType()) {
			case 4:
			case 55:
			case 56:
				requestVerifyState();
				break;
			}
		} else {
			switch (pushItem.getMsgType()) {
			case 4:
			case 14:
				requestCookieLogin();
				break;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with registration in onResume, so push events reach the fragment only while it is
		// resumed.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (waitingVerifyState == 1) {
			if (!shouldRefresh) {
				requestVerifyState();
				if (registerActivity.isSubmitEnabled()) {
					// Reset after the query is sent. If the reply arrives later, onSuccess reads
					// state 0, and later resumes take the cookie login path.
					waitingVerifyState = 0;
				}
			}
		} else {
			if (!shouldRefresh) {
				requestCookieLogin();
			}
		}
		shouldRefresh = false;
		EventBus.getDefault().register(this);
	}

}
