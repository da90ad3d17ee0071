/*
 * Shows a pageable deck of recommended user cards with a countdown, action buttons and the dialogs
 * for taking, liking, sending flowers and sharing. Loading starts in showLoading or onResume
 * through requestFinderList (task 407). onSuccess routes each response by its task code, and
 * handleFinderList converts the list into FinderNewBean items, inserts a take-card page and posts
 * a refresh to the pager. The fields finderList, position and currentBean are shared state: click
 * handlers and request builders read the entry at position, while EventBus subscribers update
 * entries and then redraw the buttons. Views, adapter and countdown are built in the first
 * onCreateView, and onResume relies on them.
 */
package com.fentetix.coffee.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseActivity;
import com.fentetix.coffee.activity.BaseToolbarActivity.REQUEST_STATUS;
import com.fentetix.coffee.activity.Coffee_FinderActivity;
import com.fentetix.coffee.activity.Coffee_MailContentActivity;
import com.fentetix.coffee.activity.Coffee_TakeMeListActivity;
import com.fentetix.coffee.activity.Coffee_ThirdProfileFromDiscoverActivity;
import com.fentetix.coffee.activity.MainActivity;
import com.fentetix.coffee.adapter.FinderAdapter;
import com.fentetix.coffee.helper.FinderCountdownTimer;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_LikeBean;
import com.fentetix.coffee.task.bean.Coffee_SendFlowerBean;
import com.fentetix.coffee.task.bean.Coffee_SendFlowersDlgBean;
import com.fentetix.coffee.task.bean.Coffee_SendFlowersDlgBean.SendFlowersDlgInfo;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;
import com.fentetix.coffee.task.bean.Coffee_TakeBean;
import com.fentetix.coffee.task.bean.Coffee_ThirdProfileBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.Events.DiscoverAsynEvent;
import com.fentetix.coffee.task.bean.Events.DiscoverPhotoEvent;
import com.fentetix.coffee.task.bean.FinderBeans;
import com.fentetix.coffee.task.bean.FinderBeans.FinderBean;
import com.fentetix.coffee.task.bean.FinderBeans.TakeCard;
import com.fentetix.coffee.task.bean.FinderNewBeans;
import com.fentetix.coffee.task.bean.FinderNewBeans.FinderNewBean;
import com.fentetix.coffee.task.bean.PreCheckBean;
import com.fentetix.coffee.task.bean.TakeCardBean;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.ScreenUtils;
import com.fentetix.coffee.util.ShareController;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.widget.dialog.CoffeeDialogBuilder;
import com.fentetix.coffee.widget.dialog.SendFlowersDialog;
import com.fentetix.coffee.widget.dialog.AppShareDialog;
import com.fentetix.coffee.widget.dialog.ShareToFriendDialog;
import com.fentetix.coffee.widget.recyclerview.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Handles clicks for the give and take buttons only. Other callbacks are separate Finder* helper
 * objects that each receive this fragment.
 */
public class Coffee_FinderFragment extends BaseLoadingTaskFragment implements
        OnClickListener {

    /**
     * Inflated once and kept across view recreation. Later onCreateView calls detach it from its
     * old parent and return it again.
     */
    private View rootView;

    /**
     * Stays null until showEmptyState first inflates the ViewStub.
     */
    private View emptyView;

    private View tipLayout;
    /**
     * A selected button is treated as disabled: onClick ignores the give or take button while it
     * is selected.
     */
    View giveButton;
    View takeButton;
    /**
     * Set only when the one-time send-flower mask is inflated, so removeSendFlowerMask checks it
     * for null.
     */
    TextView maskText;

    RelativeLayout finderLayout;
    LinearLayout buttonLayout;
    TextView timeText;

    ImageView rightImageButton;
    private TextView rightButtonText;

    private RelativeLayout timeContainer;

    /**
     * Taken from the last successful list response and passed to the profile screen and the
     * share-call dialog. Both are null before the first success.
     */
    private String shareTitle;
    private String shareContent;
    /**
     * Pronoun chosen once by initTaString from the logged-in user's gender, then used in button
     * labels and dialog texts.
     */
    String taString;
    RecyclerViewPager viewPager;
    FinderAdapter adapter;

    /**
     * Mirrors the pager pages and may hold one take-card entry that carries no profile data. It is
     * null until the first successful list response, and it is replaced as a whole on every
     * reload.
     */
    List<FinderNewBean> finderList;
    FinderNewBean currentBean;
    /**
     * Index of the selected page. Most handlers read finderList.get(position), so it must point at
     * a valid entry whenever they run.
     */
    int position;

    /**
     * Starting cost, used until a list response supplies data.takeCoffee. hasEnoughCoffee and
     * showTakeDialog compare the user's coffee count against it.
     */
    private int takeCoffeeCost = 385;

    /**
     * Preference key holding the time of the last failed or empty list load. onResume reads it to
     * throttle retries.
     */
    private static final String SPKEY_REFRESH_PRE = "SPKEY_REFRESH_PRE";

    /**
     * Created on first use and reused afterwards, so text typed into it survives between shows.
     */
    SendFlowersDialog sendFlowersDialog;

    /**
     * Both share dialogs are created lazily together with their ShareController fields, then
     * reused on later shows.
     */
    private ShareToFriendDialog giveDialog;// 分享给朋友
    private AppShareDialog shareDialog;// 分享
    ShareController giveShareHelper;
    ShareController shareHelper;

    /**
     * Created in initCountdown during the first onCreateView. handleFinderList feeds it the server
     * time, and onDestroy cancels it.
     */
    private FinderCountdownTimer countdownManager;

    /**
     * Set in onAttach and again in onCreateView from the root view's context. Both casts require
     * the host activity to be a Coffee_FinderActivity.
     */
    Coffee_FinderActivity finderActivity;

    // 发花信息
    SendFlowersDlgInfo sendFlowersInfo;

    // 是否需要更新页面
    boolean needRefresh = false;

    // 标记加载状态
    int loadState = -1;

    /**
     * Called after liked or hasSend changes so the right-hand button matches the data.
     */
    private void refreshButtons(int liked) {

        updateActionButtons(liked);
    }

    /**
     * Builds a fresh list with one FinderNewBean per server FinderBean, in the same order, so
     * indices match the response. Card-level fields go on the bean itself. The full profile goes
     * into a Coffee_ThirdProfileBean.Data that openProfile hands to the profile screen. An empty
     * input list yields an empty output list; a null one makes the for-each loop throw
     * NullPointerException.
     */
    private FinderNewBeans convertFinderBeans(FinderBeans finderBeans) {

        List<FinderBean> lstFinderBean = finderBeans.data.finderBeans;
        FinderNewBeans finderNewBeans = new FinderNewBeans();
        finderNewBeans.data = new FinderNewBeans.Data();
        List<FinderNewBeans.FinderNewBean> finderNewBeanList = new ArrayList<FinderNewBeans.FinderNewBean>();

        for (FinderBean finderBean : lstFinderBean) {
            FinderNewBeans.FinderNewBean finderNewBean = new FinderNewBeans.FinderNewBean();

            finderNewBean.setNickName(finderBean.getNickName());
            finderNewBean.setGender(finderBean.getGender());
            finderNewBean.setAge(finderBean.getAge());
            // lastPosition becomes the card's lastPhotoPosition, while currentPosition goes into
            // the profile data. DiscoverPhotoEvent later overwrites lastPhotoPosition.
            finderNewBean.setLastPhotoPosition(finderBean.getLastPosition());
            finderNewBean.setUserId(finderBean.getUserId());
            finderNewBean.setHeadPhoto(finderBean.getHeadPhoto());
            finderNewBean.setPost(finderBean.getPost());
            finderNewBean.setCompanyShortName(finderBean.getCompanyShortName());
            finderNewBean.setLiked(finderBean.getLiked());
            finderNewBean.setInfoComplete(finderBean.getInfoComplete());
            finderNewBean.setWorkCityName(finderBean.getWorkCityName());

            Coffee_ThirdProfileBean.Data finderNewBeanData = new Coffee_ThirdProfileBean.Data();
            finderNewBeanData.setCurrentPosition(finderBean
                    .getCurrentPosition());
            finderNewBeanData.setUserId(finderBean.getUserId());
            finderNewBeanData.setGender(finderBean.getGender());
            finderNewBeanData.setAge(finderBean.getAge());
            finderNewBeanData.setNickName(finderBean.getNickName());
            finderNewBeanData.setWorkCity(finderBean.getWorkCity());
            // The take cost is response-wide, so every profile in one response gets the same
            // value.
            finderNewBeanData.setTakeCoffee(finderBeans.data.takeCoffee);
            finderNewBeanData.setWorkCityName(finderBean.getWorkCityName());
            finderNewBeanData.setHometown(finderBean.getHometown());
            finderNewBeanData.setCompanyName(finderBean.getCompanyShortName());
            finderNewBeanData.setPosition(finderBean.getPost());
            finderNewBeanData.setPositionName(finderBean.getPositionName());
            finderNewBeanData.setHeight(finderBean.getHeight());
            finderNewBeanData.setGraduated(finderBean.getGraduated());
            finderNewBeanData.setIntroduction(finderBean.getIntroduction());
            finderNewBeanData.setLiked(finderBean.getLiked());
            finderNewBeanData.setSame(finderBean.getSame());
            finderNewBeanData.setTimeLeft(finderBean.getTimeLeft());
            finderNewBeanData.setStatus(finderBean.getStatus());
            finderNewBeanData.setInterests(finderBean.getInterests());
            finderNewBeanData.setPhotos(finderBean.getPhotos());
            finderNewBeanData
                    .setRecommendAvatar(finderBean.getRecommendAvatar());
            finderNewBeanData.setAnnounce(finderBean.getAnnounce());
            finderNewBeanData.setSkills(finderBean.getSkills());
            finderNewBeanData.setRecommendDate(finderBean.getRecommendDate());
            finderNewBeanData.setHometown(finderBean.getHometown());
            finderNewBeanData.setEducation(finderBean.getEducation());
            finderNewBeanData.setIncome(finderBean.getIncome());
            finderNewBeanData.setMarriage(finderBean.getMarriage());
            finderNewBeanData.setLevel(finderBean.getLevel());
            finderNewBeanData.setIndustry(finderBean.getIndustry());
            finderNewBeanData.setIndustryName(finderBean.getIndustryName());
            finderNewBeanData.setSummary(finderBean.getSummary());
            finderNewBeanData.setVoiceId(finderBean.getVoiceId());
            finderNewBeanData.setVoiceTime(finderBean.getVoiceTime());
            finderNewBeanData.setVoiceUrl(finderBean.getVoiceUrl());
            finderNewBeanData
                    .setCompanyFullName(finderBean.getCompanyFullName());
            finderNewBeanData.setVoiceVerified(finderBean.getVoiceVerified());
            // hasSend is mirrored into isGiftOpen so the card and the profile agree. The 2125
            // handler and the DiscoverAsynEvent subscriber later update both together.
            finderNewBeanData.setIsGiftOpen(finderBean.getHasSend());

            finderNewBean.setProfileData(finderNewBeanData);
            finderNewBean.setDataStamp(finderBean.getDataStamp());
            finderNewBean.setHasSend(finderBean.getHasSend());

            finderNewBeanList.add(finderNewBean);
        }
        finderNewBeans.data.finderBeans = finderNewBeanList;
        return finderNewBeans;
    }

    /**
     * Maps a liked state to the take button's selection, icon and label. The give button is always
     * deselected first. -1 and 0 show the contact label, 1 shows send-flowers or already-sent, and
     * 2 shows chat. Any other value changes only the give button. Example: liked 1 with hasSend 1
     * selects the take button, so onClick then ignores it.
     */
    void updateActionButtons(int liked) {

        giveButton.setSelected(false);

        switch (liked) {
            case -1:
            case 0:

                takeButton.setSelected(false);
                rightImageButton.setBackgroundResource(R.drawable.like_finder_btn_selector);
                rightButtonText.setText("联系" + taString);
                break;
            case 1:

                // The first time this state is shown, showSendFlowerMask may overlay the one-time
                // send-flower mask.
                if (currentBean.getHasSend() == 0) {
                    showSendFlowerMask();
                    takeButton.setSelected(false);
                    rightImageButton.setBackgroundResource(R.drawable.flowers_finder_btn_selector);
                    rightButtonText.setText("送花");
                } else if (currentBean.getHasSend() == 1) {
                    takeButton.setSelected(true);
                    rightImageButton.setBackgroundResource(R.drawable.flowers_finder_btn_selector);
                    rightButtonText.setText("已送花");
                }
                break;
            case 2:

                takeButton.setSelected(false);
                rightImageButton.setBackgroundResource(R.drawable.icon_btn_chat_default);
                rightButtonText.setText("聊一聊");
                break;
        }
    }

    /**
     * Maps the platform to a code: QQ gives 3, WEIXIN_CIRCLE gives 2, and every other platform
     * gives 1. It reports the share for the selected user with shareType 1 as task 409.
     */
    void shareToPlatform(SHARE_MEDIA platform) {

        int platform_code;

        if (platform == SHARE_MEDIA.QQ) {

            platform_code = 3;
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {

            platform_code = 2;
        } else {

            platform_code = 1;
        }

        // onSuccess lets 409 through even on a failed status, so a server message can still be
        // shown as a tip.
        postRequestWithParams(409,
                "recommend/share-call.do", Coffee_ShareCallBean.class,
                "sharePlat", String.valueOf(platform_code), "shareType",
                String.valueOf(1), "sharedUserId", currentBean.getUserId());
    }

    /**
     * Accepts a FinderBeans that is successful or has status 11 and rebuilds the deck from it. Any
     * other response records the current time, shows the empty state and sets loadState to 0,
     * which turns on the one-minute retry throttle in onResume. The success path clears
     * needRefresh.
     */
    private void handleFinderList(BaseBean bean) {

        if (bean instanceof FinderBeans
                && (bean.isStatusSuccess() || bean.getStatus() == 11)) {

            needRefresh = false;

            FinderBeans finderBean = (FinderBeans) bean;
            takeCoffeeCost = ((FinderBeans) bean).data.takeCoffee;
            // Publishes the coffee count on EventBus so subscribers elsewhere can update their
            // display.
            EventBus.getDefault().post(
                    new Events.BeanCount(((FinderBeans) bean).getaCoffeeCount()));

            finderList = convertFinderBeans(finderBean).data.finderBeans;
            takeCard = finderBean.data.takeCard;
            // A take-card page is inserted only when beTookAmount is positive. Its index must lie
            // between 0 and the list size, or add throws IndexOutOfBoundsException. Example: with
            // 5 users and index 2, the list grows to 6 and the users previously at 2 to 4 move to
            // 3 to 5.
            if (takeCard.getBeTookAmount() > 0) {
                FinderNewBean finderNewBean = new FinderNewBean();
                finderNewBean.setTakeCard(takeCard);
                finderList.add(takeCard.getIndex(), finderNewBean);
            }

            takeCoffeeCost = finderBean.data.takeCoffee;
            shareTitle = finderBean.data.shareTitle;
            shareContent = finderBean.data.shareContent;
            // 倒计时
            countdownManager.setServerTime(finderBean.data.timeLeft);

            // Posting to the pager's queue runs the refresh on the UI thread after the current
            // work finishes.
            viewPager.post(new FinderRefreshTask(this));
        } else {

            // Stores the failure time so onResume waits at least 60000 ms before asking again.
            PreferenceUtils.putLong2(SPKEY_REFRESH_PRE,
                    System.currentTimeMillis());
            showEmptyState(true);

            loadState = 0;
        }

    }

    /**
     * Starts as an empty TakeCard, so showEmptyState and openTakeMeList can read it before any
     * take-card response arrives.
     */
    TakeCard takeCard = new TakeCard();

    /**
     * Does nothing for a null bean. The card offsets from getPhotoDistanceX/Y let the profile
     * screen start from the card's on-screen place, and the position and share texts travel with
     * the profile data.
     */
    void openProfile(FinderNewBean bean) {

        if (bean != null) {

            Intent intent = new Intent(getActivity(), Coffee_ThirdProfileFromDiscoverActivity.class);

            intent.putExtra("photo_distance_y", getPhotoDistanceY());
            intent.putExtra("photo_distance_x", getPhotoDistanceX());
            intent.putExtra("extra_data", bean.getProfileData());
            intent.putExtra("photo_url", bean.getHeadPhoto());
            intent.putExtra("item_position", position);
            intent.putExtra("share_title_string", shareTitle);
            intent.putExtra("share_content_string", shareContent);
            startActivity(intent);
        }
    }

    /**
     * Every loading display also fetches the list, so a retry from the loading UI reloads the
     * deck.
     */
    @Override
    public void showLoading() {
        super.showLoading();

        requestFinderList();
    }

    /**
     * Only 407 and 409 pass the outer check regardless of status, so their handlers can process
     * failures too. Every other task code is ignored unless its status is success.
     */
    @Override
    public void onSuccess(int taskCode, BaseBean bean) {
        super.onSuccess(taskCode, bean);
        if (bean.isStatusSuccess() || taskCode == 407 || taskCode == 409) {

            switch (taskCode) {
                case 407:

                    // The progress is dismissed before handling, so both the filled and the empty
                    // outcome clear it.
                    finderActivity.dismissProgress();
                    handleFinderList(bean);
                    break;
                case 2120:

                    if (bean.isStatusSuccess()
                            && bean instanceof Coffee_SendFlowersDlgBean) {

                        Coffee_SendFlowersDlgBean dlgBean = (Coffee_SendFlowersDlgBean) bean;
                        sendFlowersInfo = dlgBean.getData();

                        if (sendFlowersInfo != null) {

                            showSendFlowersDialog();
                        }
                    }

                    break;
                case 2001:

                    if (bean instanceof Coffee_LikeBean) {
                        showMessage(bean.getMsg());
                        Coffee_LikeBean likeBean = (Coffee_LikeBean) bean;
                        if (likeBean.getData() != null) {
                            EventBus.getDefault().post(new Events.BeanCount(likeBean.getData().getCoffee()));
                            // Only likeStatus 2 changes data: the selected entry is marked 2 on
                            // the card and in its profile, then redrawn. The entry is picked by
                            // position, not by the user id in the response.
                            if (likeBean.getData().getLikeStatus() == 2) {
                                finderList.get(position).setLiked(2);
                                finderList.get(position).getProfileData().setLiked(2);
                                refreshCurrentItem();
                            }
                        }
                    }
                    break;
                case 2125:

                    if (bean.isStatusSuccess()) {
                        MobclickAgent.onEvent(finderActivity, "finder_success_send_flowers_count");
                        // Marks the selected entry as sent on the card and in the profile, then
                        // redraws the buttons from currentBean.
                        finderList.get(position).setHasSend(1);
                        finderList.get(position).getProfileData().setIsGiftOpen(1);
                        refreshButtons(currentBean.getLiked());
                        showMessage(bean.getMsg());
                    }
                    break;
                case 408:

                    if (bean instanceof Coffee_TakeBean) {
                        if (bean.isStatusSuccess()) {
                            Coffee_TakeBean likeThisBean = (Coffee_TakeBean) bean;
                            EventBus.getDefault().post(new Events.BeanCount(bean.getaCoffeeCount()));
                            // This local position shadows the field. It is found by objUserId, so
                            // the response updates the right entry even if the user has paged
                            // away. refreshCurrentItem still redraws the buttons for the field
                            // position.
                            int position = findUserIndex(likeThisBean.data.objUserId);
                            if (position > -1) {
                                finderList.get(position).setLiked(likeThisBean.data.liked);
                                finderList.get(position).getProfileData().setLiked(likeThisBean.data.liked);
                                // A liked value of 2 after taking means both sides like each
                                // other, so the both-like dialog opens with the two avatars.
                                if (likeThisBean.data.liked == 2) {
                                    showBothLikeDialog(likeThisBean.data.myAvatar,
                                            likeThisBean.data.avatar,
                                            finderList.get(position).getUserId());
                                }
                                refreshCurrentItem();
                            }
                            MobclickAgent.onEvent(finderActivity, "finder_enter_count");
                        }
                    }
                    break;
                case 409:

                    if (bean.isStatusSuccess()
                            && bean instanceof Coffee_ShareCallBean) {
                        StatisticHelper.enqueueUpload(getActivity(), "coffee_ShareSuccessPercent_2");
                        int coffee = ((Coffee_ShareCallBean) bean).data.getCoffee;

                        // A positive coffee reward shows a message with the amount; zero or less
                        // shows a plain success tip.
                        if (coffee > 0)
                            showMessage(String.format(getString(R.string.txt_share_get_coffee_bean), coffee));
                        else
                            finderActivity.showTip("成功分享!");
                    } else {

                        if (!StringUtils.isEmpty(bean.getMsg())) {

                            finderActivity.showTip(bean.getMsg());
                        }
                    }
                    break;
                case 2124:
                    if (bean.isStatusSuccess()) {

                        // The card is merged only when the list is loaded and the new amount is
                        // positive. If a card page already exists, it is updated in place at the
                        // index from the new data. Otherwise a new card page is inserted and the
                        // adapter gets the whole list again. A new amount of zero leaves the list
                        // unchanged.
                        TakeCard takeCardData = ((TakeCardBean) bean).getData().getTakeCard();
                        if (finderList != null && takeCardData.getBeTookAmount() > 0) {

                            if (takeCard != null && takeCard.getBeTookAmount() > 0) {
                                takeCard = takeCardData;
                                int index = takeCard.getIndex();

                                finderList.get(index).setTakeCard(takeCard);
                                adapter.notifyDataSetChanged();
                            } else {
                                takeCard = takeCardData;
                                FinderNewBean finderNewBean = new FinderNewBean();
                                finderNewBean.setTakeCard(takeCard);
                                finderList.add(takeCard.getIndex(), finderNewBean);
                                adapter.setItems(finderList);
                            }
                        }

                    }
                    break;
                case 2129:
                    // A pre-check status of 1 opens the accept dialog. Any other status opens the
                    // take dialog when coffee suffices and the share-call dialog when it does not.
                    // Each branch uploads its own statistic.
                    if (bean instanceof PreCheckBean) {
                        PreCheckBean preCheckBean = (PreCheckBean) bean;
                        if (preCheckBean.getData().getPreCheckStatus() == 1) {
                            showHadTakeDialog();
                        } else {
                            if (hasEnoughCoffee()) {
                                showTakeDialog();
                                StatisticHelper.enqueueUpload(getActivity(), "Coffee_TakePopout1Count");
                            } else {
                                showShareCallDialog();
                                StatisticHelper.enqueueUpload(getActivity(), "Coffee_TakePopout2Count");
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Needed early because onSuccess and several dialogs use finderActivity, and the cast
        // fails if the host is another activity type.
        finderActivity = (Coffee_FinderActivity) activity;
    }

    /**
     * While true, onClick ignores both action buttons.
     */
    boolean busy = false;

    /**
     * The take button's action depends on the selected entry's liked state. 2 opens the
     * conversation, 1 requests the gift list (task 2120, which leads to showSendFlowersDialog),
     * and anything else runs the pre-check (task 2129). finderList must be loaded with position
     * inside it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.finder_take_btn:

                if (!takeButton.isSelected() && !busy) {
                    if (finderList.get(position).getLiked() == 2) {
                        openMailContent(finderList.get(position).getUserId());
                    } else if (finderList.get(position).getLiked() == 1) {
                        MobclickAgent.onEvent(finderActivity, "finder_send_flowers_btn_click_count");
                        requestGifts();
                    } else {
                        requestPreCheck();
                        StatisticHelper.enqueueUpload(getActivity(), "Coffee_TakeClickCount");
                    }
                }
                break;

            case R.id.finder_give_btn:

                if (!giveButton.isSelected() && !busy) {

                    // The give dialog opens only when the login account allows sharing; otherwise
                    // a tip explains that sharing is closed. The analytics event is logged in both
                    // cases.
                    if (AppContext.loginAccount.getIsShowShare()) {

                        showGiveDialog();
                    } else {

                        finderActivity.showTip(R.string.coffee_share_close);
                    }

                    MobclickAgent.onEvent(finderActivity, "finder_give_click_count");
                }
                break;
            case R.id.finder_other_enter_recommend_btn:

                MainActivity ac = (MainActivity) rootView.getContext();
                break;
        }
    }

    /**
     * The first call inflates and wraps the layout, binds views and creates the countdown. Later
     * calls detach the kept rootView from its previous parent, because a View can have only one
     * parent and adding it again would throw. If the countdown cannot restore a saved time,
     * needRefresh makes onResume reload. Each call registers with EventBus, matched by the
     * unregister in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.finder_layout, null);
            rootView = wrapContent(rootView);

            finderActivity = (Coffee_FinderActivity) rootView.getContext();

            showLoadingWhen(true);
            findViews(rootView);
            initCountdown();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        if (countdownManager != null) {
            if (!countdownManager.restoreSavedTime()) {
                needRefresh = true;
            }
        }

        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the countdown, which holds a listener on this fragment, once the
        // fragment is destroyed.
        super.onDestroy();

        if (countdownManager != null) {
            countdownManager.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PushItemBean bean) {

        // Push messages of type 2 mark their sender as mutually liked in the deck.
        if (2 == bean.getMsgType()) {
            markUserLiked(bean.getSendUserId());
        }
    }

    /**
     * Copies changes made on the profile screen back into the entry at the event's position. Liked
     * values of 11 or more are skipped, an empty photo URL is ignored, and -1 for the photo
     * position or hasSend means no change. The buttons are then redrawn from that entry's liked
     * value.
     */
    @Subscribe
    public void onEvent(DiscoverAsynEvent event) {

        if (event != null && event.getItemPostion() > -1) {
            if(event.getLiked()<11) {
                finderList.get(event.getItemPostion()).setLiked(
                        event.getLiked());
                finderList.get(event.getItemPostion()).getProfileData()
                        .setLiked(event.getLiked());
            }
            if (!StringUtils.isEmpty(event.getPhotoUrl())) {

                finderList.get(event.getItemPostion()).setHeadPhoto(
                        event.getPhotoUrl());
            }

            if (event.getPhotoPosition() > -1) {
                finderList.get(event.getItemPostion()).getProfileData()
                        .setCurrentPosition(event.getPhotoPosition());
            }

            if (event.getHasSend() > -1) {

                finderList.get(event.getItemPostion()).setHasSend(
                        event.getHasSend());
                finderList.get(event.getItemPostion()).getProfileData()
                        .setIsGiftOpen(event.getHasSend());
            }
            refreshButtons(finderList.get(event.getItemPostion()).getLiked());
            refreshCurrentItem();
        }
    }

    /**
     * Remembers which photo was last shown for the selected card.
     */
    @Subscribe
    public void onEvent(DiscoverPhotoEvent event) {
        finderList.get(position).setLastPhotoPosition(event.getPosition());
    }

    /**
     * Always refreshes the take card, then acts on loadState. At 2 it shows the loaded list, or
     * fetches when the list is empty or a refresh is due. At 1 it fetches only when a refresh is
     * due. At 0 without a refresh due, it fetches only after a minute has passed. At 0 with a
     * refresh due, it hides the pager, buttons and empty view and moves to 2. At -1 it fetches for
     * the first time.
     */
    @Override
    public void onResume() {
        super.onResume();

        requestTakeCard();

        if (loadState == 2) {
            if (!needRefresh) {
                if (finderList != null && finderList.size() != 0) {
                    showEmptyState(false);
                } else {
                    requestFinderList();
                }
            } else {
                requestFinderList();
            }
        } else if (loadState == 1) {
            if (needRefresh) {
                requestFinderList();
            }
        } else if (loadState == 0) {
            if (!needRefresh) {
                // 距上次刷新超过一分钟才重新加载
                long preTime = PreferenceUtils.getLong2(SPKEY_REFRESH_PRE, 0L);
                // 60000 ms is one minute. Example: a failure at time t followed by a resume at
                // t+30 s sends nothing, while a resume at t+61 s reloads.
                if (System.currentTimeMillis() - preTime >= 60000L) {
                    requestFinderList();
                }
            } else {
                showRequestStatus(REQUEST_STATUS.SUC);
                loadState = 2;
                viewPager.setVisibility(View.GONE);
                ((ViewGroup) giveButton.getParent()).setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        } else if (loadState == -1) {
            requestFinderList();
        }

        // Reselects the stored page so the pager shows the same card after returning.
        if (position >= 0 && viewPager != null) {
            viewPager.setSelectedPosition(position);
        }
    }

    /**
     * Issues task 407 for the recommend list. The response is handled by handleFinderList through
     * onSuccess.
     */
    final void requestFinderList() {
        startRequest(407,
                "recommend/find-1-4.do", FinderBeans.class);
    }

    private void requestTakeCard() {
        // Sent on every resume. The 2124 branch of onSuccess merges the result into finderList.
        postRequest(
                2124,
                "recommend/take-card.do",
                TakeCardBean.class);
    }

    /**
     * Does nothing if the mask was never inflated.
     */
    final void removeSendFlowerMask() {

        if (finderLayout != null && maskText != null) {
            finderLayout.removeView(maskText);
        }
    }

    final void openMailContent(String userId) {

        Intent mailContent = new Intent(finderActivity, Coffee_MailContentActivity.class);
        mailContent.putExtra("extra_user_id", userId);
        finderActivity.startActivityWithAnim(mailContent, BaseActivity.ActivityAnim.ENTER_LEFT);
    }

    final void openTakeMeList() {

        Intent takeMe = new Intent(finderActivity, Coffee_TakeMeListActivity.class);
        // The take-me list receives beTookAmount under the "time_left" extra, together with the
        // pronoun.
        takeMe.putExtra("time_left", takeCard.getBeTookAmount());
        takeMe.putExtra("ta_string", taString);
        finderActivity.startActivityWithAnim(takeMe, BaseActivity.ActivityAnim.ENTER_LEFT);
    }

    /**
     * true hides the timer, pager, tip and button bar and shows the empty view; false reverses
     * this. With a pending take card, both buttons are selected, so onClick ignores them, and the
     * contact label shows. Otherwise the buttons follow currentBean, which must then be non-null.
     */
    void showEmptyState(boolean isEmpty) {

        if (emptyView == null) {
            // A ViewStub leaves the hierarchy once inflated, so the inflated view is cached in
            // emptyView and the stub is looked up only once.
            ViewStub emptyStub = (ViewStub) rootView.findViewById(R.id.finder_empty_layout);
            emptyView = emptyStub.inflate();
        }

        if (isEmpty) {
            timeContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            viewPager.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
            ((ViewGroup) giveButton.getParent()).setVisibility(View.GONE);
        } else {
            timeContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            ((ViewGroup) giveButton.getParent()).setVisibility(View.VISIBLE);

            if (takeCard.getBeTookAmount() > 0) {
                takeButton.setSelected(true);
                giveButton.setSelected(true);
                rightImageButton.setBackgroundResource(R.drawable.like_finder_btn_selector);
                rightButtonText.setText(getString(R.string.finder_contact_txt, taString));
            } else {
                refreshButtons(currentBean.getLiked());
            }
        }
    }

    /**
     * Binds views and sets the pager to snap one page per fling. The adapter gets finderList,
     * which is still null on the first creation. The click, page-change and scroll listeners each
     * wrap this fragment.
     */
    private void initViews() {
        viewPager = (RecyclerViewPager) rootView
                .findViewById(R.id.finder_viewpager);
        viewPager.setSinglePageFling(true);
        tipLayout = rootView.findViewById(R.id.finder_tip_lay);
        giveButton = rootView.findViewById(R.id.finder_give_btn);
        takeButton = rootView.findViewById(R.id.finder_take_btn);
        timeText = (TextView) rootView.findViewById(R.id.timeTxt);
        rightButtonText = (TextView) rootView.findViewById(R.id.right_btn_txt);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.finder_btn_lay);
        finderLayout = (RelativeLayout) rootView.findViewById(R.id.layoutFinder);
        timeContainer = (RelativeLayout) rootView.findViewById(R.id.timeLayout);

        giveButton.setOnClickListener(this);
        takeButton.setOnClickListener(this);

        viewPager.setHasFixedSize(true);
        viewPager.setFlingEnabled(true);
        viewPager.setSnapEnabled(true);

        adapter = new FinderAdapter(finderActivity, viewPager);

        viewPager.setAdapter(adapter);

        adapter.setItems(finderList);
        adapter.setListener(new FinderItemClickListener(this));
        viewPager.addOnPageChangedListener(new FinderItemSelectListener(this));

        viewPager.setStateListener(new FinderScrollListener(this));
    }

    /**
     * rightImageButton and taString are set and the toolbar hidden before initViews creates the
     * adapter and listeners.
     */
    private void findViews(View rootView) {
        rightImageButton = (ImageView) rootView
                .findViewById(R.id.right_imagebtn);

        initTaString();

        setToolbarVisible(false);

        initViews();
    }

    /**
     * Linear search returning the first entry whose user id equals objUserId. Entries that are
     * null or have a null id are skipped, and -1 means a null argument or no match. Example: ids
     * [a, null, b] with "b" give 2.
     */
    private int findUserIndex(String objUserId) {

        int index = -1;

        if (objUserId != null) {

            for (int i = 0; i < finderList.size(); i++) {
                if (finderList.get(i) != null && finderList.get(i).getUserId() != null
                        && finderList.get(i).getUserId().equals(objUserId)) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    private boolean hasEnoughCoffee() {
        // Example: 400 cached coffee against a cost of 385 returns true.
        return UserSession.getCachedUserInfo().getCoffeeCount() >= takeCoffeeCost;
    }

    private void showSendFlowerMask() {

        // The preference flag is written before inflating, so every later call skips the mask. The
        // pre-draw listener gets the mask before its first draw, once it has been laid out.
        if (!PreferenceUtils.getBoolean2("key_had_show_finder_send_flower_mask", false)) {

            PreferenceUtils.putBoolean2("key_had_show_finder_send_flower_mask", true);
            finderActivity.getLayoutInflater().inflate(R.layout.finder_send_flower_mask_layout, finderLayout, true);
            maskText = (TextView) finderLayout.findViewById(R.id.txtMask);
            maskText.setText(getString(R.string.finder_send_flower_mask, getHeOrShe(), getHeOrShe()));
            maskText.getViewTreeObserver().addOnPreDrawListener(new FinderTipPreDrawListener(this));
        }
    }

    /**
     * Builds the dialog and share helper once, then sets the share URL on each show. For an entry
     * with an empty user id, the {1} and {2} placeholders of the account's URL template are
     * replaced; otherwise a per-user URL is built. Title and content come from currentBean, and
     * the cover image loads asynchronously into FinderImageListener.
     */
    private void showGiveDialog() {
        if (giveDialog == null) {
            giveDialog = new ShareToFriendDialog(finderActivity);
            giveDialog.setBeanText1(AppContext.loginAccount.getGiveCoffee() + "");
            giveDialog.setBeanText2(AppContext.loginAccount.getSuccessInviteCoffee() + "");
            giveShareHelper = new ShareController(finderActivity);
            giveShareHelper.setShareListener(new FinderShareListener(this));
            giveDialog.setListener(new FinderDialogListener(this));
        }

        String shareUrl = "";

        if (StringUtils.isEmpty(finderList.get(position).getUserId())) {
            String originUrl = AppContext.loginAccount.getShareUrl();
            shareUrl = originUrl.replace("{1}", "give_call_click").replace("{2}", "qqweixin");
            giveShareHelper.setShareUrl(shareUrl);
        } else {
            shareUrl = DensityUtils.buildShareUrl(finderList.get(position).getUserId());
            giveShareHelper.setShareUrl(shareUrl);
        }

        giveDialog.show();

        if(currentBean!=null) {
            IndustryPositionData positionDate = new IndustryPositionData();

            String title = AppContext.loginAccount.getGiveTitle();
            String content;
            // When the post cannot be resolved to a position name, the content format without a
            // position is used.
            if (StringUtils.isEmpty(positionDate.findPosition(currentBean.getPost()))) {
                content = String.format(getString(R.string.finder_share_noposition_content), currentBean.getNickName(), currentBean.getAge(), currentBean.getWorkCityName());
            } else {
                content = String.format(getString(R.string.finder_share_content), currentBean.getNickName(), currentBean.getAge(), currentBean.getWorkCityName(), positionDate.findPosition(currentBean.getPost()));
            }
            giveShareHelper.setShareTitleAndContent(title, content);

            String cover = ImageUrlUtils.getImageUrl(currentBean.getHeadPhoto(),
                    AppContext.imageSizeSuffixW);
            ImageLoader.getInstance().loadImage(cover, new FinderImageListener(this));
        }
    }

    /**
     * Reuses one dialog and helper and sets the share URL from the template on each show. Title
     * and tips are replaced only when non-empty, so the previous texts stay otherwise.
     */
    private void showShareCallDialog() {
        if (shareDialog == null) {
            shareDialog = new AppShareDialog(finderActivity);

            shareHelper = new ShareController(finderActivity);
            shareHelper.setShareListener(new FinderShareCallListener(this));

            shareDialog.setListener(new FinderShareDialogListener(this));
        }

        String originUrl = AppContext.loginAccount.getShareUrl();
        String shareUrl = originUrl.replace("{1}", "share_call_click")
                .replace("{2}", "qqweixin");
        shareHelper.setShareUrl(shareUrl);

        if (!StringUtils.isEmpty(shareTitle)) {

            shareDialog.setTitleText(shareTitle);
        }

        if (!StringUtils.isEmpty(shareContent)) {

            shareDialog.setTipsText(shareContent);
        }
        shareDialog.show();
    }

    private void initCountdown() {
        countdownManager = new FinderCountdownTimer();
        // The listener wraps this fragment, so timer callbacks run through FinderTimerListener.
        countdownManager.setListener(new FinderTimerListener(this));
    }

    private float getPhotoDistanceY() {
        // Card top minus half the horizontal margin, the status bar height and 16. Example: top
        // 300, screen width 1080, card width 900, status bar 60 gives 300 - 90 - 60 - 16 = 134.
        float distance = adapter.getCardTop()
                - (ScreenUtils.getScreenWidth(getActivity()) - adapter.getCardWidth())
                / 2 - ScreenUtils.getStatusBarHeight(getActivity()) - 16;
        return distance;
    }

    private float getPhotoDistanceX() {
        // Card left minus half the horizontal margin. Example: left 90, screen width 1080, card
        // width 900 gives 90 - 90 = 0 for a centered card.
        float distance = adapter.getCardLeft()
                - (ScreenUtils.getScreenWidth(getActivity()) - adapter.getCardWidth())
                / 2;
        return distance;
    }

    /**
     * On first use the texts are filled from sendFlowersInfo, which must be non-null. On later
     * shows the top layout and editor height are reset only when nothing has been typed, so a
     * draft is kept. isSubmit 1 enables editing and sending; any other value shows the failure
     * label with editing off.
     */
    private void showSendFlowersDialog() {
        if (sendFlowersDialog == null) {
            sendFlowersDialog = new SendFlowersDialog(finderActivity);
            sendFlowersDialog.setListener(new FinderGiftDialogListener(this));

            sendFlowersDialog.setLangText(getString(R.string.txt_send_flowers_tips_from_recommend, taString));

            sendFlowersDialog.setTitleText(getString(R.string.txt_send_flowers_title, sendFlowersInfo.getGiftName()));

            sendFlowersDialog.setBeanCountText("-" + sendFlowersInfo.getCoffeeCount());

            sendFlowersDialog.setHintText(getString(R.string.txt_send_edit_hint, taString));
            sendFlowersDialog.setMaxLength(500);
        } else {

            if (StringUtils.isEmpty(sendFlowersDialog.getContent())) {
                sendFlowersDialog.setTopLayoutVisible(true);
                sendFlowersDialog.setTouchHandled(false);
                sendFlowersDialog.setEditHeight(189);
            }
        }

        if (sendFlowersInfo.getIsSubmit() == 1) {
            sendFlowersDialog.setUpButtonText(getString(R.string.txt_send_flowers_btn, taString));
            sendFlowersDialog.setEditable(true);
        } else {
            sendFlowersDialog.setUpButtonText(getString(R.string.txt_send_btn_fail));
            sendFlowersDialog.setEditable(false);
        }

        sendFlowersDialog.show();
    }


    private void initTaString() {
        // The pronoun points to the opposite gender of the logged-in user, while getHeOrShe uses
        // the selected card's gender.
        taString = StringUtils.isMale(UserSession.getCachedUserInfo().getGender()) ? "她" : "他";
    }

    private void refreshCurrentItem() {
        // Redraws all pages, then the buttons from the selected entry.
        adapter.notifyDataSetChanged();
        refreshButtons(finderList.get(position).getLiked());
    }

    /**
     * The argument is compared with user ids. Only the first matching entry is set to 2 on the
     * card and in its profile, then the deck is redrawn.
     */
    private void markUserLiked(String objAvatar) {

        if (objAvatar != null) {

            for (FinderNewBean bean : finderList) {

                if (bean.getUserId() != null && bean.getUserId().equals(objAvatar)) {

                    bean.setLiked(2);
                    bean.getProfileData().setLiked(2);

                    refreshCurrentItem();
                    break;
                }
            }
        }
    }

    /**
     * Loads both avatars as round images into a custom view. The confirm button passes objUserId
     * to FinderConfirmClickListener.
     */
    private void showBothLikeDialog(String myAvatar, String objAvatar, String objUserId) {

        View customView = LayoutInflater.from(finderActivity).inflate(R.layout.coffee_dialog_both_like_tips, null);

        ImageView imgMyAvatar = (ImageView) customView.findViewById(R.id.imgMyAvatar);
        ImageView imgObjAvatar = (ImageView) customView.findViewById(R.id.imgObjAvatar);
        TextView txtTitle = (TextView) customView.findViewById(R.id.txtBothLikeDialogTitle);

        txtTitle.setText(getString(R.string.unit_dialog_both_like_title,
                getHeOrShe()));

        finderActivity.getImageLoader().displayImage(ImageUrlUtils.getImageUrl(myAvatar, AppContext.imageSizeSuffixY), imgMyAvatar,
                finderActivity.getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));

        finderActivity.getImageLoader().displayImage(ImageUrlUtils.getImageUrl(objAvatar, AppContext.imageSizeSuffixY), imgObjAvatar,
                finderActivity.getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));

        CoffeeDialogBuilder builder = new CoffeeDialogBuilder(finderActivity)
                .setCustomView(customView)
                .setUpButton(getString(R.string.btn_begin_talking), new FinderConfirmClickListener(this, objUserId));
        builder.create().show();
    }

    private String getHeOrShe() {
        // Uses the selected card's gender, so position must be valid.
        return StringUtils.isMale(finderList.get(position).getGender()) ? getString(R.string.txt_he) : getString(R.string.txt_she);
    }

    /**
     * The confirm button is enabled only when the login account's coffee covers takeCoffeeCost,
     * and the content shows that cost. Cancel goes to FinderDialogCancelListener.
     */
    private void showTakeDialog() {
        CoffeeDialogBuilder builder = new CoffeeDialogBuilder(finderActivity);
        builder.setTitle(getString(R.string.finder_take_dlg_title, getHeOrShe()));

        View customView = LayoutInflater.from(finderActivity).inflate(R.layout.dlg_take_custom_layout, null);

        builder.setCustomView(customView);
        builder.setDownButton("暂不", new FinderDialogCancelListener(this));
        builder.setUpButtonStyled("确定", null, R.drawable.finder_dlg_up_btn_bg,
                AppContext.loginAccount.getCoffeeCount() >= takeCoffeeCost,
                new FinderTakeConfirmListener(this));

        // The content area is 44 dp tall with a 6 dp top margin, converted to pixels for this
        // screen.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(finderActivity, 44.0F));
        lp.topMargin = DensityUtils.dp2px(finderActivity, 6.0F);
        builder.setContentLayoutParams(lp);

        TextView tv = (TextView) customView.findViewById(R.id.finder_dlg_take_coffee_bean_cost);
        TextView tv2 = (TextView) customView.findViewById(R.id.dialog_content);
        tv2.setText(getString(R.string.finder_take_dlg_content, getHeOrShe()));
        tv.setText(String.format(getString(R.string.finder_dlg_take_coffee_bean_cost), takeCoffeeCost));
        builder.create().show();
    }


    private void showHadTakeDialog() {
        CoffeeDialogBuilder builder = new CoffeeDialogBuilder(finderActivity);
        builder.setTitle(getString(R.string.finder_had_take_dlg_title, getHeOrShe(), getHeOrShe()));
        builder.setDownButton("取消", new FinderDialogDismissListener(this));
        // The accept button is always enabled and goes to FinderLikeConfirmListener.
        builder.setUpButtonStyled("接受", null, R.drawable.finder_dlg_up_btn_bg, true, new FinderLikeConfirmListener(this));

        builder.create().show();
    }

    /**
     * Sends task 2001 with like=1 for the selected user. The 2001 branch of onSuccess shows the
     * message and marks the entry when likeStatus is 2.
     */
    void likeUser(String userDesc) {
        postRequestWithParams(
                2001,
                "like/like.do",
                Coffee_LikeBean.class,
                "like",
                String.valueOf(1),
                "objUserId",
                finderList.get(position).getUserId(),
                "likeSource",
                userDesc);
    }

    /**
     * Sends task 2125 for the selected user with sourceId 1. On success the entry is marked as
     * sent.
     */
    void sendGift(String code, String content) {
        postRequestWithParams(
                2125,
                "gift/sendGift.do",
                Coffee_SendFlowerBean.class,
                "objUserId",
                finderList.get(position).getUserId(),
                "giftCode",
                code,
                "giftLang",
                content,
                "sourceId",
                String.valueOf(1));
    }

    /**
     * Sends task 2120; a successful response stores sendFlowersInfo and opens the flower dialog.
     */
    private void requestGifts() {
        postRequestWithParams(
                2120,
                "gift/getGifts.do",
                Coffee_SendFlowersDlgBean.class,
                "objUserId",
                finderList.get(position).getUserId());
    }

    /**
     * Sends task 2129; the response decides between the accept, take and share-call dialogs.
     */
    private void requestPreCheck() {
        postRequestWithParams(
                2129,
                "recommend/pre-check.do",
                PreCheckBean.class,
                "objUserId",
                finderList.get(position).getUserId());
    }
}
