/*
 * Shows a paged list of live rooms with pull-to-refresh, a floating publish button and a header
 * view whose position follows the first row. onStart, onRestart and showLoading each reset to page
 * 1 and request live/roomList.do; the 2131 response clears the list on page 1, appends rooms,
 * advances pageNo and shows the empty or channel-closed notice. A "rId" extra makes onCreate fetch
 * that room's info, and the 2218 response opens the player directly. updateFollow sends a follow
 * toggle whose 2213 response updates the row at the echoed position and the header's follow
 * button. The app bar offset listener is added in onResume and removed in onPause, and
 * updateScrollDirection slides the FAB in or out.
 */
package com.fentetix.coffee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.LiveIndexAdapter;
import com.fentetix.coffee.manager.SafeLinearLayoutManager;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_FollowBean;
import com.fentetix.coffee.task.bean.Coffee_LiveIndexBean;
import com.fentetix.coffee.task.bean.Coffee_LiveIndexListBean;
import com.fentetix.coffee.task.bean.Coffee_LiveRoomInfoBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.UserSession;

import java.util.concurrent.CopyOnWriteArrayList;

public class Coffee_LiveIndexActivity extends EventBusActivity implements
		Handler.Callback, AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

	private FloatingActionButton publishFab;
	private View emptyView;
	SwipeRefreshLayout refreshLayout;

	// 列表是否在加载中
	private boolean isLoading;
	/**
	 * Used with isLoading so that a new list request is allowed once 10 seconds have passed, even
	 * if the previous response never arrived.
	 */
	private long lastLoadTime;

	RecyclerView liveRecyclerView;
	android.support.v7.widget.LinearLayoutManager layoutManager;
	private LiveIndexAdapter liveAdapter;
	View headerView;
	private TextView closeTipsView;
	CopyOnWriteArrayList<Coffee_LiveIndexBean> liveRooms = new CopyOnWriteArrayList<Coffee_LiveIndexBean>();
	private int screenWidth;
	private Handler refreshHandler;
	/**
	 * Next page to request: resetAndLoad sets it to 1 and every successful or end-page list
	 * response increments it.
	 */
	int pageNo = 1;
	int hinderLevel = 2;
	boolean isEnd = false;
	boolean isFabAnimating;

	private AppBarLayout appBar;
	/**
	 * 0 while the app bar's vertical offset is 0 (fully expanded), 1 for any other offset.
	 */
	int appBarState;

	private String roomId;

	int followMarker = -1;

	/**
	 * True while updateHeaderOffset has shifted the header's top margin, so the reset branch only
	 * runs once per shift.
	 */
	private boolean headerPinned = false;

	private boolean fromPush = false;

	int totalScroll;

	/**
	 * Last state passed to updateScrollDirection; starts at 0, so a first state of 0 starts no
	 * animation.
	 */
	private int headerState;

	private int fabOffset;

	/**
	 * 打开新建直播页面
	 */
	private void openCreateLive() {
		StatisticHelper.enqueueUpload(this, "coffee_CreateLive");
		startActivityWithAnim(new Intent(this, Coffee_LiveCreatedActivity.class),
				BaseToolbarActivity.ActivityAnim.ENTER_UP);
	}

	final void loadNextPage() {
		// pageNo has already been advanced by the previous list response, so this asks for the
		// following page.
		requestRoomList(pageNo);
	}

	private void resetAndLoad() {
		followMarker = -1;
		pageNo = 1;
		requestRoomList(pageNo);
	}

	private void scheduleRefreshStop() {
		// Message 1 fires after 600 ms; handleMessage ignores the message code and simply stops
		// the spinner.
		refreshHandler.sendEmptyMessageDelayed(1, 600);
	}

	@Override
	public boolean handleMessage(Message message) {
		refreshLayout.setRefreshing(false);
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	/**
	 * 用Snackbar显示提示
	 *
	 * @param message
	 *            提示内容
	 */
	@Override
	public void showToast(String message) {
		// Replaces the base toast with a Snackbar anchored to the coordinatorlayout view, which
		// the layout must contain.
		Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinatorlayout), message, Snackbar.LENGTH_SHORT);
		snackbar.show();
	}

	/**
	 * 根据列表第一项的位置调整头部布局的上边距
	 */
	void updateHeaderOffset(RecyclerView recyclerView) {
		if (recyclerView.getChildCount() > 0) {
			// Example: screenWidth 1080, header 200, first row 1280 tall gives heightOffset 0; a
			// row bottom at 150 passes the test and sets topMargin 150+0-200 = -50, while a bottom
			// at 300 fails it and resets a pinned header to 0.
			int topMargin = layoutManager.getDecoratedBottom(recyclerView
					.getChildAt(0));
			int layoutHeight = headerView.getMeasuredHeight();
			int heightOffset = screenWidth + layoutHeight
					- layoutManager.getDecoratedMeasuredHeight(recyclerView.getChildAt(0));
			if (topMargin > 0 && topMargin + heightOffset <= layoutHeight) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerView
						.getLayoutParams();
				layoutParams.topMargin = topMargin + heightOffset
						- layoutHeight;
				headerView.setLayoutParams(layoutParams);
				headerPinned = true;
			} else if (headerPinned) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerView
						.getLayoutParams();
				layoutParams.topMargin = 0;
				headerView.setLayoutParams(layoutParams);
				headerPinned = false;
			}
		}
	}

	/**
	 * 更新头部的关注按钮状态
	 */
	void updateFollowButton(Coffee_LiveIndexBean liveIndexBean) {
		// Does nothing while the header is hidden, which the 2131 response makes it on every list
		// load.
		if (headerView != null && headerView.getVisibility() == View.VISIBLE) {
			TextView attentionTextView = (TextView) headerView
					.findViewById(R.id.attention_textview);
			View attentionView = (View) headerView
					.findViewById(R.id.attention_view);
			// isFollow 1 selects the grey already-followed style; every other value selects the
			// light follow style.
			if (liveIndexBean.getIsFollow() == 1) {
				attentionTextView.setTextColor(getResources().getColor(
						R.color.attention_grey_color));
				attentionView
						.setBackgroundResource(R.drawable.attention_btn_grey_bg_selctor);
				attentionTextView
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.icon_btn_follow_fucus, 0, 0, 0);
				attentionTextView.setText(getString(R.string.already_attention));

			} else {
				attentionTextView.setTextColor(getResources().getColor(
						R.color.attention_light_color));
				attentionView
						.setBackgroundResource(R.drawable.attention_btn_light_bg_selctor);
				attentionTextView.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_btn_follow, 0, 0, 0);
				attentionTextView.setText(getString(R.string.attention));
			}
		}
	}

	/**
	 * 打开直播间
	 */
	private void openLivePlayer(Coffee_LiveIndexBean liveIndexBean) {
		Intent intent = new Intent(this, Coffee_LivePlayerActivity.class);
		intent.putExtra("live_index_bean", liveIndexBean);
		// The player receives the push flag this activity was opened with.
		intent.putExtra("live_from_push", fromPush);
		startActivity(intent);
		StatisticHelper.enqueueUpload(this, "coffee_WatchLive");
	}

	void updateFollow(String userId, int position) {
		StatisticHelper.enqueueUpload(this, "coffee_Live_HomeFollow");
		// The position rides along as the request flag and comes back in the 2213 response to find
		// the row.
		startTaskWithParam(2213, "live/updateFollow.do",
				Coffee_FollowBean.class, position, "userId", userId);
	}

	private void requestFiveLiveUser() {
		// Request 2219 has no case of its own in onSuccess; its response only reaches the base
		// handler.
		startPostTask(2219,
				"live/setFiveLiveUser.do", BaseBean.class);
	}

	boolean loadMorePending = false;

	void requestRoomList(int pageNo) {
		// Example: with a request in flight since t=0, a call at t=4 s is dropped and one at t=10
		// s goes through, restarting the clock; only the 2131 response clears isLoading.
		if (!isLoading
				|| ((System.currentTimeMillis() - lastLoadTime) >= 10 * 1000)) {
			lastLoadTime = System.currentTimeMillis();
			isLoading = true;
			startTaskKeyed(2131,
					"live/roomList.do",
					Coffee_LiveIndexListBean.class, "pageNo",
					String.valueOf(pageNo));
		}
	}

	private void requestRoomInfo() {
		startPostTaskWithParams(2218,
				"live/getLiveRoomInfo.do", Coffee_LiveRoomInfoBean.class,
				"rId", roomId);
	}

	void updateScrollDirection(int newState) {
		// Nothing happens when the state is unchanged or a FAB animation is still running; state 2
		// slides the FAB down by fabOffset and any other state slides it back to 0.
		if (newState != headerState && !isFabAnimating) {
			ObjectAnimator objectAnimator = null;
			if (newState == 2) {
				objectAnimator = ObjectAnimator.ofFloat(publishFab,
						"translationY", 0, fabOffset);
			} else {
				objectAnimator = ObjectAnimator.ofFloat(publishFab,
						"translationY", fabOffset, 0);
			}
			objectAnimator.addListener(new LiveIndexAnimListener(this));
			objectAnimator.setDuration(300);
			objectAnimator.start();
			// Recorded when the animation starts, so repeated calls with the same state are
			// ignored.
			headerState = newState;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_live_index_activity_layout);

		findViews();
		initToolbar();

		initRecyclerView();
		setListeners();

		// 统计进入直播首页
		StatisticHelper.enqueueUpload(this, "coffee_LiveHome");
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Screen width in pixels feeds the header calculation in updateHeaderOffset.
		screenWidth = wm.getDefaultDisplay().getWidth();
		roomId = getIntent().getStringExtra("rId");
		if (roomId != null) {
			// 带有房间id时直接打开该直播间
			requestRoomInfo();
		}
		// Sent on every creation, whether or not a room id was supplied.
		requestFiveLiveUser();
	}

	private void initToolbar() {

		// The base toolbar is hidden and the layout's own toolbar becomes the action bar.
		getToolbar().setVisibility(View.GONE);
		setStatusBarColorRes(R.color.live_toolbar_background_color);
		Toolbar toolbar = (Toolbar) findViewById(R.id.live_index_toolbar);
		toolbar.setNavigationIcon(R.drawable.coffee_icon_appbar_back);
		toolbar.setTitleTextColor(getResources()
				.getColor(R.color.white_color));
		toolbar.setTitle(R.string.live_index_title);
		setSupportActionBar(toolbar);
	}

	private void findViews() {
		publishFab = (FloatingActionButton) findViewById(R.id.publish_video_btn);

		appBar = (AppBarLayout) findViewById(R.id.live_index_appbar);

		emptyView = findViewById(R.id.empty_view);
		liveRecyclerView = (RecyclerView) findViewById(R.id.list_view);
		closeTipsView = (TextView) findViewById(R.id.close_tips_view);
		// Distance the FAB slides when hidden; e.g. a 48 px margin plus a 168 px button gives
		// (48+168)*1.5 = 324 px, truncated to int.
		fabOffset = (int) ((getResources().getDimension(
				R.dimen.fab_action_button_margin) + getResources().getDimension(
				R.dimen.fab_size_normal)) * 1.5f);
		layoutManager = new SafeLinearLayoutManager(
				this);
		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refreshLayout);
		refreshLayout
				.setColorSchemeResources(R.color.colorPrimary);
		headerView = findViewById(R.id.live_header_layout);
		// The Handler is created in onCreate, so its messages are handled on the main thread, with
		// this activity as its callback.
		refreshHandler = new Handler(this);
		fromPush = getIntent().getBooleanExtra("live_from_push", false);
	}

	private void initRecyclerView() {
		liveAdapter = new LiveIndexAdapter(this, liveRooms);
		liveRecyclerView.setLayoutManager(layoutManager);
		liveRecyclerView.setAdapter(liveAdapter);
	}

	private void setListeners() {
		publishFab.setOnClickListener(this);

		liveAdapter
				.setListener(new LiveIndexItemListener(this));
		liveRecyclerView.addOnScrollListener(new LiveIndexScrollListener(this));
		refreshLayout
				.setOnRefreshListener(new LiveIndexRefreshListener(this));
		refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new RefreshLayoutLayoutListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.publish_video_btn:
			// The create-live screen opens only when checkGuestMode returns false.
			if (!Coffee_GuestModeDialogActivity.checkGuestMode(this,
					4)) {
				openCreateLive();
			}
			break;
		}
	}

	@Override
	public void onSuccess(int requestType, BaseBean baseBean) {
		switch (requestType) {
		case 2131:
			// Hidden on every list response, which makes updateFollowButton a no-op until the
			// header is shown again.
			headerView.setVisibility(View.GONE);
			// 延时停止刷新动画
			scheduleRefreshStop();
			// Cleared before the status check so a failed response does not block the next request
			// for 10 seconds.
			isLoading = false;
			if (baseBean.isStatusSuccess() || baseBean.isStatusEndPage()) {
				publishFab.setVisibility(View.VISIBLE);
				Coffee_LiveIndexListBean liveIndexListBean = (Coffee_LiveIndexListBean) baseBean;
				hinderLevel = liveIndexListBean.getData().getHinder();
				// State -1 shows the closed notice and breaks out of the switch, skipping the list
				// update and pageNo++; the base onSuccess still runs.
				if (liveIndexListBean.getData().getState() == -1) {
					// 直播间通道关闭
					publishFab.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					closeTipsView.setText(getString(R.string.live_close_tips));
					// 统计看到直播间已关闭的动作
					StatisticHelper.enqueueUpload(this, "coffee_NoLivePage");
					break;
				}
				isEnd = baseBean.isStatusEndPage();
				// The end-of-list toast is shown once per pending load-more, then the flag is
				// cleared.
				if (loadMorePending && isEnd) {
					showToast("没有更多");
					loadMorePending = false;
				}

				// 第一页时清空后重新填充
				if (pageNo == 1) {
					liveRooms.clear();
				}

				if (liveIndexListBean.getData() != null
						&& liveIndexListBean.getData().getList() != null
						&& liveIndexListBean.getData().getList().size() > 0) {
					liveRooms.addAll(liveIndexListBean.getData()
							.getList());
				}
				liveAdapter.notifyDataSetChanged();
				if (liveRooms.size() > 0) {
					emptyView.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					closeTipsView
							.setText(getString(R.string.live_index_empty_tips));
					// 统计看到空提示页面
					StatisticHelper.enqueueUpload(this, "coffee_LiveEmptyPage");
				}
				// Advanced even when the server reports the last page.
				pageNo++;
			} else {
				// On failure the FAB is hidden and pageNo is left unchanged, so a retry asks for
				// the same page.
				publishFab.setVisibility(View.GONE);
			}
			break;
		case 2213:
			if (baseBean.isStatusSuccess()) {
				Coffee_FollowBean followBean = (Coffee_FollowBean) baseBean;
				if (followBean != null && followBean.getData() != null) {
					// The flag id carries the position passed to startTaskWithParam in updateFollow. It
					// is bounds-checked because a page-1 refresh may have replaced the list since
					// then.
					int followPosition = followBean.getRequestFlagId();
					int isFollow = followBean.getData().getIsFollow();
					if (isFollow == 1) {
						StatisticHelper.enqueueUpload(this, "coffee_LiveFollowSuccess");
						showToast(getString(R.string.follow_successful));
					} else {
						StatisticHelper.enqueueUpload(this, "coffee_LiveFollowCancel");
						showToast(getString(R.string.cancel_follow));
					}
					if (followPosition >= 0
							&& followPosition < liveRooms.size()) {
						Coffee_LiveIndexBean liveIndexBean = liveRooms
								.get(followPosition);
						if (liveIndexBean != null) {
							liveIndexBean.setIsFollow(isFollow);
							liveAdapter.notifyDataSetChanged();
							updateFollowButton(liveIndexBean);
						}
					}
				}

			}
			break;
		case 2218:
			if (baseBean.isStatusSuccess()) {
				Coffee_LiveRoomInfoBean roomInfoBean = (Coffee_LiveRoomInfoBean) baseBean;
				if (roomInfoBean != null) {
					Coffee_LiveIndexBean liveIndexBean = roomInfoBean.getData();
					if (liveIndexBean != null) {
						openLivePlayer(liveIndexBean);
					}
				}

			}
			break;
		}
		super.onSuccess(requestType, baseBean);
	}

	@Override
	protected void onDestroy() {
		// Opened from a push, this screen posts a refresh event for the recommend screen before
		// being destroyed.
		if (fromPush) {
			de.greenrobot.event.EventBus.getDefault().post(
					new Events.RecommendRefreshEvent(true));
		}
		super.onDestroy();
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		if (verticalOffset == 0) {
			appBarState = 0;
		} else {
			appBarState = 1;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume, so the offset listener is attached only while the activity is in
		// the foreground.
		appBar.removeOnOffsetChangedListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart is followed by onStart, which calls resetAndLoad again; that second call is
		// dropped by the isLoading check unless 10 seconds have passed.
		resetAndLoad();
	}

	@Override
	protected void onResume() {
		super.onResume();
		appBar.addOnOffsetChangedListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		resetAndLoad();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 进入后台，更新session状态
		UserSession.saveUserInfo(AppContext.loginAccount);
	}

	@Override
	public void showLoading() {
		super.showLoading();
		// Showing the loading state also restarts the list from page 1.
		resetAndLoad();
	}
}
