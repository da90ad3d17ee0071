/*
 * Shows an assistant message panel whose content card slides down and up below a title view.
 * Callers fill the card's sections with showImage, showContentText, showDateTips, showDateInfo and
 * showButtons. refreshLayout then updates the cut line and, while collapsed, resets contentHeight
 * and registers a pre-draw listener on the content. prepareAnimators builds the 300 ms slide
 * animations from that height. showTitle stores a pending title, then either animates it at once
 * or collapses first. Taps on the title or background expand or collapse the card. The isExpanded,
 * isAnimating and contentHeight fields are shared with listener objects that receive this view.
 */
package com.fentetix.coffee.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.util.ImageUrlUtil;
import com.fentetix.coffee.util.StringUtil;
import com.fentetix.coffee.manager.ImageOptionsManager;
import com.fentetix.coffee.qrcode.QrCodeUtil;
import com.fentetix.coffee.system.GlobalConfig;

/**
 * 小助手消息界面
 * 
 */
public class LittleHelperView extends FrameLayout implements View.OnClickListener {

	/**
	 * Set only when the view is created with a BaseToolbarActivity context. Otherwise it stays
	 * null and no child views are inflated or bound.
	 */
	BaseToolbarActivity activity;

	// 展开时的顶部section
	private LittleHelperBackgroundView backgroundView;

	// 标题的风车动画view
	LittleHelperTitleWindMillView windMillView;

	// 展开时顶部的card和小助手图标部分
	LinearLayout contentLayout;

	LittleHelperTitleView titleView;

	private FrameLayout imageLayout;
	private ImageView pictureView;

	private FrameLayout avatarsLayout;
	private ImageView myAvatarView;
	private ImageView objAvatarView;

	private LinearLayout contentTextLayout;
	private TextView contentTextTipsView;

	private TextView contentTextView;

	private TextView contentTextTipsContentView;

	private View contentCutLine;

	private LinearLayout dateTipsLayout;
	private TextView dateTipsTitleView;
	private TextView dateTipsInfoView;

	private LinearLayout dateInfoLayout;
	private TextView dateInfoTipsView;
	private ImageView shopIconView;
	ImageView qrImageView;
	private TextView shopNameView;
	private TextView shopAddressView;
	private TextView dateTimeView;

	private FrameLayout leftButtonLayout;
	private TextView leftButtonView;
	private FrameLayout rightButtonLayout;
	private TextView rightButtonView;
	private View buttonCutLine;

	private TextView validTimeView;

	/**
	 * Drives the content cut line in updateContentVisibility. showDateInfo and showDateTips set it
	 * and showContentText clears it, so the last of these calls decides.
	 */
	private boolean hasTextInfo = false;

	/**
	 * 展开后页面自适应高度
	 */
	int contentHeight = 0;

	/**
	 * 展开收起动画
	 */
	ObjectAnimator expandAnimator;
	private ObjectAnimator collapseAnimator;

	/**
	 * 设置点击事件后，流程结束的监听
	 */
	OnRunningFinishListener onRunningFinishListener;

	/**
	 * 页面显示设定结束的监听
	 */
	OnSetContentViewListener onSetContentViewListener;

	/**
	 * Title text and flags saved by showTitle and read by startTitleAnimation. An empty
	 * pendingTitle also makes onClick ignore taps.
	 */
	private String pendingTitle;
	boolean pendingRotate;

	private boolean pendingFlag = false;

	/**
	 * isExpanded decides whether refreshLayout remeasures, and isAnimating blocks onClick. Both
	 * are also written by the listener objects given this view.
	 */
	boolean isExpanded = false;
	boolean isAnimating = false;

	public LittleHelperView(Context context) {
		super(context);
		initFromContext(context);

	}

	public LittleHelperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromContext(context);
	}

	public LittleHelperView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFromContext(context);
	}

	private void initFromContext(Context context) {
		if (context instanceof BaseToolbarActivity) {
			activity = (BaseToolbarActivity) context;
		}

		if (activity != null) {
			initViews();
			bindListeners();
			resetTitleState();
		}
	}

	/**
	 * Resets contentHeight and makes the content visible so it gets laid out. The pre-draw
	 * listener, which receives this view, runs before the next draw after layout.
	 */
	final void getTotalContentHeight() {
		contentHeight = 0;

		contentLayout.setVisibility(VISIBLE);
		contentLayout.getViewTreeObserver().addOnPreDrawListener(
				new ContentHeightPreDrawListener(this));
	}

	private void initViews() {

		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.coffee_little_helper_view, this);

		backgroundView = (LittleHelperBackgroundView) rootView
				.findViewById(R.id.littleHelperBackgroundView);

		windMillView = (LittleHelperTitleWindMillView) rootView
				.findViewById(R.id.littleHelperTitleWindMillView);
		contentLayout = (LinearLayout) rootView
				.findViewById(R.id.layoutTotalContent);

		titleView = (LittleHelperTitleView) rootView
				.findViewById(R.id.littleHelperTitleView);

		imageLayout = (FrameLayout) rootView.findViewById(R.id.layoutImageView);
		pictureView = (ImageView) rootView.findViewById(R.id.imgPicture);

		avatarsLayout = (FrameLayout) rootView.findViewById(R.id.layoutAvatars);
		myAvatarView = (ImageView) rootView.findViewById(R.id.imgMyAvatar);
		objAvatarView = (ImageView) rootView.findViewById(R.id.imgObjAvatar);

		contentTextLayout = (LinearLayout) rootView
				.findViewById(R.id.layoutContentText);
		contentTextTipsView = (TextView) rootView
				.findViewById(R.id.txtContentTextTips);
		contentTextView = (TextView) rootView.findViewById(R.id.txtContentText);
		contentTextTipsContentView = (TextView) rootView
				.findViewById(R.id.txtContentTextTipsContent);

		dateTipsLayout = (LinearLayout) rootView
				.findViewById(R.id.layoutDateTipsInfoText);
		contentCutLine = rootView.findViewById(R.id.viewContentTextCutLine);
		dateTipsTitleView = (TextView) rootView
				.findViewById(R.id.txtDateTipsInfoTextTips);
		dateTipsInfoView = (TextView) rootView
				.findViewById(R.id.txtDateTipsInfo);

		dateInfoLayout = (LinearLayout) rootView
				.findViewById(R.id.layoutDateInfo);
		dateInfoTipsView = (TextView) rootView
				.findViewById(R.id.txtDateInfoTips);
		shopIconView = (ImageView) rootView.findViewById(R.id.imgShopIcon);
		qrImageView = (ImageView) rootView.findViewById(R.id.imgQR);
		shopNameView = (TextView) rootView.findViewById(R.id.txtShopName);
		shopAddressView = (TextView) rootView.findViewById(R.id.txtShopAddress);
		dateTimeView = (TextView) rootView.findViewById(R.id.txtDateTime);

		leftButtonLayout = (FrameLayout) rootView
				.findViewById(R.id.layoutBtnLeft);
		leftButtonView = (TextView) rootView.findViewById(R.id.txtBtnLeft);
		rightButtonLayout = (FrameLayout) rootView
				.findViewById(R.id.layoutBtnRight);
		rightButtonView = (TextView) rootView.findViewById(R.id.txtBtnRight);
		buttonCutLine = rootView.findViewById(R.id.viewBtnCutLine);

		validTimeView = (TextView) rootView.findViewById(R.id.txtValidTime);

	}

	private void bindListeners() {
		titleView.setOnClickListener(this);
		titleView.setTitleAnimationListener(new TitleAnimationCallback(this));

		backgroundView.setOnClickListener(this);
	}

	/**
	 * Starts with the content hidden and the title in state 1, one of the states in which
	 * showTitle animates the title straight away.
	 */
	private void resetTitleState() {
		contentLayout.setVisibility(GONE);
		if (titleView.getState() != 1) {
			titleView.setState(1);
		}
	}

	/**
	 * Picks the title display mode: 3 when rotating and front, 2 when rotating only, and 1 without
	 * rotation. For example, showTitle(text, true, false) gives mode 2. The windmill rotates only
	 * when pendingRotate is true.
	 */
	final void startTitleAnimation() {
		isAnimating = true;

		if (pendingRotate) {
			if (pendingFlag) {
				titleView.showTitleText(pendingTitle, 3);
			} else {
				titleView.showTitleText(pendingTitle, 2);
			}
		} else {
			titleView.showTitleText(pendingTitle, 1);
		}
		windMillView.setIsRotate(pendingRotate);
	}

	private void updateContentVisibility() {
		if (hasTextInfo) {
			contentCutLine.setVisibility(VISIBLE);
		} else {
			contentCutLine.setVisibility(GONE);
		}
	}

	/**
	 * Both animators slide contentLayout by contentHeight, so this must follow the height
	 * measurement. With contentHeight 400, expand runs translationY from -400 to 0 and collapse
	 * runs from 0 to -400; with 0, neither moves. collapseAnimator exists only after this call.
	 */
	final void prepareAnimators() {
		expandAnimator = ObjectAnimator.ofFloat(contentLayout,
				"translationY", -contentHeight, 0f);
		expandAnimator.setDuration(300);

		collapseAnimator = ObjectAnimator.ofFloat(
				contentLayout, "translationY", 0f, -contentHeight);
		collapseAnimator.setDuration(300);

		// 增加动画监听器
		expandAnimator.addListener(new ExpandAnimatorListener(this));
		collapseAnimator.addListener(new CollapseAnimatorListener(this));
	}

	/**
	 * 设置状态栏和浮层背景
	 * 
	 * @param expand
	 *            true 展开状态 false 收起状态
	 */
	final void setSystemBarAndBackground(boolean expand) {
		if (expand) {
			activity.setSystemBarColor(R.color.littleHelperSystemBarColor);
		} else {
			activity.setSystemBarColor(R.color.colorPrimary);
		}

		backgroundView.updateBackground(expand);
	}

	public void hideImage() {
		imageLayout.setVisibility(GONE);
	}

	/**
	 * -1 means no picture. The whole image area is hidden only when there is no picture and at
	 * least one avatar is missing. Otherwise the picture and the avatar pair are toggled
	 * separately, and avatars appear only as a pair.
	 */
	public void showImage(int pictureDrawableId, String myAvatar,
			String objAvatar) {
		// 如果null 或者空都视为空
		if (pictureDrawableId == -1 && (StringUtil.isEmpty(myAvatar)
				|| StringUtil.isEmpty(objAvatar))) {
			imageLayout.setVisibility(GONE);
			return;
		}

		imageLayout.setVisibility(VISIBLE);

		if (pictureDrawableId != -1) {
			pictureView.setVisibility(VISIBLE);
			pictureView.setImageResource(pictureDrawableId);
		} else {
			pictureView.setVisibility(GONE);
		}

		if (StringUtil.isEmpty(myAvatar)
				|| StringUtil.isEmpty(objAvatar)) {
			avatarsLayout.setVisibility(GONE);
		} else {
			avatarsLayout.setVisibility(VISIBLE);

			activity.getImageLoader().displayImage(
					ImageUrlUtil.getImageUrl(myAvatar,
							GlobalConfig.AVATAR_IMAGE_SPEC), myAvatarView,
					activity.getImageOptions(ImageOptionsManager.ImageOptionsStyle.ROUND_CIRCLE_AVATAR)
					);

			activity.getImageLoader().displayImage(
					ImageUrlUtil.getImageUrl(objAvatar,
							GlobalConfig.AVATAR_IMAGE_SPEC), objAvatarView,
					activity.getImageOptions(ImageOptionsManager.ImageOptionsStyle.ROUND_CIRCLE_AVATAR)
					);
		}

	}

	/**
	 * The divider shows only when both texts are non-empty: hasButton is set by a left text and
	 * cleared again by an empty right text. An empty text also removes that button's click
	 * listener. validTime is shown through the unit_valid_time format string.
	 */
	public void showButtons(String leftText,
			final OnClickListener leftOnClickListener, String rightText,
			final OnClickListener rightOnClickListener, String validTime) {
		boolean hasButton = false;
		if (StringUtil.isEmpty(leftText)) {
			leftButtonLayout.setVisibility(GONE);
			leftButtonView.setText(null);
			leftButtonView.setOnClickListener(null);
		} else {
			hasButton = true;
			leftButtonLayout.setVisibility(VISIBLE);
			leftButtonView.setText(leftText);
			leftButtonView.setOnClickListener(leftOnClickListener);
		}

		if (StringUtil.isEmpty(rightText)) {
			rightButtonLayout.setVisibility(GONE);
			rightButtonView.setText(null);
			rightButtonView.setOnClickListener(null);
			hasButton = false;
		} else {
			rightButtonLayout.setVisibility(VISIBLE);
			rightButtonView.setText(rightText);
			rightButtonView.setOnClickListener(rightOnClickListener);
		}

		if (hasButton) {
			buttonCutLine.setVisibility(VISIBLE);
		} else {
			buttonCutLine.setVisibility(GONE);
		}

		if (StringUtil.isEmpty(validTime)) {
			validTimeView.setVisibility(GONE);
			validTimeView.setText(null);
		} else {
			validTimeView.setVisibility(VISIBLE);
			validTimeView.setText(activity.getString(R.string.unit_valid_time, validTime));
		}
	}

	public void showDateInfo(String title, String shopIcon, String shopName,
			String shopAddress, String dateTime, String qrContent) {
		// The section is hidden only when shop name, address and time are all empty. Inside it,
		// the title, shop icon and QR code are each optional, and showing the section sets
		// hasTextInfo.
		if (StringUtil.isEmpty(shopName) && StringUtil.isEmpty(shopAddress)
				&& StringUtil.isEmpty(dateTime)) {
			dateInfoLayout.setVisibility(GONE);
		} else {
			dateInfoLayout.setVisibility(VISIBLE);

			if (!StringUtil.isEmpty(title)) {
				dateInfoTipsView.setVisibility(VISIBLE);
				dateInfoTipsView.setText(title);
			} else {
				dateInfoTipsView.setVisibility(GONE);
			}

			dateTimeView.setText(dateTime);
			shopNameView.setText(shopName);
			shopAddressView.setText(shopAddress);
			if (!StringUtil.isEmpty(shopIcon)) {
				shopIconView.setVisibility(VISIBLE);
				activity.getImageLoader().displayImage(
								ImageUrlUtil.getImageUrl(shopIcon,
										GlobalConfig.SHOP_ICON_IMAGE_SPEC),
								shopIconView,
								activity.getImageOptions(ImageOptionsManager.ImageOptionsStyle.RIGHT_LIST_ITEM_AVATAR)
								);
			} else {
				shopIconView.setVisibility(GONE);
			}
			if (!StringUtil.isEmpty(qrContent)) {

				// The QR content is prepared now, but drawing it into qrImageView is left to a
				// pre-draw listener registered on that view.
				final String qrCode = QrCodeUtil
						.createQrContent(qrContent);

				qrImageView.setVisibility(VISIBLE);
				qrImageView.getViewTreeObserver().addOnPreDrawListener(
						new QrCodePreDrawListener(this, qrCode));

			} else {
				qrImageView.setVisibility(GONE);
			}

			hasTextInfo = true;
		}
	}

	public void showTitle(String text, boolean isRotate, boolean isFront) {
		pendingTitle = text;
		pendingRotate = isRotate;
		pendingFlag = isFront;

		int titleState = titleView.getState();
		// States 1 and 2 animate the new title at once. Any other state marks the panel expanded
		// and starts the collapse, which needs prepareAnimators to have run.
		if (titleState == 1
				|| titleState == 2) {
			startTitleAnimation();
		} else {
			isExpanded = true;
			setTotalLayoutExpandedOrCollapsing(false);
		}
	}

	public void showDateTips(boolean hasIcon, String text) {
		// Shows the tips only for non-empty text. hasIcon toggles the tips title view, and showing
		// the tips sets hasTextInfo.
		if (StringUtil.isEmpty(text)) {
			dateTipsLayout.setVisibility(GONE);
		} else {
			dateTipsLayout.setVisibility(VISIBLE);
			if (hasIcon) {
				dateTipsTitleView.setVisibility(VISIBLE);
			} else {
				dateTipsTitleView.setVisibility(GONE);
			}
			dateTipsInfoView.setText(text);

			hasTextInfo = true;
		}
	}

	public void showContentText(boolean enableTipsContent, String tips,
			String text) {
		// The whole block depends on tips being non-empty, and the secondary text line is
		// optional. Unlike the date sections, showing this block clears hasTextInfo.
		if (StringUtil.isEmpty(tips)) {
			contentTextLayout.setVisibility(GONE);
		} else {
			contentTextLayout.setVisibility(VISIBLE);
			if (enableTipsContent) {
				contentTextTipsView.setVisibility(VISIBLE);
			} else {
				contentTextTipsView.setVisibility(GONE);
			}

			contentTextView.setText(tips);
			if (StringUtil.isEmpty(text)) {
				contentTextTipsContentView.setVisibility(GONE);
			} else {
				contentTextTipsContentView.setVisibility(VISIBLE);
				contentTextTipsContentView.setText(text);
			}

			hasTextInfo = false;
		}
	}

	public void hideDateTips() {
		dateTipsLayout.setVisibility(GONE);
	}

	public void hideDateInfo() {
		dateInfoLayout.setVisibility(GONE);
	}

	/**
	 * Call after changing sections. The cut line is updated every time, but the height is
	 * remeasured only while the panel is not expanded.
	 */
	public void refreshLayout() {
		updateContentVisibility();
		if (!isExpanded) {
			getTotalContentHeight();
		}
	}

	public void clearContentViewListener() {
		this.onSetContentViewListener = null;
	}

	public void clearRunningFinishListener() {
		this.onRunningFinishListener = null;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public boolean isAnimating() {
		return isAnimating;
	}

	@Override
	public void onClick(View v) {
		// 当正在运行动画或者正在设置内容时，都屏蔽点击
		if (StringUtil.isEmpty(pendingTitle) || isAnimating) {
			return;
		}

		// Set before dispatch, so further taps are ignored for as long as the flag stays set.
		isAnimating = true;

		switch (v.getId()) {
		case R.id.littleHelperBackgroundView:
			// A background tap collapses only when the background is visible.
			if (backgroundView.getVisibility() == VISIBLE) {
				setTotalLayoutExpandedOrCollapsing(false);
			}

			break;
		case R.id.littleHelperTitleView:
			// Title state 3 is the state an expand moves to, so a tap in state 3 collapses and a
			// tap in any other state expands.
			if (titleView.getState() != 3) {
				setTotalLayoutExpandedOrCollapsing(true);
			} else {
				setTotalLayoutExpandedOrCollapsing(false);
			}

			if (activity != null) {
				MobclickAgent.onEvent(activity,
						"little_helper_click_logo");
			}
			break;
		}
	}

	public void setOnRunningFinishListener(OnRunningFinishListener listener) {
		this.onRunningFinishListener = listener;
	}

	public void setOnSetContentViewListener(OnSetContentViewListener listener) {
		this.onSetContentViewListener = listener;
	}

	public void setTotalLayoutExpandedOrCollapsing(boolean isExpanding) {
		// Expanding only switches the title to state 3 when it is not there already. Collapsing
		// always starts collapseAnimator, so prepareAnimators must have run before it.
		if (isExpanding) {
			int state = titleView.getState();
			if (state != 3) {
				isAnimating = true;
				titleView
						.setState(3);
			}

		} else {
			isAnimating = true;
			collapseAnimator.start();
		}

		// Marks the helper as used only the first time; later calls find the mark already set.
		if (!activity.isLittleHelperUsed()) {
			activity.markLittleHelperUsed();
		}
	}
}
