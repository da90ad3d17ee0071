/*
 * Shows a waiting screen while a company card or business card verification is pending, and leaves
 * it once the server or a push message reports a new state. Each resume polls the user state with
 * request 2101. When the state that matches the verification source from the intent equals 2, the
 * screen opens the company modify screen. Push messages of some types lead to the modify screen,
 * and others lead back to the information edit screen. Both exits post EventBus events before
 * starting the next screen and finishing this one. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailOrCompanyCardVerifyBean;
import com.fentetix.coffee.task.bean.Events;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class Coffee_CompanyVerifyingActivity extends BaseToolbarTaskActivity
		implements View.OnClickListener{

	private ImageView topImage;

	/**
	 * Read from the "modify_verifying_from" extra, or -1 when that extra is absent.
	 * checkVerifyState only acts on 1 and 2, so -1 never navigates.
	 */
	private int verifyingFrom;

	/**
	 * When true, onEvent drops every push message before the switch.
	 */
	private boolean ignoreEvents = false;
	private View goBackButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_company_verifying);
		verifyingFrom = getIntent().getIntExtra("modify_verifying_from", -1);
		EventBus.getDefault().register(this);
		hideToolbar();
		initViews();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The state is polled on every resume, not only on create, so a change made while the
		// screen was in the background is picked up on return.
		requestVerifyState();
	}

	private void requestVerifyState() {
		startPostTask(2101, "account/getAllUserState.do",
				CheckEmailOrCompanyCardVerifyBean.class);
	}

	private void initViews() {
		goBackButton = findViewById(R.id.go_back);
		topImage = (ImageView) findViewById(R.id.top_img);
		loadTopImage();
	}

	private void initListeners() {
		goBackButton.setOnClickListener(this);
	}

	/**
	 * 主线程运行, 请不要做耗时较长的操作
	 */
	private void loadTopImage() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at half width and height with 2 bytes per pixel. A 1080x1920 image becomes
		// 540x960, about 1 MB instead of about 8 MB in ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = 2;
		topImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.guide_02, options));
	}

	@Override
	public void onSuccess(int reqCode, BaseBean baseBean) {
		switch (reqCode) {
			case 2101:
				CheckEmailOrCompanyCardVerifyBean verifyBean = (CheckEmailOrCompanyCardVerifyBean) baseBean;
				checkVerifyState(verifyBean);
				break;
		}
		// The base class handles the response only after this screen has reacted to it.
		super.onSuccess(reqCode, baseBean);
	}

	private void checkVerifyState(CheckEmailOrCompanyCardVerifyBean verifyBean){
		if(verifyBean != null && verifyBean.getData() != null){
			verifyBean.getData().getEmailState();
			int cardState = verifyBean.getData().getCardState();
			verifyBean.getData().getInviteState();
			int businessCardState = verifyBean.getData().getBusinessCardState();

			// Source 1 is paired with cardState and source 2 with businessCardState. For example,
			// source 2 with cardState 2 and businessCardState 1 does not navigate.
			if(verifyingFrom == 1 && cardState == 2){
				goToCompanyModify();
			}else if(verifyingFrom == 2 && businessCardState == 2){
				goToCompanyModify();
			}
		}
	}

	private void goToCompanyModify() {
		//当前界面打开修改页面：发送推送信息通知信息页面该界面已关闭，如若验证状态改变信息页面不在跳转页面
        EventBus.getDefault().post(new Events.ModifyPageCloseEvent(true));
		// Only the modify route posts UpdateCompany; goToMyInformation posts just the close event.
		EventBus.getDefault().post(new Events.UpdateCompany(true));
		Intent intent = new Intent(this, Coffee_CompanyModifyActivity.class);
		startActivityAndFinish(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
	}
	private void goToMyInformation(boolean verifyPassed){
		//当前界面打开修改页面：发送推送信息通知信息页面该界面已关闭，如若验证状态改变信息页面不在跳转页面
		EventBus.getDefault().post(new Events.ModifyPageCloseEvent(true));
		Intent intent = new Intent(this, Coffee_MyInformationEditActivity.class);
		// The success flag is added only on the push path. The back button passes false.
		if(verifyPassed){
			intent.putExtra("is_update_successful", true);
		}
		startActivityAndFinish(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_back:
				goToMyInformation(false);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The guard avoids unregistering a subscriber that is not registered.
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Subscribe
	public void onEvent(PushItemBean pushItemBean) {
		Log.i("dev_tag", "pushItemBean:" + pushItemBean.getMsgType());
		if (ignoreEvents)
			return;
		// Types 24 to 26 return to information editing marked as successful, and types 29 and 36
		// to 38 open the modify screen. Every other type is ignored.
		switch (pushItemBean.getMsgType()) {
			case 24:
			case 25:
			case 26: {
				 goToMyInformation(true);
				 break;
			}
			case 29:
			case 36:
			case 37:
			case 38:
				goToCompanyModify();
				break;
			default:
				break;
		}
	}

}
