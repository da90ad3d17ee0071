/*
 * Shows another user's profile, identified by the extra_user_id intent extra and loaded from
 * "user/info.do" as task 2002. The view is built once and reused in the same way as the preview
 * screen. onResume fetches the profile while profileData is null. Two floating buttons are added,
 * removed and re-iconed by refreshActionButtons from the liked and gift-open values. onClick
 * dispatches on those same values to share, send flowers or open mail. Task 409 handles a share
 * result: it credits coffee to the logged-in account and posts a count event. Gift-sent and
 * gift-liked callbacks are registered with the superclass.
 */
package com.fentetix.coffee.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseActivity;
import com.fentetix.coffee.activity.Coffee_MailContentActivity;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;
import com.fentetix.coffee.task.bean.Coffee_ThirdProfileBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.StringUtils;

import de.greenrobot.event.EventBus;

public class Coffee_ThirdProfileFragment extends ThirdProfileFragment implements
        AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    private View rootView;
    private CoordinatorLayout rootLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private FloatingActionButton leftButton, rightButton;
    private TextView titleDate;
    private View loadFailureView;
    private Button reloadButton;

    /**
     * Set from the intent and sent as objUserId by requestProfile.
     */
    String userId;
    private boolean showLikeState;
    private boolean textMiss;
    private int totalScrollRange = 0;
    /**
     * Set from the "extra_data" extra. It controls whether the recommend date is shown and faded.
     */
    private boolean showRecommendDate = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                requestProfile();
                break;
            case R.id.btnRight:
                if (profileData != null && !StringUtils.isEmpty(profileData.getUserId())) {
                    // Right-button action per liked value, matching the icon chosen in
                    // refreshActionButtons, so keep both switches in step. 0 opens the share
                    // dialog only when like state is shown. -1 always opens it. 1 opens it once
                    // the gift is open and otherwise opens the send-flowers dialog. 2 opens the
                    // mail screen.
                    switch (profileData.getLiked()){
                        case 0:
                            if (showLikeState) {
                                share();
                            }
                            break;
                        case -1:
                            share();
                            break;
                        case 1:
                            if (profileData.getIsGiftOpen() == 1) {
                                share();
                            } else {
                                onSendFlowerClick();
                            }
                            break;
                        case 2:
                            openMailContent();
                            break;
                    }
                }
                break;
            // The left button only shares when liked is 1. refreshActionButtons shows this button
            // only for liked 1 with the gift not open.
            case R.id.btnLeft:
                if (profileData != null && !StringUtils.isEmpty(profileData.getUserId())) {
                    switch (profileData.getLiked()) {
                        case 1:
                            share();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * A drawable of 0 keeps the button's current icon and tint. The talk and introduce icons get a
     * white background tint, and any other icon gets colorPrimaryDark. For example, liked 1 with
     * the gift closed gives a white introduce button on the left and a colorPrimaryDark flower
     * button on the right.
     */
    private void updateActionButtons(boolean showLeftButton, int leftBtnDrawableRes, boolean showRightButton, int rightBtnDrawableRes) {
        if (rootLayout == null || leftButton == null || rightButton == null)
            return ;

        boolean hasLeftButton = false;
        boolean hasRightButton = false;

        int count = rootLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (R.id.btnLeft == rootLayout.getChildAt(i).getId()) {
                hasLeftButton = true;
            }
            if (R.id.btnRight == rootLayout.getChildAt(i).getId()) {
                hasRightButton = true;
            }

        }

        if (showLeftButton) {
            if (!hasLeftButton) {
                rootLayout.addView(leftButton);
            }
            if (leftBtnDrawableRes != 0) {
                leftButton.setImageResource(leftBtnDrawableRes);
                if (leftBtnDrawableRes == R.drawable.coffee_icon_home_talk || leftBtnDrawableRes == R.drawable.coffee_icon_home_introduce) {
                    leftButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
                } else {
                    leftButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
                }
            }
        } else {
            rootLayout.removeView(leftButton);
        }

        if (showRightButton) {
            if (!hasRightButton) {
                rootLayout.addView(rightButton);
            }
            if (rightBtnDrawableRes != 0) {
                rightButton.setImageResource(rightBtnDrawableRes);
                if (rightBtnDrawableRes == R.drawable.coffee_icon_home_talk || rightBtnDrawableRes == R.drawable.coffee_icon_home_introduce) {
                    rightButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
                } else {
                    rightButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
                }
            }
        } else {
            rootLayout.removeView(rightButton);
        }
    }

    /**
     * Shows progress and sends userId. onSuccess dismisses the progress when task 2002 returns.
     */
    final void requestProfile() {
        getBaseActivity().showDefaultProgress();
        startTaskWithParams(2002, "user/info.do", Coffee_ThirdProfileBean.class, "objUserId", userId);
    }

    private void showLoadedProfile() {
        applyProfile();
    }

    private void applyProfile() {
        updateTitleAndDate();

        // refreshActionButtons reads the liked and gift values and the showLikeState field, not the
        // flags set below, so its place before them does not change its result.
        refreshActionButtons();
        profileData.setIsShowLikeState(showLikeState);
        profileData.setTextMiss(textMiss);
        super.setProfileData(profileData);
    }

    /**
     * Chooses the button layout from liked. 0 shows the introduce button on the right only if like
     * state is shown. -1 always shows it. 1 adds a left introduce button and a right flower button
     * while the gift is not open, and shows only the right introduce button once it is. 2 shows
     * the talk button. Any other value removes both buttons.
     */
    final void refreshActionButtons() {
        if (profileData == null) {
            return ;
        }

        switch (profileData.getLiked()) {
            case 0:
                if(showLikeState) {
                    updateActionButtons(false, 0, true, R.drawable.coffee_icon_home_introduce);
                } else {
                    updateActionButtons(false, 0, false, 0);
                }
                break;
            case -1:
                updateActionButtons(false, 0, true, R.drawable.coffee_icon_home_introduce);
                break;
            case 1:
                if (profileData.getIsGiftOpen() != 1) {
                    updateActionButtons(true, R.drawable.coffee_icon_home_introduce, true, R.drawable.coffee_icon_home_flower);
                } else {
                    updateActionButtons(false, 0, true, R.drawable.coffee_icon_home_introduce);
                }
                break;
            case 2:
                updateActionButtons(false, 0, true, R.drawable.coffee_icon_home_talk);
                break;
            default:
                updateActionButtons(false, 0, false, 0);
                break;
        }
    }

    private void updateTitleAndDate() {
        // The date appears only when it was requested through the intent and the profile has a
        // non-empty recommend date. Otherwise its view is gone.
        if (showRecommendDate && !StringUtils.isEmpty(profileData.getRecommendDate())) {
            titleDate.setText(profileData.getRecommendDate());
            titleDate.setVisibility(View.VISIBLE);
        } else {
            titleDate.setVisibility(View.GONE);
        }
        // The truncated nickname is stored back so later title updates in onOffsetChanged use it.
        profileData.setNickName(truncateName(profileData.getNickName()));


        collapsingToolbar.setTitle(profileData.getNickName() + "," + profileData.getAge());
    }

    private void readIntentOptions() {
        // Without a user id the activity is asked to finish. The id is sent as objUserId by
        // requestProfile. Like state defaults to on here, unlike the preview screen.
        userId = getBaseActivity().getIntent().getStringExtra("extra_user_id");
        // finishWithAnim does not return early from this method, so the remaining extras are still
        // read.
        if (StringUtils.isEmpty(userId)) {
            getBaseActivity().finishWithAnim(BaseActivity.ActivityAnim.EXIT_RIGHT);
        }

        showRecommendDate = getBaseActivity().getIntent().getBooleanExtra("extra_data", false);
        showLikeState = getBaseActivity().getIntent().getBooleanExtra("extra_is_show_like_state", true);
        textMiss = getBaseActivity().getIntent().getBooleanExtra("extra_is_text_miss", true);
    }

    private void bindViews() {
        loadFailureView = rootView.findViewById(R.id.layoutLoadFailure);
        loadFailureView.setVisibility(View.GONE);
        reloadButton = (Button) rootView.findViewById(R.id.reload_btn);
        rootLayout = (CoordinatorLayout) rootView.findViewById(R.id.layoutRoot);
        appBar = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        titleDate = (TextView) rootView.findViewById(R.id.txtTitleDate);
        leftButton = (FloatingActionButton) rootView.findViewById(R.id.btnLeft);
        rightButton = (FloatingActionButton) rootView.findViewById(R.id.btnRight);

        // Both buttons start removed until a profile arrives and refreshActionButtons picks them.
        updateActionButtons(false, 0, false, 0);
        super.initViews(rootView, 3);
    }

    private void initToolbar() {

        getBaseActivity().setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.coffee_icon_appbar_back);
        toolbar.setNavigationOnClickListener(new ThirdProfileExitListener(this));

    }

    private void bindListeners() {
        appBar.addOnOffsetChangedListener(this);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        setGiftSentListener(new ThirdProfileRefreshCallback(this));
        setGiftLikedListener(new ThirdProfileLikeCallback(this));
        reloadButton.setOnClickListener(this);

    }

    /**
     * Reads the user id from profileData. onClick reaches this method only after checking that the
     * profile and its user id are present.
     */
    final void openMailContent() {
        Intent sendIntent = new Intent(getBaseActivity(), Coffee_MailContentActivity.class);
        sendIntent.putExtra("extra_user_id", profileData.getUserId());
        getBaseActivity().startActivityWithAnim(sendIntent, BaseActivity.ActivityAnim.ENTER_LEFT);
    }

    /**
     * Task 2002 follows the same path as the preview screen: hide progress, then either show the
     * profile or show the failure view. super.onSuccess is called after the switch for every task
     * id.
     */
    @Override
    public void onSuccess(int taskId, BaseBean result) {
        switch (taskId) {
            case 2002:
                getBaseActivity().dismissProgress();
                if (result.isStatusSuccess()) {
                    loadFailureView.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.VISIBLE);
                    profileData = (((Coffee_ThirdProfileBean) result).getData());
                    if (profileData != null) {
                        showLoadedProfile();
                    }
                } else {
                    loadFailureView.setVisibility(View.VISIBLE);
                }
                break;
            // For a successful share with a positive coffee amount, the amount is added to the
            // account total and the new total is posted. For example, a count of 10 plus 5 posts
            // 15 and shows the formatted tip. A zero or negative amount shows a fixed tip instead.
            case 409:
                super.onSuccess(taskId, result);
                if (result.isStatusSuccess() && result instanceof Coffee_ShareCallBean) {
                    int coffee = ((Coffee_ShareCallBean ) result).data.getCoffee;

                    if (coffee > 0) {
                        AppContext.loginAccount.setCoffeeCount(AppContext.loginAccount.getCoffeeCount() + coffee);
                        EventBus.getDefault().post(new Events.BeanCount(AppContext.loginAccount.getCoffeeCount()));
                        getBaseActivity().showTip(String.format(getString(R.string.txt_share_get_coffee_bean), coffee));
                    } else {
                        getBaseActivity().showTip("成功分享!");
                    }
                }
                break;
        }
                super.onSuccess(taskId, result);

    }

    /**
     * The layout is built and wired only on the first call. Later calls detach the cached view and
     * re-enable scrolling on the existing scroll view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.coffee_third_profile_fragment, container, false);
            readIntentOptions();
            bindViews();
            initToolbar();
            bindListeners();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }

            scrollView.setNestedScrollingEnabled(true);
            scrollView.setSmoothScrollingEnabled(true);
        }

        return rootView;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (totalScrollRange <= 0) {
            totalScrollRange = appBarLayout.getTotalScrollRange();
        }

        if (totalScrollRange > 0 && profileData != null) {
            if (showRecommendDate) {
                // For example, with a range of 300 and an offset of -150, (1 - 0.5) * 255 gives an
                // alpha of 127.
                int alpha = Math.abs(i) < totalScrollRange ? (int) ((1 - (float) Math.abs(i) / totalScrollRange) * 255) : 0;
                titleDate.setTextColor(Color.argb(alpha, 255, 255, 255));
            }

            if (Math.abs(i) == totalScrollRange) {
                collapsingToolbar.setTitle(profileData.getNickName());
            } else {
                collapsingToolbar.setTitle(profileData.getNickName() + "," + profileData.getAge());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A profile that is already loaded is kept on resume. The reload button calls
        // requestProfile directly.
        if (profileData == null) {
            requestProfile();
        }
    }
}
