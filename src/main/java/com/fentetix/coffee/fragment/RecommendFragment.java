/*
 * Shows one recommended profile and the actions the viewer can take on it. The profile comes from
 * the server as action 2000 and is rendered through showProfileByStatus and bindProfile. The
 * toolbar shows a countdown, and the page shows either like/dislike floating buttons or, when the
 * feature switch is on, a limited-chat view. Taps send like requests as action 2001, and onSuccess
 * applies the new liked state and redraws the buttons and toolbar. EventBus pushes and events come
 * in while the fragment is alive and ask for reloads through refreshLater, which posts handler
 * message 555 while started and otherwise defers the reload to onResume through needRefresh. The
 * profile and the overlay flags (gift, rule tips, guide) are shared state that decide which
 * dialogs may appear together.
 */
package com.fentetix.coffee.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseActivity.ActivityAnim;
import com.fentetix.coffee.activity.Coffee_FlowersAnimationActivity;
import com.fentetix.coffee.activity.Coffee_GuestModeDialogActivity;
import com.fentetix.coffee.activity.Coffee_LimitedChatMailContentActivity;
import com.fentetix.coffee.activity.Coffee_MailContentActivity;
import com.fentetix.coffee.activity.Coffee_MaskActivity;
import com.fentetix.coffee.activity.Coffee_SmallAlbumActivity;
import com.fentetix.coffee.activity.MainActivity;
import com.fentetix.coffee.helper.ClockDialog;
import com.fentetix.coffee.helper.ClockTipsDialog;
import com.fentetix.coffee.helper.CountdownTimer;
import com.fentetix.coffee.helper.DislikeReasonDialog;
import com.fentetix.coffee.helper.StringSupplier;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_LikeBean;
import com.fentetix.coffee.task.bean.Coffee_ThirdProfileBean;
import com.fentetix.coffee.task.bean.Events.BeanCount;
import com.fentetix.coffee.task.bean.Events.LimitedChatSwitchChangeEvent;
import com.fentetix.coffee.task.bean.Events.MainActivityDrawerEvent;
import com.fentetix.coffee.task.bean.Events.MaskCloseTypeEvent;
import com.fentetix.coffee.task.bean.Events.RecommendHistoryFragmentRefreshEvent;
import com.fentetix.coffee.task.bean.Events.RecommendRefreshByOperateLikeInFlowerEvent;
import com.fentetix.coffee.task.bean.Events.RecommendRefreshEvent;
import com.fentetix.coffee.task.bean.Events.RecommendRefreshLikeStateEvent;
import com.fentetix.coffee.task.bean.Events.RecommendSetUnreadEmptyEvent;
import com.fentetix.coffee.task.bean.Events.RecommendUnreadCountEvent;
import com.fentetix.coffee.task.bean.Events.VerifyInterceptEvent;
import com.fentetix.coffee.util.AccountStateChecker;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.FeatureSwitchUtil;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.NetworkUtil;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.LimitedChatView;
import com.fentetix.coffee.widget.dialog.CoffeeDialogBuilder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Serves as its own Handler callback, app-bar offset listener and click listener; initFields and
 * bindListeners wire these up.
 */
public class RecommendFragment extends ThirdProfileFragment implements
		Handler.Callback, AppBarLayout.OnOffsetChangedListener,
		View.OnClickListener {
	/**
	 * Holds the profile from the last successful action-2000 response; it is null before the first
	 * load and after release. Most render methods dereference it without a check, so they must run
	 * only after it is set.
	 */
	Coffee_ThirdProfileBean.Data profile;
	/**
	 * Tells onSuccess which branch to take for action 2001: true sets the liked state to 1 or 2
	 * from the response, false sets it to -1 and shows the dislike mask.
	 */
	private boolean likeAction = true;
	/**
	 * Set when a reload is asked for while the fragment is stopped, or when onStart cannot restore
	 * the countdown; onResume then reloads, and requestRecommend clears it.
	 */
	private boolean needRefresh = false;
	/**
	 * True between onStart and onStop; refreshLater and several push handlers read it to choose
	 * between acting now and deferring.
	 */
	boolean started = false;
	/**
	 * Left paddings for txtTime, read from dimension resources in initFields; setTimeTextPadding
	 * uses the clock-size value only while the clock card is shown.
	 */
	private int timePaddingWithClock = 0;
	private int timePaddingDefault = 0;
	/**
	 * Set when a silent refresh finishes while the fragment is hidden from the user;
	 * setUserVisible replays the gift dialog later, and showGiftDialog clears the flag once it
	 * fires.
	 */
	private boolean pendingGiftDialog;
	private boolean userVisible;
	/**
	 * When true, requestRecommend skips the loading screen and onSuccess only checks for the gift
	 * dialog instead of rebinding the profile. Push type 31 sets it, and only while started.
	 */
	private boolean silentRefresh = false;
	/**
	 * One of three overlay flags, with ruleTipsShowing and guideShowing, that keep the clock card
	 * from opening over another dialog or guide.
	 */
	private boolean giftDialogShowing = false;
	private DislikeReasonDialog dislikeReasonDialog;
	MainActivity mainActivity;
	CountdownTimer countdownTimer;
	ClockDialog clockDialog;
	/**
	 * Computed lazily on the first offset change, because the app bar's scroll range is zero until
	 * layout.
	 */
	private int toolbarFadeRange;
	private Toolbar toolbar;
	TextView txtTime;
	private ImageView imgClock;
	private View layoutStatus;
	private View layoutLoading, layoutLoadFailure, layoutNoPeople, txtNoPeopleContent;
	private View rootView;
	private Handler handler;
	LimitedChatView limitedChatView;
	/**
	 * limitedChatOpen caches the feature switch read by updateSwitchState. It decides between the
	 * limited-chat view and the like/dislike buttons in every render path.
	 */
	boolean ruleTipsShowing = false, limitedChatOpen;
	/**
	 * pendingProfileCard holds a card asked for by push type 44 while the fragment was hidden or
	 * stopped. firstStart lets onStart skip the countdown check on the first start only.
	 */
	private boolean pendingProfileCard = false, firstStart;
	private boolean guideShowing = false;
	private AnimationDrawable loadingAnimation;
	private ImageView imgLoading;
	private Button btnReload;
	private CoordinatorLayout layoutNormal;
	private CollapsingToolbarLayout collapsingToolbar;
	private AppBarLayout appBarLayout;
	FloatingActionButton btnRight, btnLeft;
	ClockTipsDialog clockTipsDialog;
	/**
	 * Stays false until the app bar first leaves offset 0, so the initial zero offset does not
	 * expand the limited-chat view.
	 */
	private boolean offsetChanged = false;

	/**
	 * setButtons runs after layoutNormal and both buttons are found, and it detaches both buttons
	 * until a profile decides which ones to show.
	 */
	private void findViews() {
		layoutNoPeople = rootView
				.findViewById(R.id.layoutRecommendNoPeople);
		txtNoPeopleContent = rootView
				.findViewById(R.id.txtNoPeopleContent);
		layoutNormal = (CoordinatorLayout) rootView
				.findViewById(R.id.layoutRecommendNormal);
		appBarLayout = (AppBarLayout) rootView
				.findViewById(R.id.appBarLayout);
		collapsingToolbar = (CollapsingToolbarLayout) rootView
				.findViewById(R.id.collapsing_toolbar);
		txtTime = (TextView) rootView
				.findViewById(R.id.txtTime);
		toolbar = (Toolbar) rootView
				.findViewById(R.id.toolbar);
		imgClock = (ImageView) rootView
				.findViewById(R.id.imgClock);
		layoutStatus = rootView.findViewById(R.id.status_layout);
		imgLoading = (ImageView) rootView
				.findViewById(R.id.loadingview);
		layoutLoading = rootView
				.findViewById(R.id.loading_layout);
		layoutLoadFailure = rootView.findViewById(R.id.layoutLoadFailure);
		btnReload = (Button) rootView.findViewById(R.id.reload_btn);
		btnLeft = (FloatingActionButton) rootView
				.findViewById(R.id.btnLeft);
		btnRight = (FloatingActionButton) rootView
				.findViewById(R.id.btnRight);
		setButtons(false, 0, false, 0);
		super.initViews(rootView, 2);
		limitedChatView = (LimitedChatView) rootView.findViewById(R.id.limitedChatView);
	}

	/**
	 * The loading animation is the background of imgLoading cast to AnimationDrawable; it runs
	 * until stopLoading is called when action 2000 answers.
	 */
	private void showLoading() {
		layoutStatus.setVisibility(View.VISIBLE);
		layoutNormal.setVisibility(View.GONE);
		layoutNoPeople.setVisibility(View.GONE);
		layoutLoading.setVisibility(View.VISIBLE);
		layoutLoadFailure.setVisibility(View.GONE);
		loadingAnimation = (AnimationDrawable) imgLoading.getBackground();
		loadingAnimation.start();
	}

	private void showFailure() {
		layoutStatus.setVisibility(View.VISIBLE);
		layoutNormal.setVisibility(View.GONE);
		layoutNoPeople.setVisibility(View.GONE);
		layoutLoading.setVisibility(View.GONE);
		layoutLoadFailure.setVisibility(View.VISIBLE);
	}

	private void stopLoading() {
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
	}

	/**
	 * scrollView comes from the superclass after initViews, so this must run after findViews. Each
	 * helper listener receives this fragment to call back into.
	 */
	private void bindListeners() {
		appBarLayout.addOnOffsetChangedListener(this);
		btnRight.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnReload.setOnClickListener(this);
		setGiftSentListener(new RequestCallbackListener(this));
		setGiftLikedListener(new ResetCallbackListener(this));
		scrollView
				.setOnScrollToBottomListener(new LikeToggleListener(this));
		limitedChatView.setOnClickListener(this);
	}

	/**
	 * Acts by liked state. 1 sends flowers unless the gift-open or taken flag is 1, and
	 * updateButtons hides the right button in that case. 2 opens the mail screen. 0 shows the
	 * first-like dialog the first time and the verify dialog on later taps. -1 shares. Nothing
	 * happens without a profile that has a user id.
	 */
	private void onLikeClick() {
		if (profile != null && !StringUtils.isEmpty(profile.getUserId())) {
			switch (profile.getLiked()) {
			case 1:
				if (profile.getIsGiftOpen() == 1 || profile.getIsTake() == 1) {

				} else {
					onSendFlowerClick();
				}
				break;
			case 2:
				openMailContent();
				break;
			case 0:
				if (!showFirstLikeDialog(true)) {
					showLikeVerifyDialog(true);
				}
				break;
			case -1:
				share();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Only liked state 0 acts. The dialog exists only if prepareDislikeReasonDialog built it,
	 * which happens when the switch is off and the state is 0.
	 */
	private void onDislikeClick() {
		if (profile != null && !StringUtils.isEmpty(profile.getUserId())) {
			switch (profile.getLiked()) {
			case 0:
				if (dislikeReasonDialog != null)
					dislikeReasonDialog.show();
				break;
			case 1:
				break;
			case 2:
				break;
			default:
				break;
			}
		}
	}

	/**
	 * States 1 and 0 open the limited chat, 2 opens the full mail screen, and -1 does nothing.
	 */
	private void onLimitedChatClick() {
		if (profile != null) {
			switch (profile.getLiked()) {
			case 2:
				openMailContent();
				break;
			case 1: // no break !
			case 0:
				openLimitedChat();
				break;
			case -1:
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Clears ruleTipsShowing first, so the flag is true only when this call opens the dialog. The
	 * dialog needs a logged-in non-guest with no gift dialog up and the new-user guide due. The
	 * preference is written before showing, so the dialog appears only while that key is unset.
	 */
	private void showRuleTips() {
		ruleTipsShowing = false;
		if (!giftDialogShowing && profile != null && AppContext.loginAccount != null
				&& !PreferenceUtils.getBoolean2("key_recommend_rule_tips_dialog_have_shown", false)
				&& !AppContext.isGuestMode() && Coffee_MaskActivity.shouldShowNewGuide()) {
			ruleTipsShowing = true;
			PreferenceUtils.putBoolean2("key_recommend_rule_tips_dialog_have_shown", true);
			View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.coffee_dialog_recommend_rule_tips, null);
			ImageView imgMyAvatar = (ImageView) view.findViewById(R.id.imgMyAvatar);
			ImageView imgProfile = (ImageView) view.findViewById(R.id.imgObjAvatar);
			TextView txtContent = (TextView) view.findViewById(R.id.txtContent);
			getBaseActivity().getImageLoader().displayImage(ImageUrlUtils.getSizedUrl(AppContext.loginAccount.getAvatar(), AppContext.imageSizeSuffixY),
					imgMyAvatar, getBaseActivity().getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
			// The other avatar is a gender drawable, not the profile's photo.
			if(StringUtils.isMale(profile.getGender())){
				imgProfile.setImageResource(R.drawable.img_home_dialog_male);
			}else{
				imgProfile.setImageResource(R.drawable.img_home_dialog_female);
			}
			txtContent.setText(getString(R.string.unit_recommend_rule_tips_dialog_content, pronoun));
			Dialog dialog = new CoffeeDialogBuilder(getBaseActivity())
					.setCustomView(view).setUpButton(getString(R.string.txt_i_know), new DismissOnlyClickListener(this))
					.create();
			dialog.setOnDismissListener(new CardDismissListener(this));
			dialog.show();
		}
	}

	final void openAlbum() {
		getBaseActivity().startActivityWithAnim(
				new Intent(getBaseActivity(), Coffee_SmallAlbumActivity.class),
				ActivityAnim.ENTER_UP);
	}

	final void openMailContent() {
		Intent intent = new Intent(getBaseActivity(),
				Coffee_MailContentActivity.class);
		intent.putExtra("extra_user_id", profile.getUserId());
		getBaseActivity().startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
	}

	private void openFlowerAnimation() {
		startActivity(new Intent(getBaseActivity(),
				Coffee_FlowersAnimationActivity.class));
	}

	/**
	 * Sends the right button's screen position to the mask, with the top measured below the status
	 * bar, and half the button width as the radius. Example: a 112-pixel button at y 400 with a
	 * 48-pixel status bar gives top 352 and radius 56.
	 */
	private void showLikeMask() {
		if(Coffee_MaskActivity.shouldShowDislikeMask()){
			int[] buttonLocation = new int[2];
			btnRight.getLocationOnScreen(buttonLocation);
			Intent intent = new Intent(mainActivity, Coffee_MaskActivity.class);
			intent.putExtra("extra_button_dislike_left", buttonLocation[0]);
			intent.putExtra("extra_button_dislike_top", buttonLocation[1] - DensityUtils.getStatusBarHeight(mainActivity));
			intent.putExtra("extra_button_radius", btnRight.getWidth() >> 1);
			intent.putExtra("extra_guide_type", 4);
			intent.putExtra("extra_gender", pronoun);
			mainActivity.startActivityWithAnim(intent, new ActivityAnim[0]);
		}
	}

	/**
	 * Posting to btnRight's queue runs the guide after the button has been laid out and placed.
	 */
	private void showLikeGuide() {
		if (Coffee_MaskActivity.shouldShowLikeTipsMask()) {
			btnRight.post(new LikeGuideRunnable(this));
		}
	}

	/**
	 * guideShowing is set before posting, so showClockCard, which bindProfile calls later in the
	 * same pass, already sees it and keeps the clock card closed.
	 */
	final void showLimitedChatGuide(){
		if(Coffee_MaskActivity.shouldShowSendFlowersMask() && !ruleTipsShowing){
			guideShowing = true;
			btnRight.post(new DislikeGuideRunnable(this));
		}
	}

	private void updateSwitchState() {
		limitedChatOpen = FeatureSwitchUtil.isLimitedChatOpen();
	}

	/**
	 * While started, the reload goes through handler message 555, and handleMessage runs
	 * requestRecommend on a later loop pass. While stopped, needRefresh makes the next onResume
	 * reload. The handler is null until initFields runs.
	 */
	private void refreshLater() {
		if (started) {
			if (handler != null)
				handler.sendEmptyMessage(555);
		} else
			needRefresh = true;
	}

	/**
	 * Uses mainActivity and handler from initFields and imgClock from findViews.
	 */
	private void createClockDialogs() {
		clockDialog = new ClockDialog(mainActivity, imgClock, handler);
		clockTipsDialog = new ClockTipsDialog(mainActivity);
	}

	private void dismissClockDialogs() {
		if (clockDialog != null)
			clockDialog.dismiss();
		if (clockTipsDialog != null)
			clockTipsDialog.dismiss();
	}

	/**
	 * Clears pendingProfileCard first, so a card that cannot show (no profile, or tips not due) is
	 * dropped rather than retried. The first photo serves as the avatar; an empty or null list
	 * leaves it null.
	 */
	private void showProfileCard() {
		pendingProfileCard = false;
		if (profile != null && clockTipsDialog != null && clockTipsDialog.shouldShowTips()) {
			String avatar = null;
			if (profile.getPhotos() != null && profile.getPhotos().size() != 0) {
				avatar = profile.getPhotos().get(0);
			}
			clockTipsDialog.setUserInfo(pronoun, avatar, profile.getNickName());
			clockTipsDialog.setTimeProvider(new TargetIdSupplier(this));
			clockTipsDialog.show();
		}
	}

	/**
	 * When connected, passes the view's centre and radii. Collapsed, x is the middle of its width;
	 * expanded, x is the centre of the round end at its right edge. The big radius is the distance
	 * from the screen origin to the view's corner. Example: a collapsed 120x120 view at (600, 300)
	 * with a 50-pixel status bar gives x 660, y 310, radius 60, big radius about 670.8.
	 */
	private void openLimitedChat() {
		if (profile != null && !StringUtils.isEmpty(profile.getUserId()) && mainActivity != null) {
			Intent intent = new Intent(mainActivity, Coffee_LimitedChatMailContentActivity.class);
			if (limitedChatView != null && NetworkUtil.isConnected()) {
				int[] buttonLocation = new int[2];
				limitedChatView.getLocationOnScreen(buttonLocation);
				intent.putExtra("extra_location_y", buttonLocation[1] +
						(limitedChatView.getHeight() >> 1) - DensityUtils.getStatusBarHeight(mainActivity));
				if(limitedChatView.isCollapsed()){
					intent.putExtra("extra_location_x", buttonLocation[0] + (limitedChatView.getWidth() >> 1));
					intent.putExtra("extra_radius", limitedChatView.getWidth() >> 1);
				}else{
					intent.putExtra("extra_location_x", buttonLocation[0] +
							limitedChatView.getWidth() - (limitedChatView.getHeight() >> 1));
					intent.putExtra("extra_radius", limitedChatView.getHeight() >> 1);
				}
				intent.putExtra("extra_radius_big", Math.sqrt(
						Math.pow(buttonLocation[0], 2) + Math.pow(buttonLocation[1], 2)));
			}
			intent.putExtra("extra_user_id", profile.getUserId());
			intent.putExtra("extra_like_state", profile.getLiked());
			mainActivity.startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
		}
	}

	private void clearUnreadCount() {
		if (mainActivity != null) {
			mainActivity.hideRecommendUnreadBadge();
		}
	}

	/**
	 * Asks only when there is a profile with a user id.
	 */
	private void requestUnreadCount() {
		if (mainActivity != null && profile != null && !StringUtils.isEmpty(profile.getUserId()))
			mainActivity.requestMessageFunctionCount(profile.getUserId());
	}

	/**
	 * This is the guest path from bindProfile. The drawer is opened, and the guide waits for
	 * txtTime's layout; guideShowing keeps the clock card closed meanwhile.
	 */
	private void showFirstLikeGuide() {
		if (Coffee_MaskActivity.shouldShowNewGuide() && profile != null
				&& profile.getLiked() == 0) {
			mainActivity.openDrawer();
			guideShowing = true;
			txtTime.post(new TimeLayoutGuideRunnable(this));
		}
	}

	/**
	 * Both avatars come from the like response, not from the stored profile.
	 */
	private void showBothLikeDialog(Coffee_LikeBean.Data likeData) {
		View view = LayoutInflater.from(getBaseActivity())
				.inflate(R.layout.coffee_dialog_both_like_tips, null);
		ImageView imgMyAvatar = (ImageView) view
				.findViewById(R.id.imgMyAvatar);
		ImageView imgProfile = (ImageView) view
				.findViewById(R.id.imgObjAvatar);
		TextView txtTitle = (TextView) view
				.findViewById(R.id.txtBothLikeDialogTitle);
		txtTitle.setText(getString(R.string.unit_dialog_both_like_title, pronoun));
		getBaseActivity().getImageLoader().displayImage(
				ImageUrlUtils.getSizedUrl(likeData.getMyAvatar(),
						AppContext.imageSizeSuffixY), imgMyAvatar,
				getBaseActivity().getImageOptions(
						ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
		getBaseActivity().getImageLoader().displayImage(
				ImageUrlUtils.getSizedUrl(likeData.getAvatar(),
						AppContext.imageSizeSuffixY), imgProfile,
				getBaseActivity().getImageOptions(
						ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
		Dialog dialog = new CoffeeDialogBuilder(getBaseActivity())
				.setCustomView(view)
				.setUpButton(getString(R.string.btn_begin_talking),
						new ConfirmDialogClickListener(this)).create();
		dialog.show();
	}

	/**
	 * Sent as a like value of -1 with dislike reason ids and a remark. With likeAction false, a
	 * successful response marks the profile as -1. The progress shown here is dismissed in
	 * onSuccess.
	 */
	void sendDislike(String typeIds, String remark) {
		if (!StringUtils.isEmpty(profile.getUserId())) {
			likeAction = false;
			getBaseActivity().showDefaultProgress();
			startTaskWithParams(2001, "like/like.do",
					Coffee_LikeBean.class,
					"like", String.valueOf(-1),
					"objUserId", profile.getUserId(), "typeIds",
					typeIds, "remark", remark, "likeSource",
					String.valueOf(1));
		}
	}

	/**
	 * Adds or removes the buttons as children of layoutNormal instead of changing their
	 * visibility. The child scan keeps a button from being added twice. Returns early before
	 * findViews has set the views. An icon of 0 leaves the current image and tint. Talk and
	 * introduce icons get a white background tint, others the primary dark color.
	 */
	private void setButtons(boolean leftOn, int leftIcon, boolean rightOn,
			int rightIcon) {
		if (layoutNormal == null || btnLeft == null || btnRight == null) {
			return;
		}
		boolean left = false, right = false;
		for (int i = 0; i < layoutNormal.getChildCount(); i++) {
			if (R.id.btnLeft == layoutNormal.getChildAt(i).getId())
				left = true;
			if (R.id.btnRight == layoutNormal.getChildAt(i).getId())
				right = true;
		}
		if (leftOn) {
			if (!left)
				layoutNormal.addView(btnLeft);
			if (leftIcon != 0)
				btnLeft.setImageResource(leftIcon);
		} else {
			layoutNormal.removeView(btnLeft);
		}
		if (rightOn) {
			if (!right)
				layoutNormal.addView(btnRight);
			if (rightIcon != 0) {
				btnRight.setImageResource(rightIcon);
				if (rightIcon == R.drawable.coffee_icon_home_talk
						|| rightIcon == R.drawable.coffee_icon_home_introduce) {
					btnRight.setBackgroundTintList(ColorStateList
							.valueOf(Color.WHITE));
				} else {
					btnRight.setBackgroundTintList(ColorStateList
							.valueOf(getResources().getColor(
									R.color.colorPrimaryDark)));
				}
			}
		} else {
			layoutNormal.removeView(btnRight);
		}
	}

	/**
	 * Only status 0 shows the toolbar; every other status hides it.
	 */
	private void setToolbarVisibility(int status) {
		switch (status) {
		case 0:
			toolbar.setVisibility(View.VISIBLE);
			break;
		case 4:
			toolbar.setVisibility(View.GONE);
			break;
		default:
			toolbar.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * likeAction is shared with sendDislike and read back in onSuccess. Its value must match the
	 * request that is in flight.
	 */
	void sendLikeState(final boolean like) {
		if (!StringUtils.isEmpty(profile.getUserId())) {
			likeAction = like;
			startTaskWithParams(
					2001,
					"like/like.do",
					Coffee_LikeBean.class,
					"like", like ? "1" : "-1",
					"objUserId", profile.getUserId(),
					"likeSource", String.valueOf(1));
		}
	}

	/**
	 * Accepts only the four states the switch statements handle: -1, 0, 1 and 2.
	 */
	private boolean isValidLikeState(int likeState) {
		return likeState == 0 || likeState == 1 || likeState == 2
				|| likeState == -1;
	}

	/**
	 * Shows the prompt for 0 to 3 photos, and only while the preference reads true, which is its
	 * default before the first write. It then stores false. Example: 2 photos puts 2 in the title;
	 * 4 photos shows nothing.
	 */
	private void showUploadPhotoTip(int photographNum) {
		if (photographNum <= 3 && photographNum >= 0
				&& PreferenceUtils.getBoolean2("key_recommend_first_show_upload_photo_dialog",
						true)) {
			PreferenceUtils.putBoolean2(
					"key_recommend_first_show_upload_photo_dialog", false);
			new CoffeeDialogBuilder(getBaseActivity())
					.setTitle(getString(R.string.unit_dialog_too_less_photo_tips_title,
							photographNum))
					.setContent(getString(R.string.txt_dialog_too_less_photo_tips_content))
					.setUpButton(getString(R.string.btn_go_to_upload),
							new ActionDialogClickListener(this))
					.setDownButton(getString(R.string.btn_no_now),
							new DismissOnlyNegativeClickListener(this)).create()
					.show();
		}
	}

	/**
	 * Only the left padding changes; the other three sides are copied from the view.
	 */
	private void setTimeTextPadding(boolean like) {
		txtTime.setVisibility(View.VISIBLE);
		if (like) {
			txtTime.setPadding(timePaddingWithClock, txtTime.getPaddingTop(),
					txtTime.getPaddingRight(), txtTime.getPaddingBottom());
		} else {
			txtTime.setPadding(timePaddingDefault, txtTime.getPaddingTop(),
					txtTime.getPaddingRight(), txtTime.getPaddingBottom());
		}
	}

	private void setUnreadCount(int count) {
		if (limitedChatView != null) {
			limitedChatView.setUnreadCount(count);
		}
	}

	/**
	 * Returns true and shows the intro dialog only while its key is unset, clearing the key first.
	 * A false result tells onLikeClick to use the verify dialog instead. pronoun fills the title,
	 * content and button placeholders.
	 */
	private boolean showFirstLikeDialog(boolean like) {
		if (!PreferenceUtils.getBoolean2(like ? "key_first_click_like_button"
				: "key_first_click_dislike_button", true)) {
			return false;
		}
		PreferenceUtils.putBoolean2(like ? "key_first_click_like_button"
				: "key_first_click_dislike_button", false);
		new CoffeeDialogBuilder(getBaseActivity())
				.setTitle(getString(like ? R.string.unit_dialog_verify_like_title
						: R.string.unit_dialog_first_dislike_title, pronoun))
				.setContent(like ? getString(R.string.txt_dialog_first_like_content)
						: getString(R.string.unit_dialog_first_dislike_content, pronoun, pronoun, pronoun))
				.setUpButton(getString(like ? R.string.unit_dialog_first_like_btn
						: R.string.unit_dialog_first_dislike_btn, pronoun),
						new LikeDialogClickListener(this, like))
				.setDownButton(getString(R.string.btn_dialog_consider),
						new CancelDialogClickListener(this)).create()
				.show();
		return true;
	}

	private void showLikeVerifyDialog(final boolean like) {
		new CoffeeDialogBuilder(getBaseActivity())
				.setTitle(getString(
						like ? R.string.unit_dialog_verify_like_title
								: R.string.unit_dialog_verify_dislike_title, pronoun))
				.setUpButton(getString(R.string.btn_ok),
						new LikeVerifyDialogClickListener(this, like))
				.setDownButton(getString(R.string.btn_cancel),
						new CancelLikeVerifyClickListener(this, like)).create()
				.show();
	}

	/**
	 * Shows the flower animation once per viewer and profile pair. The key joins both ids with a
	 * space and is compared to the last stored key. Example: viewer a and profile b store "a b",
	 * so a second call for that pair returns without showing. It needs a gift count of at least 1
	 * and infoView. matched comes from the silent-refresh path, where profile was replaced without
	 * a rebind, so infoView is updated first.
	 */
	private void showGiftDialog(boolean matched) {
		giftDialogShowing = false;
		if (profile == null || profile.getUserId() == null || infoView == null
				|| profile.getGiftReceiveNum() < 1 || AppContext.loginAccount == null
				|| AppContext.loginAccount.getUserId() == null) {
			return;
		}
		String userKey = AppContext.loginAccount.getUserId() + " " + profile.getUserId();
		String showGiftDialogKey = PreferenceUtils.getString2("key_recommend_get_flower_show_dialog_user_id", null);
		if(showGiftDialogKey == null || !showGiftDialogKey.equals(userKey)){
			PreferenceUtils.putString2("key_recommend_get_flower_show_dialog_user_id", userKey);
			giftDialogShowing = true;
			if(clockDialog != null){
				clockDialog.dismiss();
			}
			if (matched)
				infoView.updateProfile(profile);
			onGetFlowerClick();
			openFlowerAnimation();
			pendingGiftDialog = false;
		}
	}

	/**
	 * The response arrives in onSuccess as action 2000.
	 */
	final void requestRecommend() {
		needRefresh = false;
		if (!silentRefresh)
			showLoading();
		startTask(2000, "recommend/get-recommend.do",
				Coffee_ThirdProfileBean.class);
	}

	/**
	 * Dismisses the clock dialogs first, so a card for the previous profile does not stay open.
	 * Any status other than 0 shows the empty layout, and its extra text appears only for level 1
	 * or 2.
	 */
	private void showProfileByStatus() {
		setToolbarVisibility(profile.getStatus());
		dismissClockDialogs();
		if (profile.getStatus() == 0) {
			showNormalLayout();
		} else {
			layoutNormal.setVisibility(View.GONE);
			layoutNoPeople.setVisibility(View.VISIBLE);
			if (profile.getLevel() == 1 || profile.getLevel() == 2)
				txtNoPeopleContent.setVisibility(View.VISIBLE);
			else
				txtNoPeopleContent.setVisibility(View.GONE);
		}
	}

	private void showNormalLayout() {
		layoutNoPeople.setVisibility(View.GONE);
		layoutNormal.setVisibility(View.VISIBLE);
		bindProfile();
	}

	/**
	 * Builds the dialog once and resets it on later binds; other liked states leave it untouched.
	 */
	private void prepareDislikeReasonDialog() {
		if (profile.getLiked() == 0) {
			if (dislikeReasonDialog != null)
				dislikeReasonDialog.reset();
			else {
				dislikeReasonDialog = new DislikeReasonDialog(this, mainActivity);
				dislikeReasonDialog.setSubmitListener(new DislikeReasonSubmitListener(this));
			}
		}
	}

	/**
	 * The toolbar stays hidden until a profile's status shows it.
	 */
	private void initToolbar() {
		getBaseActivity().setSupportActionBar(toolbar);
		toolbar.setTitle("");
		toolbar.setVisibility(View.GONE);
	}

	/**
	 * The guide and dialog calls run before updateToolbarByLike because its showClockCard reads
	 * the overlay flags they set. Moving them later would let the clock card open over a guide.
	 */
	private void bindProfile() {
		super.setProfileData(profile);
		prepareDislikeOrUnreadCount();
		if (AppContext.isGuestMode()) {
			showFirstLikeGuide();
		} else {
			showGiftDialog(false);
			showRuleTips();
			showLimitedChatGuide();
		}
		updateTimeLeft();
		updateToolbarByLike();
		updateTitle();
		updateButtons();
	}

	/**
	 * With the switch off, prepares the dislike dialog. With the switch on, asks for the unread
	 * count unless the state is -1.
	 */
	private void prepareDislikeOrUnreadCount() {
		if (!limitedChatOpen)
			prepareDislikeReasonDialog();
		else if(profile.getLiked() != -1)
			requestUnreadCount();
	}

	/**
	 * The day label is empty when there is no timer; infoView gets the same label.
	 */
	private void showDayTitle() {
		String dayString = "";
		if (countdownTimer != null) {
			dayString = countdownTimer.getDayLabel();
		}
		txtTime.setVisibility(View.GONE);
		txtTime.setText(getString(R.string.unit_recommend_title_tips, dayString));
		txtTime.setVisibility(View.VISIBLE);
		if (infoView != null)
			infoView.setTodayOrTomorrowString(dayString);
	}

	/**
	 * With the switch on, both buttons are removed. Otherwise: 2 puts talk on the right; 1 puts
	 * flower on the right unless the gift-open or taken flag is 1; 0 puts dislike on the left and
	 * like on the right; -1 puts introduce on the right and refreshes photos and the day label.
	 * Any other value removes both.
	 */
	final void updateButtons() {
		if(limitedChatOpen){
			setButtons(false, 0, false, 0);
			return;
		}
		switch (profile.getLiked()) {
		case 2:
			setButtons(false, 0, true, R.drawable.coffee_icon_home_talk);
			break;
		case 1:
			if (profile.getIsGiftOpen() == 1 || profile.getIsTake() == 1) {
				setButtons(false, 0, false, 0);
			} else {
				setButtons(false, 0, true, R.drawable.coffee_icon_home_flower);
			}
			break;
		case 0:
			setButtons(true, R.drawable.coffee_icon_home_dislike, true,
					R.drawable.coffee_icon_home_like);
			break;
		case -1:
			setButtons(false, 0, true, R.drawable.coffee_icon_home_introduce);
			photosView.refreshPhotos();
			if (countdownTimer != null) {
				infoView.setTodayOrTomorrowString(countdownTimer.getDayLabel());
			}
			break;
		default:
			setButtons(false, 0, false, 0);
			break;
		}
	}

	private void updateTitle() {
		// valid only when there is a profile
		profile.setNickName(truncateName(profile.getNickName()));
		collapsingToolbar.setTitle(profile.getNickName() + "," + profile.getAge());
	}

	/**
	 * The countdown takes the server's time left; CountdownCallback receives its ticks.
	 */
	private void updateTimeLeft() {
		if (profile != null) {
			countdownTimer.setServerTime(profile.getTimeLeft());
			countdownTimer.setListener(new CountdownCallback(this));
		} else {
			toolbar.setVisibility(View.GONE);
			limitedChatView.setDisplay(false);
		}
	}

	/**
	 * With the switch on: -1 hides the chat view, 2 collapses it, and 1 and 0 expand it through
	 * showLimitedChatAnimation, each with its own title. With the switch off: 0 shows the clock
	 * card with the wider padding, and the other states hide it and show the day title. An unknown
	 * state leaves the toolbar visible and the text unchanged.
	 */
	private void updateToolbarByLike() {
		toolbar.setVisibility(View.VISIBLE);
		if(!limitedChatOpen){
			limitedChatView.setDisplay(false);
		}
		switch (profile.getLiked()) {
		case 2:
			if(limitedChatOpen){
				limitedChatView.collapse(false);
				limitedChatView.showProgress(false);
				limitedChatView.setIsAble2Expand(false);
				txtTime.setText(getString(R.string.txt_recommend_handle_like_title_tips));
			}else{
				hideClockCard();
				showDayTitle();
			}
			setTimeTextPadding(false);
			break;
		case 1:
			if(limitedChatOpen){
				showLimitedChatAnimation();
				txtTime.setText(getString(R.string.unit_recommend_no_handle_like_title_tips, pronoun));
			}else{
				hideClockCard();
				showDayTitle();
			}
			setTimeTextPadding(false);
			break;
		case 0:
			if(limitedChatOpen){
				showLimitedChatAnimation();
				setTimeTextPadding(false);
				txtTime.setText(getString(R.string.unit_recommend_no_handle_like_title_tips, pronoun));
			}else{
				setTimeTextPadding(true);
				showClockCard();
			}
			break;
		case -1:
			if(limitedChatOpen){
				limitedChatView.setDisplay(false);
				limitedChatView.setIsAble2Expand(false);
				txtTime.setText(getString(R.string.txt_recommend_handle_like_title_tips));
			}else{
				hideClockCard();
				showDayTitle();
			}
			setTimeTextPadding(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Once the animation has played (preference set), the view expands without animating. Before
	 * that, the animation plays only when rule tips are not showing; otherwise the view stays as
	 * it is until a later call.
	 */
	private void showLimitedChatAnimation() {
		if(PreferenceUtils.getBoolean2("key_limited_chat_view_have_shown_animation", false)){
			limitedChatView.expand(false);
			limitedChatView.setIsAble2Expand(true);
			limitedChatView.showProgress(false);
		}else if(!ruleTipsShowing){
			playLimitedChatAnimation();
		}
	}

	/**
	 * The preference is written first, so the animation plays only until it is set.
	 */
	final void playLimitedChatAnimation(){
		PreferenceUtils.putBoolean2("key_limited_chat_view_have_shown_animation", true);
		limitedChatView.expand(true);
		limitedChatView.setIsAble2Expand(true);
		limitedChatView.showProgress(false);
	}

	/**
	 * The card is always prepared with the current profile, but it is shown only when no gift,
	 * rule-tips or guide overlay is up and the user is not a guest. showClockReminderIfIdle can show
	 * it later under the same conditions.
	 */
	private void showClockCard() {
		clockDialog.showEntryIcon();
		String avatar = null;
		if (profile.getPhotos() != null && profile.getPhotos().size() != 0) {
			avatar = profile.getPhotos().get(0);
		}
		clockDialog.setUserInfo(pronoun, avatar, profile.getNickName());
		clockDialog.setTimeProvider(new TargetKeySupplier(this));
		if (!StringUtils.isEmpty(profile.getUserId()) && !giftDialogShowing && !ruleTipsShowing && !guideShowing && !AppContext.isGuestMode() && !clockDialog.showOnFirstRecommend())
			clockDialog.showOnRemindFlag();
	}

	/**
	 * A null time provider detaches the card from this profile's countdown.
	 */
	private void hideClockCard() {
		clockDialog.hideEntryIcon();
		clockDialog.setTimeProvider((StringSupplier) null);
	}

	/**
	 * Registers with EventBus, and release unregisters. The handler delivers its messages to this
	 * fragment's handleMessage.
	 */
	private void initFields() {
		timePaddingWithClock = getBaseActivity().getResources().getDimensionPixelSize(R.dimen.recommend_clock_size);
		timePaddingDefault = getBaseActivity().getResources().getDimensionPixelSize(R.dimen.recommend_txt_time_padding_default);
		mainActivity = (MainActivity) getBaseActivity();
		countdownTimer = new CountdownTimer();
		EventBus.getDefault().register(this);
		handler = new Handler(this);
		pendingGiftDialog = false;
		userVisible = true;
		updateSwitchState();
		firstStart = true;
	}

	/**
	 * Action 2000 replaces the profile and renders it, or shows the failure screen when the status
	 * fails or the data is null. Action 2001 applies the like result from likeAction and redraws.
	 */
	@Override
	public void onSuccess(int action, BaseBean bean) {
		switch (action) {
		case 2000:
			stopLoading();
			if (bean.isStatusSuccess()) {
				profile = ((Coffee_ThirdProfileBean) bean)
						.getData();
				if (profile != null) {
					layoutStatus.setVisibility(View.GONE);
					// a silent refresh only checks for a received flower
					if (silentRefresh) {
						silentRefresh = false;
						// When the fragment is visible the gift dialog can show now; otherwise it
						// waits for setUserVisible.
						if (userVisible) {
							showGiftDialog(true);
							return;
						}
						pendingGiftDialog = true;
						return;
					} else
						showProfileByStatus();
				} else
					showFailure();
			} else
				showFailure();
			break;
		case 2001:
			getBaseActivity().dismissProgress();
			super.onSuccess(action, bean);
			if (bean.isStatusSuccess()) {
				Coffee_LikeBean tempBean = (Coffee_LikeBean) bean;
				if (tempBean.getData() != null) {
					if (likeAction) {
						// likeStatus 2 sets the state to 2 and shows the both-like dialog; any
						// other status sets 1.
						if (tempBean.getData().getLikeStatus() == 2) {
							profile.setLiked(2);
							showBothLikeDialog(tempBean.getData());
						} else {
							profile.setLiked(1);
							// Example: myPhotoNum 2 shows the upload tip; 5 or -1 shows the like
							// guide.
							int imageNum = tempBean.getData().getMyPhotoNum();
							if(imageNum >= 0 && imageNum <= 3)
								showUploadPhotoTip(imageNum);
							else
								showLikeGuide();
						}
					} else {
						profile.setLiked(-1);
						showLikeMask();
					}
					updateButtons();
					updateToolbarByLike();
					infoView.updateLikeState(true);
					if (mainActivity != null) {
						if (!StringUtils.isEmpty(bean.getMsg()))
							mainActivity.showTip(bean.getMsg());
						// Posts the coffee count from the response to other listeners.
						EventBus.getDefault().post(new BeanCount(tempBean.getData().getCoffee()));
					}
				} else
					return;
			}
			break;
		}
		// Any response that reaches this point is also handed to the dislike reason dialog when it
		// exists.
		if (dislikeReasonDialog != null)
			dislikeReasonDialog.handleResponse(action, bean);
		super.onSuccess(action, bean);
	}

	/**
	 * Opens the limited chat only for the current profile's user and only when the state is not
	 * -1.
	 */
	public void onChatRequestedBy(String userId) {
		if (!StringUtils.isEmpty(userId) && profile != null
				&& !StringUtils.isEmpty(profile.getUserId())
				&& userId.equals(profile.getUserId())) {
			if (profile.getLiked() != -1)
				openLimitedChat();
		}
	}

	/**
	 * With no profile yet, becoming visible starts the first load. Otherwise it replays a deferred
	 * card (switch on) or gift dialog (switch off), then enables nested scroll.
	 */
	public void setUserVisible(boolean isVisibleToUser) {
		userVisible = isVisibleToUser;
		if (isVisibleToUser) {
			if (profile == null) {
				requestRecommend();
			} else {
				if(limitedChatOpen){
					if(pendingProfileCard)
						showProfileCard();
				}else{
					if (pendingGiftDialog)
						showGiftDialog(true);
				}
				enableNestedScroll();
			}
		}
	}

	@Override
	public void onShareSuccess() {
		super.onShareSuccess();
		StatisticHelper.enqueueUpload(getActivity(), "coffee_ShareSuccessPercent_1");
	}

	/**
	 * Uses the same overlay and guest checks as showClockCard, plus status 0, liked 0, switch off
	 * and a clock dialog that holds data.
	 */
	public void showClockReminderIfIdle() {
		if (profile != null && profile.getStatus() == 0 && profile.getLiked() == 0
				&& clockDialog != null && clockDialog.hasData() && !limitedChatOpen && !AppContext.isGuestMode() && !giftDialogShowing && !ruleTipsShowing && !guideShowing) {
			clockDialog.showOnRemindFlag();
		}
	}

	/**
	 * The isRegistered check makes a repeated release skip the unregister.
	 */
	public void release() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		releaseViews();
		if (profile != null) {
			profile = null;
		}
	}

	/**
	 * Returning false passes the message on to the Handler's own handleMessage, which does nothing
	 * for a plain Handler.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 555) {
			requestRecommend();
		}
		return false;
	}

	/**
	 * The guest-check codes 1, 2 and 3 match the click ids that VerifyInterceptEvent replays.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reload_btn:
			requestRecommend();
			break;
		case R.id.btnRight:
			if (!Coffee_GuestModeDialogActivity.checkGuestMode(mainActivity, 2))
				onLikeClick();
			break;
		case R.id.btnLeft:
			if (!Coffee_GuestModeDialogActivity.checkGuestMode(mainActivity, 1))
				onDislikeClick();
			break;
		case R.id.limitedChatView:
			MobclickAgent.onEvent(getBaseActivity(), "click_recommend_limited_view_count");
			if(!Coffee_GuestModeDialogActivity.checkGuestMode(mainActivity, 3))
				onLimitedChatClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Views are built once and rootView is kept. On later calls it is removed from its old parent
	 * so the container can attach it again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.coffee_recommend_fragment, container, false);
			// The order matters. initFields creates the handler and mainActivity, and
			// createClockDialogs needs both, plus imgClock from findViews.
			initFields();
			findViews();
			bindListeners();
			initToolbar();
			createClockDialogs();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}
		return rootView;
	}

	@Subscribe
	public void onEvent(PushItemBean pushItemBean) {
		// Each push type acts only when it concerns the current profile's sender or status: 1 and
		// 44 refresh the unread count, 2 and 31 reload, 13 and 14 reload for given statuses, and
		// 46 sets the state to 2.
		switch (pushItemBean.getMsgType()) {
		case 1:
			if (limitedChatOpen && profile != null && !StringUtils.isEmpty(profile.getUserId()) &&
					!StringUtils.isEmpty(pushItemBean.getSendUserId()) &&
					pushItemBean.getSendUserId().equals(profile.getUserId()))
				requestUnreadCount();
			break;
		case 2:
			if (profile != null
					&& profile.getStatus() == 0
					&& !StringUtils.isEmpty(profile.getUserId())
					&& profile.getUserId().equals(pushItemBean.getSendUserId()))
				refreshLater();
			break;
		case 13:
			if (profile != null && profile.getStatus() == 4)
				refreshLater();
			break;
		case 14:
			if (profile != null
					&& (profile.getStatus() == 2 || profile.getStatus() == 3 || profile
							.getStatus() == 1))
				refreshLater();
			break;
		case 31:
			if (profile != null && profile.getStatus() == 0 && !StringUtils.isEmpty(profile.getUserId())
					&& profile.getUserId().equals(pushItemBean.getSendUserId())) {
				// Only a started fragment gets the silent path; a stopped one gets a full reload
				// on resume through needRefresh.
				if(started)
					silentRefresh = true;
				refreshLater();
			}
			break;
		case 44:
				if(limitedChatOpen && profile != null && !StringUtils.isEmpty(profile.getUserId())
						&& profile.getUserId().equals(pushItemBean.getSendUserId())){
					// Shows the card now when started and visible; otherwise onResume or
					// setUserVisible shows it later.
					if (started && userVisible)
						showProfileCard();
					else
						pendingProfileCard = true;
					requestUnreadCount();
				}
			break;
		case 46:
			if (profile != null && !StringUtils.isEmpty(profile.getUserId())
					&& profile.getUserId().equals(pushItemBean.getSendUserId())
					&& limitedChatOpen) {
				profile.setLiked(2);
				updateToolbarByLike();
			}
		default:
			break;
		}
	}

	@Subscribe
	public void onEvent(LimitedChatSwitchChangeEvent switchChangeEvent) {
		// The layout depends on the switch, so the switch is re-read and the profile reloaded.
		if (switchChangeEvent.isChange()) {
			updateSwitchState();
			refreshLater();
		}
	}

	@Subscribe
	public void onEvent(MainActivityDrawerEvent drawerEvent) {
		if (drawerEvent.isDrawerSlide()) {
			enableNestedScroll();
		}
	}

	@Subscribe
	public void onEvent(MaskCloseTypeEvent maskCloseTypeEvent) {
		// Types 1 and 6 clear guideShowing, which lets showClockReminderIfIdle open the clock card
		// again.
		switch (maskCloseTypeEvent.getType()) {
		case 1:
		case 6:
			guideShowing = false;
			break;
		case 4:
			if(!maskCloseTypeEvent.isClickTipsView()){
				share();
			}
			break;
		case 5:
			if(!maskCloseTypeEvent.isClickTipsView()){
				onSendFlowerClick();
			}
			break;
		default:
			break;
		}
	}

	@Subscribe
	public void onEvent(RecommendRefreshByOperateLikeInFlowerEvent refreshEvent) {
		if (profile != null && !StringUtils.isEmpty(profile.getUserId()) &&
				!StringUtils.isEmpty(refreshEvent.getUserId()) &&
				profile.getUserId().equals(refreshEvent.getUserId())) {
			refreshLater();
		}
	}

	@Subscribe
	public void onEvent(RecommendRefreshEvent refreshEvent) {
		if (refreshEvent.isRefresh())
			refreshLater();
	}

	@Subscribe
	public void onEvent(RecommendRefreshLikeStateEvent refreshEvent) {
		// Applies only with the switch on, for the current user, when the new state is one of the
		// four and differs from the current one.
		if (limitedChatOpen && profile != null && !StringUtils.isEmpty(profile.getUserId()) &&
				!StringUtils.isEmpty(refreshEvent.getUserId()) &&
				profile.getUserId().equals(refreshEvent.getUserId()) &&
				isValidLikeState(refreshEvent.getLikeState()) &&
				profile.getLiked() != refreshEvent.getLikeState()) {
			profile.setLiked(refreshEvent.getLikeState());
			updateToolbarByLike();
			infoView.updateLikeState(false);
		}
	}

	@Subscribe
	public void onEvent(RecommendSetUnreadEmptyEvent setUnreadEmptyEvent) {
		if (limitedChatOpen && !StringUtils.isEmpty(setUnreadEmptyEvent.getUserId())
				&& profile != null && setUnreadEmptyEvent.getUserId().equals(profile.getUserId())) {
			// Clears both the main badge and the count on the chat view.
			clearUnreadCount();
			setUnreadCount(0);
		}
	}

	@Subscribe
	public void onEvent(RecommendUnreadCountEvent unreadCountEvent) {
		if (limitedChatOpen) {
			setUnreadCount(unreadCountEvent.getCount());
			// In state 2 the count stays on the view, but the main badge is cleared.
			if (profile != null && profile.getLiked() == 2) {
				clearUnreadCount();
			}
		}
	}

	@Subscribe
	public void onEvent(VerifyInterceptEvent verifyEvent) {
		// Replays the tap that was held back, with the same ids as the guest checks in onClick.
		if (!verifyEvent.isIntercept()) {
			switch (verifyEvent.getIdClick()) {
			case 1:
				onDislikeClick();
				break;
			case 2:
				onLikeClick();
				break;
			case 3:
				onLimitedChatClick();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// Alpha falls linearly from 1 at offset 0 to 0 at three quarters of the scroll range.
		// Example: a range of 400 gives a fade range of 300, so offset -150 gives alpha 0.5 and
		// -300 or beyond gives 0.
		if (toolbarFadeRange <= 0) {
			toolbarFadeRange = appBarLayout.getTotalScrollRange() * 3 / 4;
		}
		if (toolbarFadeRange > 0 && profile != null) {
			if (toolbar.getVisibility() == View.VISIBLE) {
				float toolbarAlpha = 0.0f;
				if (Math.abs(verticalOffset) < toolbarFadeRange)
					toolbarAlpha = 1.0f - (float) Math.abs(verticalOffset) / toolbarFadeRange;
				toolbar.setAlpha(toolbarAlpha);
			}
			// Once the bar has moved, offset 0 expands the chat view and any other offset
			// collapses it.
			if(limitedChatOpen && limitedChatView != null && limitedChatView.canExpand()){
				if(!offsetChanged){
					if(verticalOffset == 0){
						return;
					}else{
						offsetChanged = true;
					}
				}
				if(verticalOffset == 0){
					limitedChatView.expand(true);
				}else{
					limitedChatView.collapse(true);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads when there is no profile, when the status is 4, or when a reload was deferred;
		// otherwise it replays a pending card.
		if (profile == null || profile.getStatus() == 4 || needRefresh)
			requestRecommend();
		else {
			if(limitedChatOpen && pendingProfileCard && userVisible)
				showProfileCard();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		started = true;
		// Later starts ask the countdown to restore its time. If it cannot, needRefresh makes the
		// following onResume reload, and the history fragment is told to refresh.
		if (firstStart)
			firstStart = false;
		else if(countdownTimer != null && !countdownTimer.restoreTime()){
			needRefresh = true;
			EventBus.getDefault().post(new RecommendHistoryFragmentRefreshEvent(true));
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clearing started makes later refreshLater calls defer to the next onResume. The
		// countdown is paused here and restored in onStart.
		started = false;
		if (clockDialog != null)
			clockDialog.stopShakeTimer();
		if(countdownTimer != null){
			countdownTimer.pause();
		}
	}

}
