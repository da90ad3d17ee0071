/*
 * Shows a waiting screen while registration is being verified, with a button that opens the
 * personal data activity. The root view is inflated once and wrapped by the base class. Every
 * onCreateView still rebinds the views and listeners, decodes the top image again and records the
 * page statistics. The host is stored only when it is a Coffee_RegisterVerifyingActivity, and the
 * click handler and its events use that stored host.
 */
package com.fentetix.coffee.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity.ActivityAnim;
import com.fentetix.coffee.activity.Coffee_MyPersonalDataActivity;
import com.fentetix.coffee.activity.Coffee_RegisterVerifyingActivity;
import com.fentetix.coffee.statistic.StatisticHelper;

public class RegisterWaitFragment extends BaseLoadingTaskFragment implements
		View.OnClickListener {

	private Coffee_RegisterVerifyingActivity verifyingActivity;
	private View rootView;
	private ImageView topImage;

	private TextView completeButton;

	public RegisterWaitFragment() {
	}

	// Finds the views and loads the top image.
	private void bindViews() {

		// The toolbar is hidden every time the views are bound, including when a cached root view
		// is reused.
		setToolbarVisible(false);
		completeButton = (TextView) rootView
				.findViewById(R.id.goComplete_Info_btn);

		topImage = (ImageView) rootView.findViewById(R.id.top_img);
		
		// The image is decoded on each onCreateView because bindViews runs on every call, not only
		// when the view is first inflated.
		loadTopImage();

	}

	private void bindListeners() {
		completeButton.setOnClickListener(this);
	}

	// Decodes the guide image at half size in RGB_565 to save memory.
	private void loadTopImage() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// A sample size of 2 halves each dimension. A 1080x1920 source becomes 540x960, which
		// takes 1,036,800 bytes at 2 bytes per pixel.
		options.inSampleSize = 2;
		topImage.setImageBitmap(BitmapFactory
				.decodeResource(getResources(),
						R.drawable.guide_02, options));
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any other host leaves verifyingActivity unset and skips the show event.
		if (activity instanceof Coffee_RegisterVerifyingActivity) {
			this.verifyingActivity = (Coffee_RegisterVerifyingActivity) activity;
			MobclickAgent.onEvent(verifyingActivity, "register_wait_verify_show_count");
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.goComplete_Info_btn:

			MobclickAgent.onEvent(verifyingActivity,
					"register_wait_verify_gocompleteinfo_count");

			Intent intent = new Intent(verifyingActivity,
					Coffee_MyPersonalDataActivity.class);
			
			// An empty animation array is passed, so no enter animation is requested.
			verifyingActivity.startActivityWithAnim(intent, new ActivityAnim[] {});
			
			//完善个人信息操作点击埋点
			MobclickAgent.onEvent(rootView.getContext(), "1_2_3_info_wait_page_go_finish_info_btn");
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.coffee_register_info_verifying,
					null);
			rootView = wrapContent(rootView);

		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		
		// bindListeners must follow bindViews, because completeButton is only assigned there.
		bindViews();
		
		bindListeners();
		
		// A page-arrival statistic is queued and an analytics event is sent each time the view is
		// created or reattached.
		StatisticHelper.enqueueUpload(getActivity(), "coffee_WaitPageArrive");
		//页面统计
		MobclickAgent.onEvent(rootView.getContext(), "1_2_3_info_wait_page");
		
		return rootView;
	}

}
