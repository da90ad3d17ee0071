/*
 * Shows one flower gift received from another user and lets the receiver like or dislike its
 * sender. onCreate reads the sender and receiver ids from the intent, binds the views and sends
 * request 2118 for the gift detail. A successful response fills the header, the body text and the
 * like state. Tapping like or dislike sends request 2119; a successful response slides the button
 * bar and the bottom message up, then hides the bar and, after a like, opens a mutual-like dialog.
 * Flags set along the way (detailLoaded, likeChanged, likeResult) decide which EventBus events
 * onDestroy posts.
 */
package com.fentetix.coffee.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.helper.ReportHelper;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_FlowersDetailBean;
import com.fentetix.coffee.task.bean.Coffee_FlowersDetailBean.FlowersDetail;
import com.fentetix.coffee.task.bean.Coffee_FlowersLikeBean;
import com.fentetix.coffee.task.bean.Coffee_FlowersLikeBean.Data;
import com.fentetix.coffee.task.bean.Events.MailFragmentItemEvent;
import com.fentetix.coffee.task.bean.Events.MailFragmentItemLikeEvent;
import com.fentetix.coffee.task.bean.Events.MailFragmentRefreshEvent;
import com.fentetix.coffee.task.bean.Events.RecommendRefreshByOperateLikeInFlowerEvent;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.widget.dialog.CoffeeDialogBuilder;
import com.fentetix.coffee.widget.flower.FlowerView;

import de.greenrobot.event.EventBus;

public class Coffee_ReceiveFlowersMailActivity extends BaseToolbarTaskActivity implements View.OnClickListener {

	private Toolbar toolbar;// 自定义的着色toolbar
	/**
	 * Gift detail from request 2118. It is assigned only when the response holds data, and the
	 * like handler, bindDetail and the dialog all read it.
	 */
	private FlowersDetail flowersDetail;
	/**
	 * Payload of the last successful like request; its isLike value picks the status text and
	 * likeResult.
	 */
	Data likeData;
	private FlowerView flowerView;
	private RelativeLayout flowerAniLayout;
	private boolean showMenu = true;
	private ObjectAnimator bottomMsgAnimator;
	private ObjectAnimator operateLikeAnimator;
	ScrollView scrollView;

	private String[] incomeArray;

	/**
	 * Income labels are read from R.array.income on first use and then cached. bindDetail indexes
	 * them with the 1-based income code.
	 */
	private String[] getIncomeArray() {
		if(incomeArray == null) { incomeArray = getResources().getStringArray(R.array.income);}
		return incomeArray;
	}

	/**
	 * Largest non-zero height seen for the like bar, used as the slide distance. A zero reading,
	 * such as a bar not yet laid out, keeps the previous value.
	 */
	int operateLikeHeight = 0;
	/**
	 * detailLoaded and likeChanged are read only in onDestroy, where each one controls whether its
	 * events are posted.
	 */
	private boolean detailLoaded = false;
	private boolean likeChanged = false;
	/**1喜欢 2不喜欢*/
	private int likeResult = 0;

	private TextView fromWhere;
	private TextView receiveTimeTop;
	private TextView titleName;
	private TextView objName;
	private TextView giftText;
	private TextView objInfo;
	private TextView objJob;
	private TextView receiveTime;
	private TextView operateLikeTime;
	private TextView hadLikeStatus;
	private ImageView objAvatar;
	private ImageView titleAvatar;
	private RelativeLayout likeBtn;
	private RelativeLayout dislikeBtn;
	private LinearLayout objInfoLayout;
	private LinearLayout operateLikeLayout;
	private LinearLayout receiveFlowersLayout;
	private LinearLayout bottomMsgLayout;

	/**
	 * userId comes from extra_user_id. It is the senderId of both requests, the report target and
	 * the id passed to the profile and mail screens. myUserId is used only as receiverId in the
	 * detail request.
	 */
	private String userId;
	private String myUserId;
	/**
	 * extra_is_read, default 0; a value of 1 lets scheduleScrollToBottom scroll.
	 */
	private int isRead;
	private ReportHelper reportHelper;
	private IndustryPositionData industryPositionData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initData must fill userId and myUserId before requestDetail sends them,
		// and findViews must run before initToolbar and bindClicks use the views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_receive_flowers_mail);
		initData();
		findViews();
		initToolbar();
		bindClicks();
		requestDetail();
	}

	private void initData() {
		industryPositionData = new IndustryPositionData();
		userId = getIntent().getStringExtra("extra_user_id");
		reportHelper = new ReportHelper(this);
		reportHelper.setObjectUserId(userId);
		myUserId = getIntent().getStringExtra("extra_my_user_id");
		isRead = getIntent().getIntExtra("extra_is_read",0);
	}

	private void findViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbarReceiveMail);
		titleAvatar = (ImageView) findViewById(R.id.imgTitleObjAvatar);
		objAvatar = (ImageView) findViewById(R.id.imgObjAvatar);
		dislikeBtn = (RelativeLayout) findViewById(R.id.receiveFlowersDislikeBtn);
		likeBtn = (RelativeLayout) findViewById(R.id.receiveFlowersLikeBtn);
		giftText = (TextView) findViewById(R.id.txtFlowersMail);
		titleName = (TextView) findViewById(R.id.txtTitleObjName);
		objName = (TextView) findViewById(R.id.txtObjName);
		objInfo = (TextView) findViewById(R.id.txtObjInfo);
		objJob = (TextView) findViewById(R.id.txtObjJob);
		operateLikeLayout = (LinearLayout) findViewById(R.id.layoutOperateLike);
		receiveFlowersLayout = (LinearLayout) findViewById(R.id.layoutReceiveFlowers);
		bottomMsgLayout = (LinearLayout) findViewById(R.id.layoutBottomMsg);
		objInfoLayout = (LinearLayout) findViewById(R.id.layoutObjInfo);
		receiveTime = (TextView) findViewById(R.id.txtReceiveTime);
		operateLikeTime = (TextView) findViewById(R.id.txtOperateLikeTime);
		hadLikeStatus = (TextView) findViewById(R.id.txtHadLikeStatus);
		scrollView = (ScrollView) findViewById(R.id.flowers_scroll_view);
		flowerAniLayout = (RelativeLayout) findViewById(R.id.flower_ani_layout);
		receiveTimeTop = (TextView) findViewById(R.id.txtReceiveTimeTop);
		fromWhere = (TextView) findViewById(R.id.txtFromWhere);
	}

	private void initToolbar() {
		applyStatusBarColor(R.color.color_f169b6);
		// The base class's toolbar is hidden, and the layout's own toolbar is installed as the
		// action bar, with back navigation handled by ExitAnimClickListener.
		getToolbar().setVisibility(View.GONE);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.coffee_icon_appbar_back);
		toolbar.setNavigationOnClickListener(new ExitAnimClickListener(this));
	}

	private void bindClicks() {
		dislikeBtn.setOnClickListener(this);
		likeBtn.setOnClickListener(this);
		objAvatar.setOnClickListener(this);
		titleAvatar.setOnClickListener(this);
		objInfoLayout.setOnClickListener(this);
		titleName.setOnClickListener(this);
	}

	private void requestDetail() {
		// Request 2118 fetches the gift for this sender/receiver pair; onSuccess routes on that
		// key.
		startTaskKeyed(2118, "gift/myGift.do", Coffee_FlowersDetailBean.class,
				new String[]{"senderId", userId, "receiverId", myUserId});
	}

	@Override
	public void showLoading() {
		// Any call to showLoading also sends the detail request again.
		super.showLoading();
		requestDetail();
	}
	
	@Override
	public void onSuccess(int requestId, BaseBean response) {
		// Only 2118 and 2119 reach super.onSuccess. Every request id, unknown ones included, still
		// goes to reportHelper after the switch.
		switch (requestId) {
		case 2118:
			super.onSuccess(requestId, response);
			// An end-page status is accepted like success. A response with any other status leaves
			// the screen unchanged.
			if(response.isStatusSuccess() || response.isStatusEndPage()) {
				flowersDetail = ((Coffee_FlowersDetailBean)response).getData();
				// With no data the screen cannot be filled, so it shows a toast and closes with
				// the exit-right animation.
				if(flowersDetail == null) {
					showToast("数据异常，请重试！");
					hideKeyboard();
					finishWithAnim(new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.EXIT_RIGHT});
				} else {
					// detailLoaded turns true only here, so onDestroy posts MailFragmentItemEvent
					// only after a non-null detail was bound.
					detailLoaded = true;
					loadAvatars();
					bindDetail();
					scheduleScrollToBottom();
				}
			}
			break;
		case 2119:
			super.onSuccess(requestId, response);
			if (response.isStatusSuccess()) {
				showToast(response.getMsg());
				likeData = ((Coffee_FlowersLikeBean) response).getData();
				// likeChanged is set on any successful like response. When isLike is neither 1 nor
				// 2, the status views become visible but keep their old text, and no slide runs.
				likeChanged = true;
				updateLikeTimeViews(true);
				if (likeData.getIsLike() == 1) {
					likeResult = 1;
					hadLikeStatus.setText("已喜欢" + '"' + flowersDetail.getNickName() + '"');
					// The time shown comes from flowersDetail's modifyTime, not from the like
					// response.
					operateLikeTime.setText(flowersDetail.getModifyTime());
					animateOut();
				} else if (likeData.getIsLike() == 2) {
					likeResult = 2;
					hadLikeStatus.setText("已不喜欢" + '"' + flowersDetail.getNickName() + '"');
					operateLikeTime.setText(flowersDetail.getModifyTime());
					animateOut();
				}
				// Posted whenever userId is non-empty, whatever isLike came back.
				if(!StringUtils.isEmpty(userId)) {EventBus.getDefault().post(new RecommendRefreshByOperateLikeInFlowerEvent(userId));}
			}
			break;
		default:
			break;
		}
		reportHelper.onReportResult(requestId, response);
	}
	
	/** 喜欢操作栏与底部信息的上移动画 */
	private void animateOut() {
		// Example: the bar measures 120 px and operateLikeHeight is 0, so both layouts slide to
		// -120. A later reading of 0 keeps 120.
		if(operateLikeLayout.getHeight() != 0
				&& operateLikeLayout.getHeight() > operateLikeHeight) {operateLikeHeight = operateLikeLayout.getHeight();}
		// Both animators start together with the same 500 ms and distance, so the bottom message
		// moves with the bar. Only the bar's animator carries the listener that hides it
		// afterwards.
		operateLikeAnimator = ObjectAnimator.ofFloat(operateLikeLayout, "translationY", 0, -operateLikeHeight);
		operateLikeAnimator.setDuration(500);
		bottomMsgAnimator = ObjectAnimator.ofFloat(bottomMsgLayout, "translationY", 0, -operateLikeHeight);
		bottomMsgAnimator.setDuration(500);
		operateLikeAnimator.addListener(new FlowerAnimatorListener());
		operateLikeAnimator.start();
		bottomMsgAnimator.start();
	}

	/** 互相喜欢的弹框提示 */
	final void showLikeDialog() {
		// The view is inflated without a parent because the dialog builder hosts it; the root
		// layout params from the XML are therefore not applied.
		LayoutInflater inflater = LayoutInflater.from(this);
		@SuppressLint("InflateParams")
		View layout = inflater.inflate(R.layout.coffee_dialog_both_like_tips, null);
		ImageView myAvatar = (ImageView) layout.findViewById(R.id.imgMyAvatar);
		ImageView objAvatar = (ImageView) layout.findViewById(R.id.imgObjAvatar);
		((TextView) layout.findViewById(R.id.txtBothLikeDialogTitle)).setText(getString(R.string.txt_nice_choice));
		// The receiver's own avatar comes from the cached session user and the sender's from
		// flowersDetail, both at the Y size suffix. The header avatars in loadAvatars use V.
		getImageLoader().displayImage(ImageUrlUtils.getSizedUrl(UserSession.getCachedUserInfo().getAvatar(), AppContext.imageSizeSuffixY), myAvatar,
				getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
		getImageLoader().displayImage(ImageUrlUtils.getSizedUrl(flowersDetail.getAvatar(), AppContext.imageSizeSuffixY), objAvatar,
				getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
		CoffeeDialogBuilder dialogBuilder = new CoffeeDialogBuilder(this);
		dialogBuilder.setCustomView(layout)
				.setUpButton(getString(R.string.btn_begin_talking), new BeginTalkingClickListener(this)).create().show();
	}

	@SuppressWarnings("Convert2Lambda")
	private class FlowerAnimatorListener extends AnimatorListenerAdapter {

		@Override
		public void onAnimationStart(Animator animator) {
			// The 600 ms delay falls after the 500 ms slide ends. The bar is then hidden, and
			// after a like the dialog opens. The Runnable is posted on a view, so it
			// runs on the UI thread.
			receiveTime.postDelayed(new Runnable() {
				@Override
				public void run() {
					updateLikeLayoutInvisible(false);
					// likeResult is set before animateOut runs, so it already holds 1 or 2 when
					// this fires.
					if (likeResult == 1) showLikeDialog();
				}
			}, 600);
		}
	}
	
	/** 显示花朵动画效果 */
	private void showFlowerAnimation() {
		// A size of -1 is MATCH_PARENT in both directions, so the flower view fills the overlay.
		// The overlay is made visible before the view is added. bindDetail calls this only when
		// isLike is 0.
		flowerView = new FlowerView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1,-1);
		flowerView.setLayoutParams(params);
		flowerAniLayout.setVisibility(View.VISIBLE);
		flowerAniLayout.addView(flowerView);
		flowerView.startAnimation();
	}

	private void scheduleScrollToBottom() {
		// Scrolls only when the mail was opened as already read or the sender was already liked or
		// disliked; otherwise the scroll position stays where it is. Posting to a Handler defers
		// the scroll until the current callback has returned.
		if(isRead == 1 || flowersDetail.getIsLike() != 0) {
			new Handler().post(new ScrollToBottomRunnable(this));
		}
	}

	private void bindDetail() {
		giftText.setText(flowersDetail.getGiftLang());
		objName.setText(flowersDetail.getNickName());
		// income stays -1 when the field is empty. A non-numeric value makes parseInt throw
		// NumberFormatException.
		int income = -1;
		if(!StringUtils.isEmpty(flowersDetail.getIncome())) {
			income = Integer.parseInt(flowersDetail.getIncome());
		}
		String info;
		// The income code is 1-based, so code 3 shows incomeArray[2]. Example: age 28, height
		// 175cm and income 2 give "28岁  175cm  " followed by the second label. A missing part is
		// dropped together with its separator.
		if(!StringUtils.isEmpty(flowersDetail.getHeight()) && income > 0) {
		    info = flowersDetail.getAge() + "岁" + "  " + flowersDetail.getHeight() + "  " + getIncomeArray()[income - 1];
		} else if(!StringUtils.isEmpty(flowersDetail.getHeight())) {
		    info = flowersDetail.getAge() + "岁" + "  " + flowersDetail.getHeight();
		} else if(income > 0) {
		    info = flowersDetail.getAge() + "岁" + "  " + getIncomeArray()[income - 1];
		} else {
		    info = flowersDetail.getAge() + "岁";
		}
		objInfo.setText(info);
		// IndustryPositionData turns the position code into text, which is appended after the
		// company name with two spaces.
		if(!StringUtils.isEmpty(flowersDetail.getPosition())) {
			String string = flowersDetail.getCompanyName() + "  " + industryPositionData.findPosition(flowersDetail.getPosition());
			objJob.setText(string);
		} else {objJob.setText(flowersDetail.getCompanyName());}
		// Both time views show the gift's creation time.
		receiveTime.setText(flowersDetail.getCreateTime());
		receiveTimeTop.setText(flowersDetail.getCreateTime());
		fromWhere.setText(flowersDetail.getSourceName());
		// An isLike value other than 0, 1 or 2 changes none of the like views.
		if(flowersDetail.getIsLike() == 0) {	// 未操作喜欢或不喜欢，显示操作按钮
			updateLikeTimeViews(false);
			updateLikeLayout(true);
			showFlowerAnimation();
		} else if(flowersDetail.getIsLike() == 1) {	// 已喜欢，隐藏操作按钮
			updateLikeTimeViews(true);
			updateLikeLayout(false);
			hadLikeStatus.setText("已喜欢" + '"' + flowersDetail.getNickName() + '"');
			operateLikeTime.setText(flowersDetail.getModifyTime());
		} else if(flowersDetail.getIsLike() == 2) {	// 已不喜欢，隐藏操作按钮
			updateLikeTimeViews(true);
			updateLikeLayout(false);
			hadLikeStatus.setText("已不喜欢" + '"' + flowersDetail.getNickName() + '"');
			operateLikeTime.setText(flowersDetail.getModifyTime());
		}
	}
	
	/**
	 * GONE takes the bar out of the layout and switches the card background. This is used when the
	 * state is already known at bind time, with no animation.
	 */
	private void updateLikeLayout(boolean value) {
		if(value) {
			operateLikeLayout.setVisibility(View.VISIBLE);
			receiveFlowersLayout.setBackgroundResource(R.drawable.coffee_receive_flowers_shape);
		} else {
			operateLikeLayout.setVisibility(View.GONE);
			receiveFlowersLayout.setBackgroundResource(R.drawable.coffee_receive_flowers_shape1);
		}
	}
	
	/**
	 * Same as updateLikeLayout, except that hiding uses INVISIBLE, so the bar keeps its space
	 * after animateOut has slid it and the bottom message.
	 */
	private void updateLikeLayoutInvisible(boolean value) {
		if(value) {
			operateLikeLayout.setVisibility(View.VISIBLE);
			receiveFlowersLayout.setBackgroundResource(R.drawable.coffee_receive_flowers_shape);
		} else {
			operateLikeLayout.setVisibility(View.INVISIBLE);
			receiveFlowersLayout.setBackgroundResource(R.drawable.coffee_receive_flowers_shape1);
		}
	}
	
	private void updateLikeTimeViews(boolean value) {
		if(value) {
			operateLikeTime.setVisibility(View.VISIBLE);
			hadLikeStatus.setVisibility(View.VISIBLE);
		} else {
			hadLikeStatus.setVisibility(View.GONE);
			operateLikeTime.setVisibility(View.GONE);
		}
	}

    final void openMailContent() {
        Intent intent = new Intent(this, Coffee_MailContentActivity.class);
        intent.putExtra("extra_user_id", userId);
        startActivityWithAnim(intent, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
    }

	private void sendLikeRequest(boolean isLike) {
		// Nothing is sent when userId is empty. The value 1 means like and 2 means dislike, the
		// same codes as likeResult and the detail's isLike.
		if(!StringUtils.isEmpty(userId)) {
			int likeState = isLike ? 1 : 2;
			startPostTaskWithParams(2119, "gift/likeGift.do", Coffee_FlowersLikeBean.class,
					new String[]{"isLike", String.valueOf(likeState), "senderId", userId});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The four sender views (body info, title name and both avatars) all open the sender's
			// profile.
			case R.id.layoutObjInfo:
			case R.id.txtTitleObjName:
			case R.id.imgObjAvatar:
			case R.id.imgTitleObjAvatar:
				openProfile();
				break;
			case R.id.receiveFlowersDislikeBtn:
				sendLikeRequest(false);
				break;
			case R.id.receiveFlowersLikeBtn:
				sendLikeRequest(true);
				break;
			default:
				break;
		}
	}

	private void loadAvatars() {
		getImageLoader().displayImage(ImageUrlUtils.getSizedUrl(flowersDetail.getAvatar(),AppContext.imageSizeSuffixV),titleAvatar,getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
		getImageLoader().displayImage(ImageUrlUtils.getSizedUrl(flowersDetail.getAvatar(), AppContext.imageSizeSuffixV), objAvatar, getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
		titleName.setText(flowersDetail.getNickName());
	}

	private void openProfile() {
		Intent intent = new Intent(this, Coffee_ThirdProfileActivity.class);
		intent.putExtra("extra_user_id", userId);
		intent.putExtra("extra_is_show_like_state", false);
		startActivityWithAnim(intent, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returns true so the menu is shown. The report menu is inflated only while showMenu is
		// set, and it starts as true.
		if(showMenu) {getMenuInflater().inflate(R.menu.coffee_mail_content_menu, menu);}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item is reported as handled, including ones this switch ignores.
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
			case R.id.menuReport:
				reportHelper.showDialog();
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Events are posted after super.onDestroy. After a like response the refresh event is
		// posted, plus MailFragmentItemLikeEvent: true for a like (1), false for a dislike (2). A
		// likeResult of 0 posts no like event.
		if(detailLoaded) {EventBus.getDefault().post(new MailFragmentItemEvent(true));}
		if (likeChanged) {
			EventBus.getDefault().post(new MailFragmentRefreshEvent(true));
			if(likeResult == 1) {
				EventBus.getDefault().post(new MailFragmentItemLikeEvent(true));
			} else if(likeResult == 2){
				EventBus.getDefault().post(new MailFragmentItemLikeEvent(false));
			}
		}
	}
}
