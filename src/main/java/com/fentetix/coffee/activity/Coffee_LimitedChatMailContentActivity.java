/*
 * Shows a limited-time mail chat with one user, given by the extra_user_id and extra_like_state
 * intent extras. It pages mail history with task 2126, sends mails with task 2127 and sends like
 * or unlike with task 2001; onSuccess handles all three and passes results to ReportHelper. The
 * like state decides the view: 0 shows the keep/cancel contact bar and a one-time mask, 2 shows a
 * fixed title, and other states show the countdown text as the title. Pushes from the same user
 * and a keep-contact like reload the chat from page 1, and entry and exit use a circular reveal
 * when the network is available.
 */
package com.fentetix.coffee.activity;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.helper.CountdownTimer;
import com.fentetix.coffee.helper.ReportHelper;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_LikeBean;
import com.fentetix.coffee.task.bean.Events.BeanCount;
import com.fentetix.coffee.task.bean.Events.LimitedChatSwitchChangeEvent;
import com.fentetix.coffee.task.bean.Events.RecommendRefreshLikeStateEvent;
import com.fentetix.coffee.task.bean.Events.RecommendSetUnreadEmptyEvent;
import com.fentetix.coffee.task.bean.KJ_MailContentBean;
import com.fentetix.coffee.task.bean.KJ_MailSendBean;
import com.fentetix.coffee.task.bean.MailItem;
import com.fentetix.coffee.util.FeatureSwitchUtil;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.NetworkUtil;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.ResizeLayout;
import com.fentetix.coffee.widget.dialog.DialogBuilder;
import com.fentetix.coffee.widget.listview.library.OnLastItemListener;
import com.fentetix.coffee.widget.listview.library.OnPullEventListener;
import com.fentetix.coffee.widget.listview.library.OnRefreshListener;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase.Mode;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase.State;
import com.fentetix.coffee.widget.listview.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * mail chat
 * 
 * 
 */
public class Coffee_LimitedChatMailContentActivity extends BaseToolbarTaskActivity implements Handler.Callback, View.OnClickListener,
	OnLastItemListener, OnPullEventListener<ListView>, OnRefreshListener<ListView> {
	
	/**
	 * Partner id and like state from the intent. An empty id or a likeState of -1 makes
	 * readIntentExtras exit at once. Later, task 2001 sets likeState to 1, 2 or -1, and push type
	 * 46 sets it to 2.
	 */
	private String userId;
	int likeState;
	
	private CountdownTimer countdownTimer;
	
	private Handler mailListHandler;
	private Toolbar mailToolbar;
	
	TextView titleText;
	private View cancelContactLayout;

	View likeStateLayout;
	View keepContactLayout;
	TextView keepContactText;
	
	private EditText inputEdit;
	ImageButton sendButton;

	RelativeLayout mailContentLayout;
	PullToRefreshListView mailList;
	LimitedChatMailAdapter mailAdapter;
	ArrayList<MailItem> mailItems = new ArrayList<MailItem>();
	private ImageView avatarBg;
	private ReportHelper reportHelper;
	/**
	 * pageNo is the next history page to request: it starts at 1 and grows by one for each
	 * non-empty page. replyMessageId is the first type-2 message id seen, sent as objMessageId
	 * with replies, or -1 for none.
	 */
	private int pageNo = 1;
	private int replyMessageId;
	/**
	 * isEndPage stops further paging once the server reports the end page. isReloading tells the
	 * next 2126 result to clear mailItems before adding its messages.
	 */
	private boolean isEndPage = false, isReloading = false;
	/**
	 * Placeholder until the first 2126 result with data picks a gendered pronoun; the
	 * cancel-contact dialog texts use it.
	 */
	private String partnerTitle = "Ta";
	/**
	 * Read by onCreateOptionsMenu: the report menu is inflated only while the mail toolbar is in
	 * use.
	 */
	private boolean canShowMenu = true;
	KJ_MailContentBean.MailContent mailContent;

	/**
	 * Remembers whether the pending task 2001 was a like or an unlike, because onSuccess receives
	 * no request parameters.
	 */
	private boolean isLikeAction = true;
	boolean isAnimating = false;
	
	View maskView;
	
	View rootView;
	/**
	 * Circular-reveal centre and radii from the intent. On exit the reveal shrinks from
	 * revealRadiusBig (default 3000) to revealRadius over revealDuration milliseconds.
	 */
	int revealX;
	int revealY;
	int revealRadius;
	int revealRadiusBig;
	int revealDuration;

	/**
	 * Order matters: readIntentExtras creates mailListHandler, which initViews hands to the root layout.
	 * useMailToolbar needs mailToolbar from initViews. initCountdownTimer creates the countdown
	 * that updateLikeStateViews reads for the title.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_limited_chat_mail_content_activity);
		readIntentExtras();
		initViews();
		useMailToolbar();
		initCountdownTimer();
		updateLikeStateViews();
		bindListeners();
		enterAnimation();
  	}

	/**
	 * read intent
	 */
	private void readIntentExtras() {
		userId = getIntent().getStringExtra("extra_user_id");
		likeState = getIntent().getIntExtra("extra_like_state", -1);

		// With a missing id or like state the page starts exiting immediately and skips everything
		// in the else branch.
		if (StringUtils.isEmpty(userId) || likeState == -1) {
			exitWithAnimation();
		} else {
			revealX = getIntent().getIntExtra("extra_location_x", 0);
			revealY = getIntent().getIntExtra("extra_location_y", 0);
			revealRadius = getIntent().getIntExtra("extra_radius", 0);
			revealRadiusBig = getIntent().getIntExtra("extra_radius_big", 3000);
			revealDuration = 400;

			reportHelper = new ReportHelper(this);
			reportHelper.setObjectUserId(userId);
			mailListHandler = new Handler(this);

			// Registered only when the extras are valid; onDestroy unregisters it.
			EventBus.getDefault().register(this);
			// -1 means there is no reply target yet; 2126 results may set one.
			replyMessageId = -1;
		}
	}

	/**
	 * initial views
	 */
	private void initViews() {
		rootView = super.getBaseLayout();
		rootView.setBackgroundColor(getResources().getColor(R.color.color_white_ffffff));
		mailContentLayout = (RelativeLayout) findViewById(R.id.layoutContent);
		ResizeLayout rootLayout = (ResizeLayout) findViewById(R.id.layoutRoot);
		mailList = (PullToRefreshListView) findViewById(R.id.listMail);
		inputEdit = (EditText) findViewById(R.id.editMail);
		sendButton = (ImageButton) findViewById(R.id.btnSend);
		sendButton.setEnabled(false);
		inputEdit.setOnClickListener(this);
		inputEdit.addTextChangedListener(new MailContentTextWatcher(this));
		// Messages sent to this handler reach handleMessage: what 115 scrolls to the newest item,
		// and any other code ends the refresh.
		rootLayout.setHandler(mailListHandler);

		mailAdapter = new LimitedChatMailAdapter(Coffee_LimitedChatMailContentActivity.this);
		mailList.setAdapter(mailAdapter);
		// Only pulling from the top is allowed; that pull loads older pages through onRefresh.
		mailList.setMode(Mode.PULL_FROM_START);
		mailList.setOnRefreshListener(this);
		mailList.setOnPullEventListener(this);

		mailToolbar = (Toolbar) findViewById(R.id.toolbarMail);
		avatarBg = (ImageView) findViewById(R.id.imgObjAvatarBg);
		titleText = (TextView) findViewById(R.id.txtTitle);

		likeStateLayout = findViewById(R.id.layoutLikeState);
		cancelContactLayout = findViewById(R.id.layoutCancelContact);
		keepContactLayout = findViewById(R.id.layoutKeepContact);
		keepContactText = (TextView) findViewById(R.id.txtKeepContact);
	}

	private void bindListeners() {
		mailList.setOnTouchListener(new MailContentTouchListener(this));
		sendButton.setOnClickListener(this);
		cancelContactLayout.setOnClickListener(this);
		keepContactLayout.setOnClickListener(this);
	}

	/**
	 * request mail list
	 */
	private void requestMailList() {
		// Fetches page pageNo of the conversation with this partner; the result arrives in
		// onSuccess as task 2126.
		startTaskKeyed(2126, "message/functionMessageDialog.do", KJ_MailContentBean.class, new String[] { "objUserId", userId, "pageNo", String.valueOf(pageNo) });
	}

	/**
	 * send mail
	 */
	private void sendMail() {
		String content = inputEdit.getText().toString().trim();
		// The input is trimmed first, so whitespace-only text counts as empty. More than 1000
		// characters after trimming is rejected.
		if (TextUtils.isEmpty(content)) {
			showToast(getString(R.string.toast_empty_input));
		} else if (content.length() > 1000) {
			showToast(getString(R.string.alert_mail_content_too_long));
		} else {
			hideKeyboard();
			showLoadingDialog();
			// With a known reply target the mail goes out as a reply through objMessageId. The
			// server's copy of the mail is appended in the 2127 result.
			if (replyMessageId == -1) {
				startPostTaskWithParams(2127, "message/sendFunctionMessage.do", KJ_MailSendBean.class,
					"objUserId", userId, "content", content);
			} else {
				startPostTaskWithParams(2127, "message/sendFunctionMessage.do", KJ_MailSendBean.class,
					"objUserId", userId, "content", content, "objMessageId", String.valueOf(replyMessageId));
			}
		}
	}

	/**
	 * show mail list
	 */
	private void showMailList() {
		if (mailList.getVisibility() != View.VISIBLE) {
			mailList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * show cancel contact
	 */
	private void showCancelContactDialog() {
		// Cancel, in black, goes to MailContentDismissClickListener; OK, in red, goes to
		// MailContentClearClickListener.
		new DialogBuilder(this).setTitle(getString(R.string.unit_cancel_contact_dialog_title, partnerTitle)).setMessage(getString(
			R.string.unit_cancel_contact_dialog_content, partnerTitle)).setLeftButton(getString(R.string.btn_cancel), ColorStateList.valueOf(0xFF000000),
			new MailContentDismissClickListener(this)).setRightButton(getString(R.string.btn_ok), ColorStateList.valueOf(0xFFFF0000),
			new MailContentClearClickListener(this)).create().show();
	}

	/**
	 * open profile
	 */
	final void openProfile() {
		Intent intent = new Intent(Coffee_LimitedChatMailContentActivity.this, Coffee_ThirdProfileActivity.class);
		intent.putExtra("extra_user_id", userId);
		startActivityWithAnim(intent, new BaseToolbarActivity.ActivityAnim[] {
			BaseToolbarActivity.ActivityAnim.ENTER_LEFT
		});
	}

	/**
	 * reload message
	 */
	private void reloadMessages() {
		// Resets paging so the next 2126 result replaces the list instead of adding older
		// messages, and sets RESULT_OK for the calling screen.
		isReloading = true;
		pageNo = 1;
		replyMessageId = -1;
		requestMailList();
		setResult(RESULT_OK);
	}

	/**
	 * enterAnimation
	 */
	private void enterAnimation() {
		// Offline, the default transition is kept and no reveal runs. Online, the reveal is posted
		// to rootView's queue so it runs after this call returns.
		if (NetworkUtil.isNetworkAvailable()) {
			overridePendingTransition(0, 0);
			rootView.post(new MailContentRevealRunnable(this));
		}
	}

	/**
	 * Offline it finishes at once. Online it shrinks the reveal from the big radius back to the
	 * start radius and leaves the rest to MailContentAnimatorListener. While isAnimating is true,
	 * a call does nothing.
	 */
	@TargetApi(21)
	/**
	 * exitWithAnimation
	 */
	final void exitWithAnimation() {
		if (NetworkUtil.isNetworkAvailable()) {
			if (!isAnimating) {
				Animator anim = ViewAnimationUtils.createCircularReveal(rootView, revealX, revealY, revealRadiusBig, revealRadius).setDuration(
					revealDuration);
				anim.addListener(new MailContentAnimatorListener(this));
				anim.start();
			}
		} else {
			finish();
		}
	}

	/**
	 * request like
	 */
	void requestLike(boolean isLike) {
		// Sends like=1 to keep contact or -1 to unlike, with likeSource 1. Nothing is sent without
		// a user id.
		if (!StringUtils.isEmpty(userId)) {
			isLikeAction = isLike;
			startPostTaskWithParams(2001, "like/like.do", Coffee_LikeBean.class,
				"like", String.valueOf(isLike ? 1 : -1), "objUserId", userId, "likeSource", "1");
		}
	}

	/**
	 * Updates the like state bar and the title.
	 */
	private void updateLikeStateViews() {
		// State 0 shows the contact bar and, the first time ever, the mask; any other state hides
		// the bar and removes the mask. For the title, state 2 gets the no-limited-chat text,
		// other states get the countdown text if it is non-empty, and otherwise the title is left
		// unchanged.
		if (likeState == 0) {
			likeStateLayout.setVisibility(View.VISIBLE);
			showContactMaskOnce();
		} else {
			likeStateLayout.setVisibility(View.GONE);
			removeContactMask();
		}

		if (likeState == 2) {
			titleText.setText(getString(R.string.txt_no_limited_chat));
		} else if (countdownTimer != null && !StringUtils.isEmpty(countdownTimer.getTimeText())) {
			titleText.setText(countdownTimer.getTimeText());
		}
	}

	/**
	 * Removes the contact mask.
	 */
	final void removeContactMask() {
		if (mailContentLayout != null && maskView != null) {
			mailContentLayout.removeView(maskView);
		}
	}

	/**
	 * Shows the contact mask the first time only.
	 */
	private void showContactMaskOnce() {
		// The preference is written before the mask is inflated, so the mask appears at most once
		// while that preference is kept.
		if (!PreferenceUtils.getBoolean2("key_had_show_contact_mask", false)) {
			// mark the mask as shown, and show contact mask
			PreferenceUtils.putBoolean2("key_had_show_contact_mask", true);
			LayoutInflater inflater = getLayoutInflater();
			// With attachToRoot true the mask joins mailContentLayout, so it is looked up there.
			inflater.inflate(R.layout.like_state_mask_layout, mailContentLayout, true);
			maskView = mailContentLayout.findViewById(R.id.txtMask);
			maskView.getViewTreeObserver().addOnPreDrawListener(new MailContentPreDrawListener(this));
		}
	}

	/**
	 * set up the countdown timer
	 */
	private void initCountdownTimer() {
		countdownTimer = new CountdownTimer();
		// If no stored time can be restored the page starts exiting; the listener is still
		// attached.
		if (!countdownTimer.restoreTime()) {
			exitWithAnimation();
		}
		countdownTimer.setListener(new MailContentInputCallback(this));
	}

	/**
	 * use the mail toolbar instead of the default one
	 */
	private void useMailToolbar() {
		canShowMenu = true;
		// The base toolbar is hidden and the mail toolbar becomes the action bar, with a back icon
		// handled by MailContentClickListener.
		getToolbar().setVisibility(View.GONE);
		mailToolbar.setTitle("");
		setSupportActionBar(mailToolbar);
		mailToolbar.setNavigationIcon(R.drawable.coffee_icon_appbar_back);
		mailToolbar.setNavigationOnClickListener(new MailContentClickListener(this));
	}

	/**
	 * show empty tool bar
	 */
	private void showEmptyToolbar() {
		// Used when a 2126 result is neither success nor end page: the base toolbar returns with a
		// back icon, and the report menu is suppressed.
		canShowMenu = false;
		getToolbar().setVisibility(View.VISIBLE);
		setToolbarTitleAndIcon("", R.drawable.coffee_icon_appbar_back);
		setSupportActionBar(getToolbar());
	}

	/**
	 * load avatar
	 */
	private void loadAvatar() {
		getImageLoader().displayImage(ImageUrlUtils.buildUrl(mailContent.getObjAvatar(), AppContext.imageSizeSuffixX),
			avatarBg, getImageOptions(ImageOptionsStyle.COVER_PHOTO_PROFILE));
	}

	@Override
	public void onSuccess(int taskId, BaseBean bean) {
		// Each task case calls super.onSuccess itself. After the switch, every result goes to
		// reportHelper, including unlisted task ids; the only exception is a successful 2001
		// result without data, which returns early.
		switch (taskId) {
		case 2126:
			super.onSuccess(taskId, bean);
			mailList.onRefreshComplete();
			if (bean.isStatusSuccess() || bean.isStatusEndPage()) {
				KJ_MailContentBean contentBean = (KJ_MailContentBean) bean;
				// Header data such as the avatar is taken only from the first result. If that
				// result has no data, an error toast is shown and the page exits.
				if (mailContent == null) {
					mailContent = contentBean.getData();
					if (mailContent == null) {
						showToast("数据异常，请重试！");
						hideKeyboard();
						exitWithAnimation();
					} else {
						loadAvatar();
					}
				}

				isEndPage = bean.isStatusEndPage();
				// A pending reload clears the old list just before this page is added, so old and
				// reloaded messages never appear together.
				if (isReloading) {
					mailItems.clear();
					pageNo = 1;
					isReloading = false;
				}

				if (contentBean.getData() != null) {
					// The pronoun is chosen once, from the first result that carries data.
					if ("Ta".equals(partnerTitle)) {
						partnerTitle = StringUtils.isMale(contentBean.getData().getObjGender()) ? getString(R.string.txt_he)
							: getString(R.string.txt_she);
					}
					if (contentBean.getData().getMessageList() != null && contentBean.getData().getMessageList().size() > 0) {
						// Each message is inserted at index 0, so the page's order is reversed and
						// it sits above the items already shown; for example, page [a, b, c] over
						// [x] gives [c, b, a, x]. The list then jumps to position size, the
						// boundary between the new and old items.
						int i = 0, size = contentBean.getData().getMessageList().size();
						for (; i < size; i++) {
							// Only the first type-2 message seen becomes the reply target. Later
							// ones are ignored until reloadMessages resets the target to -1.
							if (replyMessageId == -1 && contentBean.getData().getMessageList().get(i).getMessageType() == 2) {
								replyMessageId = contentBean.getData().getMessageList().get(i).getMessageId();
							}
							mailItems.add(0, contentBean.getData().getMessageList().get(i));
						}
						mailAdapter.notifyDataSetChanged();
						mailList.setSelection(size);
						pageNo++;
						showMailList();
					}
				}
				// Both success and end-page results switch back to the mail toolbar.
				useMailToolbar();
			} else {
				showEmptyToolbar();
			}
			break;
		case 2127:
			super.onSuccess(taskId, bean);
			dismissLoadingDialog();
			if (bean.isStatusSuccess()) {
				// The sent mail is appended at the bottom and the list scrolls to it. The input is
				// cleared only when the server returns the mail.
				KJ_MailSendBean sendBean = (KJ_MailSendBean) bean;
				if (sendBean.getData() != null) {
					showMailList();
					inputEdit.setText("");
					mailItems.add(sendBean.getData());
					mailAdapter.notifyDataSetChanged();
					mailList.setSelection(mailItems.size());
				}
			}
			break;
		case 2001:
			dismissLoadingDialog();
			super.onSuccess(taskId, bean);
			if (bean.isStatusSuccess()) {
				// The new coffee count is broadcast for every result with data. A like sets state
				// 2 if the server's like status is 2, otherwise 1, and reloads the chat. An unlike
				// sets -1 and exits after posting the new state.
				Coffee_LikeBean likeBean = (Coffee_LikeBean) bean;
				if (likeBean.getData() != null) {
					EventBus.getDefault().post(new BeanCount(likeBean.getData().getCoffee()));
					if (isLikeAction) {
						if (likeBean.getData().getLikeStatus() == 2) {
							likeState = 2;
						} else {
							likeState = 1;
						}
						reloadMessages();
					} else {
						likeState = -1;
					}

					EventBus.getDefault().post(new RecommendRefreshLikeStateEvent(userId, likeState));
					if (!isLikeAction) {
						exitWithAnimation();
					}
					updateLikeStateViews();
				} else {
					return;
				}
			}
			break;
		}

		reportHelper.onReportResult(taskId, bean);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// At the end page no request is made; message 1 goes to handleMessage, which stops the
		// refresh indicator.
		if (!isEndPage) {
			isReloading = false;
			requestMailList();
		} else {
			mailListHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void showLoading() {
		super.showLoading();
		requestMailList();
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
	}

	@Override
	public void onLastItemVisible() {
		// Loads the next older page when the last item becomes visible, unless the end page has
		// been reached.
		if (!isEndPage) {
			requestMailList();
		} else {
			mailList.onRefreshComplete();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// What 115 scrolls to the newest item; any other code, such as 1 from onRefresh, only
		// stops the refresh. Returning false lets the Handler also run its own handleMessage.
		if (msg.what == 115) {
			try {
				if (mailList != null) {
					mailList.setSelection(mailItems.size());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			mailList.onRefreshComplete();
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Back goes through the reveal exit, or a plain finish when offline.
		exitWithAnimation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutCancelContact: // cancel contact
			showCancelContactDialog();
			break;
		case R.id.layoutKeepContact: // keep contact
			// Keep contact sends a like; the 2001 result dismisses the loading dialog.
			showLoadingDialog();
			requestLike(true);
			break;
		case R.id.btnSend: // send
			sendMail();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (canShowMenu) {
			getMenuInflater().inflate(R.menu.coffee_mail_content_menu, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.menuReport:
			reportHelper.showDialog();
			break;
		}
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Online, every start requests the current page. Offline, the pull-to-refresh indicator is
		// started instead.
		if (NetworkUtil.isNetworkAvailable()) {
			requestMailList();
		} else {
			mailList.startRefreshing();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!StringUtils.isEmpty(userId)) {
			// Posts an event to clear this user's unread state. After this method, mailItems is
			// null, and the countdown is paused.
			EventBus.getDefault().post(new RecommendSetUnreadEmptyEvent(userId));
		}

		EventBus.getDefault().unregister(Coffee_LimitedChatMailContentActivity.this);
		if (mailItems != null) {
			mailItems.clear();
			mailItems = null;
		}
		getImageLoader().clearMemoryCache();

		// 停止倒计时
		if (countdownTimer != null) {
			countdownTimer.pause();
		}
	}

	/**
	 * reload the messages on a push from this user
	 * 
	 * @param item
	 *            message event
	 */
	@Subscribe
	public void onEvent(PushItemBean item) {
		// Types 1, 44 and 45 from this partner reload the chat from page 1. Type 46 also sets
		// likeState to 2 before reloading and refreshing the bar and title. Pushes from other
		// users, and other types, are ignored.
		if (item != null) {
			switch (item.getMsgType()) {
			case 1:
			case 44:
			case 45:
				if (!StringUtils.isEmpty(item.getSendUserId()) && item.getSendUserId().equals(userId)) {
					reloadMessages();
				}
				break;
			case 46:
				if (!StringUtils.isEmpty(item.getSendUserId()) && item.getSendUserId().equals(userId)) {
					likeState = 2;
					reloadMessages();
					updateLikeStateViews();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * close the page when the limited chat switch has changed and is off
	 * 
	 * @param item
	 *            switch change event
	 */
	@Subscribe
	public void onEvent(LimitedChatSwitchChangeEvent item) {
		// Closes without the reveal animation, and only when the switch has changed and is now
		// off.
		if (item.isChange()) {
			if (!FeatureSwitchUtil.isSwitchOn()) {
				finish();
			}
		}
	}
}
