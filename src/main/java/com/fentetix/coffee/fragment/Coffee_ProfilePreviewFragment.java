/*
 * Shows a read-only preview of a profile loaded from "user/preview.do" as task 2200, inside a
 * collapsing-toolbar layout. onCreateView inflates the layout once and keeps it in rootView. On
 * that first call it reads the intent flags, binds the views, sets up the toolbar and registers
 * the listeners. Later calls detach the cached view from its old parent and return it again.
 * onResume starts the request while profileData is null, and onSuccess stores the result.
 * applyPreviewProfile then sets the preview's display flags, hands the data to the superclass, and
 * chooses the buttons and chat state from isPremium. onOffsetChanged fades the date text and
 * shortens the title as the app bar collapses.
 */
package com.fentetix.coffee.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_ThirdProfileBean;
import com.fentetix.coffee.util.FeatureSwitchUtil;
import com.fentetix.coffee.widget.LimitedChatView;

/**用户信息-预览*/
public class Coffee_ProfilePreviewFragment extends ThirdProfileFragment implements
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
     * Read from the intent in readIntentOptions and copied onto profileData before each hand-off
     * to the superclass.
     */
    private boolean showLikeState;
    private boolean textMiss;
    LimitedChatView chatView;
    boolean isPremium;
    /**
     * Taken from the app bar on the first callback that reports a positive range, then kept for
     * the alpha and title math.
     */
    private int totalScrollRange = 0;

    @Override
    public void onClick(View v) {
        // Only the reload button has an action here, although onClick is also registered on the
        // two floating buttons.
        switch (v.getId()) {
            case R.id.reload_btn:
                requestPreview();
                break;
        }
    }

    /**
     * The loop checks child ids so that a floating button already inside rootLayout is not added a
     * second time. Adding a view that already has a parent throws IllegalStateException. Hiding
     * removes both buttons, whether or not they are currently attached.
     */
    private void updateActionButtons(boolean showActionBtns) {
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

        if (showActionBtns) {
            if (!hasLeftButton) {
                rootLayout.addView(leftButton);
            }

            if (!hasRightButton) {
                rootLayout.addView(rightButton);
            }
        } else {
            rootLayout.removeView(leftButton);
            rootLayout.removeView(rightButton);
        }
    }

    /**
     * The progress indicator shown here is dismissed in onSuccess when task 2200 returns.
     */
    private void requestPreview() {
        getBaseActivity().showDefaultProgress();
        startTask(2200, "user/preview.do", Coffee_ThirdProfileBean.class);
    }

    private void showLoadedProfile() {
        applyPreviewProfile();
    }

    /**
     * The title is set first because updateCollapsingTitle stores the truncated nickname back into
     * profileData before the superclass receives it. The preview forces liked to 0 and turns off
     * photo and company-introduction clicks.
     */
    private void applyPreviewProfile() {
        updateCollapsingTitle();

        profileData.setIsShowLikeState(showLikeState);
        profileData.setTextMiss(textMiss);
        profileData.setCompanyIntroductionClickable(false);
        profileData.setLiked(0);
        profileData.setPhotoClickable(false);
        super.setProfileData(profileData);

        updateButtonsAndChat();
    }
    /**
     * There are three outcomes. With no data, the buttons are removed and chat is disabled. With
     * isPremium, the buttons are removed and chat is not hidden. Otherwise the buttons are shown
     * and chat is disabled.
     */
    private void updateButtonsAndChat() {
        if(profileData == null ) {
            updateActionButtons(false);
            chatView.setChatEnabled(false);
        } else {
            if (isPremium) {
                updateActionButtons(false);
                chatView.setChatHidden(false);
            } else {
                updateActionButtons(true);
                chatView.setChatEnabled(false);
            }
        }

    }

    /**
     * Builds the title as name, comma, age. For example, nickname "Lee" and age 28 give "Lee,28".
     * Because the truncated name is written back, onOffsetChanged also uses the short form.
     */
    private void updateCollapsingTitle() {
        profileData.setNickName(truncateName(profileData.getNickName()));

        collapsingToolbar.setTitle(profileData.getNickName() + "," + profileData.getAge());
    }

    private void readIntentOptions() {
        // The like state defaults to off and text-miss defaults to on when the extras are absent.
        showLikeState = getBaseActivity().getIntent().getBooleanExtra("extra_is_show_like_state", false);
        textMiss = getBaseActivity().getIntent().getBooleanExtra("extra_is_text_miss", true);
        isPremium = FeatureSwitchUtil.isEnabled();
    }

    /**
     * The failure view starts hidden. chatView is looked up after super.initViews, and
     * updateButtonsAndChat relies on it.
     */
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

        super.initViews(rootView, 3);
        chatView = (LimitedChatView) rootView.findViewById(R.id.limitedChatView);
    }

    private void initToolbar() {

        getBaseActivity().setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.coffee_icon_appbar_back);
        toolbar.setNavigationOnClickListener(new ProfilePreviewCloseListener(this));

    }

    private void bindListeners() {
        appBar.addOnOffsetChangedListener(this);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        scrollView.setOnScrollToBottomListener(new ProfilePreviewToggleListener(this));

    }

    /**
     * For a failed status, the failure view with its reload button is shown. A successful response
     * with null data leaves the layout visible but unfilled. super.onSuccess runs for every task
     * id.
     */
    @Override
    public void onSuccess(int taskId, BaseBean result) {
        switch (taskId) {
            case 2200:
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
        }
                super.onSuccess(taskId, result);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view hierarchy and its listeners are built only once per fragment instance. A
        // recreated view reuses it after removing it from its previous parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.coffee_profile_preview_fragment, container, false);
            readIntentOptions();
            bindViews();
            initToolbar();
            bindListeners();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
            // These settings are applied only on the reuse path. On the first path, the scroll
            // view is prepared through super.initViews.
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
            // For example, with a range of 400 and an offset of -100, (1 - 0.25) * 255 = 191.25,
            // which is cast to 191. At full collapse the alpha is 0.
            int alpha = Math.abs(i) < totalScrollRange? (int) ((1 - (float)Math.abs(i) / totalScrollRange) * 255) : 0;
            titleDate.setTextColor(Color.argb(alpha, 255, 255, 255));

            // When fully collapsed, only the nickname is shown. At any other position the age is
            // appended again.
            if (Math.abs(i) == totalScrollRange) {
                collapsingToolbar.setTitle(profileData.getNickName());
            } else {
                collapsingToolbar.setTitle(profileData.getNickName() + "," + profileData.getAge());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so the fragment consumes all option selections without
        // acting on them.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while no data is held, so returning to the screen does not refetch. The
        // reload button also calls requestPreview.
        if (profileData == null) {
            requestPreview();
        }
    }
}
