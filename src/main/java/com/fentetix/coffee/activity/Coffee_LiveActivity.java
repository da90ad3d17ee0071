/*
 * Runs the anchor's side of a live room. onCreate reads the created-room data from the intent,
 * chooses between a filtered camera preview and a plain video surface, and builds the capture
 * object. startPreview then builds the capture configuration before the activity joins the chat
 * room. Topic requests go out as POST tasks 2142 and 2143 and come back through onSuccess, which
 * drives the topic panel and a countdown that uiHandler message 12 runs. Callbacks from the
 * capture library arrive in a(what, obj). The flags awaitingCapture, pausedByUser, profileOpened,
 * canPush and streamPaused are shared by those callbacks and the lifecycle methods, and decide
 * which capture calls run in onPause, onRestart and onDestroy.
 */
package com.fentetix.coffee.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.FlowerCounter;
import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AudienceItem;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_LiveCreatedBean;
import com.fentetix.coffee.task.bean.Coffee_LiveNewTopicBean;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.websocket.MessageBean;
import com.fentetix.coffee.widget.dialog.FilterDialog;
import com.fentetix.coffee.widget.live.LiveCameraSurfaceView;
import com.fentetix.coffee.widget.live.LiveQosEventHandle;
import com.fentetix.coffee.widget.live.LiveSurfaceView;
import com.fentetix.coffee.widget.live.LiveWindow;

/**
 * 开播页面
 */
public class Coffee_LiveActivity extends LiveRoomBaseActivity implements
        com.netease.LSMediaCapture.t {


    /**
     * showTopicLoading casts this view's background to AnimationDrawable, so the layout must give
     * it an animation background.
     */
    private ImageView topicLoadingView;
    /**
     * Stays null until showTopicLoading first runs, which is why hideTopicLoading checks it.
     */
    private AnimationDrawable topicLoadingAnimation;
    /**
     * Also serves as the countdown display: message 12 writes the remaining seconds into it and
     * keeps it unclickable until the count drops below zero.
     */
    private TextView nextTopicView;
    private View closeTopicView;

    /**
     * onCreate looks up only one of these two views, depending on useFilterPreview, so the other
     * stays null; onRestart relies on this when it checks them in order.
     */
    LiveCameraSurfaceView cameraSurfaceView;
    LiveSurfaceView videoSurfaceView;

    /**
     * 播放地址
     */
    private String rtmpUrl;
    /**
     * Read from the intent extra "live_created_bean". onCreate finishes when it is missing, and
     * the other methods use it without a null check.
     */
    private Coffee_LiveCreatedBean.Data liveData;
    /**
     * Seeded in initCapture with the cached user's coffee count. The bean callbacks add to it or
     * consume from it, and onDestroy stops it.
     */
    private FlowerCounter coffeeCountManager;
    /**
     * Created in initCapture and set back to null in onDestroy.
     */
    com.netease.LSMediaCapture.h capture = null;
    /**
     * Created in initPreviewConfig; bindClickListeners attaches a QosErrorHandler to it.
     */
    LiveQosEventHandle qosHandle;
    /**
     * 是否主动暂停推流
     */
    boolean pausedByUser = false;
    /**
     * Both dimensions are fixed at 640 by 480 in initPreviewConfig. They go to the capture
     * constructor and to whichever surface view is in use.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * True only on KitKat or later on a device that blockedDevices does not match. It selects the
     * layout, the surface view and the filter flag written into the capture config.
     */
    private boolean useFilterPreview;
    /**
     * Built lazily on the first tap of bottom3 and reused after that.
     */
    private FilterDialog moreDialog;
    private Dialog exitDialog;

    /**
     * Set by startStreaming and by capture message 28. onDestroy combines it with canPush to
     * choose the longer release sequence.
     */
    private boolean streamPaused = false;
    private boolean captureReady = false;
    /**
     * Stays false until setupStream runs, so a message 11 that arrives earlier does nothing in
     * startStreaming.
     */
    private boolean canPush = false;
    /**
     * 日志等级
     */
    private int logLevel = 1;
    /**
     * Rebuilt on every startPreview call, filled by initCaptureConfig, then handed to capture in
     * setupStream.
     */
    private com.netease.LSMediaCapture.i captureConfig = null;
    /**
     * 黑名单
     */
    BlockedDevice[] blockedDevices = new BlockedDevice[]{
            new BlockedDevice("L39h", 19),
            new BlockedDevice("N1", 22)
    };
    /**
     * 是否等待推流
     */
    private boolean awaitingCapture = false;
    /**
     * 是否活的
     */
    boolean activityAlive = false;

    /**
     * 是否为话题模式
     */
    boolean topicMode = true;
    /**
     * -1 means no countdown is running. startTopicCountdown starts one only from that state,
     * message 12 lowers it once per second, and the 2143 response resets it.
     */
    private int topicCountdown = -1;
    private Dialog networkErrorDialog;

    /**
     * The dialog is created once, with the texts of the first call. Later calls with other texts
     * reuse that dialog and only show it again if it is hidden. For example, if capture code 7
     * fires first, a later code 12 still shows the camera text.
     */
    private void showErrorDialog(String title, String buttonText1, String buttonText2) {
        if (errorDialog == null) {
            errorDialog = createErrorDialog(title, buttonText1, buttonText2);
        }

        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    private Dialog errorDialog;

    /**
     * Follows the same pattern of creating the dialog once and showing it only when hidden.
     * Capture code 3 triggers it.
     */
    final void showNetworkErrorDialog() {

        if (networkErrorDialog == null) {
            networkErrorDialog = createNetworkErrorDialog();
        }

        if (!networkErrorDialog.isShowing()) {
            networkErrorDialog.show();
        }

    }


    /**
     * Both buttons are handled by LiveRestartDialogListener, which gets this activity.
     */
    private Dialog createNetworkErrorDialog() {
        return DialogUtils.showTwoButtonDialog(this, null, "哎呀，网络出错了",
                "重试",
                "关闭", new LiveRestartDialogListener(this));
    }

    /**
     * Acts only when the room was created with a topic, meaning topicId is not -1 and the topic
     * text is not empty. The topic goes through onEvent as a type-105 message, with the resource
     * default used when msgTitle is empty. It is then shown, state 3 is set, and the panel and
     * guide are hidden.
     */
    private void postPresetTopic() {
        if (liveData.getTopicId() != -1) {
            if (!StringUtils.isEmpty(liveData.getTopic())) {
                MessageBean msg = new MessageBean();
                msg.setMsgType(105);
                msg.setChatmsg(liveData.getTopic());
                if (!StringUtils.isEmpty(liveData.getMsgTitle())) {
                    msg.setMsgTitle(liveData.getMsgTitle());
                } else {
                    msg.setMsgTitle(getString(R.string.txt_default_system_mail_title));
                }
                onEvent(msg);
                showTopicText(liveData.getTopic());
                setTopicState(3);
                hideTopicPanel();
                if (topicGuideView != null) {
                    topicGuideView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Preview must be set up before joinRoom. joinRoom gets the IM address and room id of
     * liveData, and its last argument is always 1 here.
     */
    final void startCaptureAndJoinRoom() {
        startPreview();
        joinRoom(liveData.getImAddress(), liveData.getrId(), 1);
    }

    /**
     * Inflated only while the preference key_live_topic_guide_show is false, so it can be null;
     * its users check for that.
     */
    View topicGuideView;

    private void fadeOutTopicGuide() {
        // Fades alpha from 1 to 0 over 200 ms. HideAnimatorListener receives this activity for the
        // end of the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(topicGuideView, "alpha", 1f, 0f);
        animator.setDuration(200);
        animator.addListener(new HideAnimatorListener(this));
        animator.start();
    }

    /**
     * Needs previewWidth and previewHeight from initPreviewConfig and the surface view found in
     * onCreate, because it sizes whichever view is active.
     */
    private void initCapture() {
        capture = new com.netease.LSMediaCapture.h(this,
                this, previewWidth, previewHeight);

        // Assumes UserSession already holds a cached user.
        coffeeCountManager = new FlowerCounter(UserSession.getCachedUserInfo().getCoffeeCount());

        if (useFilterPreview) {
            cameraSurfaceView.setPreviewSize(previewWidth, previewHeight);
        } else {
            videoSurfaceView.setPreviewSize(previewWidth, previewHeight);
        }
        streamPaused = false;

        pausedByUser = false;

        // onDestroy pairs this with setLoginPromptShown(false).
        AppContext.setLoginPromptShown(true);
    }


    /**
     * KITKAT is API 19, so on an API 18 device the filter preview is off whatever the model.
     */
    private boolean isKitKatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Throws ClassCastException if the view's background is not an AnimationDrawable.
     */
    private void showTopicLoading() {
        topicLoadingView.setVisibility(View.VISIBLE);
        topicLoadingAnimation = (AnimationDrawable) topicLoadingView.getBackground();
        topicLoadingAnimation.start();
    }

    /**
     * Can run before showTopicLoading, since the animation is checked for null; the view is hidden
     * in either case.
     */
    final void hideTopicLoading() {
        if (topicLoadingAnimation != null && topicLoadingAnimation.isRunning()) {
            topicLoadingAnimation.stop();
        }
        topicLoadingView.setVisibility(View.GONE);
    }

    /**
     * Example: model "N1" on API 22 matches the blocklist, so useFilterPreview is false and the
     * plain layout is used. The same model on API 21 gets the filter preview.
     */
    private void initPreviewConfig() {
        if (isKitKatOrAbove() && !isOnListedDevice()) {
            useFilterPreview = true;
        } else {
            useFilterPreview = false;
        }
        previewWidth = 640;
        previewHeight = 480;

        qosHandle = new LiveQosEventHandle();
    }

    /**
     * 点击更多
     */
    private void showFilterDialog() {
        if (moreDialog == null) {
            moreDialog = new FilterDialog(this);

            moreDialog.setListener(new LiveOptionDialogListener(this));

        }
        moreDialog.show();
    }


    /**
     * Shows the loading dialog, then builds a new config tree in which each child object takes its
     * parent in its constructor. All of these sub-objects must exist before initCaptureConfig
     * writes their fields.
     */
    private void startPreview() {
        showLoadingDialogWith(true);
        captureConfig = new com.netease.LSMediaCapture.i(capture);

        captureConfig.a = new com.netease.LSMediaCapture.j(captureConfig);
        captureConfig.c = new com.netease.LSMediaCapture.q(captureConfig);
        captureConfig.b = new com.netease.LSMediaCapture.r(captureConfig);

        captureConfig.e = new com.netease.LSMediaCapture.k(captureConfig);
        captureConfig.e.f = new com.netease.LSMediaCapture.l(captureConfig.e);

        captureConfig.d = new com.netease.LSMediaCapture.m(captureConfig);
        captureConfig.d.e = new com.netease.LSMediaCapture.p(captureConfig.d);
        captureConfig.d.f = new com.netease.LSMediaCapture.o(captureConfig.d);
        captureConfig.d.g = new com.netease.LSMediaCapture.n(captureConfig.d);

        if (capture != null) {
            // The value stored in the config is also passed to capture.a with the surface view, so
            // the two always agree.
            captureConfig.d.f.a = 1;
            if (useFilterPreview) {
                capture.a(cameraSurfaceView, captureConfig.d.f.a);
            } else {
                capture.a(videoSurfaceView, captureConfig.d.f.a);
            }
            // Settings are written only after the surface is attached. Logs go to a "log" folder
            // under external storage at logLevel.
            initCaptureConfig();
            capture.a(logLevel, Environment
                    .getExternalStorageDirectory() + "/log/");
            // DelayedTickRunnable gets this activity and runs on the shared thread pool, off the
            // UI thread.
            ThreadPoolManager.getInstance().execute(new DelayedTickRunnable(this));
        }
    }

    /**
     * Starts only when no countdown is running, so repeated calls never stack extra message-12
     * chains. The message is queued before the count is set to 5, and on the UI thread the first
     * tick therefore sees 5.
     */
    final void startTopicCountdown() {

        if (topicCountdown < 0) {
            uiHandler.sendEmptyMessage(12);
            topicCountdown = 5;
        }
    }

    /**
     * Every capture code 0, 1 or 2 calls this again, so canPush always reflects the latest call.
     */
    final void setupStream() {
        // captureReady becomes true either way. canPush records the result, and it gates pausing
        // in startStreaming and the teardown in onDestroy.
        if (capture.a(rtmpUrl, captureConfig)) {
            captureReady = true;

            canPush = true;

        } else {
            captureReady = true;
            canPush = false;
        }
    }

    /**
     * Runs on uiHandler message 11.
     */
    private void startStreaming() {
        if (capture != null && canPush) {
            capture.e();
            streamPaused = true;
        }
    }

    /**
     * Bound to the bottom4 button.
     */
    private void switchCamera() {
        if (capture != null) {
            capture.j();
        }
    }

    /**
     * Passes level straight to capture without a null check, so it may only be called while
     * capture exists.
     */
    final void setFilterType(int level) {
        capture.a(level);
    }

    /**
     * Runs on capture code 26 once onFullscreenShown has set awaitingCapture. It calls e() whether
     * or not setupStream succeeded. Clearing awaitingCapture makes later code-26 messages only
     * enable logging and stops onStreamStopped and onMessagePanelShown from acting.
     */
    final void restartStreaming() {
        setupStream();
        capture.e();
        awaitingCapture = false;
    }

    /**
     * Passes the room id as a string with the owner's id and avatar, then finishes this activity.
     */
    final void openLiveTerminate() {
        Intent intent = new Intent(Coffee_LiveActivity.this,
                Coffee_LiveTerminateActivity.class);
        intent.putExtra("rId", "" + liveData.getrId());
        intent.putExtra("live_end_from_live", true);
        intent.putExtra("owner_user_id",
                UserSession.getCachedUserInfo().getUserId());
        intent.putExtra("live_end_owner_avatar",
                UserSession.getCachedUserInfo().getAvatar());
        startActivityAndFinish(intent,
                new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_UP});
    }

    /**
     * Opens the system settings screen and finishes this activity.
     */
    final void openSystemSettings() {
        startActivityAndFinish(new Intent(Settings.ACTION_SETTINGS),
                new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
    }

    /**
     * 显示退出直播
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = createExitDialog();
        }
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * Both buttons go to LiveStopDialogListener.
     */
    private Dialog createExitDialog() {
        return DialogUtils.showTwoButtonDialog(this, null,
                "观众正在赶来的路上，确定要结束吗？", "继续直播",
                "结束", new LiveStopDialogListener(this));

    }

    /**
     * buttonText2 may be null, as in the camera error from capture code 7.
     */
    private Dialog createErrorDialog(String errText, String buttonText1, String buttonText2) {
        return DialogUtils.showTwoButtonDialog(this, null, errText, buttonText1, buttonText2,
                new LiveExitDialogListener(this));

    }

    /**
     * In topicMode the blocking loading dialog is shown; otherwise the small animated view is
     * used. When rid is 0 the indicator still appears but no request is sent.
     */
    private void requestTopic(int rid) {
        if (topicMode) {
            showLoadingDialogWith(true);
        } else {
            showTopicLoading();
        }
        if (rid != 0) {
            startPostTaskWithParams(2142, "live/getLiveTopic.do",
                    Coffee_LiveNewTopicBean.class, "rId", "" + rid);
        }
    }

    /**
     * Uses the same rule that a rid of 0 sends nothing, and shows no loading indicator.
     */
    private void requestStopTopic(int rid) {
        if (rid != 0) {
            startPostTaskWithParams(2143, "live/stopTopic.do",
                    Coffee_LiveNewTopicBean.class, "rId", "" + rid);
        }
    }

    @Override
    public void onSuccess(int MethodName, BaseBean result) {
        super.onSuccess(MethodName, result);

        // Responses are handled only when their status reports success. A topic result is passed
        // on through uiHandler rather than handled inline.
        if (result.isStatusSuccess()) {
            switch (MethodName) {
                case 2142:
                    uiHandler.post(new TopicBeanRunnable(this, result));
                    break;

                // Resetting topicCountdown to -1 lets the next startTopicCountdown begin a new
                // count.
                case 2143:
                    hideTopicLoading();
                    showTopicPanel();
                    setTopicState(1);
                    topicCountdown = -1;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取房间id
     */
    @Override
    public String getRoomId() {
        // Converts the numeric room id to a string by concatenation.
        return "" + liveData.getrId();
    }

    /**
     * 获取用户id
     */
    @Override
    public String getAnchorUserId() {
        return UserSession.getCachedUserInfo().getUserId();
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();

        // Both views are looked up in initViews, so this must run after it, as onCreate does.
        closeTopicView.setOnClickListener(this);
        nextTopicView.setOnClickListener(this);


        // coffeeCountManager must already exist, which initCapture guarantees in onCreate.
        coffeeCountManager.setBeanChangeListener(new SumBeanChangeListener(this));
        qosHandle.setListener(new QosErrorHandler(this));
    }


    /**
     * Writes fixed values into the sub-objects built in startPreview; only the filter flag depends
     * on runtime state. It must run after those objects are created.
     */
    public void initCaptureConfig() {
        captureConfig.b.a = 2;
        captureConfig.c.a = 1;
        captureConfig.d.g.a = 0;
        captureConfig.d.e.a = 0;

        captureConfig.e.a = 44100;
        captureConfig.e.d = 64000;

        captureConfig.e.c = 2048;
        captureConfig.e.e = 2;
        captureConfig.e.b = 16;
        captureConfig.e.f.a = 0;

        captureConfig.a.a = useFilterPreview;
        captureConfig.d.a = 20;
        captureConfig.d.b = 600 * 1000;

        captureConfig.d.c = 640;
        captureConfig.d.d = 480;
    }

    /**
     * Checks every entry with no early exit. A match needs the exact model string and the exact
     * SDK level: "L39h" on API 19 returns true, on API 20 false.
     */
    public boolean isOnListedDevice() {
        String model = android.os.Build.MODEL;
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        int deviceBlackListCount = blockedDevices.length;
        boolean found = false;
        for (int i = 0; i < deviceBlackListCount; ++i) {
            if ((model.equals(blockedDevices[i].getModel()) && sdkVersion == blockedDevices[i].getSdkVersion())) {
                found = true;
            }
        }
        return found;
    }

    @Override
    void onStreamStopped() {
        // This only applies once onFullscreenShown has run. Setting pausedByUser keeps onPause and the
        // messages 27 and 29 from calling capture afterwards.
        if (awaitingCapture) {
            pausedByUser = true;
            capture.f();
        }
    }

    /**
     * Uses the same guard as onStreamStopped: it pauses only after onFullscreenShown and marks the
     * pause as user-initiated.
     */
    @Override
    void onMessagePanelShown() {
        if (awaitingCapture) {
            pausedByUser = true;
            capture.f();
        }
    }

    /**
     * The awaitingCapture set here is what capture code 26 and both stop callbacks check.
     */
    @Override
    void onFullscreenShown() {
        showLoadingDialogWith(false);
        awaitingCapture = true;
    }

    @Override
    protected void onGuestModeCleared() {

    }

    @Override
    protected void onBeanCountChanged(int coffeeCount) {
        super.onBeanCountChanged(coffeeCount);
        // Removes the given count from the local counter after the base handling.
        coffeeCountManager.consumeBeans(coffeeCount);
    }

    @Override
    void onWifiNetwork() {

    }

    @Override
    protected void onTakeFailed(int beanCount) {
        super.onTakeFailed(beanCount);
        // Puts the beans from a failed take back into the counter.
        coffeeCountManager.addBeans(beanCount);
    }

    @Override
    void onNoNetwork() {

    }

    @Override
    protected void onFlowerReceived(int beanCount) {
        // Adds received beans to the counter without calling super.
        coffeeCountManager.addBeans(beanCount);
    }


    /**
     * Capture library callbacks arrive here, dispatched by code, and codes not listed are ignored.
     * Codes 0, 1 and 2 all rerun setupStream, while 12 and 7 share errorDialog, so whichever fires
     * first fixes its text.
     */
    @Override
    public void a(int what, Object obj) {
        switch (what) {

            case 0:
            case 1:
            case 2:
                setupStream();
                break;

            case 3:
                showNetworkErrorDialog();
                break;

            case 12:
                dismissLoadingDialog();
                // This is capture callback code 12, separate from uiHandler message 12 in
                // handleMessage.
                showErrorDialog("\u97f3\u9891\u9519\u8bef\uff0c\u89c2\u4f17\u53ef\u80fd\u542c\u4e0d\u5230\u4f60\u7684\u58f0\u97f3\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u5f55\u97f3\u6743\u9650\u662f\u5426\u5f00\u542f",
                        "\u7acb\u523b\u524d\u5f80\u8bbe\u7f6e", "继续直播");
                break;
            case 7:
                dismissLoadingDialog();
                showErrorDialog("\u6444\u50cf\u5934\u9884\u89c8\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u76f8\u673a\u6743\u9650\u662f\u5426\u5f00\u542f",
                        "\u7acb\u523b\u524d\u5f80\u8bbe\u7f6e", null);
                break;
            case 36:
                dismissLoadingDialog();
                break;
            case 39:
                dismissLoadingDialog();
                showToast("\u5207\u6362\u5931\u8d25\uff0c\u518d\u6b21\u70b9\u51fb\u5207\u6362\u955c\u5934\u6309\u94ae\u53ef\u6062\u590d");
                break;
            case 26:
                // Before onFullscreenShown has run, this message only switches logging on.
                if (awaitingCapture) {
                    restartStreaming();
                    dismissLoadingDialog();
                } else {
                    AppContext.loggingEnabled = true;
                }
                break;
            case 28:
                if (capture != null) {
                    // Setting streamPaused here makes onDestroy take the longer release path when
                    // canPush is also true.
                    capture.b();

                    streamPaused = true;

                    capture.g();

                }
                break;

            case 27:
                // Skipped after the user paused the stream through back, onStreamStopped or
                // onMessagePanelShown.
                if (!pausedByUser && capture != null) {
                    capture.k();
                }
                break;

            case 29:
                if (!pausedByUser) {
                    if (capture != null) {
                        capture.n();
                    }
                }
                break;
            case 30:
                // Unlike the neighbouring cases, this one has no null check on capture.
                capture.i();
                break;
            case 31:
                int height = (Integer) obj;
                break;
            default:
                break;
        }
    }


    /**
     * The LiveWindow wraps whichever surface view is active. ShowWindowRunnable shows it one
     * second later, and its listener is attached before that delay ends.
     */
    @Override
    void onAnchorSelected(AudienceItem item) {
        // profileOpened is set before the profile screen starts, so onPause skips its k()/m() calls
        // and onRestart takes the return-from-window branch.
        profileOpened = true;
        capture.h();
        Intent intent = new Intent(Coffee_LiveActivity.this,
                Coffee_LiveThirdProfileActivity.class);
        intent.putExtra("LIVE_THIRD_PROFILE_FROM_LIVE", true);
        intent.putExtra("rId", "" + liveData.getrId());
        intent.putExtra("live_end_from_live", true);
        intent.putExtra("owner_user_id",
                UserSession.getCachedUserInfo().getUserId());
        intent.putExtra("live_end_owner_avatar",
                UserSession.getCachedUserInfo().getAvatar());
        intent.putExtra("extra_data", item);
        intent.putExtra("extra_from", 2);
        startActivityWithAnim(intent,
                new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});

        LiveWindow window;
        if (useFilterPreview) {
            window = new LiveWindow(cameraSurfaceView);
        } else {
            window = new LiveWindow(videoSurfaceView);
        }
        uiHandler.postDelayed(new ShowWindowRunnable(this, window), 1000);

        window.setListener(new LiveWindowListener(this));
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Message 11 starts streaming and turns logging off; message 12 is the topic countdown.
        // Every message is still passed to super, and its result is returned.
        switch (msg.what) {

            case 11:
                startStreaming();
                AppContext.loggingEnabled = false;
                break;
            case 12:
                // Starting from 5, the view shows 5s, 4s and so on down to 0s, one per second. The
                // next tick finds -1, restores the pink "next topic" text and makes the view
                // clickable again.
                if (topicCountdown >= 0) {
                    nextTopicView.setTextColor(getResources().getColor(R.color.color_cccccc));
                    nextTopicView.setText(topicCountdown + "s");
                    topicCountdown--;
                    uiHandler.sendEmptyMessageDelayed(12, 1000);
                    nextTopicView.setClickable(false);
                } else {
                    nextTopicView.setClickable(true);
                    nextTopicView.setTextColor(getResources().getColor(R.color.color_F02C8A));
                    nextTopicView.setText(R.string.live_next_topic);
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }


    @Override
    void onMobileNetwork() {
        // The network dialog is shown at once and its buttons go to LiveFinishDialogListener.
        showNetworkDialog(new LiveFinishDialogListener(this)).show();
    }

    @Override
    protected void refreshTopicPanel() {
        // topicMode starts true. In that mode the guide is hidden and the preference is set, so
        // initViews will not inflate the guide again.
        if (topicMode) {
            if (topicGuideView != null) {
                topicGuideView.setVisibility(View.GONE);
                PreferenceUtils.putBoolean2("key_live_topic_guide_show", true);
            }
            requestTopic(liveData.getrId());
        } else {
            // Outside topicMode, the base refresh runs unless the panel is still in its initial
            // state, in which case a topic is requested.
            if (!isTopicInitState()) {
                super.refreshTopicPanel();
            } else {
                requestTopic(liveData.getrId());
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        initAudienceList();
        closeTopicView = findViewById(R.id.close_topic);
        nextTopicView = (TextView) findViewById(R.id.next_topic);
        closeTopicView.setVisibility(View.VISIBLE);
        nextTopicView.setVisibility(View.VISIBLE);
        topicLoadingView = (ImageView) findViewById(
                R.id.topic_loading);
        // Starts the panel in state 1, the same state the 2143 response returns it to.
        setTopicState(1);
        if (!PreferenceUtils.getBoolean2("key_live_topic_guide_show", false)) {
            topicGuideView = ((ViewStub) findViewById(R.id.topic_guide)).inflate();
            topicGuideView.findViewById(R.id.topic_guide_content).setOnClickListener(this);
        }
    }

    @Override
    public boolean onDialogKey(DialogInterface dialog, int keyCode,
                               KeyEvent event) {
        boolean consumed = false;
        // The back key always dismisses the dialog and is consumed here; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            consumed = true;
            dialog.dismiss();
        } else {
            consumed = super.onDialogKey(dialog, keyCode, event);
        }
        return consumed;
    }

    @Override
    public void onClick(View v) {
        // close_img is handled alone and never reaches super.onClick; every other id, listed or
        // not, is also passed to super.
        if (v.getId() == R.id.close_img) {
            showExitDialog();
        } else {
            switch (v.getId()) {

                case R.id.bottom3:
                    showFilterDialog();
                    break;
                case R.id.bottom4:
                    switchCamera();
                    break;
                case R.id.close_topic:
                    requestStopTopic(liveData.getrId());
                    break;
                case R.id.next_topic:
                    requestTopic(liveData.getrId());
                    break;

                case R.id.topic_guide_content:
                    fadeOutTopicGuide();
                    break;
            }
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {

        // When the input is hidden, back asks for confirmation. Otherwise super runs first, and
        // pausedByUser then stops onPause and capture codes 27 and 29 from calling capture.
        if (isInputHidden()) {
            showExitDialog();
        } else {
            super.onBackPressed();

            pausedByUser = true;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null intent or a missing bean finishes the activity before any view or capture setup.
        if (getIntent() != null) {
            liveData = (Coffee_LiveCreatedBean.Data) getIntent().getSerializableExtra("live_created_bean");
            if (liveData == null) {
                finish();
                return;
            }
            // The URL comes from getRtmpPullUrl and is only used in setupStream.
            rtmpUrl = liveData.getRtmpPullUrl();

            // Must run before setContentView, because it decides which layout and surface view to
            // use.
            initPreviewConfig();
            if (useFilterPreview) {
                setContentView(R.layout.activity_coffee_live_filter);

                cameraSurfaceView = (LiveCameraSurfaceView) findViewById(R.id.camerasurfaceview);
            } else {
                setContentView(R.layout.activity_coffee_live);

                videoSurfaceView = (LiveSurfaceView) findViewById(R.id.videoview);
            }
            hideToolbar();

            // This runs after the surface views are found and before bindClickListeners, which needs
            // coffeeCountManager to exist.
            initCapture();

            initViews();
            // The filter layout is hidden only for the plain layout.
            if (!useFilterPreview) {
                hideFilterLayout();
            }
            setAnchorMode(true);
            bindClickListeners();
            hideReportButton();
            hideFollowButton();
            setOwnerInfo("直播中...", UserSession.getCachedUserInfo().getCoffeeCount(), UserSession.getCachedUserInfo().getAvatar());
            // On Wi-Fi the capture starts at once; on another network onMobileNetwork asks first.
            if (checkNetworkForPlayback()) {
                startCaptureAndJoinRoom();
            }
            setChatNicknameVisible(true);

            // Runs whether or not the network check allowed capture to start.
            postPresetTopic();
        } else {
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        // Cleared first, before the counter is stopped and dialogs are dismissed.
        activityAlive = false;
        coffeeCountManager.stop();
        // exitDialog is set to null after dismissal so it cannot be shown again.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        dismissLoadingDialog();

        if (captureReady) {
            captureReady = false;
        }


        // The release sequence depends on both flags: a paused stream gets the extra f() and m()
        // calls. When canPush is false, the preview is still stopped and capture released.
        if (capture != null && canPush && streamPaused) {
            capture.f();

            capture.c();

            capture.m();

            capture.d();
            capture = null;

        } else if (capture != null) {
            capture.c();

            capture.d();
            capture = null;

        } else if (!canPush) {

        }

        if (streamPaused) {
            streamPaused = false;
        }

        // Reverses the setLoginPromptShown(true) from initCapture.
        AppContext.setLoginPromptShown(false);
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // super.onPause runs before capture is touched.
        super.onPause();
        // Nothing is called here while a profile screen is open (profileOpened) or after the user
        // paused the stream.
        if (!profileOpened && capture != null && !pausedByUser) {
            capture.k();

            capture.m();
        }
    }

    @Override
    protected void onRestart() {
        // A restart while profileOpened is set means the profile screen was left. The surfaces
        // leave the live window, g() is called, and ClearBackgroundRunnable runs two seconds
        // later. Any other restart calls l() then o().
        if (capture != null) {
            if (profileOpened) {
                profileOpened = false;

                // The camera view is checked first; only one of the two views is non-null.
                if (cameraSurfaceView != null) {
                    cameraSurfaceView.setInLiveWindow(false);
                } else if (videoSurfaceView != null) {
                    videoSurfaceView.setInLiveWindow(false);
                }

                capture.g();

                uiHandler.postDelayed(new ClearBackgroundRunnable(this), 2000);

            } else {

                capture.l();

                capture.o();
            }
        }
        super.onRestart();
    }


    @Override
    protected void onStart() {
        // The auto-hide timer is scheduled again on every start, including the first.
        super.onStart();
        scheduleAutoHide();
    }
}
