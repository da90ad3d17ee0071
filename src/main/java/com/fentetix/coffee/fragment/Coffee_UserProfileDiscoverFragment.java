/*
 * Full-screen profile page opened from a discover card: it reads the profile and the card photo's
 * position from the launching intent, animates the photo from card size up to full screen while
 * the info panel slides up, and reverses this on exit. onCreateView runs readIntentExtras,
 * bindViews, bindListeners and initImageAndAnimation in that order, because each step uses fields
 * the one before sets. The action button follows profileData.getLiked(), and network results
 * (pre-check, like, take) and push events update that value and then redraw the buttons. Changes
 * are reported to the list screen through EventBus DiscoverAsynEvent posts carrying itemPosition.
 */
package com.fentetix.coffee.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseActivity.ActivityAnim;
import com.fentetix.coffee.activity.Coffee_MailContentActivity;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_LikeBean;
import com.fentetix.coffee.task.bean.Coffee_TakeBean;
import com.fentetix.coffee.task.bean.Coffee_ThirdProfileBean.Data;
import com.fentetix.coffee.task.bean.Events.BeanCount;
import com.fentetix.coffee.task.bean.Events.DiscoverAsynEvent;
import com.fentetix.coffee.task.bean.Events.DiscoverPhotoEvent;
import com.fentetix.coffee.task.bean.PreCheckBean;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.ScreenUtils;
import com.fentetix.coffee.util.ShareController;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.widget.dialog.CoffeeDialogBuilder;
import com.fentetix.coffee.widget.dialog.AppShareDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class Coffee_UserProfileDiscoverFragment extends
		ThirdProfileFragment implements Handler.Callback, View.OnClickListener {

	ShareController shareCallHelper;

	private CoffeeDialogBuilder takeDialog;
	private AppShareDialog shareCallDialog;

	/**
	 * Placeholder pronoun. readIntentExtras() replaces it with the gender-specific string once the
	 * profile is read.
	 */
	private String genderPronoun = "Ta";
	boolean isEntered = false;
	/**
	 * Position of the card in the caller's list, copied into every DiscoverAsynEvent so the list
	 * can update that row.
	 */
	private int itemPosition;
	/**
	 * Offsets of the card photo from its full-screen spot, from the intent; the enter animation
	 * translates from them to 0 and the exit animation back to them.
	 */
	private float photoDistanceY, photoDistanceX;
	private String photoUrl;

	private AnimatorProxy animatorProxy;
	private Toolbar toolbar;
	private CollapsingToolbarLayout collapsingToolbar;
	private ImageView animImage;
	private View giveButton, takeButton;
	private TextView actionButtonText;
	private ImageView rightImageButton;
	View topMaskView;
	View bottomMaskView;
	/**
	 * Default only. readIntentExtras() overwrites it with profileData.getTakeCoffee(), and both the
	 * take dialog and hasEnoughCoffee() compare against that value.
	 */
	private int takeCoffeeCost = 385;
	private String shareTitle;
	private String shareContent;

	Handler handler;

	AppBarLayout appBarLayout;

	private View rootView, animLayout;

	/**
	 * Height of the window below the status bar; with a 1920 px screen and a 60 px bar this is
	 * 1860, the distance the info panel slides in and out.
	 */
	private int getStatusBarHeight() {
		return ScreenUtils.getStatusBarHeight(getBaseActivity());
	}

	private int getContentHeight() {

		return ScreenUtils.getScreenHeight(getBaseActivity())
		- ScreenUtils.getStatusBarHeight(getBaseActivity());
	}

	/**
	 * Called from each onResume via refreshToolbarAndProfile, so the action bar and close button
	 * are set again on every resume.
	 */
	private void initToolbar() {
		getBaseActivity().setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.coffee_icon_close);
		toolbar.setNavigationOnClickListener(new GuardedClickListener(this));
	}

	/**
	 * Amount scrollBackAndExit() scrolls infoView back by. When scrolled, it is scrollY plus the
	 * status bar: scrollY 300 with a 60 px bar gives 360. Otherwise it is the status bar minus the
	 * scroll view's top.
	 */
	private int computeScrollOffset() {
		if (scrollView.getScrollY() > 0) {
			return scrollView.getScrollY() + getStatusBarHeight();
		} else {
			return getStatusBarHeight() - scrollView.getTop();
		}
	}

	private void bindListeners() {
		takeButton.setOnClickListener(this);
		giveButton.setOnClickListener(this);
		setGiftSentListener(new GiftLikeListener(this));
	}

	/**
	 * Needs animLayout, so it runs only after bindViews has found it; showPhotoDetail wraps it
	 * again before the exit animation.
	 */
	private void initAnimatorProxy() {
		animatorProxy = AnimatorProxy.wrap(animLayout);
	}

	/**
	 * Reads the cached user's count; showTakeDialog instead checks AppContext.loginAccount when
	 * styling its confirm button.
	 */
	private boolean hasEnoughCoffee() {
		return (UserSession.getCachedUserInfo().getCoffeeCount() >= takeCoffeeCost);
	}

	private String getGenderPronoun() {
		return StringUtils.isMale(profileData.getGender()) ? getString(R.string.txt_he)
				: getString(R.string.txt_she);
	}

	/**
	 * Builds a new dialog on each call; the title, content and cost line all use the gender
	 * pronoun and the per-profile takeCoffeeCost.
	 */
	private void showTakeDialog() {

		takeDialog = new CoffeeDialogBuilder(getBaseActivity());
		takeDialog
				.setTitle(getString(R.string.finder_take_dlg_title, getGenderPronoun()));

		View dialogView = LayoutInflater.from(getBaseActivity()).inflate(
				R.layout.dlg_take_custom_layout, null);
		takeDialog.setCustomView(dialogView);

		takeDialog.setDownButton("暂不", new NoOpDialogListener(this));

		// The boolean passed is whether the logged-in account holds at least takeCoffeeCost beans.
		takeDialog.setUpButtonStyled("确定", null, R.drawable.finder_dlg_up_btn_bg,
				AppContext.loginAccount.getCoffeeCount() >= takeCoffeeCost,
				new TakeConfirmDialogListener(this));

		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getBaseActivity(),
						44.0f));
		contentParams.topMargin = DensityUtils.dip2px(getBaseActivity(), 6);
		takeDialog.setContentLayoutParams(contentParams);

		final TextView coffeeText = (TextView) dialogView
				.findViewById(R.id.finder_dlg_take_coffee_bean_cost);
		TextView contentText = (TextView) dialogView.findViewById(R.id.dialog_content);

		coffeeText
				.setText(String.format(
						getString(R.string.finder_dlg_take_coffee_bean_cost),
						takeCoffeeCost));
		contentText
				.setText(getString(R.string.finder_take_dlg_content, getGenderPronoun()));
		takeDialog.create().show();
	}

	final void openMailContent() {
		Intent intent = new Intent(getBaseActivity(), Coffee_MailContentActivity.class);
		intent.putExtra("extra_user_id", profileData.getUserId());
		getBaseActivity().startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
	}

	/**
	 * Result arrives in onSuccess under task id 2129, which picks the already-taken dialog, the
	 * take dialog or the share dialog.
	 */
	private void requestPreCheck() {
		startTaskWithParams(2129, "recommend/pre-check.do",
				PreCheckBean.class, "objUserId", profileData.getUserId());
	}

	/**
	 * The dialog and ShareController are created once and reused; the share URL is rebuilt on each
	 * call by filling the {1} and {2} placeholders of the account's share URL template.
	 */
	private void showShareDialog() {
		if (shareCallDialog == null) {
			shareCallDialog = new AppShareDialog(getBaseActivity());
			shareCallHelper = new ShareController(getBaseActivity());
			shareCallHelper.setShareListener(new ShareCallListener(this));
			shareCallDialog.setListener(new ShareMenuListener(this));
		}
		String url = AppContext.loginAccount.getShareUrl().replace("{1}",
				"share_call_click").replace("{2}", "qqweixin");
		shareCallHelper.setShareUrl(url);

		// Title and tips text are only set when non-empty, so an empty extra leaves the dialog's
		// current text.
		if (!StringUtils.isEmpty(shareTitle)) {
			shareCallDialog.setTitleText(shareTitle);
		}

		if (!StringUtils.isEmpty(shareContent)) {
			shareCallDialog.setTipsText(shareContent);
		}

		shareCallDialog.show();
	}

	/**
	 * Tells the list screen the new like state for itemPosition; postDiscoverEventWithGift also
	 * sends the gift-open flag.
	 */
	private void postDiscoverEvent() {
		DiscoverAsynEvent item = new DiscoverAsynEvent();
		item.setLiked(profileData.getLiked());
		item.setItemPostion(itemPosition);
		EventBus.getDefault().post(item);
	}

	final void postDiscoverEventWithGift() {
		DiscoverAsynEvent item = new DiscoverAsynEvent();
		item.setLiked(profileData.getLiked());
		item.setItemPostion(itemPosition);
		item.setHasSend(profileData.getIsGiftOpen());
		EventBus.getDefault().post(item);
	}

	private void showHadTakeDialog() {

		CoffeeDialogBuilder dialog = new CoffeeDialogBuilder(getBaseActivity());
		dialog.setTitle(getString(R.string.finder_had_take_dlg_title, getGenderPronoun(), getGenderPronoun()));

		dialog.setDownButton("取消", new IgnoreDialogListener(this));
		dialog.setUpButtonStyled("接受", null, R.drawable.finder_dlg_up_btn_bg, true,
				new ActionDialogListener(this));
		dialog.create().show();

	}

	/**
	 * Sends like=1 with likeSource 2 for the shown user; the response is handled under task id
	 * 2001 in onSuccess.
	 */
	final void sendLike() {
		startTaskWithParams(2001, "like/like.do",
				Coffee_LikeBean.class, "like", String.valueOf(1), "objUserId",
				profileData.getUserId(), "likeSource", String.valueOf(2));
	}

	private void openChatWithUser(String userId) {
		Intent intent = new Intent(getBaseActivity(), Coffee_MailContentActivity.class);
		intent.putExtra("extra_user_id", userId);
		getBaseActivity().startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
	}

	/**
	 * Shows a dialog with both users' round avatars and the both-like title; onSuccess calls it
	 * when a take result comes back with liked 2.
	 */
	private void sendGift(String mobAvatar, String objAvatar) {
		View giftSentDialog = LayoutInflater.from(getBaseActivity()).inflate(
				R.layout.coffee_dialog_both_like_tips, null);
		ImageView mobAvatarImg = (ImageView) giftSentDialog
				.findViewById(R.id.imgMyAvatar);
		ImageView objAvatarImg = (ImageView) giftSentDialog
				.findViewById(R.id.imgObjAvatar);
		TextView titleText = (TextView) giftSentDialog
				.findViewById(R.id.txtBothLikeDialogTitle);
		titleText.setText(getString(R.string.unit_dialog_both_like_title, genderPronoun));

		getBaseActivity().getImageLoader().displayImage(
				ImageUrlUtils.getThumbnailUrl(mobAvatar, AppContext.imageSizeSuffixY),
				mobAvatarImg,
				getBaseActivity().getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
		getBaseActivity().getImageLoader().displayImage(
				ImageUrlUtils.getThumbnailUrl(objAvatar, AppContext.imageSizeSuffixY),
				objAvatarImg,
				getBaseActivity().getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));

		CoffeeDialogBuilder dialog = new CoffeeDialogBuilder(getBaseActivity());
		dialog.setCustomView(giftSentDialog);
		dialog.setUpButton(getString(R.string.btn_begin_talking), new ResetDialogListener(
				this));

		dialog.create().show();

	}

	/**
	 * Maps the like state to the right-hand action button: -1 or 0 show the contact prompt, 1
	 * shows flowers (selected once the gift is open, which makes onClick ignore taps), and 2 shows
	 * chat. Any other value only deselects giveButton and leaves the rest as it was.
	 */
	private void updateActionButtons(int liked) {
		giveButton.setSelected(false);
		switch (liked) {
		case -1:
		case 0:
			takeButton.setSelected(false);
			rightImageButton.setBackgroundResource(R.drawable.like_finder_btn_selector);
			actionButtonText.setText(getString(R.string.finder_contact_txt, genderPronoun));
			break;
		case 1:
			if (profileData.getIsGiftOpen() == 0) {
				takeButton.setSelected(false);
				rightImageButton.setBackgroundResource(R.drawable.flowers_finder_btn_selector);
				actionButtonText.setText(getString(R.string.finder_flowers_txt));
			} else {
				takeButton.setSelected(true);
				rightImageButton.setBackgroundResource(R.drawable.flowers_finder_btn_selector);
				actionButtonText.setText(getString(R.string.finder_has_send_flowers_txt));
			}
			break;
		case 2:
			takeButton.setSelected(false);
			rightImageButton.setBackgroundResource(R.drawable.icon_btn_chat_default);
			actionButtonText.setText(getString(R.string.finder_chat_txt));
			break;
		}
	}

	private void refreshToolbarAndProfile() {

		initToolbar();
		applyProfileData();
	}

	/**
	 * Pushes profileData to the parent view, then resolves the position name and title before
	 * redrawing the action buttons.
	 */
	private void applyProfileData() {
		super.setProfileData(profileData);
		resolvePositionName();
		updateCollapsingTitle();
		refreshActionButtons();
	}

	final void refreshActionButtons() {
		updateActionButtons(profileData.getLiked());
	}

	/**
	 * Replaces the position code with its name from IndustryPositionData; an empty code or a
	 * failed lookup keeps the current position name.
	 */
	private void resolvePositionName() {
		IndustryPositionData industryPositionData = new IndustryPositionData();
		if (!StringUtils.isEmpty(profileData.getPosition())) {
			String str = industryPositionData.findPosition(profileData.getPosition());
			if (str != null) {
				profileData.setPositionName(str);
			}
		}
	}

	private void updateCollapsingTitle() {
		// The truncated name is written back into profileData, so each resume truncates the
		// already shortened value again.
		profileData.setNickName(truncateName(profileData.getNickName()));
		collapsingToolbar.setTitle(profileData.getNickName() + ","
				+ profileData.getAge());
	}

	/**
	 * The serialized profile under "extra_data" is required: without it the activity is finished
	 * with no animation. Missing float and int extras default to 0, so the photo animations then
	 * start from the full-screen spot.
	 */
	private void readIntentExtras() {
		profileData = (Data) getBaseActivity().getIntent().getSerializableExtra(
				"extra_data");

		if (profileData == null) {
			getBaseActivity().finishNoAnim();
		} else {
			// The per-profile cost replaces the default used by hasEnoughCoffee and the take
			// dialog.
			takeCoffeeCost = profileData.getTakeCoffee();
			photoDistanceY = getBaseActivity().getIntent().getFloatExtra(
					"photo_distance_y", 0);
			photoDistanceX = getBaseActivity().getIntent().getFloatExtra(
					"photo_distance_x", 0);
			photoUrl = getBaseActivity().getIntent().getStringExtra("photo_url");
			itemPosition = getBaseActivity().getIntent().getIntExtra("item_position", 0);
			genderPronoun = StringUtils.isMale(profileData.getGender()) ? getString(R.string.txt_he)
					: getString(R.string.txt_she);

			shareTitle = getBaseActivity().getIntent().getStringExtra(
					"share_title_string");
			shareContent = getBaseActivity().getIntent().getStringExtra(
					"share_content_string");
		}
	}

	/**
	 * Uses photoUrl and the distances set by readIntentExtras, so it must run after it.
	 */
	private void initImageAndAnimation() {
		// Must exist before startExit() posts to it.
		handler = new Handler(this);
		getBaseActivity().getImageLoader().displayImage(
				ImageUrlUtils.getThumbnailUrl(photoUrl, "-50"), animImage,
				new DiscoverImageLoadListener(this));
		runEnterAnimation();
		refreshActionButtons();
	}

	/**
	 * Hides the scroll view until runEnterAnimation makes it visible again.
	 */
	private void bindViews() {

		topMaskView = rootView.findViewById(R.id.topmask);
		bottomMaskView = rootView.findViewById(R.id.bottommask);
		animLayout = rootView.findViewById(R.id.anim_layout);

		appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
		toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		collapsingToolbar = (CollapsingToolbarLayout) rootView
				.findViewById(R.id.collapsing_toolbar);
		animImage = (ImageView) rootView.findViewById(R.id.anim_image);
		giveButton = rootView.findViewById(R.id.finder_give_btn);
		takeButton = rootView.findViewById(R.id.finder_take_btn);
		rightImageButton = (ImageView) rootView.findViewById(R.id.right_imagebtn);
		actionButtonText = (TextView) rootView.findViewById(R.id.right_btn_txt);

		// The parent's initViews sets scrollView, infoView and photosView, which the animations
		// below use.
		super.initViews(rootView, 1);
		initAnimatorProxy();
		scrollView.setVisibility(View.GONE);
	}

	final void hideAnimLayout() {
		animLayout.clearAnimation();
		animLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the animation layer over a hidden app bar and posts the last viewed photo position so
	 * the caller can sync its own photo.
	 */
	private void showPhotoDetail() {
		initAnimatorProxy();
		animLayout.setVisibility(View.VISIBLE);
		appBarLayout.setVisibility(View.INVISIBLE);
		EventBus.getDefault().post(new DiscoverPhotoEvent(photosView.getLastPosition()));
	}

	private void runEnterAnimation() {
		// Set before animating, so hasEntered() returns true even while the entry animation
		// runs.
		isEntered = true;
		// Scale runs from card size to 1 while translation runs from the card's offset to 0, so
		// the photo grows from where the card was.
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX",
				getScaleXStart(), 1f);

		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY",
				getScaleYStart(), 1f);

		PropertyValuesHolder pvhTY = PropertyValuesHolder.ofFloat("translationY",
				photoDistanceY, 0f);
		PropertyValuesHolder pvhTX = PropertyValuesHolder.ofFloat("translationX",
				photoDistanceX, 0f);

		ObjectAnimator mTopAlphaAnim = ObjectAnimator.ofPropertyValuesHolder(
				animatorProxy, pvhX, pvhY, pvhTY, pvhTX);
		mTopAlphaAnim.setDuration(300);
		mTopAlphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		mTopAlphaAnim.start();
		mTopAlphaAnim.addListener(new ViewShowAnimatorListener(this));

		// The info panel slides up from one content height below, in step with the 300 ms photo
		// animation.
		ObjectAnimator infoAnim = ObjectAnimator.ofFloat(infoView, "translationY",
				new float[] { getContentHeight(), 0 });
		infoAnim.setDuration(300);
		infoAnim.start();

		scrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * Card width over screen width; a 300 px card on a 1080 px screen starts at about 0.28.
	 */
	private float getScaleXStart() {
		return getResources().getDimension(R.dimen.finder_card_width)
				/ ScreenUtils.getScreenWidth(getBaseActivity());
	}

	/**
	 * Card width over content height, so a 300 px card with an 1860 px content height starts at
	 * about 0.16.
	 */
	private float getScaleYStart() {
		return getResources().getDimension(R.dimen.finder_card_width)
				/ getContentHeight();
	}

	/**
	 * True when no start URL was given, the photo view has no last URL, or the user paged to a
	 * different photo than the one the card showed.
	 */
	private boolean isPhotoChanged() {
		return StringUtils.isEmpty(photoUrl)
				|| photosView.getLastPhotoUrl() == null
				|| !photoUrl.equals(photosView.getLastPhotoUrl());
	}

	/**
	 * Makes the exit animation use the photo now shown, loading its thumbnail into animImage and
	 * posting its position and URL to the list screen.
	 */
	private void loadLastPhoto() {
		photoUrl = photosView.getLastPhotoUrl();
		getBaseActivity().getImageLoader().displayImage(
				ImageUrlUtils.getThumbnailUrl(photoUrl, "-50"), animImage);
		DiscoverAsynEvent item = new DiscoverAsynEvent();
		item.setPhotoPosition(photosView.getLastPosition());
		item.setPhotoUrl(photoUrl);
		item.setLiked(profileData.getLiked());
		item.setItemPostion(itemPosition);
		EventBus.getDefault().post(item);
	}

	/**
	 * Task ids: 2129 pre-check, 2001 like, 408 take. Every path ends in super.onSuccess except a
	 * like result with null data, which returns early.
	 */
	@Override
	public void onSuccess(int taskId, BaseBean bean) {
		switch (taskId) {
		case 2129:
			if (bean instanceof PreCheckBean) {
				PreCheckBean checkBean = (PreCheckBean) bean;
				if (checkBean.getData().getPreCheckStatus() == 1) {// 已经有人先call你
					showHadTakeDialog();
				} else {
					if (hasEnoughCoffee()) {// 判断是不是够咖啡豆
						showTakeDialog();
						StatisticHelper.enqueueUpload(getActivity(),
								"Coffee_TakePopout1Count");
					} else {
						showShareDialog();
						StatisticHelper.enqueueUpload(getActivity(),
								"Coffee_TakePopout2Count");
					}
				}
			}
			break;
		case 2001:
			if (bean instanceof Coffee_LikeBean) {

				Coffee_LikeBean tmpBean = (Coffee_LikeBean) bean;

				if (tmpBean.getData() != null) {
					EventBus.getDefault().post(
							new BeanCount(tmpBean.getData().getCoffee()));
					// Like results post the returned coffee count, store the new state, redraw,
					// and notify the list screen.
					profileData.setLiked(tmpBean.getData().getLikeStatus());
					infoView.updateLikeState(false);
					refreshActionButtons();
					postDiscoverEvent();
				} else {
					return;
				}

			}

			break;
		case 408:
			// Only a successful status with a Coffee_TakeBean is handled; the new bean count comes
			// from the base bean.
			if (bean.isStatusSuccess() && bean instanceof Coffee_TakeBean) {

				Coffee_TakeBean tmpBean = (Coffee_TakeBean) bean;

				EventBus.getDefault().post(new BeanCount(bean.getaCoffeeCount()));
				profileData.setLiked(tmpBean.data.liked);

				if (tmpBean.data.liked == 2) {// 对方call你

					sendGift(tmpBean.data.myAvatar, tmpBean.data.avatar);
				}

				infoView.updateLikeState(false);
				refreshActionButtons();
				postDiscoverEvent();

				MobclickAgent.onEvent(getBaseActivity(), "finder_enter_count");
			}
			break;
		default:
			break;
		}
		super.onSuccess(taskId, bean);
	}

	public boolean hasEntered() {
		return isEntered;
	}

	/**
	 * Mirror of runEnterAnimation: the photo shrinks back to card size and offset while the info
	 * panel slides down by one content height.
	 */
	public void runExitAnimation() {
		showPhotoDetail();

		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1,
				getScaleXStart());

		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1,
				getScaleYStart());
		PropertyValuesHolder pvhTY = PropertyValuesHolder.ofFloat("translationY", 0,
				photoDistanceY);
		PropertyValuesHolder pvhTX = PropertyValuesHolder.ofFloat("translationX", 0,
				photoDistanceX);

		ObjectAnimator mTopAlphaAnim = ObjectAnimator.ofPropertyValuesHolder(
				animatorProxy, pvhX, pvhY, pvhTY, pvhTX);
		mTopAlphaAnim.setDuration(300);
		mTopAlphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		mTopAlphaAnim.start();

		ObjectAnimator infoAnim = ObjectAnimator.ofFloat(infoView, "translationY",
				new float[] { 0, getContentHeight() });
		infoAnim.setDuration(300);
		infoAnim.start();

		scrollView.setBackgroundColor(Color.TRANSPARENT);
		infoAnim.addListener(new ProfileAnimatorListener(this));
	}

	/**
	 * Ignores msg.what; any message starts the scroll-back and exit sequence.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		scrollBackAndExit();
		return false;
	}

	/**
	 * When the user has paged to another photo, that photo is loaded and the exit is delayed 200
	 * ms; otherwise the exit message is sent at once. The handler must already exist from
	 * initImageAndAnimation.
	 */
	public void startExit() {
		isEntered = true;
		if (isPhotoChanged()) {
			loadLastPhoto();
			handler.sendEmptyMessageDelayed(1, 200);
		} else {
			handler.sendEmptyMessage(1);
		}

	}

	/**
	 * Scrolls infoView back by computeScrollOffset before the exit animation runs.
	 */
	public void scrollBackAndExit() {
		animLayout.setVisibility(View.VISIBLE);
		infoView.scrollBy(0, computeScrollOffset() * -1);
		runExitAnimation();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// Sharing needs a profile with a user id; otherwise the tap does nothing.
		case R.id.finder_give_btn: {
			if (profileData != null && !StringUtils.isEmpty(profileData.getUserId())) {
				share();
			}
		}
			break;

		case R.id.finder_take_btn: {
			// A selected take button (flowers already sent) ignores taps. Liked 2 opens chat, 1
			// starts sending flowers, and any other state first asks the server for a pre-check.
			if (!takeButton.isSelected()) {
				if (profileData.getLiked() == 2) {// 对方已经回应了，那么直接进入聊天页面
					openChatWithUser(profileData.getUserId());
				} else if (profileData.getLiked() == 1) {
					MobclickAgent.onEvent(getBaseActivity(),
							"finder_send_flowers_btn_click_count");
					onSendFlowerClick();
				} else {
					requestPreCheck();

					StatisticHelper.enqueueUpload(getActivity(), "Coffee_TakeClickCount");
				}

			}
		}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.coffee_user_profile_discover_fragment,
				container, false);
		readIntentExtras();
		bindViews();
		bindListeners();
		initImageAndAnimation();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// animatorProxy is set during onCreateView, so this runs only after a view was created.
		animatorProxy.reset();
	}

	@Subscribe
	public void onEvent(PushItemBean pushItem) {
		// A type-2 push from the shown user moves the state to 2, which turns the button into
		// chat.
		if (2 == pushItem.getMsgType()) {
			if (pushItem.getSendUserId().equals(profileData.getUserId())) {
				profileData.setLiked(2);
				refreshActionButtons();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshToolbarAndProfile();

	}

}
