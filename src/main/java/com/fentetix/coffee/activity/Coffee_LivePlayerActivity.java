/*
 * Runs the viewer side of a live room. It reads a serialized room bean from the launching intent,
 * builds the room UI and configures the video view. It hands the view the pull URL only when the
 * network check allows it. The first rendered frame, reported through onInfo, triggers joining the
 * chat room, fetching topic history, refreshing viewers and recording watch time. Flower sending
 * goes through a FlowerCounter run on a thread pool, whose listeners call back into this activity
 * to animate flowers and upload costs, while lifecycle callbacks set its finished flag or stop it.
 */
package com.fentetix.coffee.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.neliveplayer.NELivePlayer;
import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.FlowerCounter;
import com.fentetix.coffee.manager.FlowerCounterRunnable;
import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AudienceItem;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_LiveIndexBean;
import com.fentetix.coffee.task.bean.Coffee_LiveNewTopicBean;
import com.fentetix.coffee.task.bean.CostBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.DateUtils;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.widget.KeyboardListenerLayout;
import com.fentetix.coffee.widget.flower.FlowerAnimationView;
import com.fentetix.coffee.widget.live.NEVideoView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class Coffee_LivePlayerActivity extends LiveRoomBaseActivity implements NELivePlayer.OnInfoListener{

    /**
     * Looked up in initViews, which initRoom calls; listener binding and playFlowerAnimation
     * dereference these views, so they stay null until initRoom has run.
     */
    NEVideoView videoView;
    KeyboardListenerLayout keyboardLayout;

    /**
     * Created in initRoom from the cached user's coffee count. onResume, onStop and onBackPressed
     * check it for null because onCreate can finish before initRoom runs.
     */
    FlowerCounter flowerCounter;
    /**
     * Room data from the intent extra "live_index_bean". onCreate finishes when it is absent, so
     * methods reached after initRoom read it without a null check.
     */
    Coffee_LiveIndexBean liveIndex;
    String rtmpUrl;
    private Dialog flowerDialog;
    private Dialog affectionDialog;
    /**
     * Passed to the view in setupPlayer and read again in onResume and onStop to decide whether
     * playback is restarted and paused around going to the background.
     */
    private boolean pauseInBackground = true;
    private View unreadTopicView;
    /**
     * Screen position of the flower button, filled lazily by playFlowerAnimation. {0,0} means not
     * yet measured, so a button really at the origin is measured again on every call.
     */
    int[] flowerLocation = new int[2];
    /**
     * Counts flowers sent in this activity for checkBeanNoteReminder; beanNoteShown ends the check
     * once it has fired.
     */
    private int beanNoteCounter = 0;
    private boolean beanNoteShown = false;
    /**
     * Guards openLiveTerminate so the terminate screen is started at most once, even when several
     * end signals arrive.
     */
    private boolean exiting = false;

    /**
     * True until the first topic is shown; showTopicText uses it to reveal the chat views and
     * choose topic state 3 instead of flagging an unread topic.
     */
    private boolean firstLoad = true;
    /**
     * Read from the "live_from_push" extra; when true, openLiveTerminate always reports a normal
     * exit.
     */
    private boolean fromPush = false;

    /**
     * The dialog is built once and reused, so its text keeps the bean count taken when
     * createFlowerDialog first ran.
     */
    private void showFlowerDialog() {
        if (flowerDialog == null) {
            flowerDialog = createFlowerDialog();
        }
        if (!flowerDialog.isShowing()) {
            flowerDialog.show();
        }
    }
    private Dialog createFlowerDialog() {
        return DialogUtils.createDialog(this, null, "亲，你今天已送出花瓣40片，剩余花瓣" + flowerCounter.getBeanCount() + "片", "知道了", "不再提醒", new NoteTagDialogListener(this));
    }
    /**
     * Configures and starts the view but sets no source; startPlayback must supply the URI before
     * anything plays.
     */
    private void setupPlayer(NEVideoView videoView) {

        videoView.setVideoScalingMode(2);
        videoView.setBufferStrategy(0);
        videoView.setMediaType("livestream");
        videoView.setHardwareDecoder(true);
        videoView.setPauseInBackground(pauseInBackground);
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    public String getRoomId() {
        return String.valueOf(liveIndex.getrId());
    }

    @Override
    public String getAnchorUserId() {
        return String.valueOf(liveIndex.getUserId());
    }

    /**
     * Each wrapper is given this activity, so callbacks from the counter and the video view come
     * back here.
     */
    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();
        videoView.setOnInfoListener(this);
        videoView.setOnClickListener(this);
        keyboardLayout.setOnShowkeyboardListener(new PlayerLayoutChangeListener(this));
        flowerCounter.setAnimListener(new FlowerAnimMessageListener(this));
        flowerCounter.setBeanChangeListener(new LivePlayerBeanCountListener(this));
        flowerCounter.setUploadCostListener(new UploadCostCountListener(this));
        videoView.setErrorListener(new LivePlayerErrorListener(this));
        videoView.setCompleteListener(new LivePlayerCompleteListener(this));
    }

    @Override
    void onMessagePanelShown() {
    }

    @Override
    void onFullscreenShown() {
    }

    /**
     * Posts the amount under request id 2132; onSuccess then broadcasts the server's returned
     * count as an Events.BeanCount.
     */
    private void consumeCoffee(String rId, String objUserId, int consumCoffeeCount) {
        startPostTaskWithParams(2132, "live/consumeCoffee.do", CostBean.class,
                "coffeeNum", "" + consumCoffeeCount, "rId", rId, "objUserId", objUserId);
    }

    @Override
    void onStreamStopped() {
    }

    @Override
    public Coffee_LiveIndexBean getLiveIndexBean() {
       return liveIndex;
    }

    @Override
    public String getShareImagePath() {
        return liveIndex.getAvatar();
    }

    /**
     * Returns the anchor's gender; createAffectionDialog reads 1 as the male pronoun.
     */
    @Override
    public int getGenderOfAnchor() {
        return liveIndex.getGender();
    }
    @Override
    public void onSuccess(int biz, BaseBean data) {
        super.onSuccess(biz, data);
        // 2132 answers consumeCoffee and 2141 answers requestTopicHistory; an empty topic is dropped
        // rather than shown.
        switch (biz) {
            case 2132:
                // Only a successful status is broadcast; a failed upload posts no count.
                if (data.isStatusSuccess()) {
                    CostBean currentBean = (CostBean) data;
                    EventBus.getDefault().post(new Events.BeanCount(currentBean.getaCoffeeCount()));
                }
                break;
            case 2141:
                String topic = ((Coffee_LiveNewTopicBean) data).getData().getTopic().getTopic();
                if (!StringUtils.isEmpty(topic)) {
                    // The topic is routed through uiHandler as message 102, which handleMessage
                    // passes to showTopicText.
                    Message msg = Message.obtain();
                    msg.obj = topic;
                    msg.what = 102;
                    uiHandler.sendMessage(msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    void onAnchorSelected(AudienceItem extra) {
        // profileOpened marks the profile screen as on top. While it is set, onDestroy keeps the
        // player resources and leaveRoom finishes through LiveEndEvent. onRestart clears it.
        profileOpened = true;
        Intent intent = new Intent(this, Coffee_LiveThirdProfileActivity.class);
        intent.putExtra("LIVE_THIRD_PROFILE_FROM_LIVE", true);
        intent.putExtra("rId", "" + liveIndex.getrId());
        intent.putExtra("live_end_from_live", false);
        intent.putExtra("owner_user_id", liveIndex.getUserId());
        intent.putExtra("live_end_owner_avatar", liveIndex.getAvatar());
        intent.putExtra("live_has_followed", liveIndex.getIsFollow() == 1);
        intent.putExtra("extra_data", extra);
        intent.putExtra("extra_from", 1);
        intent.putExtra("live_end_owner_gender", liveIndex.getGender());
        startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
        getBaseLayout().postDelayed(new OpenLiveWindowRunnable(this), 100);
    }

    @Override
    public boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back in any dialog that reaches this handler finishes the whole activity and reports the
        // key as consumed; other keys go to the base class.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            result = super.onDialogKey(dialog, keyCode, event);
        }
        return result;
    }

    @Override
    void onWifiNetwork() {
    }

    @Override
    protected void resetTopicIcon() {
        super.resetTopicIcon();
        unreadTopicView.setVisibility(View.INVISIBLE);
    }
    @Override
    protected void showTopicText(String topic) {
        super.showTopicText(topic);
        // The first topic reveals the chat views with state 3. Later topics set state 2 and show
        // the unread marker, but only while the topic area is not hidden.
        if (firstLoad) {
            firstLoad = false;
            showChatViews();
            setTopicState(3);
        } else if (!isTopicHidden()) {
            setTopicState(2);
            unreadTopicView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    void onNoNetwork() {
    }

    @Override
    protected void onGuestModeCleared() {
        // Joins the chat room with the same role value 2 that onInfo uses after the first frame,
        // and only when room data exists.
        if (liveIndex != null) {
            joinRoom(liveIndex.getImAddress(), liveIndex.getrId(), 2);
        }
    }
    @Override
    protected void onFlowerReceived(int count) {
        // Received flowers are handed to the counter, which drives the animation listener bound in
        // bindClickListeners.
        flowerCounter.addFlowers(count);
    }

    @Override protected void onTakeFailed(int points) {
        super.onTakeFailed(points);
        // A failed take gives the points back to the local counter after the base class handles
        // it.
        flowerCounter.addBeans(points);
    }

    @Override protected void onBeanCountChanged(int flowerCount) {
        super.onBeanCountChanged(flowerCount);
        // The count is passed to consumeBeans after the base class has handled the change.
        flowerCounter.consumeBeans(flowerCount);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both branches still fall through to the base handler, whose result is returned. Example:
        // message 101 with arg1 3 plays three animations, each adding its own view.
        switch (msg.what) {
            case 101:
                // play one flower animation per requested flower
                int count = msg.arg1;
                for (int i = 0; i < count; i++) {
                    playFlowerAnimation();
                }
                break;
            case 102:
                showTopicText((String) msg.obj);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void refreshTopicPanel() {
        super.refreshTopicPanel();
        // Opening the panel hides the unread marker with GONE, while resetTopicIcon uses
        // INVISIBLE.
        if (unreadTopicView.getVisibility() == View.VISIBLE) {
            unreadTopicView.setVisibility(View.GONE);
        }
    }
    @Override
    protected void leaveRoom(int roomId) {
        super.leaveRoom(roomId);
        Log.d("xiaoming","exitRoom");
        // With the profile screen open, the end is broadcast as LiveEndEvent(1) and this activity
        // finishes. Otherwise only leaving this room's own id opens the terminate screen, always
        // as a normal exit.
        if (profileOpened) {
            EventBus.getDefault().post(new Events.LiveEndEvent(1));
            finish();
        } else {
            if (roomId == liveIndex.getrId()) {
                openLiveTerminate(true);
            }
        }
    }
    @Override
    void onMobileNetwork() {
        // Shows the base class's network dialog, with a listener bound to this activity.
        showNetworkDialog(new LivePlayerDialogListener(this)).show();
    }

    /**
     * Called from onCreate only after checkNetworkForPlayback passes; setupPlayer must have
     * configured and started the view already.
     */
    void startPlayback(String rtmpUrl) {
        Uri uri = Uri.parse(rtmpUrl);
        videoView.setVideoURI(uri);
    }

    private void initRoom() {
        // The counter must exist and initViews must look up the views before
        // bindClickListeners runs, because binding dereferences videoView, keyboardLayout and
        // flowerCounter.
        flowerCounter = new FlowerCounter(UserSession.getCachedUserInfo().getCoffeeCount());
        initViews();
        setAnchorMode(false);
        bindClickListeners();
        hideBeanCount();
        // The loading dialog stays up until the first frame; onInfo's 402 branch dismisses it.
        showLoadingDialogWith(true);
        setOwnerDetails(liveIndex.getNickname(), liveIndex.getCompanyShortName(), liveIndex.getPost(), liveIndex.getAvatar());
        setAudienceBeanCountText(UserSession.getCachedUserInfo().getCoffeeCount() +"");
        initAudienceList();
        dismissFilterIfSameGender();
        // The counter's runnable runs on the shared pool. stop() in onDestroy and onBackPressed,
        // and setFinished in onStop and onResume, control it from here.
        ThreadPoolManager.getInstance().execute(new FlowerCounterRunnable(flowerCounter));
        setTopicState(2);
        resetTopicIcon();
        if (liveIndex.getIsFollow() == 1) {
            hideFollowButton();
        }
        // Set for the room's lifetime and reset to false in onDestroy.
        AppContext.setLoginPromptShown(true);
    }

    private boolean isBeanNoteShownToday() {
        // A stored 0 means no reminder time was ever saved, so the comparison with now is skipped.
        long noteTime = PreferenceUtils.getLong2("key_live_bean_note", 0L);
        if (noteTime == 0) {
            return false;
        } else {
            return DateUtils.isSameDay(noteTime, System.currentTimeMillis());
        }
    }

    private void dismissFilterIfSameGender() {
            // The filter is dismissed when anchor and viewer have the same gender value.
            if (liveIndex.getGender() == UserSession.getCachedUserInfo().getGender()) {
                dismissFilter();
            }
    }

    void openLiveTerminate(boolean hasLiked) {
        // hasLiked selects a normal exit, and fromPush forces it true. Only an abnormal exit adds
        // the error title. leaveRoom always passes true, so that path never adds it.
        // startActivityAndFinish closes this activity.
        if (!exiting ) {
            exiting = true;
            Intent intent = new Intent(this, Coffee_LiveTerminateActivity.class);
            intent.putExtra("rId", "" + liveIndex.getrId());
            if (fromPush) {
                hasLiked = true;
            }
            intent.putExtra("is_normal_exit", hasLiked);
            if (!hasLiked) {
                intent.putExtra("live_end_title", "哎呀，出错了，请重试～");
            }
            intent.putExtra("live_end_from_live", false);
            intent.putExtra("live_has_followed", liveIndex.getIsFollow() == 1);
            intent.putExtra("owner_user_id", liveIndex.getUserId());
            intent.putExtra("live_end_owner_avatar", liveIndex.getAvatar());
            intent.putExtra("live_end_owner_gender", liveIndex.getGender());
            startActivityAndFinish(intent, ActivityAnim.ENTER_UP);
        }
    }

    private void checkBeanNoteReminder() {
        // The counter grows by one per call until it exceeds 40. Calls 1 to 41 raise it from 0 to
        // 41, and call 42 is the first to see 41 > 40. beanNoteShown is then set whether or not
        // the dialog appeared, so the check runs once per activity. The dialog also needs
        // "key_live_bean_note_tag" true (default true) and no reminder stored today.
        if (beanNoteCounter > 40 && !beanNoteShown) {
            if (PreferenceUtils.getBoolean2("key_live_bean_note_tag", true) && !isBeanNoteShownToday()) {
                showFlowerDialog();
                PreferenceUtils.putLong2("key_live_bean_note", System.currentTimeMillis());
            }
            beanNoteShown = true;
        } else {
            beanNoteCounter += 1;
        }
    }
    private void showAffectionDialog() {
        if (affectionDialog == null) {
            affectionDialog = createAffectionDialog();
        }
        // Shown in place of sending while "key_live_first_bean_note_tag" is false, so that tap
        // sends no bean.
        if (!affectionDialog.isShowing()) {
            affectionDialog.show();
        }
    }

    private Dialog createAffectionDialog () {
        return DialogUtils.createDialog(this, null,
                "给主播赠送花瓣可以提升" + (getGenderOfAnchor() == 1 ? "他" : "她") + "对你的好感度，点击1次送出1片，送出的花瓣将从你的花瓣数内扣除", "知道了", "暂时不送了", new FirstNoteTagDialogListener(this));
    }

    private void requestTopicHistory(int chatGroupNumber) {
        // A room id of 0 sends no request.
        if (chatGroupNumber != 0) {
            startPostTaskWithParams(2141, "live/getLiveTopicHistory.do", Coffee_LiveNewTopicBean.class,
                    "rId", "" + chatGroupNumber);
        }
    }

    final void playFlowerAnimation() {
        // Measures the button only on first use; each call adds a full-size view to keyboardLayout
        // starting at that point, and FlowerRemoveListener receives this activity and the new
        // view.
        if (flowerLocation[0] == 0 && flowerLocation[1] == 0) {
            bottom4Image.getLocationOnScreen(flowerLocation);
        }
        FlowerAnimationView animationView = new FlowerAnimationView(this, flowerLocation[0], flowerLocation[1]);
        animationView.setLayoutParams(new RelativeLayout.LayoutParams(-1,-1));
        keyboardLayout.addView(animationView);
        animationView.setFlowersAnimationListener(new FlowerRemoveListener(this, animationView));
        animationView.startFlowersAnimation();
    }

    /**
     * Sent from onInfo's first-frame branch under id 2217; onSuccess has no branch for it beyond
     * the base class.
     */
    private void recordLiveTime() {
        startPostTaskWithParams(2217, "live/recordLiveTime.do", BaseBean.class,
                "rId", String.valueOf(liveIndex.getrId()));
    }

    /**
     * Its argument becomes the coffeeNum field of the request; nothing is sent while no room data
     * is loaded.
     */
    final void uploadCoffeeCost(int livingPeopleCount) {
        if (liveIndex != null) {
            consumeCoffee("" + liveIndex.getrId(), liveIndex.getUserId(), livingPeopleCount);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The counter stops here only when the input panel is hidden.
        if (isInputHidden() && flowerCounter != null) {
            flowerCounter.stop();
        }

        DensityUtils.recordBackPressTime(System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.video_view:
                toggleAudienceViews();
                break;
            case R.id.bottom4:
                // With beans left, a guest first goes through requestUserState with pendingAction
                // 2. A first-time sender sees the affection dialog. Anyone else spends one bean,
                // advances the reminder count and animates. With none, the shortage is recorded as
                // a statistic, and a guest goes through the user state check while others get
                // requestShareData(2).
                int flowers = flowerCounter.getBeanCount();
                if (flowers > 0) {
                    if (guestMode) {
                        pendingAction = 2;
                        requestUserState();
                    } else {
                        if (!PreferenceUtils.getBoolean2("key_live_first_bean_note_tag", false)) {
                            showAffectionDialog();
                        } else {
                            flowerCounter.tickBean();
                            checkBeanNoteReminder();
                            playFlowerAnimation();
                        }
                    }
                }  else {
                    StatisticHelper.enqueueUpload(this, "coffee_PetalSendNotEnough");
                    if (guestMode) {
                        pendingAction = 2;
                        requestUserState();
                    } else {
                        requestShareData(2);
                    }

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_coffee_live_player);
        Intent intent = getIntent();
        if (intent != null) {
            // hideToolbar, initRoom and player setup run only once the bean is present; otherwise
            // the activity finishes before touching any view.
            liveIndex = (Coffee_LiveIndexBean) intent.getSerializableExtra("live_index_bean");
            fromPush = intent.getBooleanExtra("live_from_push", false);
            if (liveIndex == null) {
                finish();
                return;
            } else {
                hideToolbar();
            }
            rtmpUrl = liveIndex.getRtmpPullUrl();
            initRoom();
            setupPlayer(videoView);
            // The player is configured either way, but it only gets the stream address when
            // checkNetworkForPlayback allows it.
            if (checkNetworkForPlayback()) {
                startPlayback(rtmpUrl);
            }
        } else {
            finish();
            return;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        videoView = (NEVideoView) findViewById(R.id.video_view);
        keyboardLayout = (KeyboardListenerLayout) findViewById(R.id.flowerAniLayout);
        unreadTopicView = findViewById(R.id.unread_topic);
    }

    @Override
    protected void onDestroy() {
        // Player resources are released only when the profile screen did not take over.
        if (!profileOpened) {
            videoView.release_resource();
        }
        // Each dialog is dismissed and dropped only while it is showing.
        if (flowerDialog != null && flowerDialog.isShowing()) {
            flowerDialog.dismiss();
            flowerDialog = null;
        }
        if (affectionDialog != null && affectionDialog.isShowing()) {
            affectionDialog.dismiss();
            affectionDialog = null;
        }
        DensityUtils.recordDestroyTime(System.currentTimeMillis());
        // Unlike onResume and onStop, this call has no null check, so it relies on initRoom having
        // created the counter.
        flowerCounter.stop();
        AppContext.setLoginPromptShown(false);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(Events.FollowEvent event) {
        // The follow state and the button change only for this anchor. 1 means followed, 2 means
        // not followed.
        if (event.getObjUserId() != null) {
            if (event.getObjUserId().equals(getAnchorUserId())) {
                liveIndex.setIsFollow(event.isFollowed() ? 1 : 2);
                if (event.isFollowed()) {
                    hideFollowButton();
                } else {
                    showFollowButton();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(Events.LiveGuestModeSendFellowEvent event) {
        if (event != null) {
            // Repeats the non-guest branch of the flower button click, skipping the guest check.
            int flowers = flowerCounter.getBeanCount();
            if (flowers > 0) {
                if (!PreferenceUtils.getBoolean2("key_live_first_bean_note_tag", false)) {
                    showAffectionDialog();
                } else {
                    flowerCounter.tickBean();
                    checkBeanNoteReminder();
                    playFlowerAnimation();
                }
            } else {
                requestShareData(2);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen ends the profile state set in onAnchorSelected.
        profileOpened = false;

    }

    @Override
    protected void onResume() {
        //返回前台或屏幕解锁继续播放
        if (pauseInBackground) {
            // Restarts only when the view does not report itself paused.
            if (!videoView.isPaused()) {
                videoView.start();
            }
        }
        if (flowerCounter != null) {
            // Clearing the finished flag lets the counter resume work that onStop suspended.
            flowerCounter.setFinished(false);
        }
        super.onResume();
    }
    @Override
    protected void onStop() {
        // 停止后台播放
        if (pauseInBackground) {
            videoView.pause();
        }
        if (flowerCounter != null) {
            // Marks the counter finished while the activity is not visible; onResume clears it.
            flowerCounter.setFinished(true);
        }
        // This colour covers the view while stopped; onInfo's 402 branch sets it back to
        // transparent.
        videoView.setBackgroundColor(Color.parseColor("#313030"));
        super.onStop();
    }

    @Override
    public boolean onInfo(NELivePlayer nelp, int what, int arg1) {
        // Every case returns false after handling, and cases other than 402 only log.
        switch (what) {
            case 61:
                Log.i("yyyyyyyyyyyyyyy", "------------NELP_BUFFERING_START---------");
                break;
            case 62:
                Log.i("yyyyyyyyyyyyyyy", "------------NELP_BUFFERING_END---------");
                break;
            case 402:
                /*
                 * 视频显示后去掉背景色
                 */
                videoView.setBackgroundColor(0x00000000);
                // Chat join, topic history, viewer refresh and watch-time recording all wait for
                // this first frame, so a stream that never renders never joins the room.
                joinRoom(liveIndex.getImAddress(), liveIndex.getrId(), 2);
                requestTopicHistory(liveIndex.getrId());
                dismissLoadingDialog();
                Log.i("yyyyyyyyyyyyyyy", "------------NELP_FIRST_VIDEO_RENDERED---------");
                refreshViewers();
                recordLiveTime();
                break;
            case 501:
                Log.i("yyyyyyyyyyyyyyy", "------------NELP_RELEASE_SUCCESS---------" + System.currentTimeMillis());
                break;
        }
        return false;
    }
}
