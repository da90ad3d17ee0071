/*
 * Shows one user's profile card for recommendation: it fetches the profile, picks one of the
 * loading, failure, blocked-status, no-people or normal layouts, and lets the viewer like,
 * dislike, share or message that user. When hosted by MainActivity it fetches the current
 * recommendation with request 2000, runs a countdown and a clock, and listens on EventBus for
 * pushes and profile edits. In any other activity it loads the user whose id arrives in the intent
 * with request 2002. All responses come back through onBeanResult, which stores the shared
 * profile, renders it and then hands results on to the presenter, guide controller and voice
 * player. The profile object is changed in place by rendering and by like responses, and the
 * render and like methods read it without null checks. Refreshes asked for while paused are held
 * in needReload until onResume.
 */
package com.fentetix.coffee.fragment;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseActivity;
import com.fentetix.coffee.activity.Coffee_MailContentActivity;
import com.fentetix.coffee.activity.Coffee_MyInformationEditActivity;
import com.fentetix.coffee.activity.Coffee_RecommendHistoryActivity;
import com.fentetix.coffee.activity.Coffee_SmallAlbumActivity;
import com.fentetix.coffee.activity.MainActivity;
import com.fentetix.coffee.adapter.InterestAdapter;
import com.fentetix.coffee.adapter.PhotoPagerAdapter;
import com.fentetix.coffee.controller.ClockController;
import com.fentetix.coffee.controller.CompanyIntroHelper;
import com.fentetix.coffee.controller.CountdownHelper;
import com.fentetix.coffee.controller.GuideController;
import com.fentetix.coffee.controller.ImageChangeListener;
import com.fentetix.coffee.controller.RecommendPresenter;
import com.fentetix.coffee.controller.VoicePlayer;
import com.fentetix.coffee.manager.ImageOptionsManager;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.spinnerdata.CityDict;
import com.fentetix.coffee.spinnerdata.InterestSet;
import com.fentetix.coffee.spinnerdata.PositionDict;
import com.fentetix.coffee.system.GlobalConfig;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_LikeBean;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;
import com.fentetix.coffee.task.bean.Coffee_ThirdProfileBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.InterestItem;
import com.fentetix.coffee.util.DensityUtil;
import com.fentetix.coffee.util.ImageUrlUtil;
import com.fentetix.coffee.util.PrefUtil;
import com.fentetix.coffee.util.ShareHelper;
import com.fentetix.coffee.util.StringUtil;
import com.fentetix.coffee.widget.Coffee_SkillView;
import com.fentetix.coffee.widget.LabeTextView;
import com.fentetix.coffee.widget.NestedScrollViewWithRecyclerView;
import com.fentetix.coffee.widget.SquareViewPager;
import com.fentetix.coffee.widget.dialog.AlertDialogBuilder;
import com.fentetix.coffee.widget.dialog.ShareDialog;
import com.fentetix.coffee.widget.listview.InterestListView;
import com.fentetix.coffee.widget.soundview.SoundView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Implements Handler.Callback for the refresh message 555, the app bar offset listener that fades
 * the time header, and one click listener shared by the FABs, reload, menu, company and go-to
 * buttons, which branches on the view id.
 */
public class Coffee_RecommendFragment extends BaseFragment implements Handler.Callback, AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    //----------Layout for abnormal status----------

    /**
     * 头像审核未通过或资料不完整时显示的状态
     */
    private View noRecommendLayout;

    /**
     * 推荐状态的导航栏
     */
    private Toolbar noRecommendToolbar;

    /**
     * 推荐状态下的图标
     */
    private ImageView noRecommendIcon;

    /**
     * 推荐状态下说明原因的文本
     */
    private TextView noRecommendReasonText;

    /**
     * 推荐状态下的提示文本
     */
    private TextView noRecommendTipsText;

    /**
     * 横向剪切线
     */
    private View cutLine;

    /**
     * 前往修改资料或头像的按钮
     */
    private Button gotoDoButton;

    /**
     * 最新加入的头像列表
     */
    private LinearLayout newInAvatarsLayout;

    /**
     * 最新加入的头像容器
     */
    private LinearLayout newInAvatarsContainer;

    /**
     * 等待为你推荐的提示文本
     */
    private TextView newInAvatarTipsText;

    /**
     * 如何获得推荐的提示
     */
    private View how2RecommendLayout;

    /**
     * 如何获得推荐的提示内容
     */
    private TextView how2RecommendContentText;

    /**
     * 没有人选状态布局
     */
    private View noPeopleLayout;

    /**
     * 没人选状态的导航栏
     */
    private Toolbar noPeopleToolbar;

    /**
     * 没人选状态下的内容
     */
    private View noPeopleContentView;

    //----------Enter into the normal recommendation layout from here----------

    /**
     * 正常推荐页面布局
     */
    private CoordinatorLayout normalLayout;

    /**
     * 折叠工具栏
     */
    CollapsingToolbarLayout collapsingToolbar;

    /**
     * App bar layout
     */
    AppBarLayout appBarLayout;

    /**
     * Toolbar of the normal layout
     */
    Toolbar toolbar;

    /**
     * 透明的导航栏
     */
    private RelativeLayout extraToolbarLayout;

    /**
     * Popup anchored to the more icon and built in initMoreMenu; onClick shows it only once a
     * profile with a user id is loaded, and every item in it reloads the presenter.
     */
    private PopupMenu moreMenu;

    /**
     * History menu items
     */
    private ImageView historyIcon;

    /**
     * More menu icon
     */
    private ImageView moreIcon;

    /**
     * Recommended time left
     */
    TextView timeText;
    /**
     * Holds the recommend date in history mode; its text alpha follows the app bar collapse in
     * onOffsetChanged.
     */
    private TextView titleRecommendText;

    /**
     * Clock layout
     */
    LinearLayout timeLayout;

    /**
     * 闹钟图标
     */
    private ImageView clockIcon;

    /**
     * Photo ViewPager
     */
    private SquareViewPager photoPager;

    /**
     * Area where the selection dot is to be placed
     */
    private LinearLayout photoDotLayout;

    /**
     * Root scroll view that holds the layout
     */
    private NestedScrollViewWithRecyclerView scrollView;

    /**
     * Like state text
     */
    private TextView likeStateText;

    /**
     * Like state tips
     */
    private TextView likeStateTips;

    /**
     * Like state icon
     */
    private ImageView likeStateIcon;

    /**
     * 喜欢状态的布局
     */
    private RelativeLayout likeStateLayout;

    /**
     * Content layout below the like state
     */
    private LinearLayout layoutContentWithoutLikeState;

    /**
     * Both like title
     */
    private TextView bothLikeTitle;

    /**
     * Both like content
     */
    private LabeTextView bothLikeContent;

    /**
     * 共同喜好布局
     */
    private View reasonLayout;

    /**
     * 推荐理由中的公司
     */
    private TextView companyReasonText;

    /**
     * 推荐理由中的职位
     */
    private TextView positionReasonText;

    /**
     * 公司简介图标
     */
    private ImageView companyIcon;

    /**
     * 有话想说部分
     */
    private TextView wantToTalkText;

    /**
     * 有话想说容器
     */
    private View wantToTalkLayout;

    /**
     * 所在城市
     */
    private TextView cityText;

    /**
     * 所属公司
     */
    private TextView companyText;

    /**
     * 职位名称
     */
    private TextView positionText;

    /**
     * 职位布局
     */
    private View positionLayout;

    /**
     * 身高
     */
    private TextView heightText;

    /**
     * 身高布局
     */
    private View heightLayout;

    /**
     * 毕业大学布局
     */
    private View universityLayout;

    /**
     * 毕业于哪里
     */
    private TextView universityText;

    /**
     * 家乡文本
     */
    private TextView homeText;

    /**
     * 家乡文本布局
     */
    private View homeLayout;

    /**
     * 收入文本
     */
    private TextView incomeText;

    /**
     * 收入文本布局
     */
    private View incomeLayout;

    /**
     * 学历文本
     */
    private TextView educationText;

    /**
     * 学历文本布局
     */
    private View educationLayout;

    /**
     * 婚姻状况文本
     */
    private TextView maritalText;

    /**
     * 婚姻状况文本布局
     */
    private View maritalLayout;

    /**
     * 性格布局
     */
    private View characterLayout;

    /**
     * 性格文本
     */
    private TextView characterText;

    /**
     * 技能标签集合容器
     */
    private Coffee_SkillView skillView;

    /**
     * 技能标签布局
     */
    private TextView skillTitleText;
    /**
     * Whole skill block, hidden when the profile has no skills.
     */
    private View skillLayout;

    /**
     * 兴趣列表
     */
    private InterestListView interestListView;
    /**
     * Interest groups that have at least one entry, cleared and refilled from the profile on each
     * render; the adapter is built on this same list.
     */
    private List<InterestItem> interestItems = new ArrayList<>();
    /**
     * Recreated on every render that has interests, and only while the fragment is attached to an
     * activity.
     */
    private InterestAdapter interestAdapter;

    /**
     * 兴趣标签块布局
     */
    private TextView interestTitleText;
    /**
     * Hidden when no interest group passes the filter in renderInterests.
     */
    private View interestLayout;

    /**
     * Inflated once in onCreateView and kept when the view is recreated, so every view field stays
     * bound to the same tree.
     */
    View rootView;

    /**
     * Height of the like state layout
     */
    private int likeLayoutHeight;

    /**
     * Instance for play voice job
     */
    private VoicePlayer voicePlayer;

    /**
     * Voice view
     */
    private SoundView soundView;

    /**
     * Dialog for sharing
     */
    private ShareDialog shareDialog;

    //----------Loading status views----------
    private View statusLayout;
    /**
     * Toolbar over the loading and failure panels; set up from initViews and titled only when
     * hosted by the main activity.
     */
    private Toolbar statusToolbar;
    /**
     * Loading and failure panels inside statusLayout; showLoading and showLoadFailure keep exactly
     * one of them visible.
     */
    private View loadingLayout;
    private View loadFailLayout;
    /**
     * Retries requestProfile through onClick.
     */
    private Button reloadButton;
    /**
     * Taken from the loading image background each time loading is shown, and stopped when a
     * profile response arrives.
     */
    private AnimationDrawable loadingAnimation;
    private ImageView loadingImage;

    //----------Floating buttons and state----------
    private FloatingActionButton leftFab;
    /**
     * Both FABs are detached from and re-added to normalLayout by setFabState, so these fields
     * keep the views alive while they are detached.
     */
    FloatingActionButton rightFab;

    /**
     * Index of the photo to be viewed
     */
    int photoIndex = 0;

    /**
     * Size of the small dot in the photo indicator
     */
    private int dotSize = 0;

    /**
     * Margin between the small dot
     */
    private int dotMargin = 0;

    /**
     * Whether the pending like request is a like (true) or a dislike
     */
    private boolean isLikeAction = true;

    /**
     * System handler
     */
    private Handler handler;

    /**
     * 上个页面传入的用户ID
     */
    private String targetUserId;

    /**
     * A reference to the ready main activity
     */
    private MainActivity mainActivity;

    /**
     * Collection of list for photo dots
     */
    ArrayList<View> photoDots;

    /**
     * 推荐信息对象
     */
    Coffee_ThirdProfileBean.Data profile;

    /**
     * 代词"她","他" or "Ta"
     */
    String partnerPronoun = "Ta";

    /**
     * 是否从主页面进入
     */
    boolean isFromMainActivity = false;

    /**
     * 是否是历史记录模式
     */
    boolean isHistoryMode = false;

    /**
     * Indicate if a reload request is needed under the status of trying to resume
     */
    private boolean needReload = false;

    /**
     * Field variables for counting down seconds tips
     */
    CountdownHelper countdownHelper;

    /**
     * 推荐页面的处理类
     */
    private RecommendPresenter recommendPresenter;

    /**
     * Share helper
     */
    ShareHelper shareHelper;

    /**
     * 公司简介搜集器
     */
    private CompanyIntroHelper companyIntroHelper;

    /**
     * 时钟帮助类
     */
    ClockController clockController;

    /**
     * 引导页控制器
     */
    private GuideController guideController;

    //----------Private funcs----------

    private void initViews() {
        // Binds every view from rootView. It must run after initFromArgs, because
        // setupStatusToolbar at the end reads isFromMainActivity.
        noRecommendLayout = rootView.findViewById(R.id.layoutRecommendNoRecommend);
        noRecommendToolbar = (Toolbar) rootView.findViewById(R.id.toolbarNoRecommend);
        noRecommendIcon = (ImageView) rootView.findViewById(R.id.imgNoRecommendIcon);
        noRecommendReasonText = (TextView) rootView.findViewById(R.id.txtNoRecommendReason);
        noRecommendTipsText = (TextView) rootView.findViewById(R.id.txtNoRecommendTips);
        cutLine = rootView.findViewById(R.id.viewCutLine);
        gotoDoButton = (Button) rootView.findViewById(R.id.btnGotoDo);
        newInAvatarsLayout = (LinearLayout) rootView.findViewById(R.id.layoutNewInAvatarsView);
        newInAvatarsContainer = (LinearLayout) rootView.findViewById(R.id.layoutNewInAvatars);
        newInAvatarTipsText = (TextView) rootView.findViewById(R.id.txtNewInAvatarTips);
        how2RecommendLayout = rootView.findViewById(R.id.layoutHow2RecommendTips);
        how2RecommendContentText = (TextView) rootView.findViewById(R.id.how2RecommendTipsContent);
        noPeopleLayout = rootView.findViewById(R.id.layoutRecommendNoPeople);
        noPeopleToolbar = (Toolbar) rootView.findViewById(R.id.toolbarNoPeople);
        noPeopleContentView = rootView.findViewById(R.id.txtNoPeopleContent);
        normalLayout = (CoordinatorLayout) rootView.findViewById(R.id.layoutRecommendNormal);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        extraToolbarLayout = (RelativeLayout) rootView.findViewById(R.id.layoutExtraToolbar);
        historyIcon = (ImageView) rootView.findViewById(R.id.imgMenuHistory);
        moreIcon = (ImageView) rootView.findViewById(R.id.imgMenuMore);
        // Needs moreIcon, bound just above, as the popup anchor, so this call must stay after that
        // lookup.
        initMoreMenu();
        timeText = (TextView) rootView.findViewById(R.id.txtTime);
        // The layout's own left padding becomes the padding used whenever the clock icon is
        // hidden.
        clockPaddingHidden = timeText.getPaddingLeft();
        titleRecommendText = (TextView) rootView.findViewById(R.id.txtTitleRecommend);
        timeLayout = (LinearLayout) rootView.findViewById(R.id.layoutTime);
        clockIcon = (ImageView) rootView.findViewById(R.id.imgClock);
        photoPager = (SquareViewPager) rootView.findViewById(R.id.viewPagerPhoto);
        photoDotLayout = (LinearLayout) rootView.findViewById(R.id.layoutPagerNo);
        scrollView = (NestedScrollViewWithRecyclerView) rootView.findViewById(R.id.nestedScrollView);
        likeStateText = (TextView) rootView.findViewById(R.id.txtLikeState);
        likeStateTips = (TextView) rootView.findViewById(R.id.txtLikeStateTips);
        likeStateIcon = (ImageView) rootView.findViewById(R.id.imgLikeStateIcon);
        likeStateLayout = (RelativeLayout) rootView.findViewById(R.id.layoutLikeState);
        layoutContentWithoutLikeState = (LinearLayout) rootView.findViewById(R.id.layoutContentWithoutLikeState);
        bothLikeTitle = (TextView) rootView.findViewById(R.id.txtBothLikeTitle);
        bothLikeContent = (LabeTextView) rootView.findViewById(R.id.txtBothLikeContent);
        reasonLayout = rootView.findViewById(R.id.layoutRecommendReason);
        companyReasonText = (TextView) rootView.findViewById(R.id.txtCompanyReason);
        positionReasonText = (TextView) rootView.findViewById(R.id.txtPositionReason);
        companyIcon = (ImageView) rootView.findViewById(R.id.imgCompanyIntroduction);
        wantToTalkText = (TextView) rootView.findViewById(R.id.txtWhatWant2TalkContent);
        wantToTalkLayout = rootView.findViewById(R.id.layoutWhatWant2Talk);
        cityText = (TextView) rootView.findViewById(R.id.txtCity);
        companyText = (TextView) rootView.findViewById(R.id.txtCompany);
        positionText = (TextView) rootView.findViewById(R.id.txtPosition);
        positionLayout = rootView.findViewById(R.id.layoutPosition);
        heightText = (TextView) rootView.findViewById(R.id.txtHeight);
        heightLayout = rootView.findViewById(R.id.layoutHeight);
        universityLayout = rootView.findViewById(R.id.layoutUniversity);
        universityText = (TextView) rootView.findViewById(R.id.txtUniversity);
        homeText = (TextView) rootView.findViewById(R.id.txtHome);
        homeLayout = rootView.findViewById(R.id.layoutHome);
        incomeText = (TextView) rootView.findViewById(R.id.txtIncome);
        incomeLayout = rootView.findViewById(R.id.layoutIncome);
        educationText = (TextView) rootView.findViewById(R.id.txtEducation);
        educationLayout = rootView.findViewById(R.id.layoutEducation);
        maritalText = (TextView) rootView.findViewById(R.id.txtMaritalStatus);
        maritalLayout = rootView.findViewById(R.id.layoutMaritalStatus);
        skillView = (Coffee_SkillView) rootView.findViewById(R.id.layoutSkillView);
        skillLayout = rootView.findViewById(R.id.layoutSkillViewAll);
        skillTitleText = (TextView) rootView.findViewById(R.id.txtSkillViewTitle);
        interestLayout = rootView.findViewById(R.id.layoutInterestLabelAll);
        interestTitleText = (TextView) rootView.findViewById(R.id.txtInterestLabelTitle);
        characterLayout = rootView.findViewById(R.id.layoutCharacter);
        characterText = (TextView) rootView.findViewById(R.id.txtCharacterContent);
        statusLayout = rootView.findViewById(R.id.status_layout);
        statusToolbar = (Toolbar) rootView.findViewById(R.id.status_toolbar);
        loadingImage = (ImageView) rootView.findViewById(R.id.loadingview);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        loadFailLayout = rootView.findViewById(R.id.layoutLoadFailure);
        reloadButton = (Button) rootView.findViewById(R.id.reload_btn);
        leftFab = (FloatingActionButton) rootView.findViewById(R.id.btnLeft);
        rightFab = (FloatingActionButton) rootView.findViewById(R.id.btnRight);
        // Starts with both FABs detached; updateLikeState adds them back once the like state is
        // known.
        setFabState(false, 0, false, 0);
        setupStatusToolbar();
        soundView = (SoundView) rootView.findViewById(R.id.soundView);
        interestListView = (InterestListView) rootView.findViewById(R.id.recommended_interest_lv);
    }

    /**
     * Setup popup menu
     */
    private void initMoreMenu() {
        moreMenu = new PopupMenu(getBaseActivity(), moreIcon);
        moreMenu.getMenuInflater().inflate(R.menu.coffee_recommend_more_menu, moreMenu.getMenu());
        moreMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item triggers a presenter reload, because the clicked item's id is not
                // checked.
                flushPresenter();
                return true;
            }
        });
    }

    /**
     * Show loading
     */
    private void showLoading() {
        // Hides every content layout and shows the spinner panel; requestProfile calls this before
        // each request.
        statusLayout.setVisibility(View.VISIBLE);
        noRecommendLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.GONE);
        noPeopleLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);

        // The image background must be an AnimationDrawable or the cast fails. It is fetched again
        // on each call, so start acts on the drawable currently set.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();
    }

    /**
     * Show loading failure
     */
    private void showLoadFailure() {
        // Same layout switch as showLoading, but it shows the failure panel, whose reload button
        // calls requestProfile again.
        statusLayout.setVisibility(View.VISIBLE);
        noRecommendLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.GONE);
        noPeopleLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stop the loading animation
     */
    private void stopLoadingAnim() {
        // Guarded so a response can call this even when no animation was started or it has already
        // stopped.
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    /**
     * 设置主页面的Toolbar
     */
    private void setupMainToolbar() {
        // Hands the normal layout's toolbar to the host activity. The icon and click depend on the
        // host: the main activity opens its menu, and any other activity finishes with a right
        // exit animation.
        getBaseActivity().setToolbar(toolbar);
        if (isFromMainActivity) {
            toolbar.setNavigationIcon(R.drawable.coffee_icon_home_meun);
        } else {
            toolbar.setNavigationIcon(R.drawable.coffee_icon_appbar_back);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromMainActivity) {
                    returnToMainTab();
                } else {
                    getBaseActivity().finishWithAnim(BaseActivity.ActivityAnim.EXIT_RIGHT);
                }
            }
        });
    }

    /**
     * Setup toolbar for status showing
     */
    private void setupStatusToolbar() {
        // The title is shown only for the main host; other hosts get an empty title.
        if (isFromMainActivity) {
            statusToolbar.setTitle(getString(R.string.txt_recommend));
        } else {
            statusToolbar.setTitle("");
        }
        // Called from initViews, so the status toolbar is the host's toolbar until a
        // layout-specific setup replaces it.
        getBaseActivity().setToolbar(statusToolbar);
        if (isFromMainActivity) {
            statusToolbar.setNavigationIcon(R.drawable.coffee_icon_home_meun);
        } else {
            statusToolbar.setNavigationIcon(R.drawable.coffee_icon_appbar_back);
        }
        statusToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromMainActivity) {
                    returnToMainTab();
                } else {
                    getBaseActivity().finishWithAnim(BaseActivity.ActivityAnim.EXIT_RIGHT);
                }
            }
        });
        statusToolbar.setTitleTextAppearance(getBaseActivity(), R.style.CoffeeToolbarTextStyle);
    }

    /**
     * Setup toolbar for no-recommend status
     */
    private void setupNoRecommendToolbar() {
        // Used only for statuses 1 to 3, which renderProfile handles only after request 2000, so
        // the navigation always opens the main menu.
        getBaseActivity().setToolbar(noRecommendToolbar);
        noRecommendToolbar.setNavigationIcon(R.drawable.coffee_icon_home_meun);
        noRecommendToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToMainTab();
            }
        });
        noRecommendToolbar.setTitle(getString(R.string.txt_recommend));
        noRecommendToolbar.setTitleTextAppearance(getBaseActivity(), R.style.CoffeeToolbarTextStyle);
    }

    /**
     * Setup toolbar for no-people status
     */
    private void setupNoPeopleToolbar() {
        // Used for status 4; like the no-recommend toolbar, its navigation always opens the main
        // menu.
        getBaseActivity().setToolbar(noPeopleToolbar);
        noPeopleToolbar.setNavigationIcon(R.drawable.coffee_icon_home_meun);
        noPeopleToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToMainTab();
            }
        });
        noPeopleToolbar.setTitle(getString(R.string.txt_recommend));
        noPeopleToolbar.setTitleTextAppearance(getBaseActivity(), R.style.CoffeeToolbarTextStyle);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        //----------视图事件监听----------

        //监听折叠工具栏的变化
        appBarLayout.addOnOffsetChangedListener(this);

        //监听右侧悬浮钮点击事件
        rightFab.setOnClickListener(this);

        //监听左侧悬浮钮点击事件
        leftFab.setOnClickListener(this);

        //监听其它各按钮点击
        gotoDoButton.setOnClickListener(this);
        // The reload, history, more and company buttons share the fragment's onClick, which
        // branches on the view id.
        reloadButton.setOnClickListener(this);
        historyIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        companyIcon.setOnClickListener(this);

        //绘制时记录折叠工具栏可滚动的距离
        collapsingToolbar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Read again on every pre-draw because the range changes with layout;
                // onOffsetChanged ignores offsets until this is non-zero.
                scrollRange = appBarLayout.getTotalScrollRange();
                // Returning true lets the current draw go ahead.
                return true;
            }
        });

        //监听照片的滚动
        photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the page now in view.
                photoIndex = position;

                //修改各选中点的样式
                int dotCount = photoDots.size();

                // Only the dot at the selected position is purple and the others are white. With a
                // single photo no dots exist, so the loop does nothing.
                for (int i = 0; i < dotCount; i++) {
                    if (position == i) {
                        photoDots.get(i).setBackgroundResource(R.drawable.photo_view_pager_purple_dot);
                    } else {
                        photoDots.get(i).setBackgroundResource(R.drawable.photo_view_pager_white_dot);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 打开相册页面
     */
    final void openSmallAlbum() {
        // Opens the album screen with an upward animation; reached from the few-photos dialog.
        Intent intent = new Intent(getBaseActivity(), Coffee_SmallAlbumActivity.class);
        getBaseActivity().startActivityWithAnim(intent, BaseActivity.ActivityAnim.ENTER_UP);
    }

    /**
     * 显示分享页面
     */
    final void showShareDialog() {
        // Sharing is allowed only when the logged-in user info exists and its share flag is on.
        // Otherwise the coffee_share_close toast is shown.
        if (GlobalConfig.userInfo != null && GlobalConfig.userInfo.getIsShowShare()) {
            // The dialog and share helper are built once and reused, so the coffee counts shown in
            // the dialog are read only at creation.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(getBaseActivity());
                shareDialog.setGiveCoffee("" + GlobalConfig.userInfo.getGiveCoffee());
                shareDialog.setInviteCoffee("" + GlobalConfig.userInfo.getSuccessInviteCoffee());
                shareHelper = new ShareHelper(getBaseActivity());
                shareHelper.setShareListener(new ShareHelper.OnShareListener() {
                    @Override
                    public void onShareSuccess(SHARE_MEDIA media) {
                        // A successful share is reported to the server through request 409, whose
                        // result can add coffee to the user's count.
                        shareToPlatform(media);
                    }
                });
                shareDialog.setShareListener(new ShareDialog.OnShareListener() {
                    @Override
                    public void onShare(int platformId) {
                        // The dialog is dismissed before the helper starts the share for the
                        // chosen platform id.
                        shareDialog.dismiss();
                        shareHelper.share(platformId);
                    }
                });
            }
            // Without a profile nothing is shown, even though the dialog may already have been
            // built.
            if (profile != null) {
                // The first photo loads asynchronously and reaches the helper as the share image
                // only when loading completes.
                if (profile.getPhotos() != null && profile.getPhotos().size() > 0) {
                    //选择第一张图片
                    getBaseActivity().getImageLoader().loadImage(ImageUrlUtil.getImageUrl(profile.getPhotos().get(0), GlobalConfig.normalImageSize), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            shareHelper.setShareImage(loadedImage);
                        }
                    });
                }
                String shareText = "";
                if (profile != null) {
                    // There are two templates. Without a position name the format takes the
                    // nickname, age and work city; with one it also takes the position.
                    // workCityName and positionName are filled in while the profile is rendered.
                    if (StringUtil.isEmpty(profile.getPositionName())) {
                        shareText = String.format(getString(R.string.finder_share_noposition_content), profile.getNickName(), profile.getAge(), profile.getWorkCityName());
                    } else {
                        shareText = String.format(getString(R.string.finder_share_content), profile.getNickName(), profile.getAge(), profile.getWorkCityName(), profile.getPositionName());
                    }
                }
                String title = GlobalConfig.userInfo.getGiveTitle();

                shareHelper.setShareText(title, shareText);
                String shareUrl = null;
                // With no id from getLikeUserId, the user's share URL template is used with {1}
                // and {2} replaced by fixed values. Otherwise a per-user URL is built from the id.
                if (StringUtil.isEmpty(getLikeUserId())) {
                    shareUrl = GlobalConfig.userInfo.getShareUrl().replace("{1}", "give_call_click").replace("{2}", "qqweixin");
                    shareHelper.setShareUrl(shareUrl);
                } else {
                    shareUrl = DensityUtil.buildShareUrl(getLikeUserId());
                    shareHelper.setShareUrl(shareUrl);
                }
                shareDialog.show();
            }
        } else {
            getBaseActivity().showToast(R.string.coffee_share_close);
        }
    }

    /**
     * Returns the target user id, falling back to the user id of the profile
     */
    private String getLikeUserId() {
        // Without a target user id, the id of the current profile is returned, so it follows
        // profile changes.
        if (StringUtil.isEmpty(targetUserId)) {
            if (profile != null) {
                return profile.getUserId();
            }
        }
        return targetUserId;
    }

    /**
     * Opens the mail screen for the profile's user, passing the id as extra_user_id; profile must
     * already be loaded.
     */
    final void openMail() {
        Intent intent = new Intent(getBaseActivity(), Coffee_MailContentActivity.class);
        intent.putExtra("extra_user_id", profile.getUserId());
        getBaseActivity().startActivityWithAnim(intent, BaseActivity.ActivityAnim.ENTER_LEFT);
    }

    /**
     * Open avatar upload page
     */
    private void openAvatarUpload() {
        // Both the avatar-upload and profile-edit actions open the same edit activity.
        Intent intent = new Intent(getBaseActivity(), Coffee_MyInformationEditActivity.class);
        getBaseActivity().startActivityWithAnim(intent, BaseActivity.ActivityAnim.ENTER_UP);
    }

    /**
     * 打开个人信息编辑界面
     */
    private void openProfileEdit() {
        Intent intent = new Intent(getBaseActivity(), Coffee_MyInformationEditActivity.class);
        getBaseActivity().startActivityWithAnim(intent, BaseActivity.ActivityAnim.ENTER_UP);
    }

    /**
     * Let the main activity handle the navigation click
     */
    final void returnToMainTab() {
        // mainActivity is set only when hosted by MainActivity, so elsewhere this does nothing.
        if (mainActivity != null) {
            mainActivity.openMenu();
        }
    }

    /**
     * To recommendation history
     */
    private void openHistory() {
        // Opens the recommend history list with a left-entry animation; the history icon is hidden
        // for status 5.
        Intent intent = new Intent(getBaseActivity(), Coffee_RecommendHistoryActivity.class);
        getBaseActivity().startActivityWithAnim(intent, BaseActivity.ActivityAnim.ENTER_LEFT);
    }


    /**
     * recommendPresenter is created in showContent, so this expects a normal profile to have been
     * shown first.
     */
    final void flushPresenter() {
        recommendPresenter.load();
    }

    /**
     * Show first dislike mask
     */
    private void showFirstDislikeMask() {
        // The preference flag is cleared before the mask is shown, so the mask appears at most
        // once while that preference stays false.
        if (PrefUtil.getBoolean("key_first_show_dislike_mask", true)) {
            PrefUtil.putBoolean("key_first_show_dislike_mask", false);

            // Once it is made visible, the mask's own views are looked up by their ids below.
            View stub = rootView.findViewById(R.id.stubDislikeMask);
            if (stub != null) {
                stub.setVisibility(View.VISIBLE);

                final FrameLayout maskLayout = (FrameLayout) rootView.findViewById(R.id.layoutDislikeMask);

                //设置点击后撤销
                maskLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping anywhere on the mask hides it.
                        maskLayout.setVisibility(View.GONE);
                    }
                });

                RelativeLayout contentLayout = (RelativeLayout) rootView.findViewById(R.id.layoutDislikeMaskContent);

                //设置蒙板提示文本
                TextView dislikeTipsText = (TextView) rootView.findViewById(R.id.txtDislikeTipsMask);
                // The tip text is formatted with the pronoun resolved from the profile's gender.
                dislikeTipsText.setText(getString(R.string.unit_dislike_tips_mask, partnerPronoun));

                FloatingActionButton shareBtn = (FloatingActionButton) rootView.findViewById(R.id.btnShareToFriend);
                shareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        maskLayout.setVisibility(View.GONE);
                        // Hides the mask first so the share dialog is not covered.
                        showShareDialog();
                    }
                });

                //找到FabLayout的位置，并以此定位蒙板Content的显示位置
                int[] location = new int[2];
                // The right FAB's screen Y minus the status bar height becomes the content's top
                // padding, so the mask text lines up with the FAB. For example, a FAB at y 1500
                // with a 72 px status bar gives 1428 px.
                rightFab.getLocationOnScreen(location);
                contentLayout.setPadding(0, location[1] - DensityUtil.getStatusBarHeight(getBaseActivity()), 0, 0);

            }
        }
    }

    /**
     * 显示操作喜欢的提示
     */
    private void showOperateLikeTips() {
        // Runs only for an undecided profile, and at most once while the preference flag stays
        // false.
        if (profile.getLiked() == 0) {
            if (PrefUtil.getBoolean("key_first_show_operate_like_tips_mask", true)) {
                PrefUtil.putBoolean("key_first_show_operate_like_tips_mask", false);
                if (rightFab != null) {
                    rightFab.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        }
    }

    /**
     * Request for refresh
     */
    private void requestRefresh() {
        // Refreshes immediately only while resumed; otherwise the reload waits for onResume.
        if (isResumed) {
            if (handler != null) {
                // An uptime of 0 is already past, so the message is handled on the next turn of
                // the main looper, and handleMessage then calls requestProfile.
                handler.sendEmptyMessageAtTime(555, 0L);
            }
        } else {
            // onResume sees this flag and requests the profile; requestProfile clears it again.
            needReload = true;
        }
    }

    /**
     * Left padding of timeText while the clock icon is shown, read from recommend_clock_size in
     * initFromArgs.
     */
    private int clockPaddingShown = 0;

    /**
     * Left padding while the clock is hidden, captured from the layout in initViews.
     */
    private int clockPaddingHidden = 0;

    /**
     * Indicate if the app is resumed
     */
    boolean isResumed = false;

    /**
     * Runs after initFromArgs and initViews, since the clock controller needs mainActivity,
     * clockIcon and handler. Only the main host gets a clock, so clockController stays null
     * elsewhere and the clock methods are reached only on main-host paths.
     */
    private void initHelpers() {
        if (isFromMainActivity) {
            clockController = new ClockController(mainActivity, clockIcon, handler);
        }
        companyIntroHelper = new CompanyIntroHelper(getBaseActivity());
    }

    /**
     * Called at the start of every renderProfile so a clock from an earlier profile does not carry
     * over.
     */
    private void releaseClock() {
        if (clockController != null) {
            clockController.release();
        }
    }

    /**
     * Shortens a nickname to a display weight of 12. original must be non-null, because its length
     * is read directly.
     */
    private String truncateText(String original) {
        // Matches one CJK unified ideograph; such characters weigh 2 and every other character
        // weighs 1.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");

        StringBuilder sb = new StringBuilder();
        int len = original.length();
        int len2 = 0;
        for (int i = 0; i < len; i++) {
            String cString = String.valueOf(original.charAt(i));
            if (p.matcher(cString).matches())
                len2 += 2;
            else
                len2 += 1;
            // Once the running weight passes 12, the current character is dropped and an ellipsis
            // ends the text. For example, seven ideographs reach 14 at the seventh, so six are
            // kept plus "...", and "abcdefghijklm" keeps twelve letters.
            if (len2 > 12) {
                sb.append("...");
                break;
            }
            sb.append(original.charAt(i));
        }

        return sb.toString();
    }

    /**
     * Maps the share target to the server's platform code: QQ gives 3, WEIXIN_CIRCLE gives 2 and
     * any other medium gives 1.
     */
    private void shareToPlatform(SHARE_MEDIA shareMedia) {
        int platform = 0;
        if (shareMedia == SHARE_MEDIA.QQ) {
            platform = 3;
        } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
            platform = 2;
        } else {
            platform = 1;
        }
        // Request 409 reports share type 1 for the shown profile's user; its result is handled in
        // onBeanResult.
        sendRequest(409,
                "recommend/share-call.do", Coffee_ShareCallBean.class,
                "sharePlat", String.valueOf(platform),
                "shareType", String.valueOf(1), "sharedUserId", profile.getUserId());
    }

    /**
     * Show both-like notify dialog
     */
    private void showBothLikeDialog(Coffee_LikeBean.Data data) {
        // Builds the mutual-like dialog from a layout holding both avatars and a title formatted
        // with the pronoun.
        View bothLikeTipsView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.coffee_dialog_both_like_tips, null);
        ImageView myAvatarImage = (ImageView) bothLikeTipsView.findViewById(R.id.imgMyAvatar);
        ImageView partnerAvatarImage = (ImageView) bothLikeTipsView.findViewById(R.id.imgObjAvatar);

        //设置对话框上面的标题
        TextView dialogTitleText = (TextView) bothLikeTipsView.findViewById(R.id.txtBothLikeDialogTitle);
        dialogTitleText.setText(getString(R.string.unit_dialog_both_like_title, partnerPronoun));

        //设置各头像
        getBaseActivity().getImageLoader().displayImage(ImageUrlUtil.getImageUrl(data.getMyAvatar(), GlobalConfig.avatarImageSize), myAvatarImage, getBaseActivity().getImageOptions(ImageOptionsManager.ImageOptionsStyle.ROUND_CIRCLE_AVATAR));

        // Both avatars use the avatar image size and round circle options; the images come from
        // the like response, not from the profile.
        getBaseActivity().getImageLoader().displayImage(ImageUrlUtil.getImageUrl(data.getAvatar(), GlobalConfig.avatarImageSize), partnerAvatarImage, getBaseActivity().getImageOptions(ImageOptionsManager.ImageOptionsStyle.ROUND_CIRCLE_AVATAR));

        //对话框
        new AlertDialogBuilder(getBaseActivity())
                .setView(bothLikeTipsView)
                .setPositiveButton(getString(R.string.btn_begin_talking), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starting a talk opens the mail screen for the shown profile.
                        openMail();
                    }
                })
                .create()
                .show();
    }

    /**
     * 以选择的原因发送不喜欢
     */
    private void likeWithRemark(String ids, String remark) {
        // Sends a dislike that carries reason ids and a remark and comes from the guide
        // controller's listener. It marks the pending request as a dislike, so the 2001 result
        // sets liked to -1, and shows a loading dialog that the 2001 result dismisses.
        if (!StringUtil.isEmpty(profile.getUserId())) {
            isLikeAction = false;
            getBaseActivity().showLoadingDialog();
            sendRequest(2001, "like/like.do", Coffee_LikeBean.class,
                    "like", String.valueOf(-1), "objUserId", profile.getUserId(),
                    "typeIds", ids,
                    "remark", remark);
        }
    }

    /**
     * 切换喜欢状态
     *
     * @param isLike true to like, false to dislike
     */
    private void sendLike(boolean isLike) {
        // Sends a like as 1 or a dislike as -1 under request 2001; it does nothing when the
        // profile has no user id.
        if (!StringUtil.isEmpty(profile.getUserId())) {

            // Must be set before sending, because the 2001 result reads it to choose between the
            // liked and disliked branches.
            this.isLikeAction = isLike;

            sendRequest(2001, "like/like.do", Coffee_LikeBean.class,
                    "like", String.valueOf(isLike ? 1 : -1),
                    "objUserId", profile.getUserId());
        }
    }

    /**
     * Set state for two FABs
     *
     * @param showLeft,  true means the left FAB should be shown
     * @param leftIcon   icon of the left FAB, 0 keeps the current one
     * @param showRight, true means the right FAB should be shown
     * @param rightIcon  icon of the right FAB, 0 keeps the current one
     */
    private void setFabState(boolean showLeft, int leftIcon, boolean showRight, int rightIcon) {
        // Called first from initViews, where these are already bound; the guard covers a call
        // before binding.
        if (normalLayout == null || leftFab == null || rightFab == null) {
            return;
        }

        //首先，判断有无已经添加过
        boolean hasLeft = false;
        boolean hasRight = false;
        // A view can be added only while it has no parent, so the current children are scanned by
        // id before anything is added.
        int childCount = normalLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (R.id.btnLeft == normalLayout.getChildAt(i).getId()) {
                hasLeft = true;
            }
            if (R.id.btnRight == normalLayout.getChildAt(i).getId()) {
                hasRight = true;
            }
        }

        //左侧按钮
        if (showLeft) {
            if (!hasLeft) {
                normalLayout.addView(leftFab);
            }
            // An icon of 0 keeps whatever icon the FAB already shows.
            if (leftIcon != 0) {
                leftFab.setImageResource(leftIcon);
            }
        } else {
            // Removing a FAB that is not a child leaves the layout unchanged.
            normalLayout.removeView(leftFab);
        }
        //右侧按钮
        if (showRight) {
            if (!hasRight) {
                normalLayout.addView(rightFab);
            }
            if (rightIcon != 0) {
                rightFab.setImageResource(rightIcon);
            }
        } else {
            normalLayout.removeView(rightFab);
        }
    }

    /**
     * Set visibility for toolbar extra elements based on current recommended status
     *
     * @param status recommended status
     */
    private void setTopBarVisibility(int status) {
        // Statuses 0 to 4 come from the server profile; 5 is passed only by the 2002 response. Any
        // other value leaves the bar as it is.
        switch (status) {
            case 0:
                //正常显示
                extraToolbarLayout.setVisibility(View.VISIBLE);
                moreIcon.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.VISIBLE);
                break;
            // Incomplete profile, avatar under audit and avatar rejected all hide the whole extra
            // bar.
            case 1:
            case 2:
            case 3:
                //资料不完善或头像审核，完全隐藏该栏
                extraToolbarLayout.setVisibility(View.GONE);
                break;
            // No people to recommend: the bar stays, but the more menu and time header are hidden.
            case 4:
                extraToolbarLayout.setVisibility(View.VISIBLE);
                moreIcon.setVisibility(View.GONE);
                timeLayout.setVisibility(View.GONE);
                break;
            // Status 5 marks a profile opened from another screen; only the history icon is
            // hidden.
            case 5:
                extraToolbarLayout.setVisibility(View.VISIBLE);
                historyIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Show the like state layout nicely
     *
     * @param animate whether to slide the content in
     */
    private void showLikeState(boolean animate) {
        // The like-state panel is made visible even without animation, as on the first render.
        likeStateLayout.setVisibility(View.VISIBLE);
        if (animate) {
            // The content starts one like-layout height above its place and slides to 0 over 300
            // ms. For example, a height of 120 px animates translationY from -120 to 0.
            float yMove = -likeLayoutHeight;
            ObjectAnimator.ofFloat(layoutContentWithoutLikeState, "translationY", yMove, 0).setDuration(300).start();
        }
    }

    /**
     * Shows the loading panel and sends the fetch request, clearing any pending reload first. The
     * main host sends request 2000 with no parameters; any other host sends 2002 with the target
     * user id.
     */
    final void requestProfile() {
        //当此刻请求要刷新时，则置为false
        needReload = false;

        showLoading();

        //首先进行请求
        if (isFromMainActivity) {
            sendRequest(2000, "recommend/get-recommend.do", Coffee_ThirdProfileBean.class);
        } else {
            sendRequest(2002, "user/info.do", Coffee_ThirdProfileBean.class, "objUserId", targetUserId);
        }
    }

    /**
     * Add dots for photo indicator
     *
     * @param photoCount number of photos
     */
    private void addPhotoDots(int photoCount) {
        // Each dot is dotSize square with dotMargin on both sides, and only the first is purple,
        // matching page 0 of a freshly set adapter.
        for (int i = 0; i < photoCount; i++) {
            View dotView = new View(getBaseActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            layoutParams.setMargins(dotMargin, 0, dotMargin, 0);

            if (i == 0) {
                dotView.setBackgroundResource(R.drawable.photo_view_pager_purple_dot);
            } else {
                dotView.setBackgroundResource(R.drawable.photo_view_pager_white_dot);
            }

            photoDotLayout.addView(dotView, layoutParams);
            // Kept in photoDots so onPageSelected can restyle the dots.
            photoDots.add(dotView);
        }
    }

    /**
     * Sets the FABs, the like-state panel and the time hint from profile.getLiked(): -1 disliked,
     * 0 undecided, 1 liked and 2 mutual. The clock methods run only under isFromMainActivity, the
     * only case where the clock exists. animate is true only after a like response.
     */
    private void updateLikeState(boolean animate) {
        switch (profile.getLiked()) {
            // Disliked: only the right FAB remains, with the introduce icon. On the main host the
            // tip carries the countdown time.
            case -1:
                //已不喜欢状态
                setFabState(false, 0, true, R.drawable.coffee_icon_home_introduce);
                if (isFromMainActivity) {
                    // countdownHelper exists only for the main host, so the text falls back to
                    // empty.
                    String hintText = (countdownHelper != null ? countdownHelper.getTimeText() : "");
                    likeStateTips.setVisibility(View.VISIBLE);
                    likeStateTips.setText(getString(R.string.unit_dislike_flag_tips, hintText));
                } else {
                    likeStateTips.setVisibility(View.GONE);
                }
                if (isFromMainActivity) {
                    hideClockMode();
                    renderTimeHint();
                }
                likeStateText.setText(getString(R.string.txt_dislike));
                likeStateIcon.setImageResource(R.drawable.icon_home_alreadydislike);
                showLikeState(animate);
                break;
            // Undecided: the main host shows both like and dislike FABs and hides the panel;
            // another host shows the missed state with the introduce FAB.
            case 0:
                if (isFromMainActivity) {
                    setFabState(true, R.drawable.coffee_icon_home_dislike, true, R.drawable.coffee_icon_home_like);
                    likeStateLayout.setVisibility(View.GONE);
                } else {
                    setFabState(false, 0, true, R.drawable.coffee_icon_home_introduce);
                    likeStateLayout.setVisibility(View.VISIBLE);
                    likeStateIcon.setImageResource(R.drawable.icon_home_miss);
                    likeStateText.setText(getString(R.string.txt_history_miss));
                    likeStateTips.setVisibility(View.GONE);
                }
                break;
            // Liked: the main host hides both FABs and picks the tip by isTake; other hosts keep
            // only the introduce FAB.
            case 1:
                likeStateText.setText(getString(R.string.txt_history_have_liked));
                if (isFromMainActivity) {
                    setFabState(false, 0, false, 0);
                    likeStateTips.setVisibility(View.VISIBLE);
                    if (profile.getIsTake() == 1) {
                        likeStateTips.setText(getString(R.string.unit_recommend_have_liked_from_take, partnerPronoun));
                    } else {
                        likeStateTips.setText(getString(R.string.unit_recommend_have_liked, partnerPronoun));
                    }
                    hideClockMode(); //隐藏时钟模式
                    //change time hint
                    renderTimeHint();
                } else {
                    setFabState(false, 0, true, R.drawable.coffee_icon_home_introduce);
                    likeStateTips.setVisibility(View.GONE);
                }
                likeStateIcon.setImageResource(R.drawable.icon_home_alreadylike);
                showLikeState(animate);
                break;
            // Mutual like: the right FAB switches to talk, which onClick maps to openMail.
            case 2:
                likeStateText.setText(getString(R.string.txt_have_both_liked));
                likeStateTips.setVisibility(View.GONE);
                setFabState(false, 0, true, R.drawable.coffee_icon_home_talk);
                likeStateIcon.setImageResource(R.drawable.icon_home_alreadybothlike);
                showLikeState(animate);
                if (isFromMainActivity) {
                    hideClockMode(); //隐藏时钟模式
                    //change time hint
                    renderTimeHint();
                }
                break;
            // Any other liked value hides both FABs and the panel.
            default:
                setFabState(false, 0, false, 0);
                likeStateLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Render profile based on recommended status
     */
    private void renderProfile() {
        // Picks the layout for the server status. 1: incomplete profile; 2: avatar under audit; 3:
        // avatar rejected; 4: no people; any other value shows the normal content. Only the 2000
        // response calls it.
        setTopBarVisibility(profile.getStatus());
        // Released before every branch so a clock from an earlier profile never keeps running
        // behind a blocked status.
        releaseClock();

        // Incomplete profile: shows the complete-profile button and the strip of recently joined
        // avatars.
        if (profile.getStatus() == 1) {
            setupNoRecommendToolbar();
            noPeopleLayout.setVisibility(View.GONE);
            noRecommendLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
            noRecommendIcon.setImageResource(R.drawable.coffee_icon_home_moredata);
            noRecommendReasonText.setText(getString(R.string.txt_profile_no_complete));
            cutLine.setVisibility(View.VISIBLE);
            gotoDoButton.setVisibility(View.VISIBLE);
            gotoDoButton.setText(getString(R.string.btn_go_to_complete_profile));
            noRecommendTipsText.setText(null);
            newInAvatarsLayout.setVisibility(View.VISIBLE);
            newInAvatarTipsText.setText(getString(R.string.unit_they_just_join_us, partnerPronoun, getString(R.string.app_name)));
            how2RecommendLayout.setVisibility(View.GONE);

            // Fills the avatar strip from the profile's recommendAvatar list.
            loadRecommendAvatars();

            // Analytics event for the complete-profile button being shown.
            MobclickAgent.onEvent(getBaseActivity(), "recommend_show_complete_profile_button");
        } else if (profile.getStatus() == 2) {
            // Avatar under audit: no button, no avatar strip, and the how-to-get-recommended tip
            // is shown instead.
            setupNoRecommendToolbar();
            noPeopleLayout.setVisibility(View.GONE);
            noRecommendLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);

            noRecommendIcon.setImageResource(R.drawable.coffee_icon_home_loading);
            noRecommendReasonText.setText(getString(R.string.txt_avatar_auditing));
            noRecommendTipsText.setText(getString(R.string.txt_avatar_auditing_tips));
            cutLine.setVisibility(View.GONE);
            gotoDoButton.setVisibility(View.GONE);
            newInAvatarsLayout.setVisibility(View.GONE);
            how2RecommendContentText.setText(getString(R.string.unit_how_to_recommend_tips_content, partnerPronoun));
            how2RecommendLayout.setVisibility(View.VISIBLE);
        } else if (profile.getStatus() == 3) {
            // Avatar rejected: the button switches to uploading a new avatar, and onClick maps
            // status 3 to openAvatarUpload.
            setupNoRecommendToolbar();
            noPeopleLayout.setVisibility(View.GONE);
            noRecommendLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);

            noRecommendIcon.setImageResource(R.drawable.coffee_icon_home_failed);
            noRecommendReasonText.setText(getString(R.string.txt_avatar_audit_no_pass));
            noRecommendTipsText.setText(getString(R.string.txt_avatar_audit_tips));
            cutLine.setVisibility(View.VISIBLE);
            gotoDoButton.setVisibility(View.VISIBLE);
            gotoDoButton.setText(getString(R.string.btn_go_to_upload_avatar));
            newInAvatarsLayout.setVisibility(View.GONE);
            how2RecommendLayout.setVisibility(View.GONE);
            MobclickAgent.onEvent(getBaseActivity(), "recommend_show_reupload_avatar_button");
        } else if (profile.getStatus() == 4) {
            // No people: the content text shows only for level 1 or 2.
            setupNoPeopleToolbar();
            noRecommendLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.GONE);
            noPeopleLayout.setVisibility(View.VISIBLE);
            if (profile.getLevel() == 1 || profile.getLevel() == 2) {
                noPeopleContentView.setVisibility(View.VISIBLE);
            } else {
                noPeopleContentView.setVisibility(View.GONE);
            }
        } else {
            // Normal status: render the content, then the guide for an undecided profile, then the
            // once-only like tip.
            showContent();
            maybeShowGuide();

            showOperateLikeTips();
        }
    }

    /**
     * Show this tip when not enough photo
     */
    private void showUploadPhotoTip(int photoCount) {
        // Runs only for 0 to 3 photos after a successful like, and at most once while the
        // preference flag stays false.
        if (photoCount <= 3 && photoCount >= 0) {
            if (PrefUtil.getBoolean("key_recommend_first_show_upload_photo_dialog", true)) {
                PrefUtil.putBoolean("key_recommend_first_show_upload_photo_dialog", false);

                //添加提示
                new AlertDialogBuilder(getBaseActivity())
                        .setTitle(getString(R.string.unit_dialog_too_less_photo_tips_title, photoCount))
                        .setMessage(getString(R.string.txt_dialog_too_less_photo_tips_content))
                        .setPositiveButton(getString(R.string.btn_go_to_upload), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openSmallAlbum();
                            }
                        })
                        .setNegativeButton(getString(R.string.btn_no_now), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * Show this tip to user the 1st time when he has clicked (dis)like button
     *
     * @param isLike true for the like button
     */
    private boolean showFirstClickTip(final boolean isLike) {
        // Returns true when the first-time dialog was shown; its positive button sends the like
        // itself, so the caller skips the normal confirmation. Like and dislike keep separate
        // flags.
        if (PrefUtil.getBoolean(isLike ? "key_first_click_like_button" : "key_first_click_dislike_button", true)) {
            PrefUtil.putBoolean(isLike ? "key_first_click_like_button" : "key_first_click_dislike_button", false);

            //添加提示
            new AlertDialogBuilder(getBaseActivity())
                    .setTitle(getString(isLike ? R.string.unit_dialog_verify_like_title : R.string.unit_dialog_first_dislike_title, partnerPronoun))
                    .setMessage(isLike ? getString(R.string.txt_dialog_first_like_content) : getString(R.string.unit_dialog_first_dislike_content, partnerPronoun, partnerPronoun, partnerPronoun))
                    .setPositiveButton(getString(isLike ? R.string.unit_dialog_first_like_btn : R.string.unit_dialog_first_dislike_btn, partnerPronoun), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendLike(isLike);
                        }
                    })
                    .setNegativeButton(getString(R.string.btn_dialog_consider), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create()
                    .show();

            return true;
        }
        return false;
    }

    /**
     * Used both by renderProfile for a normal status and directly by the 2002 response, which
     * skips the status switch.
     */
    private void showContent() {
        noPeopleLayout.setVisibility(View.GONE);
        noRecommendLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);
        // The main toolbar replaces the status toolbar as the host's toolbar once content is
        // visible.
        setupMainToolbar();
        renderAllSections();
        // A new presenter is made for each shown profile and bound to its user id; later results
        // are passed to this one.
        recommendPresenter = new RecommendPresenter(this, profile.getUserId());
        loadCompanyIntro();
    }

    /**
     * Confirm like operation
     *
     * @param isLike true to confirm a like, false a dislike
     */
    private void confirmLikeOrDislike(final boolean isLike) {
        // Confirmation used for likes after the first-time tip; the positive button sends the
        // request through sendLike.
        new AlertDialogBuilder(getBaseActivity())
                .setTitle(getString(isLike ? R.string.unit_dialog_verify_like_title : R.string.unit_dialog_verify_dislike_title, partnerPronoun))
                .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //发送修改请求
                        sendLike(isLike);
                    }
                })
                .setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    /**
     * Only for an undecided profile: the guide controller is built once with its dislike listener
     * and refreshed on later renders.
     */
    private void maybeShowGuide() {
        if (profile.getLiked() == 0) {
            //尚未对此人做出喜欢或不喜欢
            if (guideController != null) {
                guideController.refresh();
            } else {
                guideController = new GuideController(this, mainActivity);
                guideController.setListener(new GuideController.OnDislikeListener() {
                    @Override
                    public void onDislike(String typeIds, String remark) {
                        // The dislike chosen in the guide is sent with its reason ids and remark.
                        likeWithRemark(typeIds, remark);
                    }
                });
            }
        }
    }

    /**
     * Pass the company info to the company intro helper
     */
    private void loadCompanyIntro() {
        // Passes the full company name, pronoun, industry and summary to the helper; the company
        // icon shows it through onClick.
        companyIntroHelper.setCompany(profile.getCompanyFullName(), partnerPronoun, profile.getIndustryName(), profile.getIndustry(), profile.getSummary());
    }

    /**
     * Load recommend avatars
     */
    private void loadRecommendAvatars() {
        // Cleared first so repeated renders do not stack avatars.
        newInAvatarsContainer.removeAllViews();

        if (profile.getRecommendAvatar() == null
                || profile.getRecommendAvatar().size() == 0) {
            return;
        }

        int recommendCount = profile.getRecommendAvatar().size();
        int margin = DensityUtil.dip2px(getBaseActivity(), 10);
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        // Five avatars fill one row: the width minus ten margins and the container padding,
        // divided by 5. For example, 1080 px wide, 30 px margins and no padding give (1080 - 300)
        // / 5 = 156 px.
        int avatarSize = (displayWidth - margin * 5 * 2 - newInAvatarsLayout.getPaddingRight() - newInAvatarsLayout.getPaddingLeft()) / 5;

        LinearLayout.LayoutParams avatarLayoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        avatarLayoutParams.setMargins(margin, 0, margin, 0);

        for (int i = 0; i < recommendCount; i++) {
            ImageView image = new ImageView(getBaseActivity());
            image.setBackgroundResource(R.drawable.icon_default_circle_avatar_list);
            image.setLayoutParams(avatarLayoutParams);
            getBaseActivity().getImageLoader().displayImage(ImageUrlUtil.getImageUrl(profile.getRecommendAvatar().get(i), GlobalConfig.normalImageSize), image, getBaseActivity().getImageOptions(ImageOptionsManager.ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
            newInAvatarsContainer.addView(image);
        }
    }

    /**
     * Order matters. renderPosition fills positionName before renderReasons and renderBasicInfo
     * read it, renderBasicInfo fills workCityName for the share text, and renderTitle stores the
     * truncated nickname back into the profile.
     */
    private void renderAllSections() {
        renderTimeHeader();
        renderPosition();
        renderTitle();
        renderCommonLikes();
        renderReasons();
        renderAnnounce();
        renderBasicInfo();
        renderSkills();
        renderInterests();
        renderPhotos();
        refreshLikeState();
        playVoice();
    }

    /**
     * The voice player is created once and rebound to each new profile's voice url, length,
     * verification and user id.
     */
    private void playVoice() {
        if (voicePlayer == null) {
            voicePlayer = new VoicePlayer(this, soundView, getActivity());
        }
        voicePlayer.bind(profile.getVoiceUrl(), profile.getVoiceTime(), profile.getVoiceVerified(), profile.getUserId());
    }

    /**
     * Refresh the time hint with the latest time string
     */
    private void renderTimeHint() {
        // Uses the countdown's current text, or empty when no countdown exists.
        String latestTime = (countdownHelper != null ? countdownHelper.getTimeText() : "");
        timeText.setText(getString(R.string.unit_recommend_title_tips, latestTime));
    }

    /**
     * No animation, since this runs on first render and for push-driven changes.
     */
    private void refreshLikeState() {
        updateLikeState(false /*no animate when first try*/);
    }

    /**
     * Render section for interests
     */
    private void renderInterests() {
        // Groups with a null or empty list are skipped, so an empty section is never shown.
        interestItems.clear();
        if (profile.getInterests() != null) {
            for (InterestItem interestItem : profile.getInterests()) {
                if (interestItem.getInterestList() != null
                        && interestItem.getInterestList().size() > 0) {
                    interestItems.add(interestItem);
                }
            }
        }

        if (interestItems.size() > 0) {
            if (getBaseActivity() != null) {
                // A new adapter is built each render over interestItems.
                interestAdapter = new InterestAdapter(getBaseActivity(), interestItems);
                interestListView.setAdapter(interestAdapter);
                interestListView.setDivider(null);
                // The list is sized from its rows and disabled.
                interestListView.setListViewHeightBasedOnChildren(interestListView);
                interestListView.setEnabled(false);
            }

            //显示兴趣容器
            interestLayout.setVisibility(View.VISIBLE);
            interestTitleText.setText(getString(R.string.unit_interest_label_title, partnerPronoun));
        } else {
            interestLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Add skills to skill view and show it when necessary
     */
    private void renderSkills() {
        // A null or empty skill list hides the whole block.
        if (profile.getSkills() == null
                || profile.getSkills().size() <= 0) {
            skillLayout.setVisibility(View.GONE);
        } else {
            skillLayout.setVisibility(View.VISIBLE);
            skillTitleText.setText(getString(R.string.unit_skill_label_title, partnerPronoun));
            skillView.setData(profile.getSkills());
        }
    }

    /**
     * 格式化转化职位
     */
    private void renderPosition() {
        // Turns the position code into a name; when the dictionary has no entry, any existing
        // positionName is kept.
        PositionDict positionDict = new PositionDict();
        if (!StringUtil.isEmpty(profile.getPosition())) {
            String position = positionDict.getName(profile.getPosition());
            if (position != null) {
                profile.setPositionName(position);
            }
        }
    }

    /**
     * 渲染基本信息，如城市、公司、职位等
     */
    private void renderBasicInfo() {
        //修改所在城市
        CityDict cityDict = new CityDict();
        // The work city code is looked up in CityDict; an empty display name leaves the old text
        // in place.
        if (!StringUtil.isEmpty(profile.getWorkCity())) {
            String workCity = CityDict.getDisplayName(cityDict.getCity(profile.getWorkCity()));
            if (!StringUtil.isEmpty(workCity)) {
                cityText.setText(workCity);
                // Stored on the profile for the share text in showShareDialog.
                profile.setWorkCityName(workCity);
            }
        }
        //设置所属公司
        companyText.setText(TextUtils.isEmpty(profile.getCompanyFullName()) ? profile.getCompanyName() : profile.getCompanyFullName());
        //显示职位文本
        if (!StringUtil.isEmpty(profile.getPositionName())) {
            positionLayout.setVisibility(View.VISIBLE);
            positionText.setText(profile.getPositionName());
        } else {
            positionLayout.setVisibility(View.GONE);
        }

        //设置身高文本
        if (!StringUtil.isEmpty(profile.getHeight())) {
            heightLayout.setVisibility(View.VISIBLE);
            heightText.setText(profile.getHeight());
        } else {
            heightLayout.setVisibility(View.GONE);
        }

        //设置毕业大学文本
        if (!StringUtil.isEmpty(profile.getGraduated())) {
            universityLayout.setVisibility(View.VISIBLE);
            universityText.setText(profile.getGraduated());
        } else {
            universityLayout.setVisibility(View.GONE);
        }
        //设置家乡文本
        if (!StringUtil.isEmpty(profile.getHometown())) {
            homeLayout.setVisibility(View.VISIBLE);
            // The hometown code goes through the same city lookup as the work city.
            homeText.setText(CityDict.getDisplayName(new CityDict().getCity(profile.getHometown())));
        } else {
            homeLayout.setVisibility(View.GONE);
        }
        //设置学历文本
        if (!StringUtil.isEmpty(profile.getEducation())) {
            educationLayout.setVisibility(View.VISIBLE);
            // Education, income and marriage may arrive as numeric codes or as ready text; digits
            // are mapped through StringUtil, for example "3" becomes getEducationName(3), and
            // other text is shown as given.
            if (TextUtils.isDigitsOnly(profile.getEducation())) {
                educationText.setText(StringUtil.getEducationName(Integer.valueOf(profile.getEducation())));
            } else {
                educationText.setText(profile.getEducation());
            }
        } else {
            educationLayout.setVisibility(View.GONE);
        }
        //设置收入文本
        if (!StringUtil.isEmpty(profile.getIncome())) {
            incomeLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isDigitsOnly(profile.getIncome())) {
                incomeText.setText(StringUtil.getIncomeName(Integer.valueOf(profile.getIncome())));
            } else {
                incomeText.setText(profile.getIncome());
            }
        } else {
            incomeLayout.setVisibility(View.GONE);
        }
        //设置婚姻状况文本
        if (!StringUtil.isEmpty(profile.getMarriage())) {
            maritalLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isDigitsOnly(profile.getMarriage())) {
                maritalText.setText(StringUtil.getMarriageName(Integer.valueOf(profile.getMarriage())));
            } else {
                maritalText.setText(profile.getMarriage());
            }
        } else {
            maritalLayout.setVisibility(View.GONE);
        }
        //设置性格
        if (!StringUtil.isEmpty(profile.getIntroduction())) {
            characterLayout.setVisibility(View.VISIBLE);
            characterText.setText(profile.getIntroduction());
        } else {
            characterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Show or hide announce container and refresh content
     */
    private void renderAnnounce() {
        // The announce text shows in its own block, which is hidden when empty.
        if (!StringUtil.isEmpty(profile.getAnnounce())) {
            wantToTalkLayout.setVisibility(View.VISIBLE);
            wantToTalkText.setText(profile.getAnnounce());
        } else {
            wantToTalkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Render both reason and company intro text
     */
    private void renderReasons() {
        // The reason line always shows the short company name; the position part hides when no
        // name was resolved.
        companyReasonText.setText(profile.getCompanyName());
        if (StringUtil.isEmpty(profile.getPositionName())) {
            //隐藏职位文本
            positionReasonText.setVisibility(View.GONE);
        } else {
            positionReasonText.setVisibility(View.VISIBLE);
            positionReasonText.setText(profile.getPositionName());
        }
    }

    /**
     * Show and render up common likes
     */
    private void renderCommonLikes() {
        // Shared interests are shown as labels parsed by InterestSet; an absent or empty list
        // hides the block.
        if (profile.getSame() != null
                && profile.getSame().size() > 0) {
            reasonLayout.setVisibility(View.VISIBLE);
            bothLikeTitle.setText(getString(R.string.unit_ta_and_you_both_like, partnerPronoun));
            //解析兴趣标签
            bothLikeContent.setLabels(InterestSet.getInterestFromList(profile.getSame()));
        } else {
            reasonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Render name and age
     */
    private void renderTitle() {
        // The truncated nickname replaces the profile's value, so later titles in onOffsetChanged
        // use it too.
        profile.setNickName(truncateText(profile.getNickName()));
        collapsingToolbar.setTitle(profile.getNickName() + "," + profile.getAge());
    }

    /**
     * The main host shows the countdown header and picks clock mode by like state; history mode
     * shows the recommend date; any other case hides the header and clears history mode.
     */
    private void renderTimeHeader() {
        if (isFromMainActivity && profile != null) {
            timeLayout.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            //根据喜欢状态进行判断
            switch (profile.getLiked()) {
                case -1://已不喜欢
                    hideClockMode();
                    break;
                case 0://默认
                    // Only an undecided profile shows the clock; every decided state hides it.
                    showClockMode();
                    break;
                case 1://喜欢
                    hideClockMode();
                    break;
                case 2://俩人相互喜欢
                    hideClockMode();
                    break;
            }
            // countdownHelper exists only for the main host, which this branch requires. It starts
            // from the profile's time left.
            countdownHelper.start(profile.getTimeLeft());
            // When the countdown ends, the main host fetches a fresh recommendation.
            countdownHelper.setListener(new CountdownHelper.OnDestroyedListener() {
                @Override
                public void onCountdownDestroyed() {
                    if (isFromMainActivity) {
                        requestProfile();
                    }
                }
            });

        } else {
            // History mode needs a recommend date; without one the header is hidden and the mode
            // is turned off for later offset changes.
            if (isHistoryMode && profile != null && !StringUtil.isEmpty(profile.getRecommendDate())) {
                timeLayout.setVisibility(View.VISIBLE);
                titleRecommendText.setVisibility(View.VISIBLE);
                titleRecommendText.setText(profile.getRecommendDate());
            } else {
                isHistoryMode = false;
                timeLayout.setVisibility(View.GONE);
                titleRecommendText.setVisibility(View.GONE);
            }
            timeText.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the time text next to the clock icon, feeds the clock the pronoun, first photo or
     * null, and nickname, and starts it only for a profile with a user id that is not already
     * running.
     */
    private void showClockMode() {
        //显示之前需要将时钟区域设在紧靠时钟的地方
        timeText.setPadding(clockPaddingShown, timeText.getPaddingTop(), timeText.getPaddingRight(), timeText.getPaddingBottom());
        clockController.show();
        clockController.setData(partnerPronoun,
                profile.getPhotos() == null || profile.getPhotos().size() == 0 ? null : profile.getPhotos().get(0),
                profile.getNickName());
        clockController.setImageChangeListener(new ImageChangeListener() {
            @Override
            public void onImageChanged() {
                if (clockIcon != null) {
                    // The clock icon becomes visible only once the controller reports an image
                    // change.
                    clockIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        if (!StringUtil.isEmpty(profile.getUserId()) && !clockController.isRunning()) {
            clockController.start();
        }
    }

    /**
     * Restores the hidden-clock padding and detaches the image listener so a late image change
     * cannot show the icon again.
     */
    private void hideClockMode() {
        timeText.setPadding(clockPaddingHidden, timeText.getPaddingTop(), timeText.getPaddingRight(), timeText.getPaddingBottom());
        clockController.hide();
        //移除监听
        clockController.setImageChangeListener((ImageChangeListener) null);
    }

    /**
     * Set pronoun according to gender
     */
    private void resolvePronoun() {
        // Runs before each render because almost every text is formatted with partnerPronoun;
        // until the first profile it stays "Ta".
        partnerPronoun = StringUtil.isMale(profile.getGender()) ? getString(R.string.txt_he) : getString(R.string.txt_she);
    }

    /**
     * Render the viewpager for refreshing photos
     */
    private void renderPhotos() {
        //首先清除所有点
        photoDotLayout.removeAllViews();
        // Dots are rebuilt for each profile, so old dots are removed first.
        photoDots.clear();

        if (profile.getPhotos() == null || profile.getPhotos().size() == 0) {
            // With no photos the pager shows a placeholder background and has no adapter.
            photoPager.setBackgroundResource(R.drawable.pic_loading_1);
            photoPager.setAdapter(null);
        } else {
            photoPager.setBackgroundColor(0);
            // The adapter receives the fragment's handler.
            photoPager.setAdapter(new PhotoPagerAdapter(getBaseActivity(), profile.getPhotos(), handler));
            photoIndex = 0; //重置为无
            int photoCount = profile.getPhotos().size();
            // A single photo gets no dots.
            if (photoCount > 1) {
                addPhotoDots(photoCount);
            }
        }
    }

    /**
     * Do the initiation job from argument
     */
    private void initFromArgs() {
        // Runs first in onCreateView: it sizes the dots at 7 dp and 2.5 dp, reads the clock
        // padding and decides the host mode that the other setup steps read.
        dotSize = DensityUtil.dip2px(getBaseActivity(), 7);
        dotMargin = DensityUtil.dip2px(getBaseActivity(), 2.5f);
        clockPaddingShown = getBaseActivity().getResources().getDimensionPixelSize(R.dimen.recommend_clock_size);
        photoDots = new ArrayList<>();

        //检测是否从主页面进入
        isFromMainActivity = (getBaseActivity() instanceof MainActivity);
        // Only the main host gets mainActivity and a countdown, and registers for EventBus;
        // onDestroy unregisters under the same check.
        if (isFromMainActivity) {
            mainActivity = (MainActivity) getBaseActivity();
            countdownHelper = new CountdownHelper();

            EventBus.getDefault().register(this);
        } else {
            //否则都是由上个页面传入targetUserId
            targetUserId = getBaseActivity().getIntent().getStringExtra("extra_user_id");
            // With no user id the host activity is finished, though setup in this call continues.
            if (StringUtil.isEmpty(targetUserId)) {
                getBaseActivity().finishWithAnim(BaseActivity.ActivityAnim.EXIT_RIGHT);
            }
            // The boolean extra_data turns on history mode, which shows the recommend date in the
            // header.
            isHistoryMode = getBaseActivity().getIntent().getBooleanExtra("extra_data", false);
        }
        // The fragment itself is the callback, so message 555 reaches handleMessage.
        handler = new Handler(this);
        likeLayoutHeight = getResources().getDimensionPixelSize(R.dimen.recommend_like_state_layout_height);
    }

    //----------System overrides----------

    @Override
    public void onBeanResult(int requestCode, BaseBean result) {
        // Handles each request code, then passes the result to the presenter, guide and voice
        // player, which are null until created.
        switch (requestCode) {
            // Share report: on success the returned coffee is added to the user's count and a
            // BeanCount event carries the new total.
            case 409:
                super.onBeanResult(requestCode, result);
                if (result.isStatusSuccess()) {
                    if (result instanceof Coffee_ShareCallBean) {
                        Coffee_ShareCallBean shareCallBean = (Coffee_ShareCallBean) result;

                        // getCoffee is a field of the response data.
                        int coffeeCount = shareCallBean.data.getCoffee;
                        if (coffeeCount > 0) {
                            GlobalConfig.userInfo.setCoffeeCount(GlobalConfig.userInfo.getCoffeeCount() + coffeeCount);
                            EventBus.getDefault().post(new Events.BeanCount(GlobalConfig.userInfo.getCoffeeCount()));
                            getBaseActivity().showToast("成功分享，获得" + coffeeCount + "咖啡豆！");
                        } else {
                            getBaseActivity().showToast("成功分享!");
                        }
                    }

                }
                break;
            // Recommendation fetch: stops the spinner, stores the profile and renders it; a failed
            // request or missing data shows the reload panel.
            case 2000:
                stopLoadingAnim();
                if (result.isStatusSuccess()) {
                    profile = ((Coffee_ThirdProfileBean) result).getData();
                    if (profile != null) {
                        statusLayout.setVisibility(View.GONE);

                        //通知主界面新的喜欢状态
                        if (isFromMainActivity) {

                            // The main activity learns whether the viewer has already decided on
                            // this profile.
                            mainActivity.setRecommendHandled(profile.getLiked() != 0);

                            mainActivity.setRecommendStatus(profile.getStatus());

                            // Time left is passed on only for normal and no-people statuses.
                            if (profile.getStatus() == 4 || profile.getStatus() == 0) {
                                mainActivity.updateTimeLeft(profile.getTimeLeft());
                            }
                        }
                        // The pronoun must be resolved before renderProfile formats any text.
                        resolvePronoun();
                        renderProfile();

                    } else {
                        showLoadFailure();
                    }
                } else {
                    showLoadFailure();
                }
                break;
            // Like or dislike result: the loading dialog from likeWithRemark is dismissed for
            // every result here.
            case 2001:
                getBaseActivity().dismissLoadingDialog();
                super.onBeanResult(requestCode, result);
                if (result.isStatusSuccess()) {
                    Coffee_LikeBean likeBean = (Coffee_LikeBean) result;
                    if (likeBean.getData() != null) {
                        if (isLikeAction) {
                            //如果是喜欢
                            if (likeBean.getData().getLikeStatus() == 2) {
                                // A like status of 2 in the response means the other user already
                                // liked back, so the profile turns mutual and the talk dialog
                                // opens.
                                profile.setLiked(2);
                                showBothLikeDialog(likeBean.getData());
                            } else {
                                // A one-way like may prompt the viewer to add photos, based on
                                // their photo count in the response.
                                profile.setLiked(1);
                                showUploadPhotoTip(likeBean.getData().getMyPhotoNum());
                            }
                        } else {
                            // isLikeAction false means the request was a dislike.
                            profile.setLiked(-1);
                            //第一次不喜欢时显示蒙板提示
                            showFirstDislikeMask();
                        }
                        // Animated this time, so the like-state panel slides in.
                        updateLikeState(true);

                        // Only the main host shows the server message, marks the recommendation
                        // handled and posts the coffee count.
                        if (mainActivity != null) {
                            if (!StringUtil.isEmpty(result.getMsg())) {
                                mainActivity.showToast(result.getMsg());
                            }
                            mainActivity.setRecommendHandled(true);
                            EventBus.getDefault().post(new Events.BeanCount(likeBean.getData().getCoffee()));
                        }
                    } else {
                        // With no data the method returns before the results reach the presenter,
                        // guide and voice player.
                        return;
                    }
                }
                break;
            // Profile fetched for another screen: status 5 hides the history icon, and content is
            // shown without the status switch.
            case 2002:
                stopLoadingAnim();
                if (result.isStatusSuccess()) {
                    profile = ((Coffee_ThirdProfileBean) result).getData();
                    if (profile != null) {
                        statusLayout.setVisibility(View.GONE);
                        setTopBarVisibility(5);
                        resolvePronoun();
                        showContent();
                    } else {
                        showLoadFailure();
                    }
                } else {
                    showLoadFailure();
                }
                break;
        }

        //分发请求
        if (recommendPresenter != null) {
            // Each helper sees every request code and picks out its own.
            recommendPresenter.onBeanResult(requestCode, result);
        }
        if (guideController != null) {
            guideController.onBeanResult(requestCode, result);
        }
        if (voicePlayer != null) {
            voicePlayer.onBeanResult(requestCode, result);
        }
        super.onBeanResult(requestCode, result);
    }

    /**
     * Restart the clock if it has been stopped while nothing was decided yet
     */
    public void refreshClockOnReturn() {
        // Restarts the clock only on the main host for a normal, undecided profile whose clock was
        // stopped, as onStop does.
        if (isFromMainActivity && profile != null
                && profile.getStatus() == 0 && profile.getLiked() == 0
                && clockController != null && clockController.isStopped()) {
            //要求重新刷新闹钟
            clockController.start();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 555 on the main host triggers a fetch; other messages are ignored.
        if (isFromMainActivity && msg.what == 555) {
            requestProfile();
        }
        // Returning false lets Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public void onClick(View v) {
        // One handler for all bound buttons, keyed by view id.
        switch (v.getId()) {
            case R.id.reload_btn:
                requestProfile();
                break;
            case R.id.imgCompanyIntroduction:
                if (companyIntroHelper != null) {
                    companyIntroHelper.show();
                }
                break;
            case R.id.imgMenuHistory:
                openHistory();
                break;
            case R.id.imgMenuMore:
                // With no loaded user the more icon does nothing.
                if (profile == null || StringUtil.isEmpty(profile.getUserId())) {
                    ;
                } else {
                    if (moreMenu != null) {
                        moreMenu.show();
                    }
                }
                break;
            case R.id.btnGotoDo:
                // Go-to button: status 1 opens profile editing and status 3 opens avatar upload,
                // each with its analytics event.
                if (profile != null) {
                    switch (profile.getStatus()) {
                        case 1:
                            openProfileEdit();
                            MobclickAgent.onEvent(getBaseActivity(), "recommend_click_complete_profile_button");
                            break;
                        case 3:
                            openAvatarUpload();
                            MobclickAgent.onEvent(getBaseActivity(), "recommend_click_reupload_avatar_button");
                            break;
                    }
                }
                break;
            case R.id.btnRight:
                // Right FAB by like state: -1 shares; 0 likes on the main host, with the
                // first-time dialog or a confirmation, and shares elsewhere; 1 shares only outside
                // the main host; 2 opens mail.
                if (profile != null) {
                    if (!StringUtil.isEmpty(profile.getUserId())) {
                        //右侧按钮事件
                        switch (profile.getLiked()) {
                            case -1:
                                showShareDialog();
                                break;
                            case 0:
                                if (isFromMainActivity) {
                                    if (!showFirstClickTip(true)) {
                                        confirmLikeOrDislike(true);
                                    }
                                } else {
                                    showShareDialog();
                                }
                                break;
                            case 1:
                                if (!isFromMainActivity) {
                                    showShareDialog();
                                }
                                break;
                            case 2:
                                openMail();
                                break;
                        }
                    }
                }
                break;
            case R.id.btnLeft:
                // Left FAB acts only for an undecided profile, handing the dislike to the guide
                // controller, which sends it with reasons through likeWithRemark.
                if (profile != null) {
                    if (!StringUtil.isEmpty(profile.getUserId())) {
                        //左侧按钮事件
                        switch (profile.getLiked()) {
                            case 0:
                                if (guideController != null) {
                                    guideController.onDislikeClick();
                                }
                                break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once; setup order is args, views, listeners, then helpers, since each
        // step reads fields set by the one before.
        if (rootView == null) {
            //初始化视图
            rootView = inflater.inflate(R.layout.coffee_recommend_fragment, container, false);
            //首先从Arguments和Intent中初始化各参数
            initFromArgs();
            //初始化各子组件
            initViews();
            //绑定视图监听事件
            bindListeners();

            initHelpers();
        } else {
            // A view can have only one parent, so the cached root is detached before it is
            // returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            //把rootView从它的父视图中移除，否则，在第二次创建rootView视图时，就会出现“rootView已经有一个父类!”的异常
            if (parent != null) {
                parent.removeView(rootView);
            }

            //如果是第二次切回
            scrollView.setNestedScrollingEnabled(true);
            // Scrolling is re-enabled when the cached view is reused.
            scrollView.setSmoothScrollingEnabled(true);

            //倒计时未在运行时，需要请求刷新
            if (countdownHelper != null && !countdownHelper.isRunning()) {
                // A stopped countdown means the recommendation may be out of date, so the next
                // onResume refetches.
                needReload = true;
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so its end listener cannot request a profile after destruction.
        super.onDestroy();
        if (countdownHelper != null) {
            countdownHelper.cancel();
        }
        // Matches the registration in initFromArgs, which also happens only for the main host.
        if (isFromMainActivity) {
            EventBus.getDefault().unregister(this);
        }
        // Outside the main host the pager adapter and dots are released.
        if (!isFromMainActivity) {
            if (photoPager != null) {
                photoPager.setAdapter(null);
                photoPager = null;
            }
            if (photoDots != null) {
                photoDots.clear();
            }
        }
    }

    @Subscribe
    public void onEvent(PushItemBean pushItemBean) {
        // Push messages act only on the main host. Type 2 is a mutual like from the shown user; 13
        // refreshes the no-people state; 14 refreshes blocked statuses 1 to 3.
        if (isFromMainActivity && pushItemBean != null) {
            switch (pushItemBean.getMsgType()) {
                case 2:
                    //相互喜欢，刷新喜欢状态
                    if (profile != null &&
                            profile.getStatus() == 0 && profile.getLiked() == 1 &&
                            !StringUtil.isEmpty(profile.getUserId()) &&
                            profile.getUserId().equals(pushItemBean.getSendUserId())) {
                        // Updated locally without a request, and only when the push sender is the
                        // shown, liked user.
                        profile.setLiked(2);
                        refreshLikeState();
                    }
                    break;
                case 13:
                    if (profile != null && profile.getStatus() == 4) {
                        //请求刷新
                        requestRefresh();
                    }
                    break;
                case 14://个人资料

                    if (profile != null && (profile.getStatus() == 2 || profile.getStatus() == 3 || profile.getStatus() == 1)) {
                        requestRefresh();
                    }
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(Events.AudioStateEvent audioStateEvent) {
        // Stops playback when another part of the app asks for audio to stop.
        if (audioStateEvent != null && voicePlayer != null && audioStateEvent.isStopAudio()) {
            voicePlayer.stop();
        }
    }

    @Subscribe
    public void onEvent(Events.ProfileTag options) {
        if (isFromMainActivity) {
            // profile must already be loaded, since it is read without a check. A rejected avatar
            // refreshes on an avatar update; an incomplete profile refreshes once both a nickname
            // and an avatar exist.
            if (profile.getStatus() == 3) {
                //如果是审核不通过
                if (options.isAvatarUpdate()) {
                    //请求刷新
                    requestRefresh();
                }
            } else if (profile.getStatus() == 1) {
                //如果是资料不完整
                if ((options.isAvatarUpdate() && !StringUtil.isEmpty(GlobalConfig.userInfo.getNickName()))
                        || (options.isNameUpdate() && !StringUtil.isEmpty(GlobalConfig.userInfo.getAvatar()))) {
                    //同时具备昵称和头像，请求刷新
                    requestRefresh();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(Events.RecommendRefreshEvent recommendRefreshEvent) {
        // External refresh requests go through requestRefresh, so they wait for onResume when
        // paused.
        if (isFromMainActivity && recommendRefreshEvent.isRefresh()) {
            requestRefresh();
        }
    }

    /**
     * scrollRange is the app bar's total scroll range, recorded on pre-draw.
     */
    int scrollRange, scrollFlag;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offsets are ignored until the first pre-draw has measured the range.
        if (scrollRange == 0) {
            return;
        }

        if (isFromMainActivity || isHistoryMode) {
            if (Math.abs(i) < scrollRange) {
                //更改透明度
                timeLayout.setVisibility(View.VISIBLE);
                // alpha falls from 1 when expanded to 0 when fully collapsed. For example, a range
                // of 400 and an offset of -100 give 0.75, so the text alpha is 191.
                float alpha = 1 - (float) Math.abs(i) / (float) scrollRange;
                int toolbarTextAlpha = (int) (255 * alpha);
                titleRecommendText.setTextColor(Color.argb(toolbarTextAlpha, 0xff, 0xff, 0xff));
                if (profile != null && !isHistoryMode) {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.getBackground().setAlpha(toolbarTextAlpha);
                    timeText.setTextColor(Color.argb(toolbarTextAlpha, 0xff, 0xff, 0xff));
                } else {
                    timeText.setVisibility(View.GONE);
                }

                if (isFromMainActivity) {
                    // The clock icon fades only while the profile is undecided, the only state
                    // that shows the clock.
                    if (profile.getLiked() == 0) {
                        clockIcon.setAlpha(alpha);
                    }
                }
            } else {
                timeLayout.setVisibility(View.GONE);
            }

        }
        // Fully collapsed shows only the nickname; any other offset adds the age after a comma.
        if (Math.abs(i) == scrollRange) {
            //完全折叠时只显示昵称
            collapsingToolbar.setTitle(profile.getNickName());
        } else {
            //展开时显示昵称和年龄
            collapsingToolbar.setTitle(profile.getNickName() + "," + profile.getAge());
        }

    }

    @Override
    public void onPause() {
        // Voice playback stops whenever the fragment is paused.
        super.onPause();
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the fragment resumed so requestRefresh sends its message at once.
        isResumed = true;

        // Refetches when nothing is loaded, during an avatar audit or no-people state, or when a
        // refresh was deferred; otherwise only the countdown text is updated.
        if (profile == null || profile.getStatus() == 2 || profile.getStatus() == 4 || needReload) {

            requestProfile();
        } else if (isFromMainActivity && profile.getStatus() == 0 && profile.getLiked() == 0
                && countdownHelper != null && timeText != null && countdownHelper.getRemainingText() != null) {
            //重置最新倒计时数据
            String latestTime = "仅剩" + countdownHelper.getRemainingText();
            // Uses a fixed prefix plus the remaining text, not the unit_recommend_title_tips
            // format used by renderTimeHint.
            timeText.setText(latestTime);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared so requestRefresh defers to the next onResume.
        isResumed = false;

        // The clock is stopped when hidden; refreshClockOnReturn can start it again.
        if (isFromMainActivity && clockController != null) {
            clockController.stop();
        }
    }
}
