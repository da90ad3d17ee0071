/*
 * Shows the end-of-live summary screen with audience, like and bean counts and play time, plus
 * share and follow actions. onCreate reads the intent extras and at once asks the server to stop
 * the room (action 2133) or to return its result (2140). onSuccess fills the stats from either
 * reply. A share button stores shareType and requests share data (2136); the reply builds the
 * title, image and link and picks the channel from shareType. The follow button posts a follow
 * toggle (2213); its reply shows a toast, uploads a statistic and sends message 1 to closeHandler
 * one second later.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_FollowBean;
import com.fentetix.coffee.task.bean.Coffee_LiveEndBean;
import com.fentetix.coffee.task.bean.Coffee_LiveShareBean;
import com.fentetix.coffee.util.ShareController;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;

public class Coffee_LiveTerminateActivity extends BaseToolbarTaskActivity implements View.OnClickListener{

	private ShareController shareHelper;
	private TextView audienceCountText, likeCountText, beanCountText, timeText;
	private TextView weixinFriendsBtn, circleBtn, qqBtn, weiboBtn;
	private RelativeLayout textLayout;
	private LinearLayout buttonLayout;
	private TextView endTitleText;
	private TextView followHintText;
	private View followBtn, closeBtn;

	private String roomId;
	/**
	 * Picks stopRoom when true and queryRoomResult when false; the default true matches the intent
	 * default in initData.
	 */
	private boolean isNormalExit = true;
	private String endTitle;
	private String ownerAvatar;
	private boolean fromLive;
	private String ownerUserId;
	private boolean hasFollowed;
	/**
	 * Set by shareLive and read when the 2136 reply arrives: 1 QQ, 2 WeChat friends, 3 WeChat
	 * circle, 4 Weibo. Any other value, including the initial 0, builds the share data but sends
	 * nothing.
	 */
	private int shareType;
	/**
	 * 1 selects the male pronoun in getOwnerPronoun and is also the intent default; any other
	 * value selects the female one.
	 */
	private int ownerGender;

	/**
	 * Receives message 1 one second after a successful follow reply in onSuccess.
	 */
	private Handler closeHandler = new LiveTerminateHandler(Coffee_LiveTerminateActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_live_terminate_activity);

		findViews();
		initData();
		setClickListeners();

		// Runs after initData because it reads endTitle, fromLive and hasFollowed, and after
		// findViews because it uses the views.
		initEndViews();
	}

	
	private void findViews() {
		audienceCountText = (TextView) findViewById(R.id.liveAudienceCount);
		likeCountText = (TextView) findViewById(R.id.liveGetLikeCount);
		beanCountText = (TextView) findViewById(R.id.liveGetBean);
		weixinFriendsBtn = (TextView) findViewById(R.id.live_weixin_friends_btn);
		circleBtn = (TextView) findViewById(R.id.live_circle_btn);
		qqBtn = (TextView) findViewById(R.id.live_qq_btn);
		timeText = (TextView) findViewById(R.id.liveTime);
		textLayout = (RelativeLayout) findViewById(R.id.showTxtLay);
		buttonLayout = (LinearLayout) findViewById(R.id.showBtnLay);
		endTitleText = (TextView) findViewById(R.id.liveEndText);
		weiboBtn = (TextView) findViewById(R.id.live_weibo_btn);

		followBtn = findViewById(R.id.liveFollowBtn);
		followHintText = (TextView) findViewById(R.id.liveFollowHint);

		closeBtn = findViewById(R.id.close);
	}

	
	private void setClickListeners() {
		weixinFriendsBtn.setOnClickListener(this);
		circleBtn.setOnClickListener(this);
		qqBtn.setOnClickListener(this);
		weiboBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		followBtn.setOnClickListener(this);
	}

	private void initData() {
		shareHelper = new ShareController(
				Coffee_LiveTerminateActivity.this);
		// The listener is installed here, before any share call can reach shareHelper.
		shareHelper.setShareListener(new LiveTerminateShareListener(this));

		Intent intent = getIntent();
		roomId = intent.getStringExtra("rId");
		isNormalExit = intent.getBooleanExtra("is_normal_exit", true);
		endTitle = intent.getStringExtra("live_end_title");
		ownerAvatar = intent.getStringExtra("live_end_owner_avatar");
		fromLive = intent.getBooleanExtra("live_end_from_live", false);
		ownerUserId = intent.getStringExtra("owner_user_id");
		hasFollowed = intent.getBooleanExtra("live_has_followed", false);
		ownerGender = intent.getIntExtra("live_end_owner_gender", 1);

		// The request is only started here; its reply arrives in onSuccess under 2133 or 2140.
		stopOrQueryRoom(isNormalExit, roomId);

	}

	
	private void shareToQq() {
		shareHelper.shareToQq();
	}

	
	private void shareToCircle() {
		shareHelper.shareToWeixinCircle();
	}

	
	private void shareToWeixin() {
		shareHelper.shareToWeixin();
	}
	
	private void shareToWeibo() {
		shareHelper.shareToSina();
	}

	
	private void followOwner() {
		// The owner's id is sent as the followed user; the reply comes back in onSuccess under
		// 2213.
		String beAttentionUserId = ownerUserId;
		showLoadingDialog();
		startPostTaskWithParams(
				2213, "live/updateFollow.do",
				Coffee_FollowBean.class, "userId" // 这里传的是对方的id
				, beAttentionUserId);
	}

	
	/**
	 * Fills the placeholders {1} to {5} in the server template. For example,
	 * "x?a={1}&b={2}&u={3}&r={4}&o={5}" with userKey "k1", roomKey "r9" and ownerUserId "77" gives
	 * "x?a=share_call_click&b=qqweixin&u=k1&r=r9&o=77".
	 */
	private String buildShareUrl(Coffee_LiveShareBean.Data shareLive) {
		String preShareUrl = shareLive.getShareLiveUrl().replace("{1}",
				"share_call_click").replace("{2}", "qqweixin");

		String shareUrl = preShareUrl.replace("{3}", shareLive.getUserKey())
				.replace("{4}", shareLive.getRoomKey())
				.replace("{5}", ownerUserId)
				;
		return shareUrl;
	}

	
	private void updateEndStats(Coffee_LiveEndBean.Data data) {
		// Prefixing "" turns each value into a String, so setText takes it as text rather than as
		// a resource id.
		audienceCountText.setText("" + data.getViewerNum());
		likeCountText.setText("" + data.getTakeNum());
		beanCountText.setText("" + data.getFlowerNum());
		timeText.setText(data.getPlayTime());
	}
	
	/**
	 * Shows or hides the share buttons and their caption together; only fromLive decides this.
	 */
	private void setButtonsVisible(Boolean visible) {
		if (visible) {
			buttonLayout.setVisibility(View.VISIBLE);
			textLayout.setVisibility(View.VISIBLE);
		} else {
			buttonLayout.setVisibility(View.GONE);
			textLayout.setVisibility(View.GONE);
		}
	}

	private void stopRoom(String roomId) {
		// With a null or empty room id no request is sent, so the stat views keep the values from
		// the layout.
		if (!StringUtils.isEmpty(roomId)) {
			startTaskKeyed(
					2133, "live/stopRoom.do",
					Coffee_LiveEndBean.class, new String[] {
							"rId", roomId });
		}
	}

	private void stopOrQueryRoom(boolean normalExit, String roomId) {
		if (normalExit) {
			stopRoom(roomId);
		} else {
			queryRoomResult(roomId);
		}
	}

	private void queryRoomResult(String roomId) {
		if (!StringUtils.isEmpty(roomId)) {
			startTaskKeyed(
					2140, "live/getRoomResult.do",
					Coffee_LiveEndBean.class, new String[] {
							"rId", roomId });
		}
	}

	private void initEndViews() {
		hideToolbar();

		// A null or empty title leaves the title from the layout.
		if (!StringUtils.isEmpty(endTitle)) {
			endTitleText.setText(endTitle);
		}

		setButtonsVisible(fromLive);

		// Follow controls are hidden when the viewer came from the live itself or already follows
		// the owner.
		if (fromLive || hasFollowed) {
			followHintText.setVisibility(View.GONE);
			followBtn.setVisibility(View.GONE);
		}
		
		// The hint text is set even when it was hidden just above.
		followHintText.setText(getString(R.string.live_terminate_hint, getOwnerPronoun())); 
	}
	
	private String getOwnerPronoun(){
		System.out.println(""+ownerGender);
		 return ownerGender == 1?"他":"她";
	}


	@Override
	public void showLoading() {
		super.showLoading();

		// Each showLoading call repeats the stop or query request for the same room.
		stopOrQueryRoom(isNormalExit, roomId);
	}

	@Override
	public void onSuccess(int actionId, BaseBean bean) {
		super.onSuccess(actionId, bean);

		// A reply whose status is not successful is dropped for every action id, before any branch
		// runs.
		if (!bean.isStatusSuccess()) {
			return;
		}

		switch (actionId) {
		case 2133:
		case 2140:
			if (bean instanceof Coffee_LiveEndBean) {
				updateEndStats(((Coffee_LiveEndBean) bean).getData());
			}
			break;

		case 2136:
			if (bean instanceof Coffee_LiveShareBean) {
				final Coffee_LiveShareBean.Data shareLive = ((Coffee_LiveShareBean) bean)
						.getData();

				// When fromLive is set, the share uses the current user's avatar and the "User"
				// title and content; otherwise it uses the owner's avatar and the "Obj" texts. The
				// link is built the same way in both cases.
				if (fromLive) {
					shareHelper.setImagePath(UserSession.getUserInfo()
							.getAvatar());
					shareHelper.setShareTitleAndContent(
							shareLive.getShareLiveTitleUser(),
							shareLive.getShareLiveContentUser());
					shareHelper.setShareUrl(buildShareUrl(shareLive));
				} else {
					shareHelper.setImagePath(ownerAvatar);
					shareHelper.setShareTitleAndContent(
							shareLive.getShareLiveTitleUserObj(),
							shareLive.getShareLiveContentObj());
					shareHelper.setShareUrl(buildShareUrl(shareLive));
				}

				if (shareType == 1) {
					shareToQq();
				} else if (shareType == 2) {
					shareToWeixin();
				} else if (shareType == 3) {
					shareToCircle();
				} else if (shareType == 4) {
					shareToWeibo();
				}
			}
			break;

		case 2213:
			dismissLoadingDialog();
			if (bean.isStatusSuccess()
					&& bean instanceof Coffee_FollowBean) {

				Coffee_FollowBean followBean = (Coffee_FollowBean) bean;

				showToast(bean.getMsg());

				if (followBean.getData().getIsFollow() == 1) {			//关注，如果返回关注状态为是，则表示关注，否则为取关
					StatisticHelper.enqueueUpload(this, "coffee_LiveFollowSuccess");
				}else{
					StatisticHelper.enqueueUpload(this, "coffee_LiveFollowCancel");
				}
				// Message 1 is sent whether the reply followed or unfollowed.
				closeHandler.sendEmptyMessageDelayed(1, 1000);
			}
			break;
		}
	}

	/**
	 * Only stores the channel and requests the share data; the share itself starts in onSuccess
	 * once the 2136 reply arrives.
	 */
	public void shareLive(int shareType) {
		this.shareType = shareType;
		startPostTaskWithParams(
				2136, "live/getShareLive.do", Coffee_LiveShareBean.class,
				"rId", roomId);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close:
			finishWithAnim(ActivityAnim.EXIT_RIGHT);
			break;
		case R.id.live_weixin_friends_btn:
			StatisticHelper.enqueueUpload(this, "coffee_WechatfriendLiveoverViewerShare");
			shareLive(2);
			break;
		case R.id.live_circle_btn:
			StatisticHelper.enqueueUpload(this, "coffee_WechatmomentLiveoverViewerShare");
			shareLive(3);
			break;
		case R.id.live_qq_btn:
			StatisticHelper.enqueueUpload(this, "coffee_QQLiveoverViewerShare");
			shareLive(1);
			break;
		case R.id.live_weibo_btn:
			StatisticHelper.enqueueUpload(this, "coffee_weibomomentLiveoverViewerShare");
			shareLive(4);
			break;
		case R.id.liveFollowBtn:
			StatisticHelper.enqueueUpload(this, "coffee_LiveOverFollow");
			// The follow request goes out only when the guest-mode check, called with 4, returns
			// false.
			if (!Coffee_GuestModeDialogActivity.checkGuestMode(this,
					4)) {
				showLoadingDialog();
				followOwner();
			}
			break;
		}
	}
}
