/*
 * Draws a full-screen guide mask over another screen, cutting out shapes built from coordinates
 * passed as intent extras. The guide type picks which MaskAndTipsView step to show. Each step sets
 * its preference flag as soon as it is shown, so the matching static shouldShow check returns
 * false from then on. Back presses are ignored, and closing goes through the click listener on the
 * mask.
 */
package com.fentetix.coffee.activity;

import android.graphics.Rect;
import android.os.Bundle;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.widget.mask.MaskAndTipsView;

public class Coffee_MaskActivity extends android.support.v7.app.AppCompatActivity {

	private MaskAndTipsView maskView;
	private int likeLeft;
	private int likeTop;
	private int dislikeLeft;
	private int dislikeTop;
	private int buttonRadius;
	private Rect timeLayoutRect;
	private int profileLeft;
	private int profileTop;
	private int profileRadius;

	private int avatarLeft;
	private int avatarTop;
	private int avatarWidth;
	private int guideType;
	
	private String gender;
	
	public static boolean shouldShowNewGuide() {
		// Each check is true until showGuide writes its key; an absent key reads as false.
		return !PreferenceUtils.getBoolean2("key_had_show_new_guide_mask",
				false);
	}

	public static boolean shouldShowProfileGuide() {
		return !PreferenceUtils.getBoolean2(
				"key_had_show_profile_guide_mask", false);
	}

	public static boolean shouldShowAvatarGuide() {
		return !PreferenceUtils.getBoolean2(
				"key_had_show_avatar_guide_mask", false);
	}
	/**
	 * dislike遮罩是否还未显示过
	 */
	public static boolean shouldShowDislikeMask(){
		return !PreferenceUtils.getBoolean2(
				"key_first_show_dislike_mask", false);
	}
	/**
	 * 发送鲜花遮罩是否还未显示过
	 */
	public static boolean shouldShowSendFlowersMask(){
		return !PreferenceUtils.getBoolean2(
				"key_first_show_send_flowers_mask", false);
	}
	/**
	 * tips加粗遮罩是否还未显示过，且新手引导遮罩也还未显示过
	 */
	public static boolean shouldShowLikeTipsMask(){
		// True only when both this flag and the new-guide flag are still unset, so it never holds
		// once the first guide has run.
		return !PreferenceUtils.getBoolean2(
				"key_first_show_operate_like_tips_mask", false) && shouldShowNewGuide();
	}
	private void readIntentExtras() {
		// Also hides the action bar. Missing coordinate extras default to 0, the guide type
		// defaults to 1 and the gender defaults to "Ta".
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		timeLayoutRect = new Rect(0, 0, 0, 0);
		timeLayoutRect.left = getIntent().getIntExtra(
				"extra_time_layout_left", 0);
		timeLayoutRect.top = getIntent().getIntExtra("extra_time_layout_top", 0);
		timeLayoutRect.right = getIntent().getIntExtra(
				"extra_time_layout_right", 0);
		timeLayoutRect.bottom = getIntent().getIntExtra(
				"extra_time_layout_bottom", 0);

		likeLeft = getIntent().getIntExtra("extra_button_like_left", 0);
		likeTop = getIntent().getIntExtra("extra_button_like_top", 0);

		dislikeLeft = getIntent().getIntExtra("extra_button_dislike_left", 0);
		dislikeTop = getIntent().getIntExtra("extra_button_dislike_top", 0);

		buttonRadius = getIntent().getIntExtra("extra_button_radius", 0);

		profileLeft = getIntent().getIntExtra("extra_complete_profile_left", 0);
		profileTop = getIntent().getIntExtra("extra_complete_profile_top", 0);
		profileRadius = getIntent().getIntExtra("extra_complete_profile_radius",
				0);

		avatarLeft = getIntent().getIntExtra("extra_modify_avatar_left", 0);
		avatarTop = getIntent().getIntExtra("extra_modify_avatar_top", 0);
		avatarWidth = getIntent().getIntExtra("extra_modify_avatar_width", 0);

		guideType = getIntent().getIntExtra("extra_guide_type",
				1);
		
		gender = getIntent().getStringExtra("extra_gender");
		if(gender == null)
			gender = "Ta";
		
		

	}

	private void initView() {
		maskView = (MaskAndTipsView) findViewById(R.id.maskAndTipsView);
	}
	
	private void setGender(){
		maskView.setTaString(gender);
	}

	private void initListeners() {
		maskView.setOnClickMaskListener(new MaskCloseListener(this));
	}

	private void showGuide() {
		// Round buttons become bounding squares of side radius << 1. For example, left 100 with
		// radius 40 gives right 180.
		Rect likeRect = null;
		Rect dislikeRect = null;
		Rect mainRect = null;

		int timeCenterY = 0;

		int halfDivWidth = 0;

		switch (guideType) {
		case 1:
			// This is half the height of the time layout, measured from its own top: top 200 and
			// bottom 300 give 50, not 250.
			timeCenterY = ((timeLayoutRect.bottom - timeLayoutRect.top) >> 1);

			likeRect = new Rect(likeLeft, likeTop, likeLeft
					+ (buttonRadius << 1), likeTop + (buttonRadius << 1));
			dislikeRect = new Rect(dislikeLeft, dislikeTop, dislikeLeft
					+ (buttonRadius << 1), dislikeTop + (buttonRadius << 1));

			// The rectangle spans from the top-left of the like button to the bottom-right of the
			// dislike button, so it covers both when like is the upper-left one.
			mainRect = new Rect(likeRect.left, likeRect.top, dislikeRect.right,
					dislikeRect.bottom);

			halfDivWidth = buttonRadius;

			maskView.start(timeLayoutRect, timeCenterY, dislikeRect, likeRect,
					halfDivWidth, mainRect);
			PreferenceUtils.putBoolean2("key_had_show_new_guide_mask",
					true);
			break;

		case 2:
			maskView.showProfileStep(new Rect(profileLeft, profileTop,
					profileLeft + (profileRadius << 1), profileTop
							+ (profileRadius << 1)), profileRadius);
			PreferenceUtils.putBoolean2(
					"key_had_show_profile_guide_mask", true);
			
			break;

		case 3:
			maskView.showAvatarStep(new Rect(avatarLeft, avatarTop, avatarLeft
					+ avatarWidth, avatarTop + avatarWidth));
			PreferenceUtils.putBoolean2("key_had_show_avatar_guide_mask",
					true);
			break;
		case 4:
			dislikeRect = new Rect(dislikeLeft, dislikeTop, dislikeLeft
					+ (buttonRadius << 1), dislikeTop + (buttonRadius << 1));
			maskView.showShareStep(dislikeRect, buttonRadius);
			PreferenceUtils.putBoolean2(
					"key_first_show_dislike_mask", true);
			break;
		case 5:
			dislikeRect = new Rect(dislikeLeft, dislikeTop, dislikeLeft
					+ (buttonRadius << 1), dislikeTop + (buttonRadius << 1));
			maskView.showFlowerStep(dislikeRect, buttonRadius);
			PreferenceUtils.putBoolean2(
					"key_first_show_send_flowers_mask", true);
			break;
		case 6:
			likeRect = new Rect(likeLeft, likeTop, likeLeft
					+ (buttonRadius << 1), likeTop + (buttonRadius << 1));
			maskView.showBoldStep(likeRect, buttonRadius);
			PreferenceUtils.putBoolean2(
					"key_first_show_operate_like_tips_mask", true);
			break;

		}
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mask);
		// The mask appears without a transition animation.
		overridePendingTransition(0, 0);

		// Extras are read before the views. initView must precede setGender and initListeners,
		// which use maskView, and showGuide runs last.
		readIntentExtras();

		initView();
		setGender();
		initListeners();
		
		showGuide();
	}

}
