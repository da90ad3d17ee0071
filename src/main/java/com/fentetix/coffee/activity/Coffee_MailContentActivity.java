/*
 * Shows the private message conversation with one user, whose id arrives in the "extra_user_id"
 * intent extra. onCreate builds the views, the overflow menu and the toolbar, then requests page 1
 * of the dialog as task 207. onSuccess inserts each page's messages at the top of mailItems, so
 * older pages stack above newer ones. Sending a message posts task 208 and appends the returned
 * item at the bottom. The do-not-disturb menu posts task 2212 and flips the shared quiet flag.
 * messageId, genderPronoun and quiet are learned from loaded pages and then read when sending and
 * when building the menu and dialog.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.helper.ReportHelper;
import com.fentetix.coffee.manager.ImageOptionsManager;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.KJ_MailContentBean;
import com.fentetix.coffee.task.bean.KJ_MailSendBean;
import com.fentetix.coffee.task.bean.MailItem;
import com.fentetix.coffee.util.FeatureSwitchUtil;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.CustomListViewSwipeRefreshLayout;
import com.fentetix.coffee.widget.ResizeLayout;
import com.fentetix.coffee.widget.dialog.CustomDialog;
import com.fentetix.coffee.widget.dialog.DialogBuilder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * 私信页面
 */
public class Coffee_MailContentActivity extends BaseToolbarTaskActivity implements
		Handler.Callback, View.OnClickListener {

	private LinearLayout rootView;
	CustomListViewSwipeRefreshLayout refreshLayout;
	private Toolbar mailToolbar;
	private ImageView avatarView;
	private TextView nameView;
	ImageButton sendButton;
	private EditText inputEdit;

	private ImageView quietIcon;
	private ImageView moreIcon;
	private View moreIconLayout;
	private PopupWindow menuPopup;
	private TextView menuProfileView;
	private TextView menuQuietView;
	private TextView menuReportView;

	private CustomDialog quietDialog;

	ListView mailListView;
	MailContentAdapter mailAdapter;
	private Handler mailListHandler;

	private String userId;

	ArrayList<MailItem> mailItems = new ArrayList<MailItem>();
	KJ_MailContentBean.MailContent mailContent;
	boolean endOfPage = false;
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kj_mail_content_activity);
		// initData must run first because it creates mailListHandler, which initViews hands to the
		// ResizeLayout. initViews must come before initMenu, which inflates the menu against
		// rootView. Loading starts last, so every view that a response touches already exists.
		initData();
		initViews();
		initMenu();
		initMailToolbar();
		setListenersAndLoad();
	}

	private void initData() {
		// getStringExtra yields null when the extra is absent, and userId is sent as objUserId in
		// every request and to the report helper.
		userId = getIntent().getStringExtra("extra_user_id");

		presenter = new ReportHelper(this);
		presenter.setObjectUserId(userId);
		mailListHandler = new Handler(this);
		EventBus.getDefault().register(this);
		// -1 means no message id is known yet: sendMail then leaves out objMessageId until a
		// loaded page supplies a message of type 2.
		messageId = -1;
		quiet = false;
	}

	private void initViews() {
		ResizeLayout resizeLayout = (ResizeLayout) findViewById(R.id.layoutRoot);
		mailListView = (ListView) findViewById(R.id.listMail);
		refreshLayout = (CustomListViewSwipeRefreshLayout) findViewById(R.id.refreshLayout);
		inputEdit = (EditText) findViewById(R.id.editMail);
		sendButton = (ImageButton) findViewById(R.id.btnSend);

		sendButton.setEnabled(false);
		inputEdit.setOnClickListener(this);
		// Send is enabled only when the trimmed text is non-empty, so input of only spaces keeps
		// it disabled; sendMail checks the same rule again.
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String input = s.toString();
				if (TextUtils.isEmpty(input.trim())) {
					sendButton.setEnabled(false);
				} else {
					sendButton.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// This handler is the one whose handleMessage answers message 115 by scrolling to the last
		// item.
		resizeLayout.setHandler(mailListHandler);
		mailAdapter = new MailContentAdapter(this);
		mailListView.setAdapter(mailAdapter);

		mailToolbar = (Toolbar) findViewById(R.id.toolbarMail);
		avatarView = (ImageView) findViewById(R.id.imgTitleObjAvatar);
		nameView = (TextView) findViewById(R.id.txtTitleObjName);
		quietIcon = (ImageView) findViewById(R.id.imgIconQuiet);
		moreIcon = (ImageView) findViewById(R.id.imgIconMore);
		moreIconLayout = findViewById(R.id.layoutIconMore);
		rootView = (LinearLayout) findViewById(R.id.rootView);
	}

	private void setListenersAndLoad() {
		// A touch-down on the list hides the keyboard; returning false leaves scrolling and item
		// clicks to the list itself.
		mailListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					hideKeyboard();
					break;
				}
				return false;
			}
		});
		sendButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		moreIconLayout.setOnClickListener(this);
		refreshLayout.setRefreshListener(new MailContentKeyboardListener(this));
		resetPaging();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// && binds tighter than ||, so the null check guards only the notRead test. A push reload
		// (needRefresh) or a sent message also makes the message list refresh.
		if (mailContent != null && mailContent.getNotRead() != 1
				|| needRefresh || messageSent) {
			EventBus.getDefault().post(new Events.MailFragmentRefreshEvent(true));
		}
		// 移除推荐用户未读消息
		if (FeatureSwitchUtil.isEnabled() && !StringUtils.isEmpty(userId)) {
			EventBus.getDefault().post(new Events.RecommendSetUnreadEmptyEvent(userId));
		}
		EventBus.getDefault().unregister(this);
		// mailItems is null after this, which is why handleMessage wraps its use of the list in a
		// try block.
		if (mailItems != null) {
			mailItems.clear();
			mailItems = null;
		}
		getImageLoader().clearMemoryCache();
	}

	/**
	 * Next page to request. It is incremented only after a response that carries messages, so an
	 * empty or failed response makes the next refresh ask for the same page.
	 */
	private int pageNo = 1;

	/**
	 * Unlike reloadFromStart, this clears endOfPage but keeps messageId. Both rely on onSuccess
	 * clearing mailItems when pageNo is 1.
	 */
	private void resetPaging() {
		pageNo = 1;
		endOfPage = false;
		loadMail();
	}

	/**
	 * The response comes back to onSuccess as type 207.
	 */
	private void loadMail() {
		loading = true;
		startTaskKeyed(207, "message/messageDialog.do", KJ_MailContentBean.class,
				new String[] { "objUserId", userId, "pageNo",
						String.valueOf(pageNo) });
	}

	@Subscribe
	public void onEvent(PushItemBean data) {
		// A push of msgType 1 reloads from page 1 and sets needRefresh, so onDestroy tells the
		// message list to refresh.
		if (data != null) {
			switch (data.getMsgType()) {
			case 1:
				needRefresh = true;
				reloadFromStart();
				break;
			}
		}
	}

	/**
	 * Pull-to-refresh path: it fetches the current pageNo, which after any non-empty page is the
	 * next, older page rather than page 1.
	 */
	final void refreshMail() {
		loadMail();
	}

	private void sendMail() {
		// The message is trimmed before both checks. For example, 1001 characters after trimming
		// shows the too-long toast, and the input stays untouched.
		String content = inputEdit.getText().toString().trim();

		if (TextUtils.isEmpty(content)) {
			showToast(getString(R.string.toast_empty_input));
			return;
		}
		if (content.length() > 1000) {
			showToast(getString(R.string.alert_mail_content_too_long));
			return;
		}
		hideKeyboard();
		// The loading dialog is dismissed in the 208 branch of onSuccess.
		showLoadingDialog();
		if (messageId == -1) {
			startPostTaskWithParams(208, "message/sendMessage.do", KJ_MailSendBean.class,
					"objUserId", userId, "content", content);
		}else{
			startPostTaskWithParams(208, "message/sendMessage.do", KJ_MailSendBean.class,
					"objUserId", userId, "content", content, "objMessageId", String.valueOf(messageId));
		}
	}

	@Override
	public void onSuccess(int type, BaseBean bean) {
		switch (type) {
		case 207:
			super.onSuccess(type, bean);
			loading = false;
			// Stops the pull-to-refresh spinner whether or not the response succeeded.
			if (refreshLayout.isRefreshing()){
				refreshLayout.stopRefreshDelayed();
			}
			if (bean.isStatusSuccess() || bean.isStatusEndPage()) {
				KJ_MailContentBean listBean = (KJ_MailContentBean) bean;

				// Title data is taken only from the first usable response. If that data is null,
				// the screen shows a toast and closes instead of binding the avatar and name.
				if (mailContent == null) {
					mailContent = listBean.getData();

					if(mailContent == null){
						showToast("数据异常，请重试！");
						hideKeyboard();
						finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_RIGHT);
					}else {
						bindTitleInfo();
					}
				}
				endOfPage = bean.isStatusEndPage();
				// Page 1 replaces the list, so reloads do not duplicate messages.
				if (pageNo == 1) {
					mailItems.clear();
				}

				if (listBean.getData() != null) {
					// The pronoun is resolved only while it still holds the initial "Ta", and the
					// profile menu label is rewritten with it.
					if ("Ta".equals(genderPronoun)) {
						// 更新性别
						genderPronoun = StringUtils.isMale(listBean
								.getData().getObjGender()) ? getString(R.string.txt_he)
								: getString(R.string.txt_she);
						if (menuPopup != null) {
							menuProfileView
									.setText(getString(
											R.string.menu_view_profile,
											genderPronoun));
						}
					}
					// 更新免打扰状态
					if (menuPopup != null) {
						// isQuiet 2 means quiet is on, the same coding that toggleQuiet sends.
						updateQuietState(listBean.getData().getIsQuiet() == 2);
					}
					if (listBean.getData().getMessageList() != null
							&& listBean.getData().getMessageList().size() > 0) {

						int counting = listBean.getData().getMessageList()
								.size();
						// Each item goes to index 0, so a page of [A, B, C] ends up as C, B, A
						// above the rows already shown. messageId is taken from the first type-2
						// message met while it is still -1.
						for (int i = 0; i < counting; i++) {
							if (messageId == -1
									&& listBean.getData().getMessageList()
											.get(i).getMessageType() == 2) {
								messageId = listBean.getData().getMessageList()
										.get(i).getMessageId();
							}
							mailItems.add(0, listBean.getData().getMessageList()
									.get(i));
						}
						mailAdapter.notifyDataSetChanged();
						// Selecting position counting keeps the first row that was on screen
						// before the prepend in view. For example, 20 new items means selecting
						// position 20.
						mailListView.setSelection(counting);
						pageNo++;
						showList();
					} else if (endOfPage) {
						// 没有私信时显示提示
						MailItem message = new MailItem();
						// Added only when the server reports the end of the list and the page
						// carries no messages.
						message.setContent(getString(R.string.txt_mail_empty_tips));
						message.setType(1);
						// 本地消息标识
						message.setMessageId(-204);
						mailItems.add(0, message);
						mailAdapter.notifyDataSetChanged();
					}
				}
				// Re-applies the custom toolbar after every accepted response. A failed status
				// falls back to the base toolbar below.
				initMailToolbar();
			} else {
				showDefaultToolbar();
			}
			break;
		case 208:
			super.onSuccess(type, bean);
			dismissLoadingDialog();
			if (bean.isStatusSuccess()) {
				messageSent = true;
				KJ_MailSendBean b = (KJ_MailSendBean) bean;
				if (b.getData() != null) {
					showList();
					inputEdit.setText("");
					// The placeholder is removed only when it is the sole item, so the sent
					// message replaces the empty tip.
					if (endOfPage && mailItems.size() == 1
							&& mailItems.get(0).getMessageId() == -204) {
						mailItems.remove(0);
					}
					mailItems.add(b.getData());
					mailAdapter.notifyDataSetChanged();
					// Selecting position size() scrolls to the newly appended bottom item.
					mailListView.setSelection(mailItems.size());
				}
			}
			break;

		case 2212:
			dismissLoadingDialog();
			super.onSuccess(type, bean);
			if (bean.isStatusSuccess()) {
				// quiet still holds the state from before the toggle, so true here means quiet was
				// just switched off.
				if (quiet) {
					StatisticHelper.enqueueUpload(this,
							"coffee_NobotherClose");
				} else {
					StatisticHelper.enqueueUpload(this,
							"coffee_NobotherOpen");
				}
				// Local state, icon and menu label change only after the server confirms.
				updateQuietState(!quiet);

				// 免打扰变化，通知消息列表刷新
				EventBus.getDefault().post(new Events.MailFragmentRefreshEvent(true));

				if (!StringUtils.isEmpty(bean.getMsg())) {
					showToast(bean.getMsg());
				}
			}
			break;
		}
		// Every response, of any type, also reaches the report helper, which handles the result of
		// its own report task.
		presenter.onReportResult(type, bean);
	}


	private boolean needRefresh = false;
	private ReportHelper presenter;
	private boolean messageSent;
	private boolean quiet;
	private int messageId;
	private String genderPronoun = "Ta";


	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		// Scrolls to the newest message. Any exception, such as a message arriving after mailItems
		// was nulled in onDestroy, is caught and printed.
		case 115:
			// 滚动到最后一条私信
			try {
				if (null != mailListView) {
					mailListView.setSelection(mailItems.size());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSend:
			sendMail();
			break;
		case R.id.menuViewProfile:
			openProfile();
			menuPopup.dismiss();
			break;
		case R.id.menuQuiet:
            // Switching quiet off happens at once, while switching it on first asks for
            // confirmation in showQuietDialog.
            if(quiet){
                toggleQuiet();
            }else {
                showQuietDialog();
            }
			menuPopup.dismiss();
			break;
		case R.id.menuReport:
			presenter.showDialog();
			menuPopup.dismiss();
			break;
		case R.id.imgTitleObjAvatar:
			openProfile();
			break;
		case R.id.layoutIconMore:
			if (menuPopup != null) {
				// The click target is the wider layout, but the popup is anchored below the icon
				// inside it.
				menuPopup.showAsDropDown(moreIcon);
			}
			break;

		}
	}

	final void openProfile() {
		Intent openProfile = new Intent(this,
				Coffee_ThirdProfileActivity.class);
		openProfile.putExtra("extra_user_id", userId);
		startActivityWithAnim(openProfile, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
	}

	@Override
	public void showLoading() {
		super.showLoading();
		// A base-class loading request reloads from page 1.
		resetPaging();

	}

	private void reloadFromStart() {
		loading = true;
		pageNo = 1;
		messageId = -1;
		loadMail();
		// Sets RESULT_OK so the caller can see that a push reload took place.
		setResult(RESULT_OK);
	}

	final void toggleQuiet() {
		showLoadingDialog();
		// 2：开启免打扰，1：关闭免打扰
		int quiet = !this.quiet ? 2 : 1;
		// The value sent is based on the current flag, which itself changes only in the 2212
		// success branch.
		startPostTaskWithParams(2212,
				"contacts/setQuiet.do", BaseBean.class, "isQuiet",
				String.valueOf(quiet), "objUserId", userId);
	}

	private void initMenu() {
		// The menu is inflated with rootView as parent but not attached, so its layout params
		// resolve. The focusable popup, with a background set and outside touches allowed, closes
		// when touched outside.
		View vg = LayoutInflater.from(this).inflate(
				R.layout.coffee_mail_content_activity_menu, rootView, false);
		menuProfileView = (TextView) vg.findViewById(R.id.menuViewProfile);
		menuQuietView = (TextView) vg.findViewById(R.id.menuQuiet);
		menuReportView = (TextView) vg.findViewById(R.id.menuReport);
		menuProfileView.setOnClickListener(this);
		menuQuietView.setOnClickListener(this);
		menuReportView.setOnClickListener(this);
		menuPopup = new PopupWindow(vg, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		menuPopup.setFocusable(true);
		menuPopup.setBackgroundDrawable(getResources().getDrawable(
				android.R.color.transparent));
		menuPopup.setOutsideTouchable(true);
		menuPopup.update();
	}

	private void initMailToolbar() {
		// Hides the base toolbar and makes mailToolbar the action bar, with back navigation
		// closing with the exit-right animation.
		getToolbar().setVisibility(View.GONE);
		mailToolbar.setTitle("");
		setSupportActionBar(mailToolbar);
		mailToolbar.setNavigationIcon(R.drawable.coffee_icon_appbar_back);
		mailToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_RIGHT);
			}
		});
	}

    private void showDefaultToolbar() {
        getToolbar().setVisibility(View.VISIBLE);
        setToolbarTitleAndIcon("", R.drawable.coffee_icon_appbar_back);
    }


	private void bindTitleInfo() {
		// Loads the avatar at the size suffix from AppContext with round-avatar options.
		getImageLoader().displayImage(ImageUrlUtils.getImageUrl(mailContent.getObjAvatar(), AppContext.imageSizeSuffixW), avatarView, getImageOptions(ImageOptionsManager.ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
		nameView.setText(mailContent.getObjNickname());
	}

    private void showQuietDialog() {
        // Built once and reused, so its title and message keep the genderPronoun in effect when it
        // was first shown.
        if (quietDialog == null) {
            quietDialog = new DialogBuilder(this)
                    .setTitle(getString(R.string.txt_quiet_verify_dialog_title, genderPronoun))
                    .setMessage(getString(R.string.txt_quiet_verify_dialog_content, genderPronoun, genderPronoun))
                    .setLeftButton(this.getString(R.string.btn_cancel),
                            ColorStateList
                                    .valueOf(Color.BLACK),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface button,
                                                    int state) {
                                    quietDialog.dismiss();
                                }
                            })
                    .setRightButton(getString(R.string.btn_ok),
                            ColorStateList.valueOf(0xfffe0c0b),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface button,
                                                    int state) {
                                    toggleQuiet();
                                    quietDialog.dismiss();
                                }
                            }).create();
        }
        quietDialog.show();
    }

	private void updateQuietState(boolean isQuiet) {
		// Keeps the quiet flag, the title icon and the menu label in step.
		if (isQuiet) {
			quiet = true;
			quietIcon.setVisibility(View.VISIBLE);
			menuQuietView.setText(getString(R.string.menu_cancel_quiet));
		} else {
			quiet = false;
			quietIcon.setVisibility(View.GONE);
			menuQuietView.setText(getString(R.string.menu_quiet));
		}
	}

	private void showList() {
		// The visibility is changed only when the list is not already visible.
		if (mailListView.getVisibility() != View.VISIBLE) {
			mailListView.setVisibility(View.VISIBLE);
		}
	}

}
