/*
 * Runs a live-room screen: the chat list and @-mention picker, the audience strip, the sliding
 * topic panel, the follow, like, take, report and share dialogs, and the IM socket session. Socket
 * messages arrive through EventBus in onEvent, server replies arrive in onSuccess keyed by REQ_*
 * ids, and both reach the views mostly by sending MSG_* codes to uiHandler, which this activity
 * serves as handleMessage. A subclass must let onCreate run, then call initViews, initAudienceList
 * and bindClickListeners in that order, because each step dereferences views or helpers that the
 * earlier ones create. Viewers in guest mode store a pendingAction, request their account state,
 * and resume that action in onGuestStateChecked.
 */
package com.fentetix.coffee.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.AudienceAdapter;
import com.fentetix.coffee.adapter.AudiencePagerAdapter;
import com.fentetix.coffee.adapter.ChatMsgAdapter;
import com.fentetix.coffee.http.NetworkChangeListener;
import com.fentetix.coffee.http.NetworkDetector;
import com.fentetix.coffee.manager.AnimationHelper;
import com.fentetix.coffee.manager.ChatFlowerQueue;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AudienceItem;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailOrCompanyCardVerifyBean;
import com.fentetix.coffee.task.bean.Coffee_AudienceItemBean;
import com.fentetix.coffee.task.bean.Coffee_FollowBean;
import com.fentetix.coffee.task.bean.Coffee_LikeBean;
import com.fentetix.coffee.task.bean.Coffee_LiveIndexBean;
import com.fentetix.coffee.task.bean.Coffee_LiveReportBean;
import com.fentetix.coffee.task.bean.Coffee_LiveShareBean;
import com.fentetix.coffee.task.bean.Coffee_LiveViewerListBean;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;
import com.fentetix.coffee.task.bean.Events.BeanCount;
import com.fentetix.coffee.task.bean.Events.FollowEvent;
import com.fentetix.coffee.task.bean.Events.GuestModeEvent;
import com.fentetix.coffee.task.bean.Events.LiveGuestModeSendFellowEvent;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.ScreenUtils;
import com.fentetix.coffee.util.ShareController;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.websocket.EnterRoomParams;
import com.fentetix.coffee.websocket.ImRequest;
import com.fentetix.coffee.websocket.ImSocketManager;
import com.fentetix.coffee.websocket.MessageBean;
import com.fentetix.coffee.widget.CirclePageIndicator;
import com.fentetix.coffee.widget.DanmakuLayout;
import com.fentetix.coffee.widget.dialog.DialogCallback;
import com.fentetix.coffee.widget.dialog.InfoDialog;
import com.fentetix.coffee.widget.dialog.LikeDialog;
import com.fentetix.coffee.widget.dialog.LiveTakeDialog;
import com.fentetix.coffee.widget.dialog.LiveLoadingDialog;
import com.fentetix.coffee.widget.dialog.ReportDialog;
import com.fentetix.coffee.widget.dialog.ShareDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base: the abstract hooks (network outcome, anchor selection, guest-mode clearing) and
 * the null-returning getters are the points a concrete live screen fills in. It implements
 * Handler.Callback so uiHandler delivers to handleMessage, and it implements the touch and click
 * listeners itself, switching on view ids.
 */
public abstract class LiveRoomBaseActivity extends BaseToolbarTaskActivity implements Handler.Callback, View.OnClickListener,
		View.OnTouchListener, NetworkChangeListener {
	/**
	 * Returns null in this class. followUser then returns without a request, requestAnchorTake
	 * sends nothing but still logs its statistic, and the anchor id in guest-resumed actions is
	 * null.
	 */
	public String getAnchorUserId() {
		return null;
	}


	/**
	 * Created in onCreate with this activity as callback. Any method that sends to it, such as
	 * addMessage, addAudienceFirst or scheduleAutoHide, needs onCreate to have run first.
	 */
	protected Handler uiHandler;
	/**
	 * Default 0. The REQ_CONFIRM_TAKE path passes this value to showTakeDialog, which treats only
	 * 1 as male, so 0 selects the female title and content strings.
	 */
	public int getGenderOfAnchor() {
		return 0;
	}

	/**
	 * `what` codes for handleMessage. MSG_SHOW_AUD_BAR is the delayed code that scheduleAutoHide
	 * queues and cancelAutoHide removes, and handleMessage answers it by calling hideAudienceBar.
	 */
	private static final int MSG_SHOW_AUD_BAR = 3;
	private static final int MSG_SCROLL_TO_BOTTOM = 4;
	private static final int MSG_CONFIRM_LIVE_TAKE = 1;
	private static final int MSG_CONTENT_CHANGED = 5;
	private static final int MSG_REFRESH_VIEWERS = 2;
	private static final int MSG_SET_TOPIC_TEXT = 6;
	private static final int MSG_AUTO_HIDE_TOPIC = 7;
	private static final int MSG_NOTIFY_ERROR = 8;
	private static final int MSG_BEAN_COUNT_CHANGED = 9;

	/**
	 * Request ids passed to startPostTask* and matched again in onSuccess, so each must differ
	 * from the others. REQ_CANCEL_FOLLOW carries both follow and unfollow; the response's isFollow
	 * value decides which happened.
	 */
	private static final int REQ_USER_STATE = 2101;
	private static final int REQ_SHARE_DATA = 2136;
	private static final int REQ_VIEWER_LIST = 2135;
	private static final int REQ_REPORT = 405;
	private static final int REQ_CANCEL_FOLLOW = 2213;
	private static final int REQ_LIKE = 2001;
	private static final int REQ_TAKE = 2138;
	private static final int REQ_CONFIRM_TAKE = 2134;
	private static final int REQ_SHARE = 409;

	/**
	 * Values for pendingAction, recorded when a guest taps a gated control and replayed by
	 * onGuestStateChecked after the account-state check.
	 */
	private static final int PENDING_ACTION_POST_COMMENT = 1;
	private static final int PENDING_ACTION_LIKE_USER = 2;
	private static final int PENDING_ACTION_INVITE_FRIENDS = 3;
	private static final int PENDING_ACTION_TAKE_FLOWER = 4;
	private static final int PENDING_ACTION_CANCEL_FOLLOW = 5;

	/**
	 * Input-area modes for setPanelState. hideAudienceBar and restoreAudienceBar also store
	 * VIEW_STATE_INPUT and VIEW_STATE_CHAT in panelState to record whether the audience bar is
	 * slid away.
	 */
	private static final int VIEW_STATE_INPUT = 2;
	private static final int VIEW_STATE_AT_LIST = 3;
	private static final int VIEW_STATE_CHAT = 1;

	/**
	 * Values of the topic-icon state field. setTopicState draws the icon for each, and
	 * setPanelForState moves between them: INIT and VISIBLE both lead to HIDDEN, HIDDEN leads to
	 * VISIBLE.
	 */
	private static final int TOPIC_VIEW_INIT = 1;
	private static final int TOPIC_VIEW_VISIBLE = 2;
	private static final int TOPIC_VIEW_HIDDEN = 3;
	/**
	 * Avatars per page in the @-mention ViewPager. refreshUserAvatars divides the candidate count
	 * by this value and rounds up.
	 */
	private static final int AUDIENCE_PAGE_SIZE = 8;

	/**
	 * Parameter names for the like request, plus the keys of the extra JSON that joinRoom sends
	 * with the socket connection.
	 */
	private static final String KEY_LIKE = "like";
	private static final String KEY_OBJ_USER_ID = "objUserId";
	private static final String KEY_ROOM_ID = "rId";
	private static final String KEY_LIKE_SOURCE = "likeSource";
	private static final String KEY_GENDER = "gender";
	private static final String KEY_IS_ANCHOR = "isAnchor";
	private static final String KEY_IS_AUTH_SWITCH = "isAuthSwitch";
	private static final String KEY_IS_AUTH = "isAuth";
	private static final String KEY_AVATAR = "avatar";
	
	/**
	 * Stored in shareType by requestShareData and read back when REQ_SHARE_DATA returns, selecting
	 * which title and tip pair showShareDialog uses.
	 */
	private static final int SHARE_TYPE_ANCHOR = 1;
	private static final int SHARE_TYPE_AUDIENCE = 2;
	private static final int SHARE_TYPE_INVITE = 3;
	private static final String SHARE_PI_TAG = "qqweixin";

	/**
	 * Endpoint paths handed to startPostTask*. Each is paired with one REQ_* id and one bean class
	 * at its call site.
	 */
	private static final String API_VIEWER_LIST = "live/getviews.do";
	private static final String API_FOLLOW_USER = "live/updateFollow.do";
	private static final String API_LIKE_USER = "like/like.do";
	private static final String API_REPORT_USER = "report/report.do";
	private static final String API_CHECK_USER_STATE = "account/getAllUserState.do";
	private static final String API_SHARE_INFO = "live/getShareLive.do";
	private static final String API_TAKE_INFO = "like/getLiveTake.do";

	private ViewGroup liveRootLayout;
	private RecyclerView chatMsgRecyclerView;
	private RecyclerView audienceRecyclerView;
	private View chatMsgLayout;
	private View bottomBtnLayout;
	private TextView audienceCountView;
	private TextView beanCountView;
	private TextView topicContent;
	private View topLayout;
	private View liveTopViewLayout;
	private TextView topicIcon;
	ImageView sendButton;
	EditText msgEditView;
	private TextView ownerName;
	private TextView companyName;
	private TextView postText;
	private ImageView ownerAvatar;
	private TextView reportButton;
	private TextView followButton;
	private View moreButton;
	private View audienceLayout;
	private View liveInputLayout;
	private View atUserLayout;
	View topicContentLayout;
	protected ImageView bottom4Image;
	protected ImageView bottom3Image;
	private TextView audienceBeanCount;

	private ViewPager userViewPager;
	private CirclePageIndicator viewPagerIndicator;
	private View viewPagerCloseButton;
	private View emptyNote;
	private Dialog liveLoadingDialog;
	DanmakuLayout danmakuLayout;
	private GestureDetector gestureDetector;
	AnimationHelper animationHelper;

	private ChatMsgAdapter messageAdapter;
	private AudienceAdapter audienceAdapter;
	private AudiencePagerAdapter userAvatarAdapter;
	LinearLayoutManager chatLayoutManager;

	private ShareController shareHelper;
	private LiveTakeDialog takeDialog;
	private InfoDialog userInfoDialog;
	private ShareDialog shareDialog;
	private LikeDialog bothLikeDialog;
	private ReportDialog reportDialog;

	/**
	 * Maps stored post codes to display text, used for the owner header and the profile card.
	 */
	private IndustryPositionData formatter = new IndustryPositionData();
	private ChatFlowerQueue flowerManager;

	/**
	 * Shared by reference with ChatMsgAdapter, so an append here shows once MSG_SCROLL_TO_BOTTOM
	 * triggers notifyDataSetChanged. Appends happen under lock.
	 */
	ArrayList<MessageBean> messageList = new ArrayList<MessageBean>();
	/**
	 * Created in initAudienceList, kept free of duplicates through userIdSet, and also the source
	 * list for the @-mention pages.
	 */
	ArrayList<AudienceItem> audienceList;
	/**
	 * Numeric user ids of everyone in audienceList. Add and remove calls on it decide whether the
	 * list changes, so the two must stay in step.
	 */
	private Set<Integer> userIdSet;

	/**
	 * Target of follow, report, like and take requests. requestAnchorTake, requestTakeById and
	 * onReportClicked overwrite it, and showUserInfoDialog compares it with the logged-in user.
	 */
	String anchorUserId;
	boolean isAnchor;
	/**
	 * Profile loaded by the last successful REQ_CONFIRM_TAKE. onLikeClicked, showTakeDialog and
	 * the like and take responses read it, so it is null until that first response.
	 */
	AudienceItem currentAnchor;

	/**
	 * Marks which caller issued REQ_CONFIRM_TAKE. False (requestAnchorTake) makes the response
	 * open the profile card; true (requestTakeById) makes it run the take decision.
	 */
	private boolean takeRequested = false;
	private int shareType = 0;

	/**
	 * Read from AppContext in onCreate and cleared in onGuestStateChecked. While it is set, a
	 * viewer's comment, take and follow taps go through requestUserState first.
	 */
	protected boolean guestMode;
	protected boolean profileOpened;
	/**
	 * True only while a follow request targets the anchor. The response then adds the anchor id to
	 * FollowEvent and hides the follow button; the flag is reset after any successful follow
	 * response.
	 */
	boolean isFollowingAnchor = false;
	protected int pendingAction;
	/**
	 * Audience-bar position: VIEW_STATE_CHAT when shown, VIEW_STATE_INPUT when hidden.
	 */
	int panelState = 1;
	/**
	 * Current topic-icon state, one of TOPIC_VIEW_*. Starts at INIT and is written only by
	 * setTopicState.
	 */
	private int state = 1;

	private boolean isTopicHidden = false;
	/**
	 * Zero means not yet measured. getCachedScreenWidth fills it on first use.
	 */
	private int cachedScreenWidth;
	/**
	 * Delay in milliseconds before the queued MSG_SHOW_AUD_BAR hides the audience bar.
	 */
	private long autoHideDelayMs = 5000;

	/**
	 * A copy-on-write set, so removeStaleMentions can remove entries while iterating a snapshot
	 * without a ConcurrentModificationException.
	 */
	CopyOnWriteArraySet<AudienceItem> mentionedUsers = new CopyOnWriteArraySet<AudienceItem>();
	private TextWatcher textWatcher = new InputTextWatcher(this);
	/**
	 * Guards appends to messageList in addMessage.
	 */
	private final Object lock = new Object();
	/**
	 * One empty LinearLayout per @-mention page, rebuilt on each refreshUserAvatars call and
	 * filled by AudiencePagerAdapter.
	 */
	private List<ViewGroup> avatarPages = new ArrayList<ViewGroup>();// viewpager
	/**
	 * When false, new chat messages still refresh the list but do not scroll it to the last row.
	 */
	boolean autoScrollEnabled = true;

	/**
	 * Switches the bottom area between three modes. Chat mode hides the keyboard, shows the
	 * buttons and danmaku, and uses the chat_listview_height dimension. Input mode shows the edit
	 * row, focuses it and hides the danmaku. At-list mode hides the keyboard and shows the mention
	 * pager, or the empty note when refreshUserAvatars finds nobody. The parameter shadows the
	 * topic state field, and neither that field nor panelState is written here.
	 */
	void setPanelState(int state) {
		Log.i("rade2", "currentState:" + state);
		switch (state) {
		case VIEW_STATE_CHAT:
			hideKeyboard();
			bottomBtnLayout.setVisibility(View.VISIBLE);
			liveInputLayout.setVisibility(View.GONE);
			atUserLayout.setVisibility(View.GONE);
			danmakuLayout.setVisibility(View.VISIBLE);
			setChatHeight(getResources().getDimension(R.dimen.chat_listview_height));
			break;
		case VIEW_STATE_INPUT:
			bottomBtnLayout.setVisibility(View.INVISIBLE);
			liveInputLayout.setVisibility(View.VISIBLE);
			atUserLayout.setVisibility(View.GONE);
			msgEditView.requestFocus();
			sendDelayedMessage(false);
			danmakuLayout.setVisibility(View.GONE);
			setChatHeight(getResources().getDimension(R.dimen.chat_listview_height1));
			break;
		case VIEW_STATE_AT_LIST:
			hideKeyboard();
			liveInputLayout.setVisibility(View.VISIBLE);
			atUserLayout.setVisibility(View.VISIBLE);
			// The pager is rebuilt on every entry to at-list mode, so newly joined viewers appear.
			if (refreshUserAvatars()) {
				emptyNote.setVisibility(View.GONE);
				userViewPager.setVisibility(View.VISIBLE);
			} else {
				emptyNote.setVisibility(View.VISIBLE);
				userViewPager.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Lazy: the first call stores the screen width, and later calls reuse it. A measured width of
	 * 0 would be fetched again on every call.
	 */
	private int getCachedScreenWidth() {
		if (cachedScreenWidth == 0) {
			cachedScreenWidth = ScreenUtils.getScreenWidth(this);
		}
		return cachedScreenWidth;
	}

	/**
	 * The float dimension is truncated to whole pixels, e.g. 180.75 becomes 180, and the layout
	 * params are set back so the layout is redone.
	 */
	private void setChatHeight(float height) {
		android.view.ViewGroup.LayoutParams layoutParams = chatMsgLayout.getLayoutParams();
		layoutParams.height = (int) height;
		chatMsgLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Builds the mention candidates: the live-index owner first when getLiveIndexBean is non-null,
	 * then each audience member who is not the logged-in user and not already in the list. One
	 * page view is created per 8 candidates, rounded up, before the pager adapter is replaced.
	 * Returns whether any candidate exists, which setPanelState uses to choose between the pager
	 * and the empty note.
	 */
	private boolean refreshUserAvatars() {
		boolean flag = false;
		avatarPages.clear();
		int avatarCount = 0;
		ArrayList<AudienceItem> audienceArrayList = new ArrayList<AudienceItem>();
		Coffee_LiveIndexBean livebean = getLiveIndexBean();
		if (livebean != null) {
			final AudienceItem audienceitem = new AudienceItem();
			audienceitem.setNickname(livebean.getNickname());
			audienceitem.setObjUserId(livebean.getUserId());
			audienceitem.setAvatar(livebean.getAvatar());
			audienceArrayList.add(audienceitem);
		}
		// Needs a cached user. Audience entries with this id are skipped, so users cannot mention
		// themselves.
		final String mLoginId = UserSession.getCachedUserInfo().getUserId();
		for (AudienceItem item : audienceList) {
			// The contains check goes by AudienceItem.equals, which keeps the owner from appearing
			// twice when the owner is also in audienceList.
			if (!item.getUserId().equals(mLoginId) && !audienceArrayList.contains(item)) {
				audienceArrayList.add(item);
			}
		}
		// Example: 17 candidates gives count 2 and remainder 1, so 3 pages; 16 gives 2 pages with
		// no remainder; 0 gives no pages and the method returns false.
		int count = audienceArrayList.size() / AUDIENCE_PAGE_SIZE;
		avatarCount = audienceArrayList.size() % AUDIENCE_PAGE_SIZE;
		for (int i1 = 0; i1 < ((avatarCount != 0) ? count + 1 : count); i1++) {
			LinearLayout gridView = new LinearLayout(this);
			avatarPages.add(gridView);
		}
		userAvatarAdapter = new AudiencePagerAdapter(this, avatarPages, audienceArrayList, new AudienceAtListener(this));
		userViewPager.setAdapter(userAvatarAdapter);
		// The dot indicator is attached only when there is more than one page.
		if (((avatarCount != 0) ? count + 1 : count) > 1) {
			viewPagerIndicator.setViewPager(userViewPager, 0);
		}
		if (audienceArrayList.size() != 0) {
			flag = true;
		}
		return flag;
	}

	private void initTopicViews() {
		topicIcon = (TextView) findViewById(R.id.topic_icon);
		topicContent = (TextView) findViewById(R.id.topic_content);
		topicContentLayout = findViewById(R.id.topic_content_layout);
	}

	/**
	 * Reverses hideAudienceViews. It recomputes the audience count, which can schedule an
	 * auto-hide for the anchor.
	 */
	void showChatViews() {
		danmakuLayout.setVisibility(View.VISIBLE);
		bottomBtnLayout.setVisibility(View.VISIBLE);
		audienceRecyclerView.setVisibility(View.VISIBLE);
		topLayout.setVisibility(View.VISIBLE);
		chatMsgRecyclerView.setVisibility(View.VISIBLE);
		updateAudienceCount(audienceList.size());
	}

	/**
	 * Called from initViews. It looks up the chat, owner header, input and mention-picker views
	 * that initMessageList and bindClickListeners then use.
	 */
	private void bindViews() {
		chatMsgLayout = findViewById(R.id.live_chat_msg_layout);

		chatMsgRecyclerView = (RecyclerView) findViewById(R.id.chat_msg_recyclerview);
		moreButton = findViewById(R.id.more);
		companyName = (TextView) findViewById(R.id.company_name);
		postText = (TextView) findViewById(R.id.post);
		ownerName = (TextView) findViewById(R.id.owner_name);
		ownerAvatar = (ImageView) findViewById(R.id.owner_avatar);
		reportButton = (TextView) findViewById(R.id.report);
		followButton = (TextView) findViewById(R.id.follow);
		liveInputLayout = findViewById(R.id.live_input_layout);
		bottomBtnLayout = findViewById(R.id.bottom_btn_layout);
		msgEditView = (EditText) findViewById(R.id.msg_edit_view);
		sendButton = (ImageView) findViewById(R.id.send_btn);
		atUserLayout = findViewById(R.id.live_input_at_user_layout);
		userViewPager = (ViewPager) findViewById(R.id.live_user_viewpager);
		emptyNote = findViewById(R.id.empty_note);
		viewPagerIndicator = (CirclePageIndicator) findViewById(R.id.viewpager_indicator);
		viewPagerCloseButton = findViewById(R.id.viewpager_close_btn);
	}

	/**
	 * Must run after initViews and initAudienceList, since it dereferences their views, and after
	 * onCreate, which creates shareHelper and flowerManager. Panels get touch listeners so that
	 * onTouch can consume their touches. The root layout and chat list feed the gesture detector.
	 * The network listener registered here is removed again in onDestroy.
	 */
	protected void bindClickListeners() {
		bottomBtnLayout.setOnTouchListener(this);
		topLayout.setOnTouchListener(this);
		audienceCountView.setOnTouchListener(this);
		topicContentLayout.setOnTouchListener(this);
		reportButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		topicIcon.setOnClickListener(this);
		findViewById(R.id.close_img).setOnClickListener(this);
		findViewById(R.id.report).setOnClickListener(this);
		findViewById(R.id.bottom1).setOnClickListener(this);
		findViewById(R.id.bottom2).setOnClickListener(this);
		findViewById(R.id.bottom3).setOnClickListener(this);
		findViewById(R.id.bottom4).setOnClickListener(this);
		sendButton.setOnClickListener(this);
		gestureDetector = new GestureDetector(this, new LiveGestureListener(this));
		liveRootLayout.setOnTouchListener(this);
		chatMsgRecyclerView.setOnTouchListener(this);
		ownerAvatar.setOnClickListener(this);
		viewPagerCloseButton.setOnClickListener(this);
		registerNetworkListener();
		LastItemScrollListener scrollListener = new LastItemScrollListener(this);
		chatMsgRecyclerView.addOnScrollListener(scrollListener);
		shareHelper.setShareListener(new LiveShareResultListener(this));
		flowerManager.setListener(new FlowerMessageListener(this));
	}

	private void registerNetworkListener() {
		NetworkDetector.addListener((NetworkChangeListener) this);
	}

	private void unregisterNetworkListener() {
		NetworkDetector.removeListener(this);
	}

	/**
	 * Wires the chat RecyclerView to messageList, sets the mention click listener on chat rows,
	 * and attaches the text watcher. It needs the views found by bindViews.
	 */
	public void initMessageList() {
		messageAdapter = new ChatMsgAdapter(this, messageList);
		chatLayoutManager = new LinearLayoutManager(this);
		chatMsgRecyclerView.setLayoutManager(chatLayoutManager);
		chatMsgRecyclerView.setAdapter(messageAdapter);
		msgEditView.setOnClickListener(this);
		messageAdapter.setOnChatItemClickListener(new MentionSelectListener(this));
		msgEditView.addTextChangedListener(textWatcher);
	}

	/**
	 * Creates audienceList and userIdSet. It must run before addAudiences, addAudienceFirst,
	 * removeAudience or onDestroy, all of which dereference them.
	 */
	public void initAudienceList() {
		audienceList = new ArrayList<AudienceItem>();
		userIdSet = new HashSet<Integer>();
		audienceAdapter = new AudienceAdapter(audienceList, this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		audienceRecyclerView.setLayoutManager(layoutManager);
		audienceRecyclerView.addItemDecoration(
				new ItemSpaceDecoration(this, (int) getResources().getDimension(R.dimen.coffee_4dp)));
		audienceRecyclerView.setAdapter(audienceAdapter);
		setAudienceClickListener();
	}

	private void setAudienceClickListener() {
		audienceAdapter.setViewerPhotoClickListener(new ViewerPhotoClickListener(this));
	}

	/**
	 * Horizontal slide used for the topic panel: screen width minus 16dp. For example, a width of
	 * 1080 px and 16dp = 48 px at density 3 gives 1032.
	 */
	private int getTopicSlideDistance() {
		return (int) (getCachedScreenWidth() - getResources().getDimension(R.dimen.coffee_16dp));
	}

	/**
	 * Ignored while an animation runs or when the panel is already showing. It logs an anchor or
	 * viewer statistic, then clears isTopicHidden and slides the panel with the arguments 0 and
	 * the distance; hideTopicPanel passes the same two values reversed.
	 */
	public void showTopicPanel() {
		if (animationHelper.isAnimating() || !isTopicHidden) {
			return;
		}
		if (isAnchor) {
			StatisticHelper.enqueueUpload(this, "coffee_LiveAdventureAnchorIn");
		} else {
			StatisticHelper.enqueueUpload(this, "coffee_LiveAdventureViewerIn");
		}
		isTopicHidden = false;
		int distance = getTopicSlideDistance();
		animationHelper.slideHorizontal(topicContentLayout, 0, distance);
	}

	/**
	 * The viewer statistic is logged before the guard, so it is counted even when the call returns
	 * early. The slide's completion callback goes to ShareVisibilityListener.
	 */
	public void hideTopicPanel() {
		if (!isAnchor) {
			StatisticHelper.enqueueUpload(this, "coffee_LiveAdventureViewerOut");
		}
		if (animationHelper.isAnimating() || isTopicHidden) {
			return;
		}
		isTopicHidden = true;
		int distance = getTopicSlideDistance();
		animationHelper.slideHorizontalWithCallback(topicContentLayout, distance, 0,
				new ShareVisibilityListener(this));
	}

	public boolean isTopicHidden() {
		return isTopicHidden;
	}

	abstract void onAnchorSelected(AudienceItem anchor);

	/**
	 * Passes whatever currentAnchor holds, null before any REQ_CONFIRM_TAKE response, to the
	 * subclass.
	 */
	void showProfileMenu() {
		onAnchorSelected(currentAnchor);
	}

	/**
	 * Needs currentAnchor loaded. When its objTakeType is 1 it sends a like directly. Otherwise it
	 * compares the user's coffee with the take price: enough opens the take dialog, too little
	 * requests anchor-type share data and logs a statistic.
	 */
	void onLikeClicked() {
		if (currentAnchor.getObjTakeType() == 1) {
			likeUser(anchorUserId);
		} else {
			if (hasEnoughCoffee(currentAnchor.getLiveTakeCoffee())) {
				showTakeDialog(currentAnchor.getGender());
			} else {
				requestShareData(SHARE_TYPE_ANCHOR);
				StatisticHelper.enqueueUpload(this, "coffee_PetalTakeNotEnough");
			}
		}
	}

	/**
	 * Hides the buttons first, then enters input mode, which also focuses the edit box.
	 */
	private void showInputPanel() {
		bottomBtnLayout.setVisibility(View.INVISIBLE);
		setPanelState(VIEW_STATE_INPUT);
		msgEditView.requestFocus();
	}

	/**
	 * Resumes the stored action only when the activity is finishing or checkGuestMode(this, 4)
	 * returns false; otherwise guestMode and pendingAction are left unchanged. onGuestModeCleared
	 * runs before the action. pendingAction is not reset here, so it keeps its last value until
	 * the next gated tap overwrites it.
	 */
	void onGuestStateChecked() {
		if (isFinishing() || !Coffee_GuestModeDialogActivity.checkGuestMode(this, 4)) {
			guestMode = false;
			onGuestModeCleared();
			switch (pendingAction) {
			case PENDING_ACTION_POST_COMMENT:
				showInputPanel();
				break;
			case PENDING_ACTION_LIKE_USER:
				EventBus.getDefault().post(new LiveGuestModeSendFellowEvent());
				break;
			case PENDING_ACTION_INVITE_FRIENDS:
				showProfileMenu();
				break;
			case PENDING_ACTION_TAKE_FLOWER:
				requestTakeById(getAnchorUserId());
				break;
			case PENDING_ACTION_CANCEL_FOLLOW:
				isFollowingAnchor = true;
				followUser(getAnchorUserId());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The bean counter and the more button take turns: showing one hides the other.
	 */
	private void setBeanCountVisible(boolean visible) {
		if (visible) {
			beanCountView.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.GONE);
		} else {
			beanCountView.setVisibility(View.GONE);
			moreButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inclusive: a balance of 10 against a price of 10 is enough. Needs a cached user.
	 */
	private boolean hasEnoughCoffee(int coffee) {
		return UserSession.getCachedUserInfo().getCoffeeCount() >= coffee;
	}

	/**
	 * Returns null in this class, so refreshUserAvatars adds no owner entry.
	 */
	public Coffee_LiveIndexBean getLiveIndexBean() {
		return null;
	}

	/**
	 * Collapses the input area if it is open, and points anchorUserId at the anchor so that
	 * sendReport, called later from the report dialog, targets them.
	 */
	private void onReportClicked() {
		if (!isInputHidden()) {
			setPanelState(VIEW_STATE_CHAT);
		}
		anchorUserId = getAnchorUserId();
		showReportDialog();
	}

	void shareWeixinFriends() {
		shareHelper.shareToWeixin();
	}

	void shareWeixinCircle() {
		shareHelper.shareToWeixinCircle();
	}

	void shareQq() {
		shareHelper.shareToQq();
	}

	void shareWeibo() {
		shareHelper.shareToSina();
	}

	/**
	 * No request when getRoomId returns null. Results arrive under REQ_VIEWER_LIST.
	 */
	protected void refreshViewers() {
		requestViewers(getRoomId());
	}

	protected void resetTopicIcon() {
		showTopicPanel();
		topicIcon.setVisibility(View.INVISIBLE);
	}

	/**
	 * Uses topLayout's visibility as the shown or hidden flag for the whole overlay.
	 */
	protected void toggleAudienceViews() {
		if (topLayout.getVisibility() == View.VISIBLE) {
			hideAudienceViews();
		} else {
			showChatViews();
		}
	}

	protected void requestUserState() {
		startPostTask(REQ_USER_STATE, API_CHECK_USER_STATE, CheckEmailOrCompanyCardVerifyBean.class);
	}

	/**
	 * Fills the share-link template: each String.replace swaps every occurrence of {1} to {5}, in
	 * order, for the click tag, SHARE_PI_TAG, the user key, the room key and the anchor id.
	 */
	private String buildShareUrl(Coffee_LiveShareBean.Data shareInfo) {
		return shareInfo.getShareLiveUrl().replace("{1}", "share_call_click").replace("{2}", SHARE_PI_TAG)
				.replace("{3}", shareInfo.getUserKey()).replace("{4}", shareInfo.getRoomKey())
				.replace("{5}", getAnchorUserId());
	}

	/**
	 * Sends chat over the socket as an ImRequest with the given type code. The anchor flag is
	 * added only for the anchor, and a null mention argument becomes an empty chatext.
	 */
	public void sendChatMessage(String message, String atusers) {
		ImRequest imRequest = new ImRequest(501);
		imRequest.put("receiverid", 0); // 群聊 receiverid=0
		imRequest.put("receivername", "");
		imRequest.put("chatmsg", message);
		if (isAnchor) {
			imRequest.put(KEY_IS_ANCHOR, 1);
		}
		imRequest.put("issecrect", 0); // 是否是悄悄话
		imRequest.put("chatext", atusers == null ? "" : atusers);
		imRequest.send();
	}

	/**
	 * Reports anchorUserId in the current room. The REQ_REPORT response shows the server message
	 * as a toast only on success.
	 */
	void sendReport(String value, String text) {
		startPostTaskWithParams(REQ_REPORT, API_REPORT_USER, Coffee_LiveReportBean.class, "objUserId",
				anchorUserId, "reportType", value, "remark", text, "rId", getRoomId());
	}

	/**
	 * Always asks for page 1. addAudiences then merges the result without duplicates, so repeated
	 * refreshes do not grow the list with the same users.
	 */
	private void requestViewers(String roomId) {
		if (roomId == null) {
			return;
		}
		startPostTaskWithParams(REQ_VIEWER_LIST, API_VIEWER_LIST, Coffee_LiveViewerListBean.class, "rId", roomId,
				"pageNo", String.valueOf(1));
	}

	/**
	 * The anchor gets filter and switch icons and loses the audience bean count; the viewer branch
	 * swaps the icons only and leaves that count's visibility as it was.
	 */
	private void setLikeTakeIcons(boolean isAnchor) {
		if (isAnchor) {
			bottom3Image.setImageResource(R.drawable.live_filter_btn_selector);
			bottom4Image.setImageResource(R.drawable.live_switch_btn_selector);
			audienceBeanCount.setVisibility(View.GONE);
		} else {
			bottom3Image.setImageResource(R.drawable.live_like_btn_selector);
			bottom4Image.setImageResource(R.drawable.live_petal_btn_selector);
		}
	}

	public boolean isTopicInitState() {
		return state == TOPIC_VIEW_INIT;
	}

	/**
	 * Stores the new state, then picks the icon, text colour and background for it. Callers must
	 * pass a TOPIC_VIEW value: the bounds call needs the drawable that one of the three cases
	 * assigns.
	 */
	public void setTopicState(int state) {
		this.state = state;
		Drawable drawable = null;
		switch (state) {
		case TOPIC_VIEW_INIT:
			drawable = getResources().getDrawable(R.drawable.icons_living_topic);
			topicIcon.setTextColor(getResources().getColor(R.color.color_ffffff));
			topicIcon.setBackgroundResource(R.drawable.live_topic_icon_init_bg_shape);
			break;
		case TOPIC_VIEW_VISIBLE:
			drawable = getResources().getDrawable(R.drawable.icons_living_display);
			topicIcon.setTextColor(getResources().getColor(R.color.color_262626));
			topicIcon.setBackgroundResource(R.drawable.live_topic_icon_bg_shape);
			break;
		case TOPIC_VIEW_HIDDEN:
			drawable = getResources().getDrawable(R.drawable.icons_living_notdisplay);
			topicIcon.setTextColor(getResources().getColor(R.color.color_262626));
			topicIcon.setBackgroundResource(R.drawable.live_topic_icon_bg_shape);
			break;
		default:
			break;
		}
		// setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
		// minimum size first; otherwise the icon would have empty bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		topicIcon.setCompoundDrawables(null, drawable, null, null);
	}

	/**
	 * Shows the loading dialog, which the REQ_CANCEL_FOLLOW branch of onSuccess dismisses on any
	 * response. The same endpoint both follows and unfollows.
	 */
	void followUser(String userId) {
		if (userId == null) {
			return;
		}
		showLoadingDialog();
		startPostTaskWithParams(REQ_CANCEL_FOLLOW, API_FOLLOW_USER, Coffee_FollowBean.class, "userId", userId);
	}

	/**
	 * Opens the non-cancelable loading dialog and clears takeRequested, so the response shows the
	 * profile card. The statistic is logged even when userId is null.
	 */
	void requestAnchorTake(String userId) {
		if (userId != null) {
			showLoadingDialog2(false);
			takeRequested = false;
			anchorUserId = userId;
			startPostTaskWithParams(REQ_CONFIRM_TAKE, API_TAKE_INFO, Coffee_AudienceItemBean.class, KEY_OBJ_USER_ID,
					userId);
		}
		StatisticHelper.enqueueUpload(this, "coffee_LiveAnchorPhoto");
	}

	/**
	 * Unlike requestAnchorTake, this has no null check and no loading dialog, and it sets
	 * takeRequested so the response runs the take decision.
	 */
	private void requestTakeById(String userId) {
		takeRequested = true;
		anchorUserId = userId;
		startPostTaskWithParams(REQ_CONFIRM_TAKE, API_TAKE_INFO, Coffee_AudienceItemBean.class, KEY_OBJ_USER_ID,
				userId);
	}

	/**
	 * Sends a like with like=1 and likeSource=3 for the current room, and nothing when getRoomId
	 * returns null. The response updates the coffee balance.
	 */
	private void likeUser(String user) {
		if (getRoomId() != null) {
			startPostTaskWithParams(REQ_LIKE, API_LIKE_USER, Coffee_LikeBean.class, KEY_LIKE, String.valueOf(1),
					KEY_OBJ_USER_ID, user, KEY_ROOM_ID, getRoomId(), KEY_LIKE_SOURCE, String.valueOf(3));
		}
	}

	/**
	 * A count of 0 or less restores the bar and then hides the audience layout. A positive count
	 * shows the number, and when the layout was hidden and the user is the anchor it queues the
	 * auto-hide. For example, the first viewer joining makes the anchor's bar slide away after
	 * 5000 ms.
	 */
	private void updateAudienceCount(int count) {
		if (count <= 0) {
			restoreAudienceBar();
			audienceLayout.setVisibility(View.GONE);
		} else {
			if (audienceLayout.getVisibility() == View.GONE) {
				if (isAnchor) {
					scheduleAutoHide();
				}
			}
			audienceLayout.setVisibility(View.VISIBLE);
			audienceCountView.setText("" + count);
		}
	}

	/**
	 * User ids must be decimal integers, since parseInt throws otherwise. Only ids that userIdSet
	 * did not already hold are inserted, at the front, followed by one MSG_CONTENT_CHANGED
	 * refresh.
	 */
	public void addAudienceFirst(AudienceItem audienceAem) {
		if (audienceAem != null && !StringUtils.isEmpty(audienceAem.getUserId())) {
			int userId = Integer.parseInt(audienceAem.getUserId());
			if (userIdSet.add(userId)) {
				audienceList.add(0, audienceAem);
				uiHandler.sendEmptyMessage(MSG_CONTENT_CHANGED);
			}
		}
	}

	/**
	 * Advances the topic icon state, then slides the panel in if hidden or out if shown.
	 * setPanelForState does nothing while an animation runs.
	 */
	protected void refreshTopicPanel() {
		setPanelForState(state);
		if (isTopicHidden) {
			showTopicPanel();
		} else {
			hideTopicPanel();
		}
	}

	/**
	 * The dialog and its listener are created once and reused. A shareType outside the three known
	 * values keeps the previous title and tips.
	 */
	public void showShareDialog(int shareType, Coffee_LiveShareBean.Data shareInfo) {
		if (shareDialog == null) {
			shareDialog = new ShareDialog(this);
			shareDialog.setListener(new ShareDialogListener(this));
		}
		shareDialog.setWeiboVisible(true);
		if (shareType == SHARE_TYPE_INVITE) {
			shareDialog.setTitle(shareInfo.getShareLiveTitleThree());
			shareDialog.setTips(shareInfo.getShareLiveContentThree());
		} else if (shareType == SHARE_TYPE_AUDIENCE) {
			shareDialog.setTitle(shareInfo.getShareLiveTitleTwo());
			shareDialog.setTips(shareInfo.getShareLiveContentTwo());
		} else if (shareType == SHARE_TYPE_ANCHOR) {
			shareDialog.setTitle(shareInfo.getShareLiveTitleOne());
			shareDialog.setTips(shareInfo.getShareLiveContentOne());
		}
		shareDialog.show();
	}

	public void showReportDialog() {
		if (reportDialog == null) {
			reportDialog = new ReportDialog(this);
			reportDialog.setListener(new ShareTargetListener(this));
		}
		reportDialog.show();
	}

	/**
	 * Reuses a single LikeDialog, updating only its avatar on each call.
	 */
	public void showInfoDialog(String avatarUrl) {
		if (bothLikeDialog == null) {
			bothLikeDialog = new LikeDialog(this);
		}
		bothLikeDialog.setObjAvatarUrl(avatarUrl);
		bothLikeDialog.show();
	}

	/**
	 * Fills the reusable profile card. When anchorUserId is the logged-in user, every action is
	 * hidden. Otherwise the like action appears only when the genders differ and isSameCity is
	 * true. It is disabled for a mutual like or take, or when the user has already taken;
	 * otherwise it is enabled and the gender picks the pronoun. Follow text and colours follow
	 * getIsFollow. anchorUserId must be non-null here.
	 */
	public void showUserInfoDialog(AudienceItem audience) {
		if (audience != null) {
			if (userInfoDialog == null) {
				userInfoDialog = new InfoDialog(this);
				userInfoDialog.setListener(new ProfileCardDialogListener(this));
			}
			userInfoDialog.setNickName(audience.getNickname());
			// The comma prefix separates age from the nickname shown before it.
			userInfoDialog.setAge("," + audience.getAge());
			if (!StringUtils.isEmpty(audience.getPost())) {
				// A trailing comma is added only when a post follows the company name.
				userInfoDialog.setCompany(audience.getCompanyName() + ",");
				userInfoDialog.setPost(formatter.findPosition(audience.getPost()));
			} else {
				userInfoDialog.setCompany(audience.getCompanyName());
			}
			userInfoDialog.setAvatar(audience.getAvatar());
			if (!StringUtils.isEmpty(audience.getIntroduce())) {
				userInfoDialog.setCharacter(audience.getIntroduce());
			} else {
				userInfoDialog.setCharacter("对方偷懒了，还没有性格描述哦～～");
			}
			if (anchorUserId.equals(UserSession.getUserInfo().getUserId())) { // 查看的是自己，不能对自己操作
				userInfoDialog.setLikeVisible(false);
				userInfoDialog.setReportVisible(false);
				userInfoDialog.setFollowVisible(false);

			} else {
				if (audience.getGender() != UserSession.getCachedUserInfo().getGender()
						&& audience.isSameCity()) {
					// 显示「联系他(她)」
					userInfoDialog.setLikeVisible(true);
					userInfoDialog.setReportVisible(true);
					userInfoDialog.setFollowVisible(true);
					if ((audience.getLikeType() == 1 && audience.getObjLikeType() == 1)
							|| (audience.getTakeType() == 1 && audience.getObjTakeType() == 1)) {
						userInfoDialog.setLikeText(getString(R.string.txt_live_both_like_5));
						userInfoDialog.setLikeTextColor(getResources().getColor(R.color.color_666666));
						userInfoDialog.setLikeIconVisible(false);
						userInfoDialog.setLikeEnabled(false);

					} else if (audience.getTakeType() == 1) {
						userInfoDialog.setLikeText(getString(R.string.txt_live_had_take_5));
						userInfoDialog.setLikeIconVisible(false);
						userInfoDialog.setLikeTextColor(getResources().getColor(R.color.color_666666));
						userInfoDialog.setLikeEnabled(false);
					} else {
						userInfoDialog.setLikeText("联系" + (audience.getGender() == 1 ? "他" : "她"));
						userInfoDialog.setLikeIconVisible(true);
						userInfoDialog.setLikeTextColor(getResources().getColorStateList(
								R.color.coffee_live_like_btn_text_color_selector));
						userInfoDialog.setLikeEnabled(true);
					}
					if (audience.getIsFollow() == 1) {
						userInfoDialog.setFollowText("已关注");
						userInfoDialog.setFollowTextColor(getResources().getColorStateList(
								R.color.coffee_followed_btn_text_color_selector));
						userInfoDialog.setFollowIconResource(R.drawable.coffee_followed_icon_selector);
					} else {
						userInfoDialog.setFollowText("关注");
						userInfoDialog.setFollowTextColor(getResources().getColorStateList(
								R.color.coffee_follow_btn_text_color_selector));
						userInfoDialog.setFollowIconResource(R.drawable.live_follow_btn_selector);
					}
				} else {
					userInfoDialog.setLikeVisible(false);
					userInfoDialog.setReportVisible(true);
					userInfoDialog.setFollowVisible(true);
					if (audience.getIsFollow() == 1) {
						userInfoDialog.setFollowText("已关注");
						userInfoDialog.setFollowTextColor(getResources().getColorStateList(
								R.color.coffee_followed_btn_text_color_selector));
						userInfoDialog.setFollowIconResource(R.drawable.coffee_followed_icon_selector);
					} else {
						userInfoDialog.setFollowText("关注");
						userInfoDialog.setFollowTextColor(getResources().getColorStateList(
								R.color.coffee_follow_btn_text_color_selector));
						userInfoDialog.setFollowIconResource(R.drawable.live_follow_btn_selector);
					}
				}
			}

			userInfoDialog.show();
		}
	}

	/**
	 * The cost text comes from currentAnchor, so it must be loaded. A gender of 1 selects the male
	 * strings; anything else selects the female strings.
	 */
	public void showTakeDialog(int gender) {
		if (takeDialog == null) {
			takeDialog = new LiveTakeDialog(this);
			takeDialog.setListener(new TakeLiveConfirmListener(this));
		}
		takeDialog.setTakeCostText("" + currentAnchor.getLiveTakeCoffee());
		if (gender == 1) {
			takeDialog.setTitle(getString(R.string.live_like_male));
			takeDialog.setContent(getString(R.string.live_take_sub_content_male));
		} else {
			takeDialog.setTitle(getString(R.string.live_like_female));
			takeDialog.setContent(getString(R.string.live_take_sub_content_female));
		}
		takeDialog.show();
	}

	/**
	 * 取消筛选
	 */
	public void dismissFilter() {
		hideFilterLayout();
	}

	public void hideFilterLayout() {
		findViewById(R.id.filter_layout).setVisibility(View.GONE);
	}

	public void setAudienceBeanCountText(final String text) {
		audienceBeanCount.setText(text);
	}

	/**
	 * Empty text leaves the previous topic but still shows the icon.
	 */
	protected void showTopicText(final String text) {
		setTopicContent(text);
		topicIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Only acts when the id was in userIdSet. The list removal goes by AudienceItem.equals on the
	 * passed item, which for socket exits carries only an id.
	 */
	public void removeAudience(AudienceItem audienceAem) {
		if (audienceAem != null && !StringUtils.isEmpty(audienceAem.getUserId())
				&& userIdSet.remove(Integer.valueOf(audienceAem.getUserId()))) {
			audienceList.remove(audienceAem);
			uiHandler.sendEmptyMessage(MSG_CONTENT_CHANGED);
		}
	}

	/**
	 * Only GONE counts as hidden.
	 */
	public boolean isInputHidden() {
		return liveInputLayout.getVisibility() == View.GONE;
	}

	/**
	 * Null or empty input does nothing, not even a refresh. Otherwise ids new to userIdSet are
	 * appended in order, and a single MSG_CONTENT_CHANGED follows the whole batch.
	 */
	public void addAudiences(List<AudienceItem> audienceItems) {
		if (audienceItems != null && audienceItems.size() > 0) {
			for (AudienceItem viewer : audienceItems) {
				if (viewer != null && !StringUtils.isEmpty(viewer.getUserId())) {
					int userId = Integer.parseInt(viewer.getUserId());
					if (userIdSet.add(userId)) {
						audienceList.add(viewer);
					}
				}
			}
			addUserIds(audienceItems);
			uiHandler.sendEmptyMessage(MSG_CONTENT_CHANGED);
		}
	}

	private void addUserIds(List<AudienceItem> audienceItems) {
		for (AudienceItem item : audienceItems) {
			userIdSet.add(Integer.valueOf(item.getUserId()));
		}
	}

	/**
	 * The post code is mapped to text, and an empty post shows as empty. The avatar URL is
	 * requested with the "-20" size suffix and drawn as a framed circle.
	 */
	public void setOwnerDetails(String name, String officename, String post, String avatar) {
		ownerName.setText(name);
		String posttext = StringUtils.isEmpty(post) ? "" : formatter.findPosition(post);
		postText.setText(posttext);
		companyName.setText(officename);
		getImageLoader().displayImage(ImageUrlUtils.getSizedUrl(avatar, "-20"),
				ownerAvatar, getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_FRAME_AVATAR));
	}

	/**
	 * Same header, but shows a bean count in place of company and post.
	 */
	public void setOwnerInfo(String name, int beanCount, String imagepath) {
		ownerName.setText(name);
		beanCountView.setText("" + beanCount);
		getImageLoader().displayImage(ImageUrlUtils.getSizedUrl(imagepath, "-20"),
				ownerAvatar, getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_FRAME_AVATAR));
	}

	private synchronized String buildMentionJson() {
		removeStaleMentions();
		JSONObject json = new JSONObject();
		if (mentionedUsers != null && mentionedUsers.size() > 0) {
			JSONArray array2 = new JSONArray();
			try {
				for (AudienceItem user : mentionedUsers) {
					JSONObject json1 = new JSONObject();
					json1.put("userid", user.getUserId());
					json1.put("nickname", user.getNickname());
					array2.put(json1);
				}
				json.put("mentionusers", array2);
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				mentionedUsers.clear();
			}
		}
		// An empty mention set yields "{}". The JSON text is URL-encoded, as receivers decode
		// chatext.
		return URLEncoder.encode(json.toString());
	}

	/**
	 * Entries with an empty nickname are always kept. The text is read once, before the loop.
	 */
	private void removeStaleMentions() {
		if (mentionedUsers.size() > 0) {
			Iterator<AudienceItem> iter = mentionedUsers.iterator();
			String currentText = msgEditView.getText().toString();
			while (iter.hasNext()) {
				AudienceItem user = iter.next();
				String nick = user.getNickname();
				if (!StringUtils.isEmpty(nick) && !currentText.contains(nick)) {
					mentionedUsers.remove(user);
				}
			}
		}
	}

	public void addMessage(MessageBean msg) {
		addMessage(msg, false);
	}

	/**
	 * Appends under lock and queues a scroll and refresh. Messages that are not system messages
	 * and are not from the anchor also place their sender at the front of the audience list, so
	 * chatting viewers show up even without an entry event.
	 */
	public void addMessage(MessageBean msg, boolean system) {
		// messageList is appended under lock, and views are refreshed through uiHandler, which runs
		// on the thread that created it in onCreate.
		synchronized (lock) {
			messageList.add(msg);
			uiHandler.sendEmptyMessage(MSG_SCROLL_TO_BOTTOM);
			if (!system && msg.getIsAnchor() != 1) {
				AudienceItem viewer = new AudienceItem();
				viewer.setObjUserId("" + msg.getSenderid());
				viewer.setAvatar(msg.getAvatarUrl());
				viewer.setNickname(msg.getSendername());
				addAudienceFirst(viewer);
			}
		}
	}

	public void setTopicContent(String content) {
		if (!StringUtils.isEmpty(content)) {
			topicContent.setText(content);
		}
	}

	public void dismissLoadingDialog2() {
		if (liveLoadingDialog != null && liveLoadingDialog.isShowing()) {
			liveLoadingDialog.dismiss();
		}
	}

	/**
	 * Skipped while finishing, since a dialog cannot be shown on a window that is being torn down.
	 * It is built once with its key listener, and cancelable is applied on each show.
	 */
	public void showLoadingDialog2(boolean cancelable) {
		if (!isFinishing()) {
			if (liveLoadingDialog == null) {
				liveLoadingDialog = LiveLoadingDialog.create(this);
				liveLoadingDialog.setOnKeyListener(new LiveKeyListener(this));
			}
			if (!liveLoadingDialog.isShowing()) {
				liveLoadingDialog.setCancelable(cancelable);
				liveLoadingDialog.show();
			}
		}
	}

	/**
	 * Yes or no prompt before playing on a non-Wi-Fi connection; the caller's callback receives
	 * the answer.
	 */
	public Dialog showNetworkDialog(DialogCallback callback) {
		return DialogUtils.showConfirmDialog(this, "提示", "你当前处于非wifi的网络下，将使用较多流量，是否继续观看直播？",
				callback);
	}

	/**
	 * Empty hook for subclasses.
	 */
	protected void onBeanCountChanged(int beanCount) {
	}

	/**
	 * Called by onGuestStateChecked after guestMode is cleared and before the pending action runs.
	 */
	protected abstract void onGuestModeCleared();

	/**
	 * Does nothing while animating or when the bar is not visible. It slides the top view up by
	 * the bar height and the count badge by 36dp, drops any queued auto-hide, and records the
	 * hidden state.
	 */
	void hideAudienceBar() {
		if (animationHelper.isAnimating() || audienceLayout.getVisibility() != View.VISIBLE) {
			return;
		}
		final int by = getAudienceBarHeight();
		animationHelper.slideVertical(liveTopViewLayout, 0, -by);
		animationHelper.slideDiagonal(audienceCountView, 0, -(int) getResources().getDimension(
				R.dimen.coffee_36dp), 0, 0);
		cancelAutoHide();
		panelState = VIEW_STATE_INPUT;
	}

	private void cancelAutoHide() {
		uiHandler.removeMessages(MSG_SHOW_AUD_BAR);
	}

	/**
	 * Has no visibility guard, only the animation guard. It slides both views back, and the cancel
	 * before scheduling keeps a single auto-hide queued.
	 */
	void restoreAudienceBar() {
		if (animationHelper.isAnimating()) {
			return;
		}
		final int by = getAudienceBarHeight();
		animationHelper.slideVertical(liveTopViewLayout, -by, 0);
		animationHelper.slideDiagonal(audienceCountView, -(int) getResources().getDimension(
				R.dimen.coffee_36dp), 0, 0, 0);
		cancelAutoHide();
		scheduleAutoHide();
		panelState = VIEW_STATE_CHAT;
	}

	/**
	 * topLayout height minus 5dp. Before layout the height is 0, which gives a negative slide.
	 */
	private int getAudienceBarHeight() {
		return (int) (topLayout.getHeight() - getResources().getDimension(R.dimen.coffee_5dp));
	}

	/**
	 * Forwards the flag to the adapter's nickname display. Before initMessageList there is no
	 * adapter, and the call does nothing.
	 */
	public void setChatNicknameVisible(boolean autoScroll) {
		if (messageAdapter != null) {
			messageAdapter.setShowNickname(autoScroll);
		}
	}

	/**
	 * Moves to the next topic icon state, without changing it while an animation runs.
	 */
	public void setPanelForState(int state) {
		if (animationHelper.isAnimating()) {
			return;
		}
		switch (state) {
		case TOPIC_VIEW_INIT:
			setTopicState(TOPIC_VIEW_HIDDEN);
			break;
		case TOPIC_VIEW_VISIBLE:
			setTopicState(TOPIC_VIEW_HIDDEN);
			break;
		case TOPIC_VIEW_HIDDEN:
			setTopicState(TOPIC_VIEW_VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the whole overlay. The buttons become INVISIBLE, so they keep their space.
	 */
	private void hideAudienceViews() {
		danmakuLayout.setVisibility(View.GONE);
		audienceLayout.setVisibility(View.GONE);
		bottomBtnLayout.setVisibility(View.INVISIBLE);
		audienceRecyclerView.setVisibility(View.GONE);
		topLayout.setVisibility(View.GONE);
		chatMsgRecyclerView.setVisibility(View.GONE);
	}

	/**
	 * Subclasses call this after setting their content view. The topic views and top and bottom
	 * views are found first, then bindViews, then initMessageList, which needs the chat list and
	 * edit box found by bindViews.
	 */
	protected void initViews() {
		initTopicViews();
		liveTopViewLayout = findViewById(R.id.live_top_view_layout);
		danmakuLayout = (DanmakuLayout) findViewById(R.id.danmu);
		liveRootLayout = (ViewGroup) findViewById(R.id.live_root_layout);
		bottom3Image = (ImageView) findViewById(R.id.bottom3);
		bottom4Image = (ImageView) findViewById(R.id.bottom4);
		audienceCountView = (TextView) findViewById(R.id.audiencecount);
		beanCountView = (TextView) findViewById(R.id.beancount);
		audienceBeanCount = (TextView) findViewById(R.id.audience_beancount);
		audienceLayout = findViewById(R.id.audienceLayout);
		topLayout = findViewById(R.id.top_layout);
		audienceRecyclerView = (RecyclerView) findViewById(R.id.audience_recyclerview);
		bindViews();
		initMessageList();
	}

	/**
	 * Registers on EventBus so onEvent receives socket messages, and creates shareHelper,
	 * flowerManager, animationHelper and uiHandler, which the later init calls and many methods
	 * dereference. guestMode is read once here.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		setStatusBarEnabled(false);
		super.onCreate(arg0);
		// 防止进入直播间时候锁屏状态
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		EventBus.getDefault().register(this);
		shareHelper = new ShareController(this);
		// uiHandler uses this activity as its Handler.Callback, so queued MSG_* values reach
		// handleMessage on the main thread.
		uiHandler = new Handler(this);
		flowerManager = new ChatFlowerQueue();
		animationHelper = new AnimationHelper();
		guestMode = AppContext.isGuestMode();
	}

	abstract void onWifiNetwork();

	public boolean checkNetworkForPlayback() {
		// Playback starts (onWifiNetwork, returning true) only on Wi-Fi. Any other connection
		// calls onMobileNetwork, and no connection calls onNoNetwork.
		if (NetworkDetector.checkNetworkAvailable(this)) {
			if (NetworkDetector.isWifiConnected()) {
				onWifiNetwork();
				return true;
			} else {
				onMobileNetwork();
			}
		} else {
			onNoNetwork();
		}
		return false;
	}

	abstract void onNoNetwork();

	abstract void onMobileNetwork();

	abstract void onFullscreenShown();

	abstract void onMessagePanelShown();

	abstract void onStreamStopped();

	
	/**
	 * Does nothing without a cached user; the user id must parse as an integer. The extra JSON
	 * sends avatar, gender, anchor flag, auth switch, and isAuth as 2 in guest mode or 1
	 * otherwise. The shared socket manager then connects with it.
	 */
	public void joinRoom(String imAddress, int roomId, int isAnchor) {
		if (UserSession.getCachedUserInfo() != null) {
			int userId = Integer.parseInt(UserSession.getCachedUserInfo().getUserId());
			String adminName = UserSession.getCachedUserInfo().getNickName();
			String adminAvatar = UserSession.getCachedUserInfo().getAvatar();
			int authGender = UserSession.getCachedUserInfo().getGender();
			int isAuth=AppContext.isGuestMode()?2:1;
			int isAuthSwitch = UserSession.getCachedUserInfo().getIsAuthSwitch();
			JSONObject json = new JSONObject();
			try {
				json.put(KEY_AVATAR, adminAvatar);
				json.put(KEY_GENDER, authGender);
				json.put(KEY_IS_ANCHOR, isAnchor);
				json.put(KEY_IS_AUTH_SWITCH, isAuthSwitch);
				json.put(KEY_IS_AUTH,isAuth);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.d("devuser",json.toString());
			// 进入房间 建立socket链接
			EnterRoomParams params = new EnterRoomParams(imAddress, roomId, userId,
					adminName, json.toString());
			ImSocketManager.getInstance().connect(params);
		}
	}

	/**
	 * roomId is not used; the shared socket session is quit.
	 */
	protected void leaveRoom(int roomId) {
		ImSocketManager.getInstance().quit();
	}

	/**
	 * Returning true consumes the touch, so panels swallow taps and they do not reach the gesture
	 * detector. Avatar and report return false so their click listeners still fire. The root
	 * layout, and the chat list while the input row is visible, hand events to the gesture
	 * detector and return its result.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		boolean flag = false;
		switch (view.getId()) {
		case R.id.live_input_layout:
		case R.id.bottom_btn_layout:
		case R.id.top_layout:
		case R.id.audiencecount:
		case R.id.topic_content_layout:
			flag = true;
			break;
		case R.id.owner_avatar:
		case R.id.report:
			break;
		default:
			if(view.getId() == R.id.live_root_layout
					|| (view.getId() == R.id.chat_msg_recyclerview && liveInputLayout
					.getVisibility() == View.VISIBLE)){
				flag = gestureDetector.onTouchEvent(motionevent);
			}
			break;
		}
		return flag;
	}
	
	public String getRoomId(){
		return null;
	}

	/**
	 * Routes every registered click by view id. Guest viewers' comment, take and follow taps store
	 * a pendingAction and check account state first; the anchor and signed-in viewers act at once.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_img:
			finish();
			break;
		case R.id.bottom1:
			if (isAnchor) {
				StatisticHelper.enqueueUpload(this, "coffee_LiveAnchorComment");
			} else {
				StatisticHelper.enqueueUpload(this, "coffee_LiveViewerComment");
			}
			if (!isAnchor && guestMode) {
				pendingAction = PENDING_ACTION_POST_COMMENT;
				requestUserState();
			} else {
				showInputPanel();
			}
			break;
		case R.id.bottom2:
			if (isAnchor) {
				StatisticHelper.enqueueUpload(this, "coffee_LivingAnchorShare");
			} else {
				StatisticHelper.enqueueUpload(this, "coffee_LivingViewerShare");
			}
			requestShareData(SHARE_TYPE_INVITE);
			break;
		case R.id.bottom3:
			if (!isAnchor) {
				StatisticHelper.enqueueUpload(this, "coffee_LiveoutTake");
				if (guestMode) {
					pendingAction = PENDING_ACTION_TAKE_FLOWER;
					requestUserState();
				} else {
					requestTakeById(getAnchorUserId());
				}
			}
			break;
		case R.id.owner_avatar:
			if (!isInputHidden()) {
				setPanelState(VIEW_STATE_CHAT);
			}
			requestAnchorTake(getAnchorUserId());
			break;
		case R.id.report:
			onReportClicked();
			break;
		case R.id.follow:
			if (!isAnchor && guestMode) {
				pendingAction = PENDING_ACTION_CANCEL_FOLLOW;
				requestUserState();
			} else {
				isFollowingAnchor = true;
				followUser(getAnchorUserId());
			}
			break;
		case R.id.topic_icon:
			refreshTopicPanel();
			break;
		case R.id.msg_edit_view:
			setPanelState(VIEW_STATE_INPUT);
			break;
		// Empty text shows a toast. Text without '@' is trimmed, while text with '@' is sent as
		// typed. Example: "  hi " becomes "hi"; "@Ann " keeps its trailing space. All-space text
		// trims to empty, so nothing is sent and the box is not cleared.
		case R.id.send_btn:
			String content = msgEditView.getText().toString();
			if (StringUtils.isEmpty(content)) {
				showToast("发送内容不能为空...");
				msgEditView.getText().clear();
			} else {
				if (!content.contains("@")) {
					content = content.trim();
				}
				if (!StringUtils.isEmpty(content)) {
					StatisticHelper.enqueueUpload(this, "coffee_LiveComment");
					sendChatMessage(content, buildMentionJson());
					msgEditView.getText().clear();
				}
			}
			break;
		case R.id.viewpager_close_btn:
			setPanelState(VIEW_STATE_INPUT);
			break;
		default:
			break;
		}
	}

	/**
	 * Quits the socket and flower queue first, then drops all queued uiHandler messages so none
	 * reach torn-down views, then unregisters the listeners and releases the audience data. The
	 * loading dialog is dismissed before super.onDestroy, since an open dialog would outlive its
	 * window. Needs initAudienceList to have run.
	 */
	@Override
	protected void onDestroy() {
		ImSocketManager.getInstance().quit();
		flowerManager.stop();
		uiHandler.removeCallbacksAndMessages(null);
		setPanelState(VIEW_STATE_CHAT);
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		unregisterNetworkListener();
		audienceAdapter.release();
		userIdSet.clear();
		messageList.clear();
		dismissLoadingDialog2();
		danmakuLayout.clear();
		super.onDestroy();
	}

	/**
	 * Sets the role flag, then swaps the icons and the bean counter or more button to match.
	 */
	public void setAnchorMode(boolean isAnchor) {
		this.isAnchor = isAnchor;
		setLikeTakeIcons(isAnchor);
		setBeanCountVisible(isAnchor);
	}

	/**
	 * A connected type of 1 calls onStreamStopped, types 2 to 4 call onMessagePanelShown, other
	 * types do nothing, and a lost connection calls onFullscreenShown.
	 */
	@Override
	public void onNetworkStateChanged(boolean connected, final int activeNetwork) {
		if (connected) {
			switch (activeNetwork) {
			case 1:
				onStreamStopped();
				break;
			case 2:
			case 3:
			case 4:
				onMessagePanelShown();
				break;

			default:
				break;
			}
		} else {
			onFullscreenShown();
		}
	}

	/**
	 * Calls super first, then handles each request id. Most branches check the status and the bean
	 * type before casting.
	 */
	@Override
	public void onSuccess(int reqId, BaseBean baseBean) {
		super.onSuccess(reqId, baseBean);
		switch (reqId) {
		case REQ_USER_STATE:
			if (!baseBean.isFailed()) {
				if (baseBean instanceof CheckEmailOrCompanyCardVerifyBean) {
					CheckEmailOrCompanyCardVerifyBean json = (CheckEmailOrCompanyCardVerifyBean) baseBean;
					GuestModeEvent event = new GuestModeEvent();
					event.setAvatarState(json.getData().getAvatarState());
					event.setEmailState(json.getData().getEmailState());
					event.setBusinessCardState(json.getData().getBusinessCardState());
					event.setCardState(json.getData().getCardState());
					event.setInviteState(json.getData().getInviteState());
					event.setVerifyAvatar(json.getData().getVerifyAvatarState());
					event.setVerifyCompany(json.getData().getVerify());
					event.setIsAuth(json.getData().getIsAuth());
					event.setIsAuthSwitch(json.getData().getIsAuthSwitch());
					EventBus.getDefault().post(event);
					// The GuestModeEvent is posted first; the follow-up runnable then runs 5 ms
					// later on uiHandler.
					uiHandler.postDelayed(new DeferredRunnable(this), 5);
				}
			}
			break;
		case REQ_VIEWER_LIST:
			if (baseBean.isStatusSuccess()) {
				if (baseBean instanceof Coffee_LiveViewerListBean) {
					Message msg = Message.obtain();
					msg.obj = baseBean;
					msg.what = MSG_REFRESH_VIEWERS;
					// Calls handleMessage directly rather than queuing on uiHandler, so it runs at
					// once on the callback's thread.
					handleMessage(msg);
				}
			}
			break;
		case REQ_CANCEL_FOLLOW:
			// The loading dialog shown by followUser is closed before the status check, so it
			// closes on failure too.
			dismissLoadingDialog();
			if (baseBean.isStatusSuccess()) {
				if (baseBean instanceof Coffee_FollowBean) {
					Coffee_FollowBean bean = (Coffee_FollowBean) baseBean;
					if (isFollowingAnchor) {
						EventBus.getDefault().post(
								new FollowEvent(bean.getData().getIsFollow() == 1, getAnchorUserId()));
					} else {
						EventBus.getDefault().post(new FollowEvent(bean.getData().getIsFollow() == 1));
					}
					if (bean.getData().getIsFollow() == 1) {
						if (isFollowingAnchor) {
							hideFollowButton();
						}
						StatisticHelper.enqueueUpload(this, "coffee_LiveFollowSuccess");
					} else {
						StatisticHelper.enqueueUpload(this, "coffee_LiveFollowCancel");
					}
					isFollowingAnchor = false;
					showToast(baseBean.getMsg());
				}
			}
			break;
		case REQ_REPORT:
			if (baseBean.isStatusSuccess())
				showToast(baseBean.getMsg());
			break;
		case REQ_LIKE:
			if (baseBean.isStatusSuccess()) {
				if (baseBean instanceof Coffee_LikeBean) {
					showToast(baseBean.getMsg());
					Coffee_LikeBean likeBean = (Coffee_LikeBean) baseBean;
					if (likeBean.getData() != null) {
						EventBus.getDefault().post(new BeanCount(likeBean.getData().getCoffee()));
						// A likeStatus of 2 opens the mutual-like dialog with the anchor's avatar.
						if (likeBean.getData().getLikeStatus() == 2) {
							showInfoDialog(currentAnchor.getAvatar());
						}
					}
				}

			}

			break;
		case REQ_TAKE:
			if (baseBean.isStatusSuccess()) {
				showToast(baseBean.getMsg());
				EventBus.getDefault().post(new BeanCount(baseBean.getaCoffeeCount()));
			} else {
				// On failure the subclass hook receives the anchor's take price.
				onTakeFailed(currentAnchor.getLiveTakeCoffee());
			}
			break;
		case REQ_CONFIRM_TAKE:
			// Replaces currentAnchor with the fetched profile. Without takeRequested it opens the
			// profile card. With it, checks run in order: mutual like or take shows a toast, an
			// earlier take shows another toast, a take from the other side turns into a like, and
			// otherwise the coffee balance decides between the take dialog and share data.
			dismissLoadingDialog2();
			if (baseBean.isStatusSuccess()) {
				if (baseBean instanceof Coffee_AudienceItemBean) {
					Coffee_AudienceItemBean data = (Coffee_AudienceItemBean) baseBean;
					currentAnchor = data.getData();
					currentAnchor.syncNickName();
					if (!takeRequested) {
						Message msg = Message.obtain();
						msg.what = MSG_CONFIRM_LIVE_TAKE;
						msg.obj = currentAnchor;
						handleMessage(msg);
					} else {
						// 双方互相喜欢或互相送过鲜花
						if ((currentAnchor.getLikeType() == 1 && currentAnchor.getObjLikeType() == 1)
								|| (currentAnchor.getTakeType() == 1 && currentAnchor.getObjTakeType() == 1)) {
							showToast(getString(R.string.txt_live_both_like));
						}
						// 已经送过对方鲜花
						else if (currentAnchor.getTakeType() == 1) {
							showToast(getString(R.string.txt_live_had_take));
						} else
						// 对方已经送过你鲜花
						if (currentAnchor.getObjTakeType() == 1) {
							likeUser(getAnchorUserId());
						} else
						// 可以送鲜花
						{
							if (hasEnoughCoffee(currentAnchor.getLiveTakeCoffee())) {
								showTakeDialog(getGenderOfAnchor());
							} else {
								requestShareData(SHARE_TYPE_ANCHOR);
								StatisticHelper.enqueueUpload(LiveRoomBaseActivity.this,
										"coffee_PetalTakeNotEnough");
							}
						}
					}
				}
			}
			break;
		case REQ_SHARE:
			// No status check here: the coffee balance is always posted, and a positive reward is
			// shown in the formatted toast.
			if (baseBean != null) {
				if (baseBean instanceof Coffee_ShareCallBean) {
					Coffee_ShareCallBean callBean = (Coffee_ShareCallBean) baseBean;
					EventBus.getDefault().post(new BeanCount(baseBean.getaCoffeeCount()));
					if (callBean != null) {
						if (callBean.data.getCoffee > 0) {// 分享获取咖啡豆提示
							showToast(String.format(
									getString(R.string.txt_share_get_coffee_bean),
									callBean.data.getCoffee));
						} else {
							showToast("成功分享!");
						}
					}
				}
			}
			break;
		case REQ_SHARE_DATA:
			// All three share types fill the share helper and open the dialog the same way; any
			// other shareType, such as the initial 0, shows nothing.
			dismissLoadingDialog();
			if (baseBean.isStatusSuccess()) {
				if (baseBean instanceof Coffee_LiveShareBean) {
					Coffee_LiveShareBean.Data data = ((Coffee_LiveShareBean) baseBean).getData();
					if (shareType == SHARE_TYPE_ANCHOR) {
						applyShareData(data);
						showShareDialog(shareType, data);
					} else if (shareType == SHARE_TYPE_AUDIENCE) {
						applyShareData(data);
						showShareDialog(shareType, data);
					} else if (shareType == SHARE_TYPE_INVITE) {
						applyShareData(data);
						showShareDialog(shareType, data);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Empty hook for subclasses.
	 */
	protected void onTakeFailed(int likeTakeCoffee) {

	}

	/**
	 * The anchor shares their own avatar with the "User" title and content; a viewer shares
	 * getShareImagePath with the "UserObj" texts. Both use the same filled-in URL.
	 */
	private void applyShareData(Coffee_LiveShareBean.Data data) {
		if (isAnchor) {// 主播登录
			shareHelper.setImagePath(UserSession.getCachedUserInfo().getAvatar());
			shareHelper.setShareTitleAndContent(data.getShareLiveTitleUser(),
					data.getShareLiveContentUser());
			shareHelper.setShareUrl(buildShareUrl(data));
		} else {// 观众
			shareHelper.setImagePath(getShareImagePath());
			shareHelper.setShareTitleAndContent(data.getShareLiveTitleUserObj(),
					data.getShareLiveContentObj());
			shareHelper.setShareUrl(buildShareUrl(data));
		}
	}
	
	/**
	 * Returns null in this class.
	 */
	public String getShareImagePath(){
		return null;
	}

	/**
	 * Called by uiHandler and also directly from onSuccess. It returns false, so Handler also runs
	 * its own handleMessage after each callback.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_SHOW_AUD_BAR:
			hideAudienceBar();
			break;
		case MSG_CONFIRM_LIVE_TAKE:
			currentAnchor = (AudienceItem) msg.obj;
			showUserInfoDialog(currentAnchor);
			break;
		case MSG_REFRESH_VIEWERS:
			Coffee_LiveViewerListBean viewerListBean = (Coffee_LiveViewerListBean) msg.obj;
			// 主播关闭直播间
			if (viewerListBean.getData().getRoomState() == 2) {
				finish();
			} else {
				addAudiences(viewerListBean.getData().getList());
			}
			break;
		case MSG_SCROLL_TO_BOTTOM:
			if (autoScrollEnabled) {
				// Scrolls before notifying, so the last index comes from the list already holding
				// the new message.
				chatMsgRecyclerView.scrollToPosition(messageList.size() - 1);
			}
			messageAdapter.notifyDataSetChanged();
			break;
		case MSG_CONTENT_CHANGED:
			audienceAdapter.notifyDataSetChanged();
			updateAudienceCount(audienceList.size());
			break;
		case MSG_SET_TOPIC_TEXT:
			String content = (String) msg.obj;
			showTopicText(content);
			break;
		case MSG_AUTO_HIDE_TOPIC:
			resetTopicIcon();
			break;
		case MSG_NOTIFY_ERROR:
			String error = (String) msg.obj;
			showToast(error);
			break;
		case MSG_BEAN_COUNT_CHANGED:
			int count = msg.arg1;
			beanCountView.setText("" + count);
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Queues one more delayed message without removing earlier ones; only restoreAudienceBar
	 * cancels first.
	 */
	public void scheduleAutoHide() {
		uiHandler.sendEmptyMessageDelayed(MSG_SHOW_AUD_BAR, autoHideDelayMs);
	}


	/**
	 * Subscribe with no thread mode delivers on the posting thread, so view changes go through
	 * uiHandler. A status of 0 dispatches on msgType: viewer refresh, chat, flower queueing,
	 * entry, exit, viewer leave, topic text, topic auto-hide. Any other status queues the error
	 * text as a toast when present.
	 */
	@Subscribe
	public void onEvent(MessageBean bean) {
		if (bean != null) {
			if (bean.getStatus() == 0) {
				Log.i("rade", "receive msg:" + bean.toString());
				if (bean.getMsgType() == 99) {
					refreshViewers();
				} else if (bean.getMsgType() == 100) { // 消息推送
					addMessage(bean);
				} else if (bean.getMsgType() == 101) { // 送花
					flowerManager.enqueue(bean);
					// The anchor counts every flower; a viewer counts only flowers sent by someone
					// else, which needs a numeric cached user id.
					if (isAnchor) {
						onFlowerReceived(bean.getFlowerCount());
					} else if (!StringUtils.isEmpty(UserSession.getCachedUserInfo().getUserId())
							&& Integer.parseInt(UserSession.getCachedUserInfo().getUserId()) != bean.getSenderid()) {
						onFlowerReceived(bean.getFlowerCount());
					}
				} else if (bean.getMsgType() == 102) { // 进入房间
					// Entries are added only when isAuth is 1 or isAuthSwitch is 2, and never for
					// the anchor.
					if ((bean.getIsAuth()==1 || bean.getIsAuthSwitch()==2) && bean.getIsAnchor() != 1) {
						final int sendId = bean.getSenderid();
						final int gender = bean.getGender();
						final String nickName = bean.getSendername();
						final String avatar = bean.getAvatarUrl();
						AudienceItem viewer = new AudienceItem();
						viewer.setAvatar(avatar);
						viewer.setObjUserId(String.valueOf(sendId));
						viewer.setGender(gender);
						viewer.setNickname(nickName);
						addAudienceFirst(viewer);
					}
				} else if (bean.getMsgType() == 103) { // 退出房间
					int sendId = bean.getSenderid();
					AudienceItem viewer = new AudienceItem();
					viewer.setObjUserId(String.valueOf(sendId));
					removeAudience(viewer);
				} else if (bean.getMsgType() == 104) {
					// Only viewers quit the socket on this type.
					if (!isAnchor) {
						leaveRoom(bean.getRoomId());
					}
				} else if (bean.getMsgType() == 105) {
					String msgContext = bean.getChatmsg();
					// Shown in chat as a system message, so the sender is not added to the
					// audience.
					addMessage(bean, true);
					Message msgTopic = Message.obtain();
					msgTopic.obj = msgContext;
					msgTopic.what = MSG_SET_TOPIC_TEXT;
					// Topic text reaches the views through uiHandler rather than being set here.
					uiHandler.sendMessage(msgTopic);
				} else if (bean.getMsgType() == 106 && !isAnchor) {
					uiHandler.sendEmptyMessage(MSG_AUTO_HIDE_TOPIC);
				}
			} else {
				Log.i("rade", "receive msg error:" + bean.getStatus() + "  msg:" + bean.getErroMsg());
				if (!StringUtils.isEmpty(bean.getErroMsg())) {
					Message msg = Message.obtain();
					msg.obj = bean.getErroMsg();
					msg.what = MSG_NOTIFY_ERROR;
					uiHandler.sendMessage(msg);
				}
			}
		}
	}

	//在子类中处理该回调
	protected void onFlowerReceived(int flowerCount){
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stores AppContext's login account in the session on every stop.
		UserSession.saveUserInfo(AppContext.loginAccount);
	}

	public void showFollowButton() {
		followButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Called after a successful follow of the anchor.
	 */
	public void hideFollowButton() {
		followButton.setVisibility(View.GONE);
	}

	public void hideReportButton() {
		reportButton.setVisibility(View.GONE);
	}

	public void hideBeanCount() {
		beanCountView.setVisibility(View.GONE);
	}

	public void sendFlowerCount(int flowerCount){
		Message msg = Message.obtain();
		// The count travels in arg1 and is drawn by handleMessage on uiHandler's thread.
		msg.arg1 = flowerCount;
		msg.what = MSG_BEAN_COUNT_CHANGED;
		uiHandler.sendMessage(msg);
	}
	
	/**
	 * Default key handler: consumes no key.
	 */
	public boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * 请求分享信息
	 */
	public void requestShareData(int shareType) {
		showLoadingDialog();
		this.shareType = shareType;
		startPostTaskWithParams(REQ_SHARE_DATA, API_SHARE_INFO, Coffee_LiveShareBean.class, "rId",
				getRoomId());
	}
}
