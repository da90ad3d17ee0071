package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.ContainerDrawerItem;
import com.mikepenz.materialdrawer.model.ContainerDrawerItem.Position;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.BannerAdapter;
import com.fentetix.coffee.fragment.Coffee_FinderFragment;
import com.fentetix.coffee.fragment.FinderFragment;
import com.fentetix.coffee.fragment.MailMainFragment;
import com.fentetix.coffee.fragment.RecommendMainFragment;
import com.fentetix.coffee.helper.CountdownTimer;
import com.fentetix.coffee.upgrade.UpgradeHelper;
import com.fentetix.coffee.manager.AppManager;
import com.fentetix.coffee.manager.GuestModeRouter;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.service.DaemonService;
import com.fentetix.coffee.statistic.StatisticDao;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AdsBannerListBean;
import com.fentetix.coffee.task.bean.BannerBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailOrCompanyCardVerifyBean;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.Events.AppGotoBackgroundEvent;
import com.fentetix.coffee.task.bean.Events.BeanCount;
import com.fentetix.coffee.task.bean.Events.GuestModeEvent;
import com.fentetix.coffee.task.bean.Events.InviteSucCoffee;
import com.fentetix.coffee.task.bean.Events.PhotoEvent;
import com.fentetix.coffee.task.bean.Events.Profile;
import com.fentetix.coffee.task.bean.Events.RecommendRefreshEvent;
import com.fentetix.coffee.task.bean.Events.ShowCompleteProfileMaskEvent;
import com.fentetix.coffee.task.bean.Events.UpdateVerifyStateEvent;
import com.fentetix.coffee.task.bean.Events.VersionEvent;
import com.fentetix.coffee.task.bean.GetCitySwitchBean;
import com.fentetix.coffee.task.bean.SwitchStatusBean;
import com.fentetix.coffee.task.bean.TakeCardBean;
import com.fentetix.coffee.task.bean.UnReadBean;
import com.fentetix.coffee.task.bean.VersionBean;
import com.fentetix.coffee.util.AccountStateChecker;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.FeatureSwitchUtil;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.widget.DrawerDivider;
import com.fentetix.coffee.widget.DrawerItemView;
import com.fentetix.coffee.widget.dialog.TipsPopupWindow;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends WelcomeLoginActivity
		implements
			Handler.Callback,
			View.OnClickListener {

	private LinearLayout drawerLayout;
	private Drawer drawer;
	private TextView nicknameText;
	ImageView avatarImage;
	private ImageView avatarStateImage;
	private ImageView avatarStateIconImage;
	private TextView albumCountText;
	private TextView pointsCountText;
	private DrawerItemView coffeeRegisterItem;
	private View avatarStateContainer;
	private View avatarStateIconContainer;
	private View auditingText;
	private ImageView recommendIcon;
	private ImageView recommendUnreadBadge;
	ImageView finderIcon;
	private ImageView messageIcon;
	private ImageView messageUnreadBadge;
	private ImageView finderUnreadBadge;
	private ImageView avatarView;
	private DrawerItemView companyVerifyItem;
	private DrawerItemView settingItem;
	Handler mainHandler;

	private List<BannerBean> bannerList = new ArrayList<BannerBean>();
	private View bannerLayout;
	private ImageView bannerImage;
	private BannerAdapter bannerAdapter;
	private boolean isClickInvite = false;
	private String cityUrl;
	ImageView headImageBg;


	private void findViews() {
		drawerLayout = (LinearLayout) findViewById(R.id.layoutDrawer);
		avatarImage = (ImageView) findViewById(R.id.imgMyAvatar);
		avatarStateImage = (ImageView) findViewById(R.id.imgMyAvatarState);
		avatarStateIconImage = (ImageView) findViewById(R.id.imgMyAvatarStateIcon);
		recommendIcon = (ImageView) findViewById(R.id.imgFragmentRecommend);
		recommendUnreadBadge = (ImageView) findViewById(R.id.imgFragmentRecommendUnreadMessageCount);
		finderIcon = (ImageView) findViewById(R.id.imgFragmentFinder);
		messageIcon = (ImageView) findViewById(R.id.imgFragmentMessage);
		messageUnreadBadge = (ImageView) findViewById(R.id.imgFragmentUnreadMessageCount);
		finderUnreadBadge = (ImageView) findViewById(R.id.imgFragmentUnreadFinderCount);
	}

	private void bindClickListeners() {
		drawerLayout.setOnClickListener(this);
		recommendIcon.setOnClickListener(this);
		finderIcon.setOnClickListener(this);
		messageIcon.setOnClickListener(this);
	}

	private void showCoffeeSignReward() {
		int coffeeSign = UserSession.getCachedUserInfo().getCoffeeSign();
		if (coffeeSign > 0) {
			showTip(getString(R.string.reward_flower, coffeeSign));
		}
	}

	/**
	 * 弹出直播引导
	 */
	private void showLiveTipsIfNeeded() {
		boolean hasShow = PreferenceUtils.getBoolean2("key_live_tips_has_show", false);
		if (!hasShow) {
			finderIcon.post(new ShowLiveTipsRunnable(this));
		}
	}

	private DrawerItemView shareItem;
	private DrawerItemView followItem;



	private void initDrawer() {
		boolean isShowCompanyIdentify = AccountStateChecker.isVerificationIncomplete();
		ContainerDrawerItem companyVerifyContainer = null;
		if (isShowCompanyIdentify) {
			companyVerifyItem = new DrawerItemView(this);
			companyVerifyItem.setDrawerIcon(R.drawable.icon_me_certification);
			companyVerifyItem.setDrawerName(R.string.txt_company_verify);
			updateCompanyVerifyTips();
			companyVerifyContainer = new ContainerDrawerItem().withView(companyVerifyItem).withDivider(true).withViewPosition(Position.NONE);
			companyVerifyItem.setOnClickListener(new VisitorEntranceClickListener(this));
		}

		ContainerDrawerItem shareContainer = null;
		shareItem = new DrawerItemView(this);
		shareItem.setDrawerIcon(R.drawable.coffee_share_icon_selector);
		shareItem.setDrawerName(R.string.share_item_title);
		shareItem.setCountNoteVisible(UserSession.getCachedUserInfo().getSuccessInviteCoffee());
		shareContainer = new ContainerDrawerItem().withView(shareItem).withDivider(false).withViewPosition(Position.NONE);

		ContainerDrawerItem followContainer = null;
		followItem = new DrawerItemView(this);
		followItem.setDrawerIcon(R.drawable.coffee_my_follow_icon_selector);
		followItem.setDrawerName(R.string.follow_item_title);
		followContainer = new ContainerDrawerItem().withView(followItem).withDivider(false).withViewPosition(Position.NONE);


		settingItem = new DrawerItemView(this);
		settingItem.setDrawerName(R.string.txt_setting);
		settingItem.setDrawerNote(R.drawable.icon_nav_redpoint);
		settingItem.setIconState(false);
		ContainerDrawerItem settingContainer = new ContainerDrawerItem().withView(settingItem).withDivider(false).withViewPosition(Position.NONE);

		View header = getLayoutInflater().inflate(R.layout.coffee_main_header, getTitleLeftLayout());
		bindHeaderViews(header);

		DrawerDivider divider = new DrawerDivider(this);

		ArrayList<com.mikepenz.materialdrawer.model.interfaces.IDrawerItem> alist = new ArrayList<com.mikepenz.materialdrawer.model.interfaces.IDrawerItem>();
		if (isShowCompanyIdentify) {
			alist.add(companyVerifyContainer);
		}
		alist.add(followContainer);
		alist.add(shareContainer);
		alist.add(new com.mikepenz.materialdrawer.model.DividerDrawerItem());
		alist.add(settingContainer);

		bannerLayout = getLayoutInflater().inflate(R.layout.coffee_drawer_banner_item_layout, null);
		LinearLayout layout = (LinearLayout)bannerLayout.findViewById(R.id.layout);
		bindBannerImage(bannerLayout);
		bannerLayout.setVisibility(View.GONE);

		drawer = new com.mikepenz.materialdrawer.DrawerBuilder().withStickyFooter(layout).withTranslucentStatusBar(false).withActionBarDrawerToggle(false).withActivity(this).withCloseOnClick(true).withHeader(header).withDrawerItems(alist).withOnDrawerListener(new DrawerStateListener(this)).build();

		settingItem.setOnClickListener(new MainMenuClickListener(this));
		followItem.setOnClickListener(new LiveFollowClickListener(this));
		shareItem.setOnClickListener(new VerifyDoneClickListener(this));
	}


	final void openInviteFriend() {
		startActivityWithAnim(new Intent(this, Coffee_InviteFriendActivity.class), new BaseActivity.ActivityAnim[]{BaseActivity.ActivityAnim.ENTER_LEFT});
	}

	final void openMyFollow(){
		startActivityWithAnim(new Intent(this, Coffee_MyFollowListActivity.class), new BaseActivity.ActivityAnim[]{BaseActivity.ActivityAnim.ENTER_LEFT});

	}

	final void openSetting() {
		startActivityWithAnim(new Intent(this, Coffee_SettingActivity.class), new BaseActivity.ActivityAnim[]{BaseActivity.ActivityAnim.ENTER_LEFT});
	}

	TipsPopupWindow liveTipsPopup;


	private void initData() {
		if (verifyLoginOrRedirect()) {
            EventBus.getDefault().post(new Events.ActivityCloseEvent(true));
			EventBus.getDefault().register(this);
			String name = UserSession.getCachedUserInfo().getNickName();
			if (StringUtils.isEmpty(name)) {
				nicknameText.setText(R.string.txt_nickname_empty);
			} else {
				nicknameText.setText(name);
			}

			mainHandler = new Handler(this);

			String head = UserSession.getCachedUserInfo().getHead();
			if (!StringUtils.isEmpty(head)) {
				loadAvatar(head);
			}

			updateHeadStatus();
			albumCountText.setText(String.valueOf(UserSession.getCachedUserInfo().getPhotoCount()));
			pointsCountText.setText(String.valueOf(UserSession.getCachedUserInfo().getCoffeeCount()));
			setSettingNoteVisible(UpgradeHelper.isNewerVersion(AppContext.versionName, UserSession.getCachedUserInfo().getLastestVersion()));
			showLimitedChatGuide();
			fragmentManager = getSupportFragmentManager(); //得到 FragmentManager
			PreferenceUtils.putBoolean2("isShowGuide", false);
			PushItemBean pushItem = (PushItemBean) getIntent().getSerializableExtra("extra_activity_from");
			if (pushItem != null && pushItem.getMsgType() >= 1) {
				handlePush(pushItem);
			} else {
				showRecommendAndRefresh();
			}

			requestTakeCard();
			requestUnreadCount();
			ThreadPoolManager.getInstance().execute(new VersionCheckRunnable(this));
		}
	}

    private void openSystemNotification() {
		startActivityWithAnim(new Intent(this, Coffee_SystemNotificationListActivity.class), new BaseActivity.ActivityAnim[]{BaseActivity.ActivityAnim.ENTER_LEFT});
	}

	private void updateHeadStatus() {
        switch (UserSession.getCachedUserInfo().getHeadStatus()) {
            case 0:
                avatarStateContainer.setVisibility(View.GONE);
                avatarStateIconContainer.setVisibility(View.GONE);
                avatarStateImage.setVisibility(View.GONE);
                avatarStateIconImage.setVisibility(View.GONE);
				auditingText.setVisibility(View.VISIBLE);
                break;
            case 1:
                avatarStateContainer.setVisibility(View.GONE);
                avatarStateIconContainer.setVisibility(View.GONE);
                avatarStateImage.setVisibility(View.GONE);
                avatarStateIconImage.setVisibility(View.GONE);
				auditingText.setVisibility(View.GONE);
                break;
            case 2:
                avatarStateContainer.setVisibility(View.VISIBLE);
                avatarStateIconContainer.setVisibility(View.VISIBLE);
                avatarStateImage.setVisibility(View.VISIBLE);
                avatarStateIconImage.setVisibility(View.VISIBLE);
				auditingText.setVisibility(View.GONE);
                break;
        }
    }

	private void loadAds() {
		if (bannerAdapter != null) {
			bannerAdapter.setCallback(new MainActivityCallback(this));
		}
	}

	final void openLiveIndex() {
		StatisticHelper.enqueueUpload(this, "coffee_RecommendLiveEnter");
		startActivityWithAnim(new Intent(this, Coffee_LiveIndexActivity.class), new BaseActivity.ActivityAnim[]{BaseActivity.ActivityAnim.ENTER_LEFT});
	}

	private void releaseRecommendFragment() {
		if (recommendFragment != null) {
			recommendFragment.release();
			recommendFragment = null;
		}
	}

	private void releaseFinderFragment() {
		if (finderFragment != null) {
			if (EventBus.getDefault().isRegistered(finderFragment)) {
				EventBus.getDefault().unregister(finderFragment);
			}
			finderFragment = null;
		}
	}

	private void releaseMessageFragment() {
		if (messageFragment != null) {
			messageFragment.releaseFragments();
			messageFragment = null;
		}
	}

	private void exitApp() {
		AppManager.getInstance().setExitAll(true);
	}

	private boolean isDrawerOpen() {
		return drawer.isDrawerOpen();
	}

	private void requestUserState() {
		request(2101, "account/getAllUserState.do", CheckEmailOrCompanyCardVerifyBean.class);
	}

	private void requestSwitchStatus() {
		requestWithParams(2130, "motion/getSwitchStatus.do", SwitchStatusBean.class, new String[]{"switchCode", "00004"});
	}

	private boolean doubleClickExit = true;
	private long lastBackPressTime = 0;

	private void showRecommendAndRefresh() {
		switchTab(TAB_RECOMMEND, getRecommendFragment(true, 0));
	}

	private void showRecommend() {
		switchTab(TAB_RECOMMEND, getRecommendFragment(false, 0));
	}

	private void showMessageFragment() {
		switchTab(TAB_MESSAGE, getMessageFragment());
	}

	private RecommendMainFragment getRecommendFragment(boolean forceRefresh, int i) {
		if (recommendFragment == null) {
			recommendFragment = new RecommendMainFragment();
		}

		if (forceRefresh) {
			recommendFragment.selectPage(i);
		}

		return recommendFragment;
	}

	private void updateTabIcon(int curTab, int lastTab) {
		switch(curTab) {
		case TAB_RECOMMEND:
			recommendIcon.setImageResource(R.drawable.icon_nav_recommand);
			break;
		case TAB_DISCOVERY:
			finderIcon.setImageResource(R.drawable.icon_nav_found);
			break;
		case TAB_MESSAGE:
			messageIcon.setImageResource(R.drawable.icon_nav_msg);
			break;
		}

		switch (lastTab) {
		case TAB_RECOMMEND:
			recommendIcon.setImageResource(R.drawable.icon_nav_recommand_unfocus);
			break;
		case TAB_DISCOVERY:
			finderIcon.setImageResource(R.drawable.icon_nav_found_unfocus);
			break;
		case TAB_MESSAGE:
			messageIcon.setImageResource(R.drawable.icon_nav_msg_unfocus);
			break;
		}
	}

	private static final int TAB_RECOMMEND = 1;
	private static final int TAB_DISCOVERY = 2;
	private static final int TAB_MESSAGE = 3;
	private int currentTab = -1;
	private RecommendMainFragment recommendFragment;
	private FinderFragment discoverFragment;
	private Coffee_FinderFragment finderFragment;
	private MailMainFragment messageFragment;
	private FragmentManager fragmentManager;

	private void switchTab(int tag, Fragment fragment) {
		if (tag != currentTab) {
			updateTabIcon(tag, currentTab);
			currentTab = tag;
			replaceFragment(fragment);
		}
	}

	private void replaceFragment(Fragment fragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.frameLayout, fragment);
		transaction.commit();
	}

	private void bindBannerImage(View bannerLayout) {
		bannerImage = (ImageView)bannerLayout.findViewById(R.id.image_item);
	}

	private void handlePush(PushItemBean item) {
		if (item == null || item.getMsgType() < 1) {
			return;
		}

		closeDrawer();
		DaemonService.notifyCount = 0;
		switch (item.getMsgType()) {
		case 1:
		case 6:
		case 10:
			openMailContent(item.getSendUserId());
			break;
			case 2:
			case 5:
			case 14:
			case 32:
                showMessageFragment();
                break;
			case 7:
			case 8:
				openDateMsgDetail(item.getSendUserId());
				break;
			case 15:
			case 33:
                openSystemNotification();
                break;
			case 16:
				PreferenceUtils.putBoolean2("key_is_twenty_two_remind_user", true);
                showRecommendAndRefresh();
                getRecommendFragment(false, 0).showTodayClockReminder();
    			break;
			case 31:
				long pushTime = item.getLt();
				if (pushTime == 0 || !isWithinNoonWindow(pushTime)) {
					showMessageFragment();
				} else {
					showRecommendAndRefresh();
				}
				break;
			case 44:
			case 45:
			case 46:
				showRecommendWith(item.getSendUserId());
				break;
			case 57:
				openLiveFromPush(item);
				break;
		}
	}

    private void openLiveFromPush(PushItemBean item) {
		StatisticHelper.enqueueUpload(this, "coffee_RecommendLiveEnter");
		Intent intent = new Intent(this, Coffee_LiveIndexActivity.class);
		intent.putExtra("rId", item.getrId());
		intent.putExtra("live_from_push", true);
		startActivityWithAnim(intent, new BaseActivity.ActivityAnim[]{BaseActivity.ActivityAnim.ENTER_LEFT});
	}

	private void showRecommendWith(String sendUserId) {
		if (!StringUtils.isEmpty(sendUserId)) {
			showRecommendAndRefresh();

			getRecommendFragment(false, 0).handleChatRequest(sendUserId);
		}
	}

	private boolean isWithinNoonWindow(long pushTime) {
		if (System.currentTimeMillis() - pushTime >= 24 * 3600 * 1000) {
			return false;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(pushTime);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		if (calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
			calendar.set(Calendar.HOUR_OF_DAY, 12);
			calendar.add(Calendar.HOUR_OF_DAY, 24);
		} else {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.add(Calendar.HOUR_OF_DAY, 12);
		}

		long end = calendar.getTimeInMillis();
		long now = System.currentTimeMillis();
		long start = end - 24 * 3600 * 1000;
		return now > start && now < end;
	}

	private boolean isLiveNoticeActive(TakeCardBean bean) {
		boolean isNotice = false;
		if (bean != null && bean.getData() != null) {
			long startTime = bean.getData().getStartLiveTime();
			long endTime = bean.getData().getEndLiveTime();
			long readTime = PreferenceUtils.getLong2("key_live_msg_read_timestamp", 0);
			if (startTime == 0 || endTime == 0) {
				return isNotice;
			}
			long now = System.currentTimeMillis();
			if (now >= startTime && now <= endTime) {
				if (!(readTime >= startTime && readTime <= endTime)) {
					isNotice = true;
				}
			}
			return isNotice;
		}
		return isNotice;
	}

	private void updateMessageBadge(UnReadBean ubean) {
		if (ubean.getData() != null && ubean.getData().getCount() > 0) {
			messageUnreadBadge.setVisibility(View.VISIBLE);
		} else {
			messageUnreadBadge.setVisibility(View.GONE);
		}
	}

	private void showBanner(List<BannerBean> bannerList2) {
		if(bannerList2 == null || bannerList2.size() < 1) {
			return;
		}
		BannerBean item = bannerList2.get(0);
		getImageLoader().displayImage(item.imageUrl, bannerImage, getImageOptions(ImageOptionsStyle.ROUND_REC_FOUR_AVATAR));
		bannerImage.setOnClickListener(new BannerClickListener(this, item));
	}

	public void updateLiveBadge(TakeCardBean bean, boolean showBadge) {
		if (showBadge) {
			finderUnreadBadge.setVisibility(View.VISIBLE);
		} else {
			if (bean.getData() != null && bean.getData().getTakeCard().getNoReadAmount() > 0) {
				finderUnreadBadge.setVisibility(View.VISIBLE);
			} else {
				finderUnreadBadge.setVisibility(View.GONE);
			}
		}
	}

	private void updateRecommendBadge(UnReadBean ubean) {
		int count = 0;
		if (ubean.getData() != null && ubean.getData().getCount() > 0) {
			count = ubean.getData().getCount();
			recommendUnreadBadge.setVisibility(View.VISIBLE);
		} else {
			recommendUnreadBadge.setVisibility(View.GONE);
		}
		EventBus.getDefault().post(new Events.RecommendUnreadCountEvent(count));
	}

	private void showDiscover() {
		switchTab(TAB_DISCOVERY, getDiscoverFragment());
	}

	private FinderFragment getDiscoverFragment() {
		if (discoverFragment == null) {
			discoverFragment = new FinderFragment();
		}
		return discoverFragment;
	}

	private MailMainFragment getMessageFragment() {
		if (messageFragment == null) {
			messageFragment = new MailMainFragment();
		}
		return messageFragment;
	}

	private TextView companyVerifyTipsText;

	private void openSmallAlbum() {
		startActivity(new Intent(this, Coffee_SmallAlbumActivity.class));
	}

	private void openMyCoffeeBean() {
		startActivity(new Intent(this, Coffee_MyCoffeeBeanActivity.class));
	}

	private boolean coffeeCountChanged = false;
	private boolean resumed = false;
	private boolean showProfileMaskPending = false;

	private void showLimitedChatGuide() {
		if (FeatureSwitchUtil.isEnabled() && Coffee_LimitedChatAndNewDiscoverGuideActivity.shouldShowGuide()) {
			startActivity(new Intent(this, Coffee_LimitedChatAndNewDiscoverGuideActivity.class));
		}
	}

	private void showCompleteProfileMask() {
		showProfileMaskPending = false;
		if (AccountStateChecker.isVerificationIncomplete() && Coffee_MaskActivity.shouldShowProfileGuide()) {
			int[] avatarLocation = new int[2];
			avatarImage.getLocationOnScreen(avatarLocation);
			Intent intent = new Intent(this, Coffee_MaskActivity.class);
			intent.putExtra("extra_complete_profile_left", avatarLocation[0]);
			intent.putExtra("extra_complete_profile_top", avatarLocation[1] - DensityUtils.getStatusBarHeight(this));
			intent.putExtra("extra_complete_profile_radius", avatarImage.getWidth() >> 1);
			intent.putExtra("extra_guide_type", 2);
			startActivity(intent);
		}
	}

	private void updateCompanyVerifyTips() {
		if (companyVerifyItem != null) {
			if (companyVerifyTipsText == null) {
				companyVerifyTipsText = companyVerifyItem.getTipsTextView();
			}

			if (companyVerifyTipsText != null) {
				if (AccountStateChecker.isVerified()) {
					companyVerifyItem.setVisibility(View.GONE);
				} else if (AccountStateChecker.isAccountUnverified()) {
					companyVerifyTipsText.setText(getString(R.string.txt_no_verify));
					companyVerifyTipsText.setTextColor(0xFFFF6100);
					companyVerifyTipsText.setVisibility(View.VISIBLE);
					companyVerifyItem.setDrawerNote(R.drawable.icon_nav_redpoint);
					companyVerifyItem.setDrawerNoteVisible(true);
				} else if (AccountStateChecker.isCardPending()) {
					companyVerifyTipsText.setText(getString(R.string.txt_auditing_now_tips));
					companyVerifyTipsText.setTextColor(0xFF666666);
					companyVerifyTipsText.setVisibility(View.VISIBLE);
					companyVerifyItem.setDrawerNoteVisible(false);
				} else if (AccountStateChecker.isCardRejected()) {
					companyVerifyTipsText.setVisibility(View.VISIBLE);
					companyVerifyTipsText.setTextColor(0xFFFF6100);
					companyVerifyTipsText.setText(R.string.txt_company_verify_no_pass);
					companyVerifyItem.setDrawerNote(R.drawable.icon_nav_redpoint);
					companyVerifyItem.setDrawerNoteVisible(true);
				} else if (AccountStateChecker.isEmailPending()) {
					companyVerifyTipsText.setText(getString(R.string.txt_please_verify_email));
					companyVerifyTipsText.setTextColor(0xFF666666);
					companyVerifyTipsText.setVisibility(View.VISIBLE);
					companyVerifyItem.setDrawerNoteVisible(false);
				}
			}
		}
	}

	final void showMainGuide() {
		GuestModeRouter.route(this);
	}

	private void bindHeaderViews(View header) {
		nicknameText = (TextView) header.findViewById(R.id.userName);
		avatarView = (ImageView) header.findViewById(R.id.avatar);
		headImageBg = (ImageView) header.findViewById(R.id.headImage_bg);
		header.findViewById(R.id.editProfile).setOnClickListener(this);
		avatarStateContainer = header.findViewById(R.id.avatar_state);
		avatarStateIconContainer = header.findViewById(R.id.image_state_icon);
		auditingText = header.findViewById(R.id.txtStateAuditing);
		albumCountText = (TextView) findViewById(R.id.album_count);
		pointsCountText = (TextView) findViewById(R.id.points_count);
		findViewById(R.id.album_layout).setOnClickListener(this);
		findViewById(R.id.points_layout).setOnClickListener(this);
		avatarView.setOnClickListener(this);
	}

	private void openMailContent(String userId) {
		if (!StringUtils.isEmpty(userId)) {
			Intent intent = new Intent(this, Coffee_MailContentActivity.class);
			intent.putExtra("extra_user_id", userId);
			startActivityWithAnim(intent, new BaseActivity.ActivityAnim[0]);
		}
	}

	private void openDateMsgDetail(String userId) {
		if (!StringUtils.isEmpty(userId)) {
			Intent intent = new Intent(this, Coffee_DateMsgDetailActivity.class);
			intent.putExtra("extra_user_id", userId);
			startActivityWithAnim(intent, new BaseActivity.ActivityAnim[0]);
		}
	}

	public void requestUnreadCount() {
		request(84, "message/notReadCount.do", UnReadBean.class);
	}

	public void requestTakeCard() {
		request(2124, "recommend/take-card.do", TakeCardBean.class);
	}

	public void hideRecommendUnreadBadge() {
        if (recommendUnreadBadge != null && recommendUnreadBadge.getVisibility() != View.GONE) {
            recommendUnreadBadge.setVisibility(View.GONE);
    	}
	}

	private void loadAvatar(final String url) {
		final String downUrl = ImageUrlUtils.thumbnailUrl(url, "-50");
		getImageLoader().displayImage(downUrl, avatarView, getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR), new MainAvatarLoadListener(this));
	}

	private void setSettingNoteVisible(boolean show) {
		settingItem.setDrawerNoteVisible(show);
	}


	@Override
	public void onSuccess(int tag, BaseBean obj) {
		switch (tag) {
		case 2101:
			if (!obj.isFailed() && obj instanceof CheckEmailOrCompanyCardVerifyBean) {
				CheckEmailOrCompanyCardVerifyBean item = (CheckEmailOrCompanyCardVerifyBean) obj;
				GuestModeEvent event = new GuestModeEvent();
				event.setAvatarState(item.getData().getAvatarState());
				event.setEmailState(item.getData().getEmailState());
				event.setBusinessCardState(item.getData().getBusinessCardState());
				event.setCardState(item.getData().getCardState());
				event.setInviteState(item.getData().getInviteState());
				event.setVerifyAvatar(item.getData().getVerifyAvatarState());
				event.setVerifyCompany(item.getData().getVerify());
				event.setIsAuth(item.getData().getIsAuth());
				event.setIsAuthSwitch(item.getData().getIsAuthSwitch());
				EventBus.getDefault().post(event);
			}
			break;
		//unreadcount
		case 84:
            if (obj.isStatusSuccess()) {
				updateMessageBadge((UnReadBean) obj);
			}
			break;
			case 2128:
	            if (obj.isStatusSuccess()) {
					updateRecommendBadge((UnReadBean) obj);
				}
				break;
			case 409:
	            if (obj.isStatusSuccess()) {
					int count = ((Coffee_ShareCallBean)obj).data.getCoffee;
					if (count > 0) {
						int total = UserSession.getCachedUserInfo().getCoffeeCount();
						UserSession.getCachedUserInfo().setCoffeeCount(total + count);
						EventBus.getDefault().post(new BeanCount(UserSession.getCachedUserInfo().getCoffeeCount()));
						showTip(String.format(getString(R.string.txt_share_get_coffee_bean), count));
					} else {
						showTip("成功分享!");
					}
	            } else {
	            	if (!StringUtils.isEmpty(obj.getMsg())) {
	            		showTip(obj.getMsg());
	            	}
	            }
				break;
	        case 2116:
	            if (obj.isStatusSuccess()) {
					GetCitySwitchBean cityItem = (GetCitySwitchBean)obj;
					isClickInvite = (cityItem.data.inviteSwitch == 1 ? true : false);
					cityUrl = cityItem.data.cityUrlH5;
	            }
	            break;
			case 2111:
				if (obj.isStatusSuccess()) {
					AdsBannerListBean resBannerListBean = (AdsBannerListBean) obj;
					if (resBannerListBean.getData() != null) {
						final List<BannerBean> tempBannerList = resBannerListBean.getData().getBannerList();
						if(tempBannerList == null || tempBannerList.size() <= 0) {
							return;
						}
						MobclickAgent.onEvent(this, "banner_ads_show_count");
						if (bannerLayout != null) {
							bannerList.clear();
							bannerList.addAll(tempBannerList);
							bannerLayout.setVisibility(View.VISIBLE);
							showBanner(bannerList);
							loadAds();
						}
					}
				}
				break;
			case 2124:
				if (obj.isStatusSuccess()) {
					TakeCardBean tbean = (TakeCardBean)obj;
					boolean isLiveNoticeActive = isLiveNoticeActive(tbean);
					updateLiveBadge(tbean, isLiveNoticeActive);
				}
				break;
			case 2130:
				if (obj.isStatusSuccess()) {
					SwitchStatusBean sbean = (SwitchStatusBean)obj;
					if (sbean.getData() != null && AppContext.loginAccount != null &&
							FeatureSwitchUtil.parseStatus(sbean.getData().getSwitchsStatus()) != FeatureSwitchUtil.isEnabled()) {
						AppContext.loginAccount.setNewRecomWay(sbean.getData().getSwitchsStatus());
						EventBus.getDefault().post(new Events.LimitedChatSwitchChangeEvent(true));
					}
				}
				break;
			default:
				break;
		}
	}

	public void requestMessageFunctionCount(String userId) {
		if (FeatureSwitchUtil.isEnabled() && !StringUtils.isEmpty(userId)) {
			requestWithParams(2128, "message/messageFunctionCount.do", UnReadBean.class, new String[]{"objUserId", userId});
		}
	}

	@Override
	public boolean onKeyUpHook(int keyCode, KeyEvent event) {
		boolean isComsumed = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN && 0 == event.getRepeatCount()
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			if (isDrawerOpen()) {
				closeDrawer();
			} else {
			    if (doubleClickExit) {
				    if (System.currentTimeMillis() - lastBackPressTime < 1500L) {
				        exitApp();
				    } else {
				        lastBackPressTime = System.currentTimeMillis();
				        showTip(R.string.exit_alert);
				    }
			    }
			}
		} else {
			isComsumed = super.onKeyUpHook(keyCode, event);
		}
		return isComsumed;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			VersionBean version = (VersionBean) msg.obj;
			UpgradeHelper.showUpdateDialog(this, version, true);
			break;
		case 2:
			pointsCountText.setText(String.valueOf(msg.arg1));
			break;
		case 3:
			albumCountText.setText(String.valueOf(msg.arg1));
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (!DensityUtils.isClickAllowed(System.currentTimeMillis())) {
			return;
		}
		switch (v.getId()) {
		case R.id.avatar:
		case R.id.editProfile:
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Coffee_MyInformationEditActivity.class);
			startActivityWithAnim(intent, new BaseActivity.ActivityAnim[]{BaseActivity.ActivityAnim.ENTER_UP});
			closeDrawer();
			break;
		case R.id.album_layout:
			openSmallAlbum();
			closeDrawer();
			break;
		case R.id.points_layout:
			openMyCoffeeBean();
			closeDrawer();
			break;
		case R.id.layoutDrawer:
			MobclickAgent.onEvent(this, "click_main_activity_bar_drawer_button_count");
			openDrawer();
			break;
		case R.id.imgFragmentMessage:
			MobclickAgent.onEvent(this, "click_main_activity_bar_mail_button_count");
			showMessageFragment();
			break;
		case R.id.imgFragmentFinder:
			MobclickAgent.onEvent(this, "click_main_activity_bar_discover_button_count");
			if (liveTipsPopup != null && liveTipsPopup.isShowing()) {
				liveTipsPopup.dismiss();
				PreferenceUtils.putBoolean2("key_live_tips_has_show", true);
			}
			showDiscover();
			break;
		case R.id.imgFragmentRecommend:
			showRecommend();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStatusBarTintEnabled(false);
		super.onCreate(savedInstanceState);

        doubleClickExit = getResources().getBoolean(R.bool.use_double_click_exit);
		setContentView(R.layout.main_activity);
		findViews();
		bindClickListeners();
		initDrawer();
		setStatusBarTint(R.color.color_00ffffff);
		initData();
		showCoffeeSignReward();
		requestBannerAds();
		requestCitySwitch();
		showLiveTipsIfNeeded();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThreadPoolManager.getInstance().shutdown();
		EventBus.getDefault().unregister(this);
		releaseFinderFragment();
		releaseMessageFragment();
		releaseRecommendFragment();
		ImageLoader.getInstance().clearMemoryCache();
		CountdownTimer.clearStoredTime();
		StatisticDao.getInstance(getBaseContext()).close();
	}

	@Subscribe
	public void onEvent(PushItemBean pushItem) {
		switch (pushItem.getMsgType()) {
		case 1:
		case 2:
		case 5:
		case 7:
		case 8:
		case 9:
		case 10:
		case 6:
		case 14:
		case 31:
		case 32:
			if (messageFragment == null) {
				requestUnreadCount();
			}
			break;
		case 44:
			if (!FeatureSwitchUtil.isEnabled()) {
				requestSwitchStatus();
			}
			break;
		case 34:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
			requestUserState();
			requestUnreadCount();
			break;
		case 55:
		case 56:
			requestUserState();
			requestUnreadCount();
			break;
		case 47:
			UserSession.logout(this);
			break;
		}
	}


	@Subscribe
	public void onEvent(PhotoEvent pevent) {
		Message msg = Message.obtain();
		msg.what = 3;
		if (pevent.getChangeCount() != 0) {
			int photo = UserSession.getCachedUserInfo().getPhotoCount() + pevent.getChangeCount();
			UserSession.getCachedUserInfo().setPhotoCount(photo);
			msg.arg1 = photo;
			mainHandler.sendMessage(msg);
			return;
		}
		if (pevent.getPhotoCount() > -1) {
			int count = pevent.getPhotoCount();
			UserSession.getCachedUserInfo().setPhotoCount(count);
		}
		msg.arg1 = pevent.getPhotoCount();
		mainHandler.sendMessage(msg);
	}

	@Subscribe
	public void onEvent(Profile event) {
		if (!StringUtils.isEmpty(event.getNickName())) {
			nicknameText.setText(event.getNickName());
		}
		if (!StringUtils.isEmpty(event.getUrl())) {
			loadAvatar(event.getUrl());
			UserSession.getCachedUserInfo().setHeadStatus(event.getVerifyState());
			updateHeadStatus();
		}
	}

	@Subscribe
	public void onEvent(BeanCount count) {
		UserSession.getCachedUserInfo().setCoffeeCount(count.getCount());
		coffeeCountChanged = true;
	}

	@Subscribe
	public void onEvent(UpdateVerifyStateEvent state) {
		if(state.isRefresh()) {
			updateHeadStatus();
			updateCompanyVerifyTips();
		}
	}

	@Subscribe
	public void onEvent(AppGotoBackgroundEvent bevent){
		if (bevent.isGotoBackground()) {
			requestSwitchStatus();
		}
	}

	@Subscribe
	public void onEvent(RecommendRefreshEvent revent) {
		if (revent.isRefresh()) {
			showDiscover();
		}
	}

	@Subscribe
	public void onEvent(VersionEvent vevent) {
			setSettingNoteVisible(vevent.isNewVersion());
	}

	@Subscribe
	public void onEvent(InviteSucCoffee event) {
		shareItem.setCountNoteVisible(event.getCount());
		UserSession.getCachedUserInfo().setSuccessInviteCoffee(event.getCount());
	}

	@Subscribe
	public void onEvent(GuestModeEvent event) {
		if(AppContext.loginAccount != null) {
			if(event.getAvatarState() > -10) {
				AppContext.loginAccount.setHeadStatus(event.getAvatarState());
				updateHeadStatus();
			}
			boolean needRefreshCompany = false;
			if(event.getEmailState() > -10 && AppContext.loginAccount.getEmailState() != event.getEmailState()) {
                needRefreshCompany = true;
				AppContext.loginAccount.setEmailState(event.getEmailState());
			}
			if (event.getIsAuth() > -10) {
				AppContext.loginAccount.setIsAuth(event.getIsAuth());
			}
			if (event.getIsAuthSwitch() > -10) {
				AppContext.loginAccount.setIsAuthSwitch(event.getIsAuthSwitch());
			}
			if(event.getCardState() > -10 && AppContext.loginAccount.getCardState() != event.getCardState()) {
                needRefreshCompany = true;
				AppContext.loginAccount.setCardState(event.getCardState());
			}
			if(event.getBusinessCardState() > -10 && AppContext.loginAccount.getBusinessCardState() != event.getBusinessCardState()) {
                needRefreshCompany = true;
				AppContext.loginAccount.setBusinessCardState(event.getBusinessCardState());
			}
			if(event.getInviteState() > -10 && AppContext.loginAccount.getInviteState() != event.getInviteState()) {
                needRefreshCompany = true;
				AppContext.loginAccount.setInviteState(event.getInviteState());
			}
			if (event.getVerifyCompany() > -10) {
				AppContext.loginAccount.setVerify(event.getVerifyCompany());
			}
			if (event.getVerifyAvatar() > -10) {
				AppContext.loginAccount.setVerifyAvatarState(event.getVerifyAvatar());
			}
            if (needRefreshCompany) {
                updateCompanyVerifyTips();
            }
		}
	}

    @Subscribe
    public void onEvent(ShowCompleteProfileMaskEvent event) {
        if (event.isShow()) {
        	if (resumed) {
				showCompleteProfileMask();
			} else {
				showProfileMaskPending = true;
			}
        }
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getBooleanExtra("extra_is_not_push_type_back_main_activity", false)) {
			int tag = intent.getIntExtra("extra_tag", -1);
			// Fake click tab item
			if (tag == TAB_DISCOVERY) {
				showDiscover();
			} else if (tag == TAB_RECOMMEND) {
				showRecommendAndRefresh();
			} else if (tag == TAB_MESSAGE) {
				if (drawer.isDrawerOpen()) {
					drawer.closeDrawer();
				}
				showMessageFragment();
			}
		}	else {
			PushItemBean pushItem = (PushItemBean) intent.getSerializableExtra("extra_activity_from");
			handlePush(pushItem);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (coffeeCountChanged) {
            pointsCountText.setText(String.valueOf(AppContext.loginAccount.getCoffeeCount()));
            coffeeCountChanged = false;
        }
        resumed = true;
        if (showProfileMaskPending) {
			showCompleteProfileMask();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (UserSession.getCachedUserInfo() != null) {
			UserSession.saveUserInfo(UserSession.getCachedUserInfo());
		}
	}

	/**
	 * Releases the fragments of the tabs that are not shown when memory runs low.
	 */
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		if (level == TRIM_MEMORY_RUNNING_CRITICAL || level == TRIM_MEMORY_RUNNING_LOW) {
			switch (currentTab) {
				case TAB_RECOMMEND:
					releaseMessageFragment();
					releaseFinderFragment();
					break;
				case TAB_DISCOVERY:
					releaseRecommendFragment();
					releaseMessageFragment();
					break;
				case TAB_MESSAGE:
					releaseRecommendFragment();
					releaseFinderFragment();
					break;
				default:
					break;
			}
		}
		System.gc();
	}

	public void openCompanyFellowship() {
		if (isClickInvite && !StringUtils.isEmpty(cityUrl)) {
			Intent intent = new Intent(this, Coffee_CityWebViewActivity.class);
			intent.putExtra("city_h5_url", cityUrl);
			startActivityWithAnim(intent, new BaseActivity.ActivityAnim[]{BaseActivity.ActivityAnim.ENTER_LEFT});
		}else {
			startActivityWithAnim(new Intent(this, Coffee_CompanyFellowshipActivity.class), new BaseActivity.ActivityAnim[]{BaseActivity.ActivityAnim.ENTER_LEFT});
		}
	}

	public void requestBannerAds(){
		requestWithParams(2111, "motion/adver/getAdverForAll.do", AdsBannerListBean.class, new String[] { "flag", String.valueOf(2)});
	}

	public void requestCitySwitch(){
		request(2116, "activity/getCitySwitch.do", GetCitySwitchBean.class);
	}

	public void openDrawer() {
		if (drawer != null && !drawer.isDrawerOpen()) {
			drawer.openDrawer();
		}
	}

	public void closeDrawer() {
		if (drawer != null && drawer.isDrawerOpen()) {
			drawer.closeDrawer();
		}
	}
}
