/*
 * Fragment that shows another user's profile through a photo list and an info view, and runs the
 * share, report, send-gift and received-gift flows. Each network request goes through
 * startTaskWithParams with a numeric task id, and onSuccess switches on that same id to continue
 * the flow. Sending a gift goes 2120 (gift list), then the send dialog, then 2125 (send). Viewing
 * a received gift goes 2118, then the gift dialog, then 2119 (like). Sharing goes through
 * ShareController and reports success with task 409. Call initViews, then setInLive if needed,
 * then setProfileData, because most request methods read profileData directly.
 */
package com.fentetix.coffee.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseActivity;
import com.fentetix.coffee.activity.Coffee_MyCoffeeBeanActivity;
import com.fentetix.coffee.helper.ReportHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_FlowersDetailBean;
import com.fentetix.coffee.task.bean.Coffee_SendFlowerBean;
import com.fentetix.coffee.task.bean.Coffee_SendFlowersDlgBean;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;
import com.fentetix.coffee.task.bean.Coffee_ThirdProfileBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.BitmapUtils;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.ShareController;
import com.fentetix.coffee.util.ShareResultListener;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.widget.NestedScrollViewWithRecyclerView;
import com.fentetix.coffee.widget.dialog.ReceiveFlowersDialog;
import com.fentetix.coffee.widget.dialog.ReceiveFlowersListener;
import com.fentetix.coffee.widget.dialog.SendFlowersDialog;
import com.fentetix.coffee.widget.dialog.SendFlowersListener;
import com.fentetix.coffee.widget.dialog.ShareCallback;
import com.fentetix.coffee.widget.dialog.ShareToFriendDialog;
import com.fentetix.coffee.widget.userprofileview.OnGetFlowerClickListener;
import com.fentetix.coffee.widget.userprofileview.UserProfileInfoView;
import com.fentetix.coffee.widget.userprofileview.UserProfilePhotosRecyclerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThirdProfileFragment extends BaseTaskFragment {

    /**
     * Set only by setProfileData. sendGift, requestSendFlowersList, likeGift and
     * reportShareToServer dereference it without a null check, so they must run after
     * setProfileData.
     */
    protected Coffee_ThirdProfileBean.Data profileData;

    protected NestedScrollViewWithRecyclerView scrollView;
    protected UserProfilePhotosRecyclerView photosView;
    protected UserProfileInfoView infoView;
    private ShareToFriendDialog shareDialog;
    ShareController shareHelper;


    private ReportHelper reportHelper;
    /**
     * Localized "he" or "she" text, filled in by updatePronoun and interpolated into the dialog
     * and button texts. It is null until setProfileData runs.
     */
    public String pronoun;
    private boolean inLive;
    /**
     * Taken from a successful task 2120 result. showSendFlowersDialog and onSend read getIsSubmit
     * from it to choose between sending and sending the user to the bean page.
     */
    Coffee_SendFlowersDlgBean.SendFlowersDlgInfo flowersInfo;
    /**
     * Comes from initViews and is also sent as sourceId. A value of 1 adds analytics events, 3
     * picks the third-profile tip text, and 2 skips releaseViews in onDestroy.
     */
    int source;
    /**
     * Both gift dialogs are created lazily on first use and then reused.
     */
    SendFlowersDialog sendFlowersDialog;
    ReceiveFlowersDialog giftDialog;
    private Coffee_FlowersDetailBean.FlowersDetail flowersDetail;
    private OnGiftLikedListener giftLikedListener;
    private OnGiftSentListener giftSentListener;


    /**
     * Maps the platform to a numeric code: QQ gives 3, WEIXIN_CIRCLE gives 2, and any other
     * platform keeps 1. It sends that code with shareType 1 and the viewed user's id under task
     * 409, whose result onSuccess handles.
     */
    private void reportShareToServer(SHARE_MEDIA type) {
        int sharePlatValue = 1;
        if (type == SHARE_MEDIA.QQ) {
            sharePlatValue = 3;
        } else if (type == SHARE_MEDIA.WEIXIN_CIRCLE) {
            sharePlatValue = 2;
        }
        startTaskWithParams(409,
                "recommend/share-call.do", Coffee_ShareCallBean.class,
                "sharePlat", String.valueOf(sharePlatValue), "shareType", String.valueOf(1),
                "sharedUserId", profileData.getUserId());
    }

    /**
     * The amount argument is the text entered in the send dialog (onSend checks its length) and
     * goes out as giftLang, with the gift code from flowersInfo.
     */
    private void sendGift(String code, String amount) {
        startTaskWithParams(2125,
                "gift/sendGift.do",
                Coffee_SendFlowerBean.class, "objUserId", profileData.getUserId(),
                "giftCode", code, "giftLang", amount, "sourceId", String.valueOf(source));
    }

    /**
     * Continues each flow according to the task id its request used. After the switch, every
     * result, including ids not handled here, is also passed to the info view's voice handling and
     * to the report helper.
     */
    @Override
    public void onSuccess(int taskId, BaseBean result) {
        super.onSuccess(taskId, result);
        switch (taskId) {
            case 409:
                if (result.isStatusSuccess() && result instanceof Coffee_ShareCallBean) {
                    onShareSuccess();
                    Coffee_ShareCallBean shareCall = (Coffee_ShareCallBean) result;
                    // A positive reward posts the updated bean count and shows a tip formatted
                    // with the reward, for example 5 beans. Zero or less shows the plain success
                    // tip.
                    int getCoffee = shareCall.data.getCoffee;
                    if (getCoffee > 0) {
                        de.greenrobot.event.EventBus.getDefault().post(new Events.BeanCount(((BaseBean) result).getaCoffeeCount()));
                        getBaseActivity().showTip(String.format(getString(R.string.txt_share_get_coffee_bean), getCoffee));
                    } else {
                        getBaseActivity().showTip("成功分享!");
                    }
                }
                break;

            // The server message tip at the end is shown for task 2125 whether or not the status
            // is success.
            case 2125: {
                if (((BaseBean) result).isStatusSuccess()) {
                    if (source == 1) {
                        // 名片发送鲜花 点击人数统计
                        MobclickAgent.onEvent(getBaseActivity(), "finder_success_send_flowers_count");
                    }
                    Coffee_SendFlowerBean flowerBean = (Coffee_SendFlowerBean) result;
                    Coffee_SendFlowerBean.Data data = flowerBean.getData();
                    if (data != null) {
                        // Only a non-empty send message marks the profile as gifted (isGiftOpen
                        // set to 1) and refreshes the like state. The bean count and mail refresh
                        // events are posted whenever the data is present.
                        if (!StringUtils.isEmpty(data.getSendMsg())) {
                            // 更新发送状态
                            profileData.setGiftSendStr(data.getSendMsg());
                            profileData.setIsGiftOpen(1);
                            if (infoView != null) {
                                infoView.updateLikeState(false);
                            }
                        }
                        de.greenrobot.event.EventBus.getDefault().post(new Events.BeanCount(result.getaCoffeeCount()));
                        de.greenrobot.event.EventBus.getDefault().post(new Events.MailFragmentRefreshEvent(true));
                    }

                    if (giftSentListener != null) {
                        giftSentListener.onSent();
                    }
                }
                getBaseActivity().showTip(((BaseBean) result).getMsg());
            }
            break;

            // The send dialog opens only on a success status with non-null data. Otherwise nothing
            // is shown.
            case 2120: {
                if (((BaseBean) result).isStatusSuccess()) {
                    if (result instanceof Coffee_SendFlowersDlgBean) {
                        flowersInfo = ((Coffee_SendFlowersDlgBean) result).getData();
                        if (flowersInfo != null) {
                            showSendFlowersDialog();
                        }
                    }
                }
            }
            break;

            case 2118: {
                super.onSuccess(taskId, result);
                // The end-page status is accepted as well as success. The cast assumes task 2118
                // always returns a Coffee_FlowersDetailBean.
                if (result.isStatusSuccess() || result.isStatusEndPage()) {
                    Coffee_FlowersDetailBean gifts = (Coffee_FlowersDetailBean) result;
                    flowersDetail = gifts.getData();
                    showGiftDialog();
                }
            }
            break;

            case 2119: {
                if (result.isStatusSuccess()) {
                    // The server message tip is shown only when a like listener is registered.
                    if (giftLikedListener != null) {
                        giftLikedListener.onLiked();
                        getBaseActivity().showTip(result.getMsg());
                    }
                }
            }
            break;

            default:
                break;
        }

        if (infoView != null) {
            infoView.setVoiceState(taskId, result);
        }
        if (reportHelper != null) {
            reportHelper.onReportResult(taskId, result);
        }
    }

    /**
     * Empty hook that the 409 branch calls right after a successful share report, before the tip
     * is shown. Subclasses can override it.
     */
    public void onShareSuccess() {

    }

    /**
     * Binds the views from the inflated layout and stores source. If the fragment has no base
     * activity yet, the photo view falls back to the scroll view's context, cast to Activity.
     */
    public void initViews(View rootView, int source) {
        this.source = source;
        scrollView = (NestedScrollViewWithRecyclerView) rootView.findViewById(R.id.nestedScrollView);
        infoView = (UserProfileInfoView) rootView.findViewById(R.id.userProfileInfoView);
        infoView.setFragment(this, source);

        photosView = (UserProfilePhotosRecyclerView) rootView.findViewById(R.id.userProfilePhotosRecyclerView);
        if (getBaseActivity() == null) {
            photosView.setActivity((Activity) scrollView.getContext());
        } else {
            photosView.setActivity(getBaseActivity());
        }

        infoView = (UserProfileInfoView) rootView.findViewById(R.id.userProfileInfoView);
        infoView.setFragment(this, source);
        // Tapping the get-flower area starts the received-gift request (task 2118) through
        // onGetFlowerClick.
        infoView.setOnClickGetFlowerLayout(new OnGetFlowerClickListener() {
            @Override
            public void onClick() {
                onGetFlowerClick();
            }
        });
    }

    public void setGiftLikedListener(OnGiftLikedListener listener) {
        giftLikedListener = listener;
    }

    public void setGiftSentListener(OnGiftSentListener giftSentListener) {
        this.giftSentListener = giftSentListener;
    }

    /**
     * Computes the pronoun before the views are filled. Each update method skips views that
     * initViews has not bound. The scroll reset is posted so it runs after the new content is laid
     * out.
     */
    public void setProfileData(Coffee_ThirdProfileBean.Data data) {
        this.profileData = data;
        updatePronoun();
        updatePhotos();
        updateProfileInfo();

        scrollToTop();
    }

    /**
     * Counts Chinese characters as 2 units and all others as 1, up to 12 units. For
     * "abcdefghijklm" (13 units), the 13th letter pushes the count to 13, so the first 12 letters
     * plus "..." are returned. Seven Chinese characters reach 14 on the seventh, giving six
     * characters plus "...". A name of exactly 12 units comes back unchanged, and null returns
     * null.
     */
    protected String truncateName(String name) {
        if (name == null) {
            return null;
        }
        // Each character is matched on its own against the basic CJK ideograph range u4e00 to
        // u9fa5.
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
        StringBuilder builder = new StringBuilder();
        // 12个标准字符
        int limit = 12;
        int count = 0;
        for (int i = 0, length = name.length(); i < length; i++) {
            Matcher matcher = pattern.matcher(String.valueOf(name.charAt(i)));
            if (matcher.matches()) {
                count += 2;
            } else {
                count++;
            }
            // The check runs before appending, so the character that crosses the limit is dropped
            // and replaced by the ellipsis.
            if (count > limit) {
                builder.append("...");
                break;
            }
            // append a character
            builder.append(name.charAt(i));
        }
        return builder.toString();
    }

    /**
     * inLive is pushed before the data, so setInLive only takes effect if it is called before
     * setProfileData.
     */
    private void updateProfileInfo() {
        if (infoView != null) {
            infoView.setInLiveThirdProfile(inLive);
            infoView.setVisibility(View.VISIBLE);
            infoView.setData(profileData);
        }
    }

    private void updatePronoun() {
        pronoun = StringUtils.isMale(profileData.getGender()) ?
                getString(R.string.txt_he) : getString(R.string.txt_she);
    }

    private void updatePhotos() {
        if (photosView != null) {
            photosView.setData(profileData);
            photosView.setCurrentPosition(profileData.getCurrentPosition());
        }
    }

    private void scrollToTop() {
        if (scrollView != null) {
            scrollView.post(new ScrollToTopRunnable());
        }
    }

    /**
     * Nothing happens until a profile is loaded. The helper is created once and reused, and its
     * request results come back through onSuccess to onReportResult.
     */
    private void reportProfile() {
        if (profileData != null) {
            if (reportHelper == null) {
                reportHelper = new ReportHelper(this);
            }
            reportHelper.setObjectUserId(profileData.getUserId());
            reportHelper.showDialog();
        }
    }

    /**
     * An isLike value of 0 gives dialog mode 0, and any other value gives mode 1. The dialog and
     * its listener are created once, but the title, text, avatar, mode and button are refreshed on
     * every call.
     */
    private void showGiftDialog() {

        // 是否喜欢
        int like;
        if (flowersDetail.getIsLike() == 0) {
            like = 0;
        } else {
            like = 1;
        }

        if (giftDialog == null) {
            giftDialog = new ReceiveFlowersDialog(getBaseActivity());
            giftDialog.setListener(new GiftDialogListener());
        }

        giftDialog.setTitleText(flowersDetail.getTitle());
        giftDialog.setLangText(flowersDetail.getGiftLang());
        // 头像网络请求
        giftDialog.loadAvatar(flowersDetail.getAvatar());
        giftDialog.setMode(like);
        String str = getString(R.string.txt_flowers_like_btn, pronoun);
        giftDialog.setUpButtonText(str);
        giftDialog.show();
    }

    /**
     * Asks for the gift this profile's user sent to the logged-in user: the sender is the viewed
     * profile and the receiver is the cached session user.
     */
    private void requestMyGift() {
        if (profileData != null) {
            startTaskWithParams(2118,
                    "gift/myGift.do", Coffee_FlowersDetailBean.class,
                    "senderId", profileData.getUserId(), "receiverId",
                    UserSession.getCachedUserInfo().getUserId());
        }
    }

    private void requestSendFlowersList() {
        startTaskWithParams(2120,
                "gift/getGifts.do", Coffee_SendFlowersDlgBean.class,
                "objUserId", profileData.getUserId());
    }

    /**
     * Skipped when the viewed user id is empty. It always sends isLike 1, so it can only like,
     * never unlike.
     */
    private void likeGift() {
        if (!StringUtils.isEmpty(profileData.getUserId())) {
            startTaskWithParams(2119,
                    "gift/likeGift.do", BaseBean.class,
                    "isLike", String.valueOf(1), "senderId", profileData.getUserId());
        }
    }

    /**
     * The title, bean cost, tip and hint are set only when the dialog is first created. Later
     * calls refresh only the layout, button text and editability from the current flowersInfo.
     */
    private void showSendFlowersDialog() {

        // 赠送鲜花
        if (sendFlowersDialog == null) {
            sendFlowersDialog = new SendFlowersDialog(getBaseActivity());
            sendFlowersDialog.setListener(new SendFlowersDialogListener());
            if (source == 3) {
                sendFlowersDialog.setLangText(getString(R.string.txt_send_flowers_tips_from_third_profile, pronoun));
            } else {
                sendFlowersDialog.setLangText(getString(R.string.txt_send_flowers_tips_from_recommend, pronoun));
            }

            sendFlowersDialog.setTitleText(getString(R.string.txt_send_flowers_title, flowersInfo.getGiftName()));
            sendFlowersDialog.setBeanCountText("-" + flowersInfo.getCoffeeCount());
            String hint = getString(R.string.txt_send_edit_hint, pronoun);
            sendFlowersDialog.setHintText(hint);
            sendFlowersDialog.setMaxLength(500);
        } else {
            // 未输入内容时恢复编辑区布局
            if (StringUtils.isEmpty(sendFlowersDialog.getContent())) {
                sendFlowersDialog.setTopLayoutVisible(true);
                sendFlowersDialog.setTouchHandled(false);
                sendFlowersDialog.setEditHeight(189);
            }
        }

        // An isSubmit value of 1 enables typing and the send button. Any other value shows the
        // failure button text and locks editing, and onSend then treats the button as a link to
        // the bean page.
        if (flowersInfo.getIsSubmit() == 1) {
            sendFlowersDialog.setUpButtonText(getString(R.string.txt_send_flowers_btn, pronoun));
            sendFlowersDialog.setEditable(true);
        } else {
            sendFlowersDialog.setUpButtonText(getString(R.string.txt_send_btn_fail));
            sendFlowersDialog.setEditable(false);
        }

        sendFlowersDialog.show();
    }

    /**
     * Sharing is blocked with a tip when no account is logged in or the account disables sharing.
     * The dialog is only shown when profileData is set.
     */
    protected void share() {
        boolean showShareView = false;
        if (AppContext.loginAccount != null) {
            showShareView = AppContext.loginAccount.getIsShowShare();
        }
        if (!showShareView) {
            getBaseActivity().showTip(R.string.coffee_share_close);
            return;
        }
        // The dialog, its bean texts and the share controller are created once. The controller is
        // shared by the three listener classes.
        if (shareDialog == null) {
            shareDialog = new ShareToFriendDialog(getBaseActivity());
            shareDialog.setBeanText1(AppContext.loginAccount.getGiveCoffee() + "");
            shareDialog.setBeanText2(AppContext.loginAccount.getSuccessInviteCoffee() + "");

            shareHelper = new ShareController(getBaseActivity());
            shareHelper.setShareListener(new ShareListener());
            shareDialog.setListener(new ShareDialogListener());
        }

        if (profileData != null) {
            // Uses the first photo, resized with the app's width suffix. It loads asynchronously,
            // and the image bytes reach the controller only in ShareImageLoadListener, so sharing
            // before the load finishes goes out without an image.
            if (profileData.getPhotos() != null && profileData.getPhotos().size() > 0) {
                // 获取分享图片
                String shareUrl = profileData.getPhotos().get(0);
                shareUrl = ImageUrlUtils.getImageUrl(shareUrl, AppContext.imageSizeSuffixW);
                getBaseActivity().getImageLoader().loadImage(shareUrl,
                        new ShareImageLoadListener());
            }
            String shareContent = "";
            if (profileData != null) {
                // With no position name, the text uses a format with three values (name, age,
                // city). Otherwise a four-value format adds the position.
                if (StringUtils.isEmpty(profileData.getPositionName())) {
                    shareContent = String.format(getString(R.string.finder_share_noposition_content), profileData.getNickName(), profileData.getAge(),
                            profileData.getWorkCityName());
                } else {
                    shareContent = String.format(getString(R.string.finder_share_content), profileData.getNickName(), profileData.getAge(),
                            profileData.getWorkCityName(), profileData.getPositionName());
                }
            }
            String shareTitle = AppContext.loginAccount.getGiveTitle();
            shareHelper.setShareTitleAndContent(shareTitle, shareContent);
            // An empty user id falls back to the account's template URL, with the {1} and {2}
            // placeholders replaced. Any other id gets a URL built from it.
            if (StringUtils.isEmpty(profileData.getUserId())) {
                String shareURL = AppContext.loginAccount.getShareUrl().replace("{1}", "give_call_click");
                shareURL = shareURL.replace("{2}", "qqweixin");
                shareHelper.setShareUrl(shareURL);
            } else {
                shareHelper.setShareUrl(DensityUtils.buildShareUrl(profileData.getUserId()));
            }
            shareDialog.show();
        }
    }

    private class ShareListener implements ShareResultListener {

        @Override
        public void onShareSucceeded(SHARE_MEDIA type, int errorCode) {
            // Only error code 200 counts as success and triggers the server report.
            if (errorCode == 200) {
                reportShareToServer(type);
            }
        }

        @Override
        public void onShareFailed(SHARE_MEDIA shareMedia) {

        }
    }

    private class ShareDialogListener implements ShareCallback {

        @Override
        public void onWeixinFriendsClick() {
            shareHelper.shareToWeixin();
            MobclickAgent.onEvent(getBaseActivity(), "coffee_weixin_share_third_profile_count");
        }

        @Override
        public void onQqClick() {
            shareHelper.shareToQq();
            MobclickAgent.onEvent(getBaseActivity(), "coffee_qq_share_third_profile_count");
        }
    }

    private class ShareImageLoadListener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            // Converts the loaded bitmap to PNG bytes and stores them on the share controller for
            // the next share.
            shareHelper.setImageBytes(BitmapUtils.toPngBytes(bitmap, true));
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

    private class GiftDialogListener implements ReceiveFlowersListener {

        /**
         * Sends the like request (its result is handled under task 2119) and closes the dialog
         * without waiting for the reply.
         */
        @Override
        public void onUpButtonClick() {
            // 点赞
            likeGift();
            giftDialog.dismiss();
        }

        @Override
        public void onBottomButtonClick() {
            giftDialog.dismiss();
        }
    }

    private class SendFlowersDialogListener implements SendFlowersListener {

        @Override
        public void onCancel() {
            sendFlowersDialog.dismiss();
        }

        /**
         * With isSubmit 1, text shorter than 10 characters shows a tip and keeps the dialog open,
         * while longer text sends the gift and closes it. Otherwise the user is logged to
         * analytics, taken to the coffee bean page and the dialog is closed.
         */
        @Override
        public void onSend(String amount) {
            // 发送鲜花
            if (flowersInfo.getIsSubmit() == 1) {

                // Hides the keyboard first so the tip or dismissal is not covered by it.
                sendFlowersDialog.setKeyboardVisible(false);

                // Check content limitations
                if (amount.length() < 10) {
                    getBaseActivity().showTip("字数要大于等于10个哦");
                } else {
                    String code = flowersInfo.getGiftCode();
                    sendGift(code, amount);
                    sendFlowersDialog.dismiss();
                }
            } else {
                // 跳转我的咖啡豆
                if (source == 1) {
                    // 名片鲜花咖啡豆不足的去赚取统计
                    MobclickAgent.onEvent(getBaseActivity(), "finder_send_flowers_bean_not_enough_go_earn");
                }
                // 送花咖啡豆不足
                MobclickAgent.onEvent(getBaseActivity(), "click_send_flower_coffee_bean_not_enough");
                Intent intent = new Intent();
                intent.setClass(getBaseActivity(), Coffee_MyCoffeeBeanActivity.class);
                getBaseActivity().startActivityWithAnim(intent, BaseActivity.ActivityAnim.ENTER_LEFT);
                sendFlowersDialog.dismiss();
            }
        }
    }

    private class ScrollToTopRunnable implements Runnable {

        @Override
        public void run() {
            scrollView.scrollTo(0, 0);
        }
    }


    /**
     * Only read by updateProfileInfo, so it must be called before setProfileData.
     */
    public void setInLive(boolean inLive) {
        this.inLive = inLive;
    }

    /**
     * Called from onResume so nested scrolling is switched back on each time the fragment resumes.
     */
    public void enableNestedScroll() {
        if (scrollView != null) {
            scrollView.setNestedScrollingEnabled(true);
            scrollView.setSmoothScrollingEnabled(true);
        }
    }

    /**
     * Clears photos and unregisters the info view. onDestroy calls it for every source except 2.
     */
    protected void releaseViews() {
        if (photosView != null) {
            photosView.clearPhotos();
        }
        if (infoView != null) {
            infoView.unregister();
        }
    }

    protected void onGetFlowerClick() {
        requestMyGift();
    }

    /**
     * Logs a click event by the logged-in user's gender, then requests the gift list (task 2120)
     * only when a profile is loaded.
     */
    protected void onSendFlowerClick() {
        if (AppContext.loginAccount != null) {
            if (StringUtils.isMale(AppContext.loginAccount.getGender())) {
                // 送花按钮点击数统计
                MobclickAgent.onEvent(getBaseActivity(), "click_send_flower_button_count_male");
            } else {
                // 送花按钮点击数统计
                MobclickAgent.onEvent(getBaseActivity(), "click_send_flower_button_count_female");
            }
        }
        if (profileData != null) {
            requestSendFlowersList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the report item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.coffee_recommend_more_menu, menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (source != 2) {
            releaseViews();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the report item itself and passes every other item to the superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menuReport:
                reportProfile();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Stops any voice playback that is still running so it does not keep playing while the
     * fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stop voice if not yet stopped
        if (infoView != null) {
            infoView.stopVoice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        enableNestedScroll();
    }

}
