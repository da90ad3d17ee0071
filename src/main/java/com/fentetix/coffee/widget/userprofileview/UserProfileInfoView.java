/*
 * Shows another user's profile details inside a FrameLayout that inflates its own layout. setData
 * stores the profile bean, picks the pronoun from the gender, and runs refreshViews, whose update
 * methods each show or hide one section and fill it from the bean. updateLikeState chooses the
 * like-state banner's icon, text and tips from the bean's liked value, the view mode given to
 * setFragment and the limited-chat switch, which an EventBus event can re-read. The view registers
 * with EventBus when it is built, and only unregister removes that registration. Voice playback
 * goes through a SoundViewController created on the first refresh with the fragment held at that
 * moment, so setFragment has to come before setData.
 */
package com.fentetix.coffee.widget.userprofileview;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.InterestListAdapter;
import com.fentetix.coffee.helper.CompanyIntroDialog;
import com.fentetix.coffee.helper.SoundViewController;
import com.fentetix.coffee.fragment.BaseTaskFragment;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.FeatureSwitchUtil;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.spinnerdata.CityCatalog;
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.spinnerdata.InterestSet;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_ThirdProfileBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.InterestItem;
import com.fentetix.coffee.widget.Coffee_SkillView;
import com.fentetix.coffee.widget.LabeTextView;
import com.fentetix.coffee.widget.listview.InterestListView;
import com.fentetix.coffee.widget.soundview.SoundView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class UserProfileInfoView extends FrameLayout implements View.OnClickListener {

    private ImageView likeStateIcon;

    private TextView likeStateTips;

    private TextView likeStateText;

    private RelativeLayout likeStateLayout;

    private LinearLayout contentWithoutLikeState;

    private TextView bothLikeTitle;

    private LabeTextView bothLikeContent;

    private View recommendReasonLayout;

    // 公司和职位描述
    private View companyAndPositionLayout;

    private TextView companyReasonText;

    private TextView positionReasonText;

    private ImageView companyIntroImage;

    private TextView whatWant2TalkText;

    private View whatWant2TalkLayout;

    private TextView baseInfoTitle;

    private TextView cityText;

    private TextView companyText;

    private TextView positionText;

    private View positionLayout;

    private TextView heightText;

    private View heightLayout;

    private TextView universityText;

    private View universityLayout;

    private TextView homeText;

    private View homeLayout;

    private TextView incomeText;

    private View incomeLayout;

    private TextView educationText;

    private View educationLayout;

    private TextView maritalStatusText;

    private View maritalStatusLayout;

    private Coffee_SkillView skillView;

    private View skillViewAllLayout;

    private TextView skillViewTitle;

    private InterestListView interestListView;

    private View interestLabelLayout;

    private TextView interestLabelTitle;

    private View characterLayout;

    private TextView characterText;

    private SoundView soundView;

    /**
     * Null until setData or updateProfile runs. Most update methods dereference it without a
     * check, so refreshViews needs it set. updatePosition and updateBaseInfo also write resolved
     * names back into this shared bean.
     */
    private Coffee_ThirdProfileBean.Data profileData;

    /**
     * Reused across refreshes. updateInterests clears and refills it, then hands it to a new
     * adapter.
     */
    private List<InterestItem> interestItems = new ArrayList<InterestItem>();

    private Activity activity;

    private BaseTaskFragment fragment;

    /**
     * Format argument for the section titles and some tips. setData replaces the default with the
     * he or she string chosen from the gender.
     */
    private String pronoun = "Ta";// 他,她

    private SoundViewController voiceController;

    private CompanyIntroDialog companyIntroHelper;

    /**
     * Only 1, 2 or 3 are ever stored, and 3 is the default. updateGetFlower and updateLikeState
     * branch on it.
     */
    private int viewMode;

    private LinearLayout getFlowerLayout;

    private TextView getFlowerTipsText;

    /**
     * Pixel height of the like-state banner, used as the start offset of revealContent's slide.
     */
    private int likeStateLayoutHeight;

    /**
     * Read once in init and re-read only when a LimitedChatSwitchChangeEvent reports a change.
     */
    private boolean limitedChatEnabled; // 限时聊天开关

    private boolean inLiveThirdProfile; // 是否在直播个人页

    private OnGetFlowerClickListener getFlowerClickListener;

    /**
     * Filled into the dislike tips shown for liked value -1 in view mode 2.
     */
    private String todayOrTomorrowText = "";// 从今天开始or从明天开始的提示文字

    public UserProfileInfoView(Context context) {
        super(context);
        init(context);
    }

    public UserProfileInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserProfileInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The view needs a real Activity for the dialog, the strings and the adapters. Any other
     * context, such as a ContextWrapper, makes construction fail with ClassCastException.
     */
    private void init(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            throw new ClassCastException("context must be instance of Activity");
        }
        viewMode = 3; // 默认样式
        // Loaded before binding because revealContent uses it as the animation offset.
        likeStateLayoutHeight = context.getResources().getDimensionPixelSize(
                R.dimen.recommend_like_state_layout_height);
        // Views must be bound before bindClickListeners attaches listeners to them, and activity
        // must be set before initCompanyHelper uses it.
        bindViews(context);
        initCompanyHelper();
        bindClickListeners();
        // This registration makes both onEvent handlers live from construction on, until
        // unregister is called.
        EventBus.getDefault().register(this);

        limitedChatEnabled = FeatureSwitchUtil.isLimitedChatOpen();
    }

    private void bindViews(Context context) {
        // Inflating with this as the root attaches the layout as a child of this FrameLayout and
        // returns this. Each findViewById below therefore searches the inflated tree.
        View root = LayoutInflater.from(context).inflate(R.layout.coffee_recommend_fragment_info, this);
        likeStateText = (TextView) root.findViewById(R.id.txtLikeState);
        likeStateTips = (TextView) root.findViewById(R.id.txtLikeStateTips);
        likeStateIcon = (ImageView) root.findViewById(R.id.imgLikeStateIcon);
        likeStateLayout = (RelativeLayout) root.findViewById(R.id.layoutLikeState);
        contentWithoutLikeState = (LinearLayout) root.findViewById(R.id.layoutContentWithoutLikeState);

        bothLikeTitle = (TextView) root.findViewById(R.id.txtBothLikeTitle);
        bothLikeContent = (LabeTextView) root.findViewById(R.id.txtBothLikeContent);
        recommendReasonLayout = root.findViewById(R.id.layoutRecommendReason);

        // 公司和职位
        companyAndPositionLayout = root.findViewById(R.id.layoutCompanyAndPosition);
        companyReasonText = (TextView) root.findViewById(R.id.txtCompanyReason);
        positionReasonText = (TextView) root.findViewById(R.id.txtPositionReason);
        companyIntroImage = (ImageView) root.findViewById(R.id.imgCompanyIntroduction);

        whatWant2TalkText = (TextView) root.findViewById(R.id.txtWhatWant2TalkContent);
        whatWant2TalkLayout = root.findViewById(R.id.layoutWhatWant2Talk);

        baseInfoTitle = (TextView) root.findViewById(R.id.txtBaseInfoTitle);
        cityText = (TextView) root.findViewById(R.id.txtCity);
        companyText = (TextView) root.findViewById(R.id.txtCompany);
        positionText = (TextView) root.findViewById(R.id.txtPosition);
        positionLayout = root.findViewById(R.id.layoutPosition);
        heightText = (TextView) root.findViewById(R.id.txtHeight);
        heightLayout = root.findViewById(R.id.layoutHeight);
        universityLayout = root.findViewById(R.id.layoutUniversity);
        universityText = (TextView) root.findViewById(R.id.txtUniversity);
        homeText = (TextView) root.findViewById(R.id.txtHome);
        homeLayout = root.findViewById(R.id.layoutHome);
        incomeText = (TextView) root.findViewById(R.id.txtIncome);
        incomeLayout = root.findViewById(R.id.layoutIncome);
        educationText = (TextView) root.findViewById(R.id.txtEducation);
        educationLayout = root.findViewById(R.id.layoutEducation);
        maritalStatusText = (TextView) root.findViewById(R.id.txtMaritalStatus);
        maritalStatusLayout = root.findViewById(R.id.layoutMaritalStatus);

        skillView = (Coffee_SkillView) root.findViewById(R.id.layoutSkillView);
        skillViewAllLayout = root.findViewById(R.id.layoutSkillViewAll);
        skillViewTitle = (TextView) root.findViewById(R.id.txtSkillViewTitle);

        interestLabelLayout = root.findViewById(R.id.layoutInterestLabelAll);
        interestLabelTitle = (TextView) root.findViewById(R.id.txtInterestLabelTitle);

        characterLayout = root.findViewById(R.id.layoutCharacter);
        characterText = (TextView) root.findViewById(R.id.txtCharacterContent);

        soundView = (SoundView) root.findViewById(R.id.soundView);
        interestListView = (InterestListView) root.findViewById(R.id.recommended_interest_lv);

        getFlowerLayout = (LinearLayout) root.findViewById(R.id.layoutGetFlower);
        getFlowerTipsText = (TextView) root.findViewById(R.id.txtGetFlowerTips);
    }

    /**
     * Makes the banner visible in every case. Only with animation does it slide the rest of the
     * content from -likeStateLayoutHeight to 0 over 300 ms. With a 40px banner, for example, the
     * content starts 40px higher and moves down into place.
     */
    private void revealContent(boolean withAnim) {
        likeStateLayout.setVisibility(View.VISIBLE);
        if (withAnim) {
            ObjectAnimator.ofFloat(contentWithoutLikeState, "translationY", -likeStateLayoutHeight, 0).setDuration(
                    300).start();
        }
    }

    private void initCompanyHelper() {
        companyIntroHelper = new CompanyIntroDialog(activity);
    }

    private void bindClickListeners() {
        companyIntroImage.setOnClickListener(this);
        getFlowerLayout.setOnClickListener(this);
    }

    /**
     * updatePosition has to run before updateCompany and updateBaseInfo, because it writes the
     * resolved position name into the bean that they read. The like state is redrawn here without
     * animation.
     */
    private void refreshViews() {
        updateLikeState(false);
        updatePosition();
        updateBothLike();
        updateCompany();
        updateCompanyIntro();
        updateAnnounce();
        updateBaseInfo();
        updateSkills();
        updateInterests();
        updateVoice();
        updateGetFlower();
    }

    /**
     * Mode 1 always hides the section. Otherwise the section needs both a receive count of at
     * least 1 and a non-empty text, so a count of 0 hides it even when text is present.
     */
    private void updateGetFlower() {
        if (viewMode == 1) {
            getFlowerLayout.setVisibility(View.GONE);
        } else if (profileData.getGiftReceiveNum() >= 1 && !StringUtils.isEmpty(profileData.getGiftReceiveStr())) {
            getFlowerLayout.setVisibility(View.VISIBLE);
            getFlowerTipsText.setText(profileData.getGiftReceiveStr());
        } else {
            getFlowerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the position code into a display name through IndustryPositionData. When the lookup
     * returns null, the bean keeps whatever positionName it already had.
     */
    private void updatePosition() {
        IndustryPositionData industryPositionData = new IndustryPositionData();
        if (!StringUtils.isEmpty(profileData.getPosition())) {
            String positionName = industryPositionData.findPosition(profileData.getPosition());
            if (positionName != null) {
                profileData.setPositionName(positionName);
            }
        }
    }

    /**
     * Only refreshes the flag. The banner keeps its current look until updateLikeState runs again.
     */
    private void getLimitedChatSwitch() {
        limitedChatEnabled = FeatureSwitchUtil.isLimitedChatOpen();
    }

    /**
     * Title, city and company are always filled. Every other row is shown only when its value is
     * present.
     */
    private void updateBaseInfo() {
        baseInfoTitle.setText(activity.getString(R.string.unit_base_info_title, pronoun));

        CityCatalog cityCatalog = new CityCatalog();
        // The resolved city name is also stored back as workCityName. If the work city is empty or
        // cannot be resolved, cityText keeps its previous text.
        if (!StringUtils.isEmpty(profileData.getWorkCity())) {
            String cityName = CityCatalog.normalizeCityName(cityCatalog.getCityAllName(profileData.getWorkCity()));
            if (!StringUtils.isEmpty(cityName)) {
                cityText.setText(cityName);
                profileData.setWorkCityName(cityName);
            }
        }

        // Uses the full company name when it exists and falls back to the short name.
        String companyName = TextUtils.isEmpty(profileData.getCompanyFullName()) ? profileData.getCompanyName()
                : profileData.getCompanyFullName();
        companyText.setText(companyName);

        // 职位
        if (!StringUtils.isEmpty(profileData.getPositionName())) {
            positionLayout.setVisibility(View.VISIBLE);
            positionText.setText(profileData.getPositionName());
        } else {
            positionLayout.setVisibility(View.GONE);
        }

        // 身高
        if (StringUtils.isEmpty(profileData.getHeight()) || profileData.getHeight().equals("0")) {
            heightLayout.setVisibility(View.GONE);
        } else {
            heightLayout.setVisibility(View.VISIBLE);
            heightText.setText(profileData.getHeight());
        }

        // 毕业学校
        if (!StringUtils.isEmpty(profileData.getGraduated())) {
            universityLayout.setVisibility(View.VISIBLE);
            universityText.setText(profileData.getGraduated());
        } else {
            universityLayout.setVisibility(View.GONE);
        }

        // 家乡
        if (!StringUtils.isEmpty(profileData.getHometown())) {
            homeLayout.setVisibility(View.VISIBLE);
            // The hometown is normalized for display but, unlike the work city, is not written
            // back to the bean.
            homeText.setText(CityCatalog.normalizeCityName(new CityCatalog()
                    .getCityAllName(profileData.getHometown())));
        } else {
            homeLayout.setVisibility(View.GONE);
        }

        // 学历
        if (!StringUtils.isEmpty(profileData.getEducation())) {
            educationLayout.setVisibility(View.VISIBLE);
            // A digits-only value is treated as a code and mapped to a label through StringUtils,
            // while any other text is shown as it is. For example "3" goes through
            // getEducationText(3). Income and marriage below use the same rule.
            if (TextUtils.isDigitsOnly(profileData.getEducation())) {
                educationText.setText(StringUtils.getEducationText(Integer.valueOf(profileData.getEducation())));
            } else {
                educationText.setText(profileData.getEducation());
            }
        } else {
            educationLayout.setVisibility(View.GONE);
        }

        // 年收入
        if (!StringUtils.isEmpty(profileData.getIncome())) {
            incomeLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isDigitsOnly(profileData.getIncome())) {
                incomeText.setText(StringUtils.getIncomeText(Integer.valueOf(profileData.getIncome())));
            } else {
                incomeText.setText(profileData.getIncome());
            }
        } else {
            incomeLayout.setVisibility(View.GONE);
        }

        // 婚恋状态
        if (!StringUtils.isEmpty(profileData.getMarriage())) {
            maritalStatusLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isDigitsOnly(profileData.getMarriage())) {
                maritalStatusText.setText(StringUtils.getMarriageText(Integer.parseInt(profileData.getMarriage())));
            } else {
                maritalStatusText.setText(profileData.getMarriage());
            }
        } else {
            maritalStatusLayout.setVisibility(View.GONE);
        }

        // 性格
        if (!StringUtils.isEmpty(profileData.getIntroduction())) {
            characterLayout.setVisibility(View.VISIBLE);
            characterText.setText(profileData.getIntroduction());
        } else {
            characterLayout.setVisibility(View.GONE);
        }
    }

    private void updateAnnounce() {
        if (!StringUtils.isEmpty(profileData.getAnnounce())) {
            whatWant2TalkLayout.setVisibility(View.VISIBLE);
            whatWant2TalkText.setText(profileData.getAnnounce());
        } else {
            whatWant2TalkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The whole section depends on the short company name. The position line inside it is hidden
     * separately when no position name has been resolved.
     */
    private void updateCompany() {
        if (StringUtils.isEmpty(profileData.getCompanyName())) {
            companyAndPositionLayout.setVisibility(View.GONE);
        } else {
            companyAndPositionLayout.setVisibility(View.VISIBLE);
            companyReasonText.setText(profileData.getCompanyName());
            if (StringUtils.isEmpty(profileData.getPositionName())) {
                positionReasonText.setVisibility(View.GONE);
            } else {
                positionReasonText.setVisibility(View.VISIBLE);
                positionReasonText.setText(profileData.getPositionName());
            }
        }
    }

    /**
     * Appears only when the list of shared interests has at least one entry. InterestSet turns
     * that list into the labels shown.
     */
    private void updateBothLike() {
        if (profileData.getSame() != null && profileData.getSame().size() > 0) {
            recommendReasonLayout.setVisibility(View.VISIBLE);
            bothLikeTitle.setText(activity.getString(R.string.unit_ta_and_you_both_like, pronoun));
            bothLikeContent.setLabels(InterestSet.getInterestFromList(profileData.getSame()));
        } else {
            recommendReasonLayout.setVisibility(View.GONE);
        }
    }

    private void updateSkills() {
        if (profileData.getSkills() != null && profileData.getSkills().size() > 0) {
            skillViewAllLayout.setVisibility(View.VISIBLE);
            skillViewTitle.setText(activity.getString(R.string.unit_skill_label_title, pronoun));
            skillView.setData(profileData.getSkills());
        } else {
            skillViewAllLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps only the interest categories that hold at least one entry, so a category with an empty
     * or null list is dropped.
     */
    private void updateInterests() {
        interestItems.clear();
        if (profileData.getInterests() != null) {
            for (InterestItem interestItem : profileData.getInterests()) {
                if (interestItem.getInterestList() != null && interestItem.getInterestList().size() > 0) {
                    interestItems.add(interestItem);
                }
            }
        }
        if (interestItems.size() <= 0) {
            interestLabelLayout.setVisibility(View.GONE);
        } else {
            // A new read-only adapter is built on each refresh. The list's height is then set from
            // its children and the list is disabled, so it acts as a static block inside the
            // scrolling page.
            InterestListAdapter interestListAdapter = new InterestListAdapter(activity, interestItems);
            interestListAdapter.setEditable(false);
            interestListView.setAdapter(interestListAdapter);
            interestListView.setDivider(null);
            interestListView.setListViewHeightBasedOnChildren(interestListView);
            interestListView.setEnabled(false);
            interestLabelLayout.setVisibility(View.VISIBLE);
            interestLabelTitle.setText(activity.getString(R.string.unit_interest_label_title, pronoun));
        }
    }

    /**
     * Created once and reused, so the fragment it captures is the one set before the first
     * refresh.
     */
    private void updateVoice() {
        if (voiceController == null) {
            voiceController = new SoundViewController(fragment, soundView, activity);
        }
        voiceController.setSoundWithTip(profileData.getVoiceUrl(), profileData.getVoiceTime(),
                profileData.getVoiceVerified(), profileData.getUserId());

        // 标记是否在直播个人页
        voiceController.setRestricted(inLiveThirdProfile);
    }

    /**
     * Only passes the company details to the dialog. The dialog is shown later, from onClick.
     */
    private void updateCompanyIntro() {
        companyIntroHelper.setData(profileData.getCompanyFullName(), pronoun, profileData.getIndustryName(),
                profileData.getIndustry(), profileData.getSummary());
    }

    /**
     * Does nothing before the first refresh, because the controller does not exist yet.
     */
    public void stopVoice() {
        if (null != voiceController) {
            voiceController.stopIfPlaying();
        }
    }

    /**
     * Passes the result of a download task to the voice controller. Before the first refresh the
     * result is dropped.
     */
    public void setVoiceState(int downLoadState, BaseBean baseBean) {
        if (voiceController != null) {
            voiceController.onTaskResult(downLoadState, baseBean);
        }
    }

    /**
     * Stores the fragment and the mode but does not redraw anything. Any value outside 1 to 3
     * becomes 3, so 0 gives 3.
     */
    public void setFragment(BaseTaskFragment fragment, int viewMode) {
        this.fragment = fragment;
        // 只接受 1、2、3，其他取默认样式 3
        if (viewMode == 2 || viewMode == 3 || viewMode == 1) {
            this.viewMode = viewMode;
        } else {
            this.viewMode = 3;
        }
    }

    /**
     * A null argument is ignored. A new bean replaces the old one, but only the flower section is
     * redrawn, and the pronoun is not recomputed.
     */
    public void updateProfile(Coffee_ThirdProfileBean.Data data) {
        if (data != null) {
            profileData = data;
            updateGetFlower();
        }
    }

    /**
     * 从外部刷新点赞状态，更新提示以及展示逻辑
     */
    public void updateLikeState(boolean animation) {
        // Without a bean the call does nothing. The liked value picks a case, and then the view
        // mode and the limited-chat flag pick the icon, text and tips.
        if (profileData != null) {
            switch (profileData.getLiked()) {
            case 0: // 未操作
                // For 0 the banner is shown only in mode 3, when the bean asks for it and limited
                // chat is off. isTextMiss then chooses between the miss and the already-like icon
                // and text.
                if (viewMode == 3 && profileData.isShowLikeState() && !limitedChatEnabled) {
                    likeStateLayout.setVisibility(View.VISIBLE);
                    if (profileData.isTextMiss()) {
                        likeStateIcon.setImageResource(R.drawable.icon_home_miss);
                        likeStateText.setText(activity.getString(R.string.txt_history_miss));
                    } else {
                        likeStateIcon.setImageResource(R.drawable.icon_home_alreadylike);
                        likeStateText.setText(activity.getString(R.string.txt_take_had_like));
                    }
                    likeStateTips.setVisibility(View.GONE);
                } else {
                    likeStateLayout.setVisibility(View.GONE);
                }
                break;
            case -1: // 未赞
                // Mode 2 shows the dislike text with a tip built from todayOrTomorrowText. When
                // limited chat is on it shows the refuse text with no tip instead.
                if (viewMode == 2) {
                    if (!limitedChatEnabled) {
                        likeStateLayout.setVisibility(View.VISIBLE);
                        likeStateText.setText(activity.getString(R.string.txt_dislike));
                        likeStateTips.setVisibility(View.VISIBLE);
                        likeStateTips.setText(activity.getString(R.string.unit_dislike_flag_tips, todayOrTomorrowText));
                    } else {
                        likeStateLayout.setVisibility(View.VISIBLE);
                        likeStateText.setText(activity.getString(R.string.txt_refuse));
                        likeStateTips.setVisibility(View.GONE);
                    }

                } else if (viewMode == 1) {
                    likeStateText.setText(activity.getString(R.string.txt_dislike));
                    likeStateTips.setVisibility(View.GONE);
                } else {
                    likeStateText.setText(activity.getString(R.string.txt_dislike));
                    if (limitedChatEnabled) {
                        likeStateLayout.setVisibility(View.GONE);
                        // Leaving early skips the icon and revealContent, which would otherwise
                        // make the banner visible again.
                        break;
                    } else {
                        likeStateTips.setVisibility(View.GONE);
                    }
                }
                // This shared tail runs only when no branch above left early, and it always ends
                // with the banner visible.
                likeStateIcon.setImageResource(R.drawable.icon_home_alreadydislike);
                revealContent(animation);
                break;
            case 1: // 点过赞
                if (viewMode == 2) {
                    likeStateText.setText(activity.getString(R.string.txt_history_have_liked));
                    if (limitedChatEnabled) {
                        likeStateLayout.setVisibility(View.GONE);
                        break;
                    } else {
                        likeStateLayout.setVisibility(View.VISIBLE);
                        likeStateTips.setVisibility(View.VISIBLE);
                        // The gift text wins when gifting is open (value 1) and the text is not
                        // empty. Otherwise the tip falls back to the default liked message with
                        // the pronoun.
                        if (profileData.getIsGiftOpen() == 1 && !StringUtils.isEmpty(profileData.getGiftSendStr())) {
                            likeStateTips.setText(profileData.getGiftSendStr());
                        } else {
                            likeStateTips.setText(activity.getString(R.string.unit_recommend_have_liked,
                                    pronoun));
                        }
                    }
                } else if (viewMode == 1) {
                    // Mode 1 sets the tip text but leaves the tip's visibility as it was before.
                    likeStateText.setText(activity.getString(R.string.txt_take_had_like));
                    likeStateTips.setText(activity.getString(R.string.unit_recommend_have_liked_from_take, pronoun));
                } else {
                    likeStateText.setText(activity.getString(R.string.txt_history_have_liked));
                    if (limitedChatEnabled) {
                        likeStateLayout.setVisibility(View.GONE);
                        break;
                    } else {
                        if (profileData.getIsGiftOpen() == 1 && !StringUtils.isEmpty(profileData.getGiftSendStr())) {
                            likeStateTips.setText(profileData.getGiftSendStr());
                            likeStateTips.setVisibility(View.VISIBLE);
                        } else {
                            likeStateTips.setVisibility(View.GONE);
                        }
                    }
                }
                likeStateIcon.setImageResource(R.drawable.icon_home_alreadylike);
                revealContent(animation);
                break;
            // For mutual likes the text and tips follow the same rules as case 1: modes 2 and 3
            // prefer the gift text, and limited chat hides the banner.
            case 2: // 两赞
                if (viewMode == 2) {
                    if (limitedChatEnabled) {
                        likeStateLayout.setVisibility(View.GONE);
                        break;
                    } else {
                        likeStateLayout.setVisibility(View.VISIBLE);
                        if (profileData.getIsGiftOpen() == 1 && !StringUtils.isEmpty(profileData.getGiftSendStr())) {
                            likeStateTips.setText(profileData.getGiftSendStr());
                            likeStateTips.setVisibility(View.VISIBLE);
                        } else {
                            likeStateTips.setVisibility(View.GONE);
                        }
                        likeStateText.setText(activity.getString(R.string.txt_have_both_liked));
                    }
                } else if (viewMode == 1) {
                    likeStateText.setText(activity.getString(R.string.txt_take_both_like));
                    likeStateTips.setText(activity.getString(R.string.unit_recommend_have_liked_from_take, pronoun));
                    likeStateTips.setVisibility(View.GONE);
                } else {
                    if (limitedChatEnabled) {
                        likeStateLayout.setVisibility(View.GONE);
                        break;
                    } else {
                        if (profileData.getIsGiftOpen() == 1 && !StringUtils.isEmpty(profileData.getGiftSendStr())) {
                            likeStateTips.setText(profileData.getGiftSendStr());
                            likeStateTips.setVisibility(View.VISIBLE);
                        } else {
                            likeStateTips.setVisibility(View.GONE);
                        }
                        likeStateText.setText(activity.getString(R.string.txt_have_both_liked));
                    }
                }
                likeStateIcon.setImageResource(R.drawable.icon_home_alreadybothlike);
                revealContent(animation);
                break;
            // Cases 3 and 4 ignore the view mode and the limited-chat flag, and they show the
            // banner without revealContent, so there is never an animation.
            case 3:
                likeStateLayout.setVisibility(View.VISIBLE);
                likeStateIcon.setImageResource(R.drawable.icon_home_alreadybothlike);
                likeStateText.setText(activity.getString(R.string.live_third_profile_both_take_hint));
                likeStateTips.setVisibility(View.GONE);
                break;
            case 4:
                likeStateLayout.setVisibility(View.VISIBLE);
                likeStateIcon.setImageResource(R.drawable.icon_home_alreadylike);
                likeStateText.setText(activity.getString(R.string.txt_take_had_like));
                likeStateTips.setVisibility(View.VISIBLE);
                likeStateTips.setText(R.string.live_third_profile_only_you_take_tips);
                break;
            // Any other liked value hides the banner.
            default:
                likeStateLayout.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Undoes the registration made in init. After this call neither onEvent handler is invoked.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.imgCompanyIntroduction:
            // The company dialog opens only when the bean marks the introduction as clickable.
            if (profileData.isCompanyIntroductionClickable() && companyIntroHelper != null) {
                companyIntroHelper.show();
            }
            break;
        case R.id.layoutGetFlower:
            // The click is ignored unless a listener is set. The preference write and the
            // analytics event happen only after the listener has run.
            if (getFlowerClickListener != null) {
                getFlowerClickListener.onClick();

                // 记录当前用户与对方的 id
                if (AppContext.loginAccount != null && AppContext.loginAccount.getUserId() != null && profileData != null
                        && profileData.getUserId() != null) {
                    // The stored value is the current user's id and the other user's id joined by
                    // a space, for example "101 202". The preference is rewritten only when the
                    // value differs.
                    StringBuilder userPair = new StringBuilder().append(AppContext.loginAccount.getUserId())
                            .append(" ").append(profileData.getUserId());
                    String saved = PreferenceUtils.getString2(
                            "key_recommend_get_flower_show_dialog_user_id", null);
                    if (saved == null || !saved.equals(userPair.toString())) {
                        PreferenceUtils.putString2(
                                "key_recommend_get_flower_show_dialog_user_id",
                                userPair.toString());
                    }
                }
                MobclickAgent.onEvent(fragment.getActivity(), "click_get_flowers_layout_count");
            }
            break;
        default:
            break;
        }
    }

    /**
     * Stops any voice that is playing when the event asks for audio to stop. Before the first
     * refresh no controller exists, so nothing happens.
     */
    @Subscribe
    public void onEvent(Events.AudioStateEvent event) {
        if (null != event && voiceController != null && event.isStopAudio()) {
            voiceController.stopIfPlaying();
        }
    }

    /**
     * Re-reads the switch only when the event reports a change. The banner is not redrawn here.
     */
    @Subscribe
    public void onEvent(Events.LimitedChatSwitchChangeEvent event) {
        if (event.isChange()) {
            getLimitedChatSwitch();
        }
    }

    /**
     * The data must not be null, because its gender is read at once. The pronoun has to be chosen
     * before refreshViews, since the titles use it.
     */
    public void setData(Coffee_ThirdProfileBean.Data data) {
        profileData = data;
        pronoun = StringUtils.isMale(profileData.getGender()) ? getResources().getString(R.string.txt_he) : getResources()
                .getString(R.string.txt_she);
        refreshViews();
    }

    /**
     * 设置是否直播个人页
     */
    public void setInLiveThirdProfile(boolean isInLiveThirdProfile) {
        inLiveThirdProfile = isInLiveThirdProfile;
    }

    /**
     * Without a listener, clicks on the flower section do nothing.
     */
    public void setOnClickGetFlowerLayout(OnGetFlowerClickListener listener) {
        getFlowerClickListener = listener;
    }

    /**
     * 设置【从今天开始 OR 从明天开始】提示文字
     */
    public void setTodayOrTomorrowString(String str) {
        // Redraws the like state at once, without animation, so a dislike tip already on screen
        // shows the new text.
        todayOrTomorrowText = str;
        updateLikeState(false);
    }
}
